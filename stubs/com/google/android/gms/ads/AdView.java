// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt here): an empty frame
// that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = attrs == null ? null : attrs.getAttributeValue(null, "adUnitId");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
