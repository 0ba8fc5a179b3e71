// Stand-in for the Google Mobile Ads SDK, which no registry serves: there is no ad network here, so nothing loads or shows.
// The banner is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Nothing is requested here and the listener is never called, unlike the real view.
     */
    public void loadAd(AdRequest request) {
    }
}
