// Stand-in for the Facebook Audience Network SDK: an interstitial that never loads, as there is no ad
// network here.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    /** No ad network: the request gets no ad. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, shows nothing and returns false. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
