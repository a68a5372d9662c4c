// Stand-in for the Facebook Audience Network SDK: an empty banner container. There is no ad network here, so no
// ad ever loads into it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No ad network: nothing loads. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
