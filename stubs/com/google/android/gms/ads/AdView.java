// Stand-in for Google Mobile Ads' banner view, under the name the code calls: an empty view for layouts.
// There is no ad network here, so no ad loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import I1.f_2;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: no ad network, so nothing loads. */
    public void a(f_2 request) {
    }
}
