/*
 * Tests the main ringtone screen end to end under Robolectric: the list contents, tap-to-play, the
 * player bar, favourites stored in SQLite, outgoing intents and the about dialog. Before each
 * test, Host.setUp runs, the Choreographer is paused and a new main activity is built. Tests check
 * playback through the shared static fields of AppUtils. Because frames are paused, the tests move
 * time themselves with idle, ShadowSystemClock.advanceBy and runUntil. tearDown releases the
 * static player so that no test inherits playback from the one before.
 */
package com.lornedex.ringtone.the_share_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lornedex.ringtone.Host;
import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;
import com.lornedex.ringtone.utils.FavoritesDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    share_tawfiq_root_activity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // A playing row's ripple animates without end: let frames, and the clock, move only when a test moves them.
        ShadowChoreographer.setPaused(true);
        AppUtils.currentIndex = 0; // a new process
        activity = Robolectric.buildActivity(share_tawfiq_root_activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        AppUtils.stopPlayer();
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms and runs each message that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs what the player and its threads post until done. The clock moves only to the screen's next frame,
     * and only when a post that is due waits behind that frame's layout.
     */
    static void runUntil(BooleanSupplier done) {
        // This is a wall-clock budget, not simulated time: it limits how long a condition that
        // never becomes true can keep the loop going.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs only what is already due and does not move the clock.
            shadowOf(Looper.getMainLooper()).idle();
            // A due synchronous message still queued after idle cannot run, because it is blocked
            // by the next frame's barrier. Moving the clock to the next vsync lets that frame run
            // and frees the message. Math.max keeps the step at zero if the vsync time has already
            // passed.
            if (waitsForFrame()) {
                shadowOf(Looper.getMainLooper()).idleFor(
                        Duration.ofMillis(Math.max(0, ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis())));
            }
        }
    }

    /**
     * Walks the queue's private linked list under the queue's own lock. A null target marks a sync
     * barrier, and asynchronous messages pass barriers, so only due synchronous messages with a
     * handler count.
     */
    static boolean waitsForFrame() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = getField(queue, "mMessages"); m != null; m = getField(m, "next")) {
                if (m.getTarget() != null && !m.isAsynchronous() && m.getWhen() <= SystemClock.uptimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    View row(int position) {
        RecyclerView list = activity.findViewById(R.id.tracks);
        // Only laid-out rows have a view holder; for a row off screen this throws a
        // NullPointerException unless the caller scrolls and idles first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int image(View parent, int id) {
        // Icons are compared by the resource id their drawable was created from, as the shadow
        // records it.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void touch(int id, int action) {
        // A single synthetic event at (1,1); a hold on rewind or forward is sent as DOWN, then
        // some looper time, then UP.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    static String dialogText() {
        // The latest dialog must be a SweetAlertDialog or the cast fails; the result reads "title:
        // content".
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        return dialog.getTitleText() + ": " + dialog.getContentText();
    }

    @Test
    public void splashOpensTheListAfterTwoSeconds() {
        long t0 = SystemClock.uptimeMillis();
        share_tawfiq_splashy splash = Robolectric.buildActivity(share_tawfiq_splashy.class).setup().get();
        // Time is measured from before setup, so time spent in setup counts toward the 1.9 s;
        // another 200 ms takes it past 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 1900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(share_tawfiq_root_activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsTitlesArtistAndDurations() {
        // The durations are the bundled files' lengths as Host derives them from their byte size,
        // shown as mm:ss.
        String[][] rows = {{"bell", "00:01"}, {"chime", "00:02"}, {"melody", "00:03"}};
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.tracks)).getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            ((RecyclerView) activity.findViewById(R.id.tracks)).scrollToPosition(i);
            idle();
            assertEquals(rows[i][0], text(row(i), R.id.title));
            assertEquals("Lornedex", text(row(i), R.id.artist));
            assertEquals(rows[i][1], text(row(i), R.id.duration));
        }
    }

    @Test
    public void tapPlaysTheRowAndTapAgainStopsIt() {
        View chime = row(1);
        chime.findViewById(R.id.liner_mucis_view).performClick();
        // Row 1 is chime, which plays the bundled file chime2.mp3.
        assertEquals("chime2.mp3", Host.playing());
        assertEquals(R.drawable.pausee, image(chime, R.id.ib_play_circle));
        // The now-playing title is set later through the player's callbacks, so the test waits for
        // it.
        runUntil(() -> text(activity.getWindow().getDecorView(), R.id.txt_track_name).equals("chime"));
        // Moving the clock 1 s moves the shadow player's position, so the bar should show 00:01.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        runUntil(() -> text(activity.findViewById(R.id.pane_anchor), R.id.time).equals("00:01"));
        idle();

        // A second tap on the playing row stops and releases the player, which leaves
        // AppUtils.player null.
        row(1).findViewById(R.id.liner_mucis_view).performClick();
        assertNull(AppUtils.player);
        idle();
        assertEquals(R.drawable.music_icons, image(row(1), R.id.ib_play_circle));
    }

    @Test
    public void playerBarMovesWrapsPausesSeeksAndPlaysOn() {
        // Tracks run bell(0), chime(1), melody(2). Next from 0 gives chime; two more go to melody
        // and then wrap to bell; previous from bell wraps to melody.
        click(R.id.next_main);
        assertEquals("chime2.mp3", Host.playing());
        click(R.id.next_main);
        click(R.id.next_main);
        assertEquals("bell1.mp3", Host.playing());
        click(R.id.previous_main);
        assertEquals("melody.mp3", Host.playing());

        SeekBar seekBar = activity.findViewById(R.id.progress);
        // x lies a twentieth of the way along the track inside the padding. On the 60-step bar
        // that is about progress 3, which is a seek to about 3000 ms.
        int x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 20;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
        }
        assertTrue(seekBar.getProgress() > 0);
        // Progress counts seconds, so the expected player position is progress times 1000 ms.
        int position = seekBar.getProgress() * 1000;
        runUntil(() -> AppUtils.player.getCurrentPosition() == position);

        // The first stop_all only pauses: the player is kept but is no longer playing.
        click(R.id.stop_all);
        assertFalse(AppUtils.player.isPlaying());
        idle();
        // While rewind is held, it keeps stepping the position back; runUntil lets those repeated
        // posts run until the position drops.
        touch(R.id.rewind_main, MotionEvent.ACTION_DOWN);
        runUntil(() -> AppUtils.player.getCurrentPosition() < position);
        touch(R.id.rewind_main, MotionEvent.ACTION_UP);
        int back = AppUtils.player.getCurrentPosition();
        assertTrue(back < position);
        // runUntil returns at the first change, so forward has taken only one step when it is
        // released.
        touch(R.id.forward_main, MotionEvent.ACTION_DOWN);
        runUntil(() -> AppUtils.player.getCurrentPosition() > back);
        touch(R.id.forward_main, MotionEvent.ACTION_UP);
        assertEquals("each hold starts from the first step", back + 50, AppUtils.player.getCurrentPosition());

        // Pressing stop_all again plays the same track from 0 ms.
        click(R.id.stop_all);
        assertEquals("melody.mp3", Host.playing());
        assertEquals(0, AppUtils.player.getCurrentPosition());
        // melody lasts 3 s (00:03), so 3.2 s takes it past its end, and completion moves playback
        // on to index 0, bell.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3200));
        runUntil(() -> AppUtils.currentIndex == 0);
        assertEquals("bell1.mp3", Host.playing());
    }

    @Test
    public void heartStoresAndRemovesFavouritesThatTheButtonsShow() {
        // The heart on row 1, chime, should store a row with id 1 and song_name 1.
        row(1).findViewById(R.id.ib_fav).performClick();
        assertEquals("Favourites: Added to favourites", dialogText());
        FavoritesDb db = new FavoritesDb(activity);
        assertEquals("[{\"id\":\"1\",\"song_name\":\"1\"}]", db.queryJson("select * from favorites", ""));

        // The favourites button refills AppUtils.tracks with the stored rows only, so chime
        // becomes row 0 with a filled heart.
        click(R.id.btn_fav_data);
        idle();
        assertEquals(1, AppUtils.tracks.size());
        assertEquals("chime", text(row(0), R.id.title));
        assertEquals(R.drawable.share_tawfiq_fav, image(row(0), R.id.ib_fav));

        // The all button refills the list with the 3 tracks. Chime's heart must still show it as a
        // favourite, and with nothing playing its icon is the idle one.
        click(R.id.btn_all_data);
        idle();
        assertEquals(3, AppUtils.tracks.size());
        assertEquals(R.drawable.share_tawfiq_unlike, image(row(0), R.id.ib_fav));
        assertEquals(R.drawable.share_tawfiq_fav, image(row(1), R.id.ib_fav));
        assertEquals(R.drawable.music_icons, image(row(1), R.id.ib_play_circle));

        // Tapping the filled heart deletes the row and turns the icon back to unlike.
        row(1).findViewById(R.id.ib_fav).performClick();
        assertEquals("Favourites: Removed from favourites", dialogText());
        assertEquals("[]", db.queryJson("select * from favorites", ""));
        assertEquals(R.drawable.share_tawfiq_unlike, image(row(1), R.id.ib_fav));
    }

    @Test
    public void linksStartTheirIntentsAndAboutShowsTheApp() {
        // The share button wraps ACTION_SEND in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        click(R.id.fab_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lornedex.ringtone"));

        // Each link is checked by the data URI of the intent it starts.
        click(R.id.btn_our_apps);
        assertEquals("market://developer?id=Lornedex", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.text_police);
        assertEquals("https://example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.txtMore_centers);
        assertEquals(share_tawfiq_activity_show_more_centers.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The about button opens a platform AlertDialog, so it is read through ShadowAlertDialog,
        // not ShadowDialog.
        click(R.id.btn_more_data);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About the app", shadowOf(about).getTitle().toString());
        assertEquals("Ringtones", shadowOf(about).getMessage().toString());
    }

    @Test
    public void catalogueStripOpensTheAppsStorePage() {
        // The strip's first item shows the first song of AppUtils.allSongs and opens the store
        // page for that song's id.
        RecyclerView strip = activity.findViewById(R.id.recycl_ceatgoriz);
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(AppUtils.allSongs.get(0).getTitle(), text(first, R.id.txt_coment_categories));
        first.performClick();
        assertEquals("market://details?id=" + AppUtils.allSongs.get(0).getId(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playerServiceGivesPositionAndDuration() {
        View bar = activity.findViewById(R.id.pane_anchor);
        // Nothing is playing, so the bar shows 00:00. durationSetting's 60 is read as minutes,
        // shows as 1:00:00 and sets the seek bar's max to 60.
        assertEquals("00:00", text(bar, R.id.time));
        assertEquals("1:00:00", text(bar, R.id.duration));
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.progress)).getMax());
    }

    @Test
    public void backStopsPlaybackAndFinishes() {
        // Playback starts first so that the back press has a player to release.
        click(R.id.next_main);
        activity.onBackPressed();
        assertNull(AppUtils.player);
        assertTrue(activity.isFinishing());
    }
}
