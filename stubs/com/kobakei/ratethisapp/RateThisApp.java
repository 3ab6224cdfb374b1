// Stand-in for the RateThisApp library, which no registry here serves: the members its callers
// use. onCreate(Context) counts launches and keeps the first launch's time;
// showRateDialogIfNeeded(Context) asks for a rating once the days and launches of the Config are
// reached, until it is answered.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "rate_prompt";
    private static Config condition = new Config(7, 10);
    private static Callback callback;

    // Days since the first launch, and launches.
    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    // The answers: cancel asks later, yes rates now, no asks no more.
    public interface Callback {
        void onCancelClicked();

        void onYesClicked();

        void onNoClicked();
    }

    public static void init(Config config) {
        condition = config;
    }

    public static void setCallback(Callback listener) {
        callback = listener;
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("first_launch")) {
            editor.putLong("first_launch", System.currentTimeMillis());
        }
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    /**
     * Returns nothing in this stub, unlike the library's version, which returns whether it showed
     * the dialog; the title, message and button texts here are also fixed English strings rather
     * than the library's string resources.
     */
    public static void showRateDialogIfNeeded(final Context context) {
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
                        if (callback != null) callback.onYesClicked();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.onCancelClicked();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answered", true).apply();
                        if (callback != null) callback.onNoClicked();
                    }
                })
                .show();
    }
}
