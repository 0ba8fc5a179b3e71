// Stand-in for the IronSource mediation SDK, which no registry serves: there is no ad network here, so nothing loads or shows.
// The banner is an empty view.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    /**
     * The listener is dropped, so no banner callback ever fires, unlike the real SDK.
     */
    public void setBannerListener(BannerListener listener) {
    }
}
