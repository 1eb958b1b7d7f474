// Stand-in for the Mobile Ads banner; the ad service is not rebuilt here.
// It is a plain grey banner that shows where the ad stands.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Loads nothing, unlike the library, which fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
