package ui;

import com.beldario.aiscsteeltable.ActivityAISC;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Load callback of ActivityAISC's interstitial: keeps a loaded ad in adInterstitial, and none when
 * the load failed.
 */
public class AdFailureHandler extends AdLoadCallback<InterstitialAd> {

    public AdFailureHandler(int kind) {
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        ActivityAISC.adInterstitial = ad;
    }

    @Override
    public void onAdFailedToLoad(String reason) {
        ActivityAISC.adInterstitial = null;
    }
}
