/*
 * Turns a bundled audio asset into a system or contact sound. The title at
 * AppUtils.tracks[position] serves both as the asset name under the_file_ring and as the name of
 * the copy written to myRingtonFolder/Audio on external storage. The call, SMS and reminder cards
 * go through setRingtone to saveRingtone, which copies the file, registers it in MediaStore and
 * makes it the matching default. On API 23 and later, storage permission and the write-settings
 * grant must both be held first. The contact card checks four permissions and opens the contacts
 * picker; onActivityResult then copies the same file and stores it as that contact's custom
 * ringtone.
 */
package com.lornedex.ringtone.the_share_activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.florent37.viewanimator.ViewAnimator;

import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts on the ringtone at index "pos" in AppUtils.tracks. It can set that file as the call,
 * notification or alarm sound, or as one contact's ringtone; it also offers share and rate.
 */
public class share_tawfiq_setting_ringtone_activity extends AppCompatActivity {

    /**
     * Index into AppUtils.tracks for the sound acted on; it is assigned in onCreate and read by
     * the card actions and by onActivityResult.
     */
    int position = 0;
    TextView fileNameText;

    CardView callCard, smsCard, reminderCard, shareCard, customContactCard, rateCard;
    ImageView ringImage;
    /**
     * Returns true only when read and write external storage and read and write contacts are all
     * granted. Otherwise the missing ones, for example just the two contacts permissions, are
     * requested together under permissionRequestCode. In that case false is returned at once,
     * before the user answers, so the caller does nothing on this tap.
     */
    private boolean checkPermissions() {
        int readExternalStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int saveExternalStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readContact = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        int writeContact = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (saveExternalStorage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readContact != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        if (writeContact != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), permissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * ensureWritePermission asks with this code too.
     */
    int permissionRequestCode = 1;
    /**
     * Request code given to the contacts picker; onActivityResult does not compare reqCode against
     * it.
     */
    int pickContactRequestCode = 2;



    /**
     * call, notification and alert choose the sound kind, and each card passes exactly one of them
     * as true. On API 23 and later, two checks run in order: storage permission through
     * ensureWritePermission, then the system write-settings grant. If either is missing, nothing
     * is saved during this call; a permission dialog or the app's write-settings screen is shown
     * instead.
     */
    void setRingtone(int pos, boolean call, boolean notification, boolean alert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean okToWrite = ensureWritePermission();
            if (!okToWrite) {

                return;

            }

            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the write-settings screen for this app rather than the
                // general list.
                intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                startActivity(intent);
            }

            else {
                // The track title is passed as both the asset name and the file name, so it must
                // exactly match a file under the_file_ring in assets.
                saveRingtone(AppUtils.tracks.get(pos).getTitle()
                        , call, notification, alert);
            }
        }

        else {

            saveRingtone(AppUtils.tracks.get(pos).getTitle()
                    , call, notification, alert);

        }
    }


    /**
     * Always uses the success style, whatever the message says.
     */
    void showDialog(String title, String msg) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(msg);
        pDialog.show();
    }

    /**
     * Copies assets/the_file_ring/<name> to external storage, registers the copy with MediaStore
     * and sets it as a default sound. The three flags become the IS_RINGTONE, IS_NOTIFICATION and
     * IS_ALARM columns of the new row.
     */
    void saveRingtone(String name, boolean call, boolean notification, boolean alert) {

        // The folder is created first because FileOutputStream below does not create missing
        // parent directories.
        File path = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");

        if (!path.exists()) {

            path.mkdirs();
        }

        String mainPathString = Environment.getExternalStorageDirectory().getAbsolutePath()+"/myRingtonFolder/Audio/";

        InputStream fin = null;
        OutputStream fout;
        // f and file below name the same path; f is used after the copy to fill the MediaStore
        // row.
        File f = new File(mainPathString + "/", name);
        ContentResolver cr = getContentResolver();

        // A failed copy registers and sets nothing.
        try {
            File file = new File(mainPathString + "/", name);
            final int BUFFER_SIZE = 1024;
            // Throws FileNotFoundException when no asset has this exact name, which ends the
            // method early.
            fin = getBaseContext().getAssets().open("the_file_ring/" + name);
            fout = new FileOutputStream(file);

            int bytesRead = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            // read returns -1 at the end of the stream, and only the bytes actually read are
            // written. For example, a 2500-byte asset gives writes of 1024, 1024 and 452 bytes.
            while ((bytesRead = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, bytesRead);
            }

            fout.close();
            fin.close();

        } catch (FileNotFoundException e1) {
            return;
        } catch (IOException e) {
            return;
        }

        Uri uri;

        ContentValues values = new ContentValues();
        // DATA holds the absolute path of the copy, which is where MediaStore finds the file.
        values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Read after the copy.
        values.put(MediaStore.MediaColumns.SIZE, f.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, call);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        values.put(MediaStore.Audio.Media.IS_ALARM, alert);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Picks the external or the internal audio table depending on where the path lies; for
        // this path under external storage it is the external one.
        uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());

        Uri newUri = cr.insert(uri, values);

        // Starts as the call ringtone. A true notification switches to the notification sound, and
        // alert is checked last, so it wins over both. Example: setRingtone(pos, false, false,
        // true) from the reminder card ends with TYPE_ALARM and ALARM_ALERT.
        int type = RingtoneManager.TYPE_RINGTONE;
        String keyStr = Settings.System.RINGTONE;

        if (notification) {
            type = RingtoneManager.TYPE_NOTIFICATION;
            keyStr = Settings.System.NOTIFICATION_SOUND;
        }

        if (alert) {
            type = RingtoneManager.TYPE_ALARM;
            keyStr = Settings.System.ALARM_ALERT;
        }

        // Writes the default through RingtoneManager and also directly into Settings.System under
        // keyStr. The dialog appears only if both succeed. Any failure, including
        // newUri.toString() throwing when the insert gave null, is only logged.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);
            Settings.System.putString(cr,keyStr,newUri.toString());
            showDialog("ok", getString(R.string.successful));
        } catch (Throwable t) {
            Log.e("t==",t.toString());
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted, or below API 23 where
     * install-time grants apply. Otherwise it shows an explanation dialog and returns false
     * immediately. The system permission request starts only if the user taps ok, and its answer
     * is not awaited here.
     */
    public boolean ensureWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Log.e("", "Permission is granted");
                return true;

            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.allow_app))
                        .setMessage(getString(R.string.request_save_file_to_use_asringtone))
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(
                                                share_tawfiq_setting_ringtone_activity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .create()
                        .show();

                Log.e("", "Permission is revoked");
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.e("", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onActivityResult(final int reqCode, int resultCode, final Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            if (data.getData() == null) {
                return;
            } else {

                InputStream fin = null;
                OutputStream fout;

                String mainPathString = Environment.getExternalStorageDirectory().getAbsolutePath()+"/myRingtonFolder/Audio/";

                final File f = new File(mainPathString + "/", AppUtils.tracks.get(position).getTitle());
                // Creates myRingtonFolder/Audio if needed; without it the FileOutputStream below
                // would fail and the method would return without touching the contact.
                f.getParentFile().mkdirs();

                try {
                    File file = new File(mainPathString + "/", AppUtils.tracks.get(position).getTitle());

                    final int BUFFER_SIZE = 1024;
                    fin = getBaseContext().getAssets().open("the_file_ring/" + AppUtils.tracks.get(position).getTitle());
                    fout = new FileOutputStream(file);

                    int bytesRead = 0;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    while ((bytesRead = fin.read(buffer)) != -1) {
                        fout.write(buffer, 0, bytesRead);
                    }

                    fout.close();
                    fin.close();
                } catch (FileNotFoundException e1) {
                    return;
                } catch (IOException e) {
                    return;
                }

                Uri contact = data.getData();

                // Order matters: index 0 is the _ID and index 1 is the lookup key, which are read
                // by position below.
                String[] fields = {
                        ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.DISPLAY_NAME
                };
                Cursor cursor = getContentResolver().query(contact, fields, null, null, null);
                cursor.moveToFirst();
                try {
                    // Builds a lookup URI from the id and the lookup key, so the update below
                    // targets just that contact.
                    Uri lookupUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
                    String uri = null;
                    if (lookupUri != null) {
                        uri = Uri.fromFile(f).toString();
                        ContentValues values = new ContentValues(1);
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri);
                        getContentResolver().update(lookupUri, values, null, null);

                        String contactName = "";
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // The contact's name is appended to the message only on this path; every
                        // other path shows the same message without a name.
                        showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + contactName);
                    } else {
                        showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + "");
                    }
                } catch (IllegalArgumentException e) {
                    showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + "");
                } catch (NullPointerException e) {
                    showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + "");
                } catch (Exception e) {
                    showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + "");
                } catch (Throwable e) {
                    showDialog("تم بنجاح", " تم تعيين نغمه مخصصه ل  " + "");
                    throw e;
                } finally {

                    // Once the try block is entered, the cursor is closed on every path, including
                    // the rethrow.
                    cursor.close();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_tawfiq_temp_card_amr);

        // Defaults to 0 when "pos" is absent. The value must be a valid index into
        // AppUtils.tracks, because several lines below index with it.
        position = getIntent().getIntExtra("pos", 0);

        fileNameText = (TextView) findViewById(R.id.txt_file_name);

        fileNameText.setText(AppUtils.tracks.get(position).getTitle());

        callCard = (CardView) findViewById(R.id.card_for_call);

        smsCard = (CardView) findViewById(R.id.card_for_sms);

        reminderCard = (CardView) findViewById(R.id.card_for_reminder);

        shareCard = (CardView) findViewById(R.id.card_for_share);

        customContactCard = (CardView) findViewById(R.id.card_for_custom_ring_contact);

        rateCard = (CardView) findViewById(R.id.card_for_rate);

        ringImage = (ImageView) findViewById(R.id.img1);

        customContactCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
                // The picker opens only when all four permissions are already held; otherwise this
                // tap only triggers the permission request.
                if (checkPermissions()) {
                    Intent pickContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(pickContacts, pickContactRequestCode);
                }
            }
        });


        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
                final String appPackageName = getPackageName();
                try {
                    // Opens the store listing for this app's package with ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });


        // The call, SMS and reminder cards differ only in the flag they pass to setRingtone: call,
        // notification, then alarm.
        callCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
               setRingtone(position, true, false, false);
            }
        });
        smsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
                setRingtone(position, false, true, false);
            }
        });
        reminderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
                setRingtone(position, false, false, true);
            }
        });
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this).setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_setting_ringtone_activity.this));
                // Shares a plain-text message holding the store link for this package through a
                // chooser. Any exception is ignored, so a failure shows nothing.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "\n\n\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        // Entrance animation: andAnimate adds each view to the same group, and each view slides
        // from the given offset back to 0 while fading in.
        ViewAnimator.animate(callCard)
                .translationY(-700, 0).alpha(0, 1)
                .andAnimate(smsCard).translationY(700, 0).alpha(0, 1)
                .andAnimate(shareCard).translationX(1000, 0).alpha(0, 1)
                .andAnimate(reminderCard).translationY(700, 0).alpha(1, 0).alpha(0, 1)
                .andAnimate(ringImage).alpha(0, 1).translationY(-1000, 0).h().alpha(0, 1).q().x().duration(1000)
                .andAnimate(customContactCard).alpha(0, 1).translationY(1000, 0).h().alpha(0, 1)
                .andAnimate(rateCard).alpha(0, 1).translationY(2000, 0).h().alpha(0, 1).i().B().duration(2000).start();

    }
}
