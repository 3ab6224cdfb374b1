/*
 * Tests the screen that sets a bundled ringtone as the call, notification or alarm sound, or as
 * one contact's ringtone. Each test reaches that screen the way a user does: Host.setUp, the main
 * activity, row 1's menu button (chime), and then the intent that button started. Test content
 * providers registered under the MediaStore and Contacts authorities record what the screen
 * writes. Robolectric's permission and app-op shadows decide which path the screen takes. Each
 * setting path tested here copies the asset to external storage first, and the tests check both
 * that copy and what is written after it.
 */
package com.lornedex.ringtone.the_share_activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornedex.ringtone.Host;
import com.lornedex.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneOptionsTest {
    Application app;
    share_tawfiq_setting_ringtone_activity options;

    /** A content provider of the device: what the tests do not ask of it is left empty. */
    public static class Provider extends ContentProvider {
        /**
         * Only the latest update is kept; a later update overwrites both fields.
         */
        Uri updatedUri;
        ContentValues updated;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updatedUri = uri;
            updated = values;
            // Reporting one changed row tells the caller that the update took effect.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** The contacts provider, holding one contact. */
    public static class Contacts extends Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values go in the order of the caller's projection, so the screen's query must ask
            // for exactly three columns: id, lookup key, name. The lookup-uri and "Sam" assertions
            // rely on that order, and a projection of another size makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, "sam-key", "Sam"});
            return cursor;
        }
    }

    /** MediaStore as Android keeps it for an app that targets the legacy storage: a row may name its file. */
    public static class Media extends Provider {
        /**
         * Rows are kept in insert order, and each insert returns the uri with its 1-based place,
         * so the second insert gives uri/2.
         */
        final List<ContentValues> rows = new ArrayList<>();
        Uri inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            inserted = ContentUris.withAppendedId(uri, rows.size());
            return inserted;
        }
    }

    /** The main screen fills the list; its row's menu button opens the options for that ringtone. */
    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = RuntimeEnvironment.getApplication();
        share_tawfiq_root_activity root = Robolectric.buildActivity(share_tawfiq_root_activity.class).setup().get();
        MainScreenTest.idle();
        RecyclerView list = root.findViewById(R.id.tracks);
        // Row 1 is chime, so the options screen opens for chime2.mp3.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_play_circle_menu).performClick();
        Intent intent = shadowOf(root).getNextStartedActivity();
        assertEquals(share_tawfiq_setting_ringtone_activity.class.getName(), intent.getComponent().getClassName());
        options = Robolectric.buildActivity(share_tawfiq_setting_ringtone_activity.class, intent).setup().get();
        // This clears the intents the options screen started during setup, so each test sees only
        // the ones its own clicks start.
        shadowOf(options).clearNextStartedActivities();
    }

    String[] requested() {
        // A runtime permission request shows up as an activity started for result, with the
        // requested names in this extra.
        ShadowActivity.IntentForResult request = shadowOf(options).getNextStartedActivityForResult();
        return request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    }

    void click(int id) {
        options.findViewById(id).performClick();
        // Idling after each click runs anything the click posted to the main looper before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File copy() {
        // The screen copies the selected asset to this path; tests read its size or turn it into a
        // folder.
        return new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/chime2.mp3");
    }

    @Test
    public void cardsSetCallNotificationAndAlarmSounds() {
        assertEquals("chime2.mp3", ((TextView) options.findViewById(R.id.txt_file_name)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        int[] cards = {R.id.card_for_call, R.id.card_for_sms, R.id.card_for_reminder};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        for (int i = 0; i < cards.length; i++) {
            click(cards[i]);
            // At Host's 16 kbit/s, 4320 bytes is 2160 ms, the 00:02 the list shows for chime, so
            // the whole file was copied.
            assertEquals(4320, copy().length());
            // Each card inserts one new MediaStore row, so after card i there are i + 1 rows.
            assertEquals(i + 1, media.rows.size());
            ContentValues values = media.rows.get(i);
            assertEquals(copy().getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            for (int j = 0; j < flags.length; j++) {
                // Only the flag that matches the card is true: call gives IS_RINGTONE, sms gives
                // IS_NOTIFICATION, reminder gives IS_ALARM.
                assertEquals(i == j, values.getAsBoolean(flags[j]));
            }
            // The system setting holds the uri that Media.insert returned, for example the audio
            // uri with /1 after the call card.
            assertEquals(media.inserted.toString(), Settings.System.getString(app.getContentResolver(), settings[i]));
            assertEquals("ok: Done successfully", MainScreenTest.dialogText());
        }
    }

    @Test
    public void withoutStorageItAsksAndWithoutWriteSettingsItOpensThatScreen() {
        // Storage is not granted, so the screen explains first; only its positive button requests
        // WRITE_EXTERNAL_STORAGE.
        click(R.id.card_for_call);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow access", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requested());
        // Nothing is set while the permission request is pending.
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With storage granted but the WRITE_SETTINGS app-op errored, the card opens the system
        // write-settings screen for this package and sets nothing.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        click(R.id.card_for_call);
        Intent settings = shadowOf(options).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.lornedex.ringtone", settings.getDataString());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void contactCardGivesThePickedContactTheRingtone() {
        click(R.id.card_for_custom_ring_contact);
        // The contact card asks for all four permissions at once and does not open the picker
        // until they are granted.
        assertEquals(4, requested().length);
        assertNull(shadowOf(options).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(R.id.card_for_custom_ring_contact);
        ShadowActivity.IntentForResult pick = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // The picker returns contact 7. The screen looks it up in the Contacts provider and
        // updates that contact's custom ringtone.
        shadowOf(options).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The update goes to the lookup uri built from id 7 and key sam-key, and it stores the
        // file uri of the copy.
        assertEquals(ContactsContract.Contacts.getLookupUri(7, "sam-key"), contacts.updatedUri);
        assertEquals(Uri.fromFile(copy()).toString(), contacts.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals(4320, copy().length());
        assertTrue(MainScreenTest.dialogText().endsWith("Sam"));
    }

    @Test
    public void aCopyThatFailsSetsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        assertTrue(copy().mkdirs()); // where the copy goes, a folder: no file can be written there
        // The copy fails, so no MediaStore row is inserted and the ringtone setting stays unset.
        click(R.id.card_for_call);
        assertEquals(0, media.rows.size());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        click(R.id.card_for_custom_ring_contact);
        shadowOf(options).receiveResult(shadowOf(options).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // After a failed copy the contact is left unchanged, and no dialog of any kind is shown.
        assertNull(contacts.updated);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareAndRateCardsStartTheirIntents() {
        // Share wraps ACTION_SEND in a chooser, while rate opens the app's store page over https.
        click(R.id.card_for_share);
        Intent send = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lornedex.ringtone"));
        click(R.id.card_for_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.lornedex.ringtone",
                shadowOf(options).getNextStartedActivity().getDataString());
    }
}
