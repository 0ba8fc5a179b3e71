// Stand-in for the Google Mobile Ads SDK, which no registry serves: there is no ad network here, so nothing loads or shows.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height here, unlike the real smart banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
