/*
 * Holds static state that the screens read and write directly: the track list on show, the song
 * catalogue, and one shared MediaPlayer with its current track, index and position. The catalogue
 * is loaded once, when the class is initialised. initPlayback releases any earlier player before
 * it makes a new one. After stopPlayer the player field is null, which callers can test to mean
 * nothing is playing.
 */
package com.lornedex.ringtone.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.lornedex.ringtone.share_the_music.Track;
import com.lornedex.ringtone.the_share_activities.SongCatalog;
import com.lornedex.ringtone.the_share_activities.SongItem;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * State shared by the screens: the ringtone list, the player and what it plays.
 */
public class AppUtils {
    public static final ArrayList<Track> tracks = new ArrayList<>();
    public static final ArrayList<SongItem> allSongs = SongCatalog.loadSongs();
    // The minutes that PlayerService reports; the player's seek bar spans as many seconds.
    public static final Map.Entry<String, Integer> durationSetting = new AbstractMap.SimpleEntry<>("duration", 60);
    public static final Interpolator clickInterpolator = new BounceInterpolator();
    public static MediaPlayer player;
    public static Track currentTrack;
    public static int currentIndex;
    public static int currentSeconds;
    public static int lastPosition;
    private static Animation clickAnimation;

    public static Animation getClickAnimation(Context context) {
        if (clickAnimation == null) {
            // This loads the platform fade-in once and gives the same instance to every caller
            // after that, so only the first caller's context is used.
            clickAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        }
        return clickAnimation;
    }

    public static boolean isAdEnabled(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static void initPlayback() {
        // The old player is stopped and released before the reference is replaced, so its native
        // resources are not left held by an unreachable object.
        stopPlayer();
        player = new MediaPlayer();
    }

    public static void stopPlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // Clearing the field makes a second call do nothing, and it lets callers use null as
            // the idle state.
            player = null;
        }
    }
}
