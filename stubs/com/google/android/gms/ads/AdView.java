// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt here): an empty view
// that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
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
