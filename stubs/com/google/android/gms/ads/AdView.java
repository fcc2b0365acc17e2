// Stand-in for com.google.android.gms.ads.AdView: an ad service is not rebuilt, so this view keeps
// the ad slot in the layout, shows nothing and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad is loaded.
    }
}
