// Stand-in for the ads SDK's banner view: ads are a service that is not rebuilt here. It sits in a
// layout like the real one and shows nothing; loadAd asks no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
