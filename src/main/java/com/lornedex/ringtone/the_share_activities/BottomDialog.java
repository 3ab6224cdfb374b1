/*
 * Builds a dialog from a layout resource and then rewrites its window's attributes, so the
 * gravity, size and enter/exit animation apply to the window that shows that content.
 */
package com.lornedex.ringtone.the_share_activities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the given layout, placed by gravity, sized width x height (0 wraps its content).
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int width, int height, int layout, int style, int gravity, int animation) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // Any value of zero or below becomes WRAP_CONTENT; for example, width 0 and height 600
        // give a window that wraps its width and is 600 pixels high.
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = animation;
        window.setAttributes(params);
    }
}
