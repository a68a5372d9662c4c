// Stand-in for Google Mobile Ads' interstitial ad. There is no ad network here, so a load always fails.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /** Loads an interstitial for the ad unit; the callback hears the outcome. */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        callback.onAdFailedToLoad("no ad network");
    }
}
