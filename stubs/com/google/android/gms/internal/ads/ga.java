// Stand-in for Google Mobile Ads' interstitial ad, under the name the code calls. There is no ad network
// here, so a load always fails.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;

import J1.b_2;

public class ga {

    /** Loads an interstitial for the ad unit; the callback hears the outcome. */
    public static void d(Context context, String adUnitId, b_2 request, AdLoadCallback<ga> callback) {
        callback.onAdFailedToLoad("no ad network");
    }
}
