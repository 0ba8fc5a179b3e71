// Stand-in for the IronSource mediation SDK, which no registry serves: there is no ad network here, so nothing loads or shows.
package com.ironsource.mediationsdk;

public enum EBannerSize {
    BANNER
}
