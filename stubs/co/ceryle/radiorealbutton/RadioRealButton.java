// Stand-in for RadioRealButton's RadioRealButton, which no registry here serves: a labelled
// button of the group.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RadioRealButton extends Button {
    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
