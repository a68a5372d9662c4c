// Stand-in for Google Mobile Ads: the SDK start. There is no ad network here to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
