// Stand-in for Google Mobile Ads: the callback of a full-screen ad's load (see interstitial.InterstitialAd).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(String reason);
}
