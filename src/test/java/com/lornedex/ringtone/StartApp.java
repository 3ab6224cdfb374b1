/*
 * Runs the real launcher activity and then the main activity under Robolectric with native
 * graphics, printing the visible text of each screen and drawing the main screen to a PNG.
 * Host.setUp runs first so that the player service binds and the bundled ringtones report their
 * durations. The splash screen's delay passes by idling the main looper, and the intent it then
 * starts is used to build the main activity, so that screen gets the extras the splash sent.
 */
package com.lornedex.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.ringtone.the_share_activities.share_tawfiq_root_activity;
import com.lornedex.ringtone.the_share_activities.share_tawfiq_splashy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does: the launcher screen, its 2 seconds, then the screen it opens.
 * Prints what that screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.setUp();
        Activity splash = Robolectric.buildActivity(share_tawfiq_splashy.class).setup().get();
        System.out.println("Launcher screen: " + texts(splash.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 2 s it starts " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(share_tawfiq_root_activity.class, next).setup().get();
        // Gives posted work, such as list layout and service callbacks, one second of simulated
        // time to run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        System.out.println("Main screen: " + texts(root));
        // The decor view only has a size because setup laid it out; in NATIVE graphics mode, draw
        // renders real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, collecting the non-empty text of every visible TextView
     * (buttons included) in brackets. A view that is not visible hides its whole subtree. Text
     * gathered inside a RecyclerView ends with a newline, so each list prints on its own line.
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
            if (view.getClass().getSimpleName().equals("RecyclerView")) {
                all.append("\n");
            }
        }
        return all.toString();
    }
}
