// Stand-in for RadioRealButton's RadioRealButtonGroup, which no registry here serves: a row
// that holds the buttons.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadioRealButtonGroup extends LinearLayout {
    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
