// Stand-in for the VuMeter library's VuMeterView, which no registry here serves: a plain view
// that the row shows while its ringtone plays; its look comes from the layout.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VuMeterView extends View {
    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
