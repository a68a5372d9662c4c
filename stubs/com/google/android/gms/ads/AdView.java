// Stand-in for Google Mobile Ads' banner view: an empty view for layouts.
// There is no ad network here, so no ad loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: no ad network, so nothing loads. */
    public void loadAd(AdRequest request) {
    }
}
