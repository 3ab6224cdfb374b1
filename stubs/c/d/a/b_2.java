// Stand-in for a rate-this-app prompt library that no registry here serves, under the names its
// callers use. j(Context) counts launches and keeps the first launch's time; q(Context) asks for
// a rating once the days and launches of the condition g are reached, until it is answered.
package c.d.a;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class b_2 {
    private static final String PREFS = "rate_prompt";
    private static g condition = new g(7, 10);
    private static f callback;

    // The condition: days since the first launch, and launches.
    public static class g {
        final int days;
        final int launches;

        public g(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    // The answers: a() ask later, b() rate now, c() never.
    public interface f {
        void a();

        void b();

        void c();
    }

    public static void h(g config) {
        condition = config;
    }

    public static void l(f listener) {
        callback = listener;
    }

    public static void j(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("first_launch")) {
            editor.putLong("first_launch", System.currentTimeMillis());
        }
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    public static void q(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long days = (System.currentTimeMillis() - prefs.getLong("first_launch", System.currentTimeMillis())) / 86400000L;
        if (prefs.getBoolean("answered", false) || days < condition.days
                || prefs.getInt("launches", 0) < condition.launches) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                        String id = context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                        if (callback != null) callback.b();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.a();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                        if (callback != null) callback.c();
                    }
                })
                .show();
    }
}
