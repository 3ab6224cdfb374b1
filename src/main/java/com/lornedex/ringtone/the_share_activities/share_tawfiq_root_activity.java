/*
 * Lists the audio files bundled under the_file_ring in the app's assets as tracks and plays them
 * one at a time through the shared AppUtils.player. It also lets the user mark favorites and
 * install a track as the phone's ringtone, notification or alarm sound. Most state lives in
 * AppUtils: the tracks list, which both track RecyclerViews show through one adapter, plus
 * currentIndex, currentTrack and the player, so every handler here reads and writes the same
 * objects. Playback goes through playSong, which always runs its body on the main thread, prepares
 * the asset synchronously and then starts this activity on a background thread that pushes the
 * position to the progress views once a second. Favorites are FavoritesDb rows keyed by track id
 * that also store the track's list position, and ringtone setup copies the asset to external
 * storage, registers it with MediaStore and sets it as a system default once both storage and
 * write-settings access are granted.
 */
package com.lornedex.ringtone.the_share_activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.kobakei.ratethisapp.RateThisApp;
import com.lornedex.ringtone.R;
import app.adapters.MusicListAdapter;
import com.lornedex.ringtone.share_the_music.Track;
import com.lornedex.ringtone.utils.AppUtils;
import com.lornedex.ringtone.utils.FavoritesDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable is implemented so playSong can start this activity on a new Thread as the progress
 * poller. The overridden onPlay, onStop, onOpenOptions and favorite callbacks are entry points
 * invoked from outside this file.
 */
public class share_tawfiq_root_activity extends PlayerActivity implements PlaybackListener, Runnable {
    /**
     * Milliseconds added to each jump while a seek button is held; reset to 0 on every press and
     * grown by 50 per tick in SeekHoldRunnable.
     */
    public int seekStep;
    FavoritesDb dbHelper;
    SongAdapter categoryAdapter;
    MusicListAdapter songAdapter;
    RecyclerView categoryList;
    RecyclerView horizontalList;
    RecyclerView tracksList;
    TextView timeText;
    TextView trackText;
    TextView artistText;
    String currentTitle;
    ImageView previousButton;
    ImageView shareButton;
    ImageView forwardButton;
    ImageView rewindButton;
    ImageView stopButton;
    ImageView nextButton;
    LinearLayout paneAnchor;
    LinearLayout progressLayout;
    RadioRealButton ourAppsButton;
    RadioRealButton allDataButton;
    RadioRealButton favDataButton;
    RadioRealButton moreDataButton;
    SeekBar progressBar;
    InterstitialAd interstitialAd;
    boolean paused;
    private SeekBar seekBar;
    private TextView durationText;
    private AdView adView;
    private BottomDialog bottomDialog;
    private Button setClockButton;
    private Button setNotifyButton;
    private Button setCallButton;
    private Button setAllButton;
    /**
     * Keyed by track index; holds true only for indices toggled on by the tracks list click, and
     * toggling off deletes the key instead of storing false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Created with the activity on the main thread, so everything posted here, including every
     * SeekHoldRunnable tick, runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * While either flag is true the SeekHoldRunnable chain keeps reposting itself; the touch
     * listeners set one on press and clear it on release or cancel.
     */
    private boolean rewinding = false;
    private boolean fastForwarding = false;
    /**
     * Last position passed to onOpenOptions, kept so onRequestPermissionsResult can reopen the
     * same options after the user grants storage access.
     */
    int pendingPosition = 0;
    Handler adHandler = new Handler();
    /**
     * Shows the interstitial on the main thread whichever thread runs it; startInterstitial runs
     * it on a fresh thread, so the show is posted back through runOnUiThread.
     */
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                });
            } else {
                showInterstitial();
            }
        }
    };

    public void onFabClick(View v) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(final Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.share_tawfiq_content_list);
        // Rate prompt setup runs right after the layout is set, before any list or ad work.
        initConfirmCallbacks();
        adView =  findViewById(R.id.on_top_firest);

        dbHelper = new FavoritesDb(this);
        final SeekBar mySeekBar = (SeekBar) findViewById(R.id.myseekBar);
        ourAppsButton = findViewById(R.id.btn_our_apps);
        allDataButton = findViewById(R.id.btn_all_data);
        favDataButton = findViewById(R.id.btn_fav_data);
        moreDataButton = findViewById(R.id.btn_more_data);
        RadioRealButtonGroup realButtonGroup=findViewById(R.id.group);
        TextView tv = (TextView) findViewById(R.id.text_police);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Opens the policy address from resources in whatever app handles ACTION_VIEW for it.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                } catch (android.content.ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                }
            }
        });
        TextView txtMore=findViewById(R.id.txtMore_centers);
        txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(share_tawfiq_root_activity.this,share_tawfiq_activity_show_more_centers.class);
                startActivity(intent);

            }
        });

        // The banner only sends a request when AppUtils.isAdEnabled accepts its unit id; see
        // loadAdIfAllowed.
        loadBanner(adView);

        // The horizontal category strip gets its own data from SongCatalog, separate from the
        // shared AppUtils.tracks list.
        categoryAdapter = new SongAdapter(this, SongCatalog.loadSongs());

        categoryList = (RecyclerView) findViewById(R.id.recycl_ceatgoriz);
        // Keeps up to 20 off-screen item views so scrolling back does not rebind them.
        categoryList.setItemViewCacheSize(20);
        categoryList.setDrawingCacheEnabled(true);
        categoryList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryList.setAdapter(categoryAdapter);
        shareButton =  findViewById(R.id.fab_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String sAux = getString(R.string.app_name);
                // Share text is the app name followed by the store page link built from this
                // package name.
                sAux = sAux + " " + " https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "مشاركه عبر"));
            }
        });
        horizontalList = (RecyclerView) findViewById(R.id.recycl_horizontal);
        horizontalList.setItemViewCacheSize(20);
        horizontalList.setDrawingCacheEnabled(true);
        horizontalList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        // This strip receives songAdapter further down, the same adapter instance as tracksList,
        // so both show the shared track list.
        horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        stopButton = (ImageView) findViewById(R.id.stop_all);
        forwardButton = (ImageView) findViewById(R.id.forward_main);
        rewindButton = (ImageView) findViewById(R.id.rewind_main);
        nextButton = (ImageView) findViewById(R.id.next_main);
        previousButton = (ImageView) findViewById(R.id.previous_main);
        AppUtils.initPlayback();
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));

                // Acts as a play/pause toggle. While playing it pauses and swaps to the play icon.
                // Otherwise it clears the playing marks and calls playSong for
                // AppUtils.currentIndex, which stops the player and prepares the track again, so
                // playback starts from the track's beginning rather than the paused position.
                if (AppUtils.player != null && AppUtils.player.isPlaying()) {
                    progressLayout.setVisibility(View.GONE);
                    AppUtils.player.pause();
                    stopButton.setImageResource(R.drawable.pig_play);
                    paused = true;
                } else {
                    progressLayout.setVisibility(View.GONE);
                    try {
                        stopButton.setImageResource(R.drawable.big_paus);
                        AppUtils.stopPlayer();
                        // With select false every track's playing flag is cleared; index 0 only
                        // supplies a title to compare against.
                        selectSameSong(0, false);
                        playSong(AppUtils.currentIndex);
                    } catch (Exception ex) {
                        stopButton.setImageResource(R.drawable.pig_play);
                    }

                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));
                // Wraps past the end: with 5 tracks and currentIndex 4, 4 + 1 > 4 gives 0.
                // currentIndex and currentTrack are set here because playSong does not update
                // them.
                final int index = AppUtils.currentIndex + 1 > AppUtils.tracks.size() - 1 ? 0 : AppUtils.currentIndex + 1;
                AppUtils.currentIndex = index;
                AppUtils.currentTrack = AppUtils.tracks.get(index);

                playSong(index);

            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));
                // Wraps before the start: at index 0 with 5 tracks it moves to 4.
                final int index = AppUtils.currentIndex - 1 < 0 ? AppUtils.tracks.size() - 1 : AppUtils.currentIndex - 1;
                AppUtils.currentIndex = index;
                AppUtils.currentTrack = AppUtils.tracks.get(index);
                playSong(index);

            }
        });




        forwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));

                // A press starts a SeekHoldRunnable chain that jumps ahead every 30 ms while
                // fastForwarding stays true. Returning false leaves the event unconsumed, so the
                // view still runs its own touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    fastForwarding = true;
                    seekStep = 0;
                    handler.post(new SeekHoldRunnable());
                    return false;
                } else if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    v.setPressed(false);
                }
                // Clearing the flag on release or cancel ends the chain at its next tick, since
                // SeekHoldRunnable only reposts while a flag is set.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (fastForwarding) {
                        fastForwarding = false;
                    }
                }

                return false;
            }
        });
        rewindButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation animation = AppUtils.getClickAnimation(share_tawfiq_root_activity.this);
                animation.setInterpolator(AppUtils.clickInterpolator);
                v.startAnimation(AppUtils.getClickAnimation(share_tawfiq_root_activity.this));
                // Mirrors the forward button but drives the same runnable through the rewinding
                // flag; seekStep is reset so each new press starts with a 50 ms jump.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    rewinding = true;
                    seekStep = 0;
                    handler.post(new SeekHoldRunnable());
                    return false;
                } else if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    v.setPressed(false);
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (rewinding) {
                        rewinding = false;
                    }
                }

                return false;
            }
        });
        // The interstitial takes its unit id from resources and is loaded only when
        // AppUtils.isAdEnabled allows that id; without a load, isLoaded stays false and
        // showInterstitial does nothing.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ful_music));
        if (AppUtils.isAdEnabled(interstitialAd.getAdUnitId())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads right after each close so a fresh ad can be ready for the next track
                    // start.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int n) {
                    super.onAdFailedToLoad(n);
                }
            });
        }
        findViewById(R.id.title);
        findViewById(R.id.time);
        findViewById(R.id.duration);
        // seekBar and progressBar are both found by R.id.progress, so the drag listener set on one
        // and the poller's updates to the other act on the same view.
        seekBar =  findViewById(R.id.progress);
        findViewById(R.id.fab);
        paneAnchor =  findViewById(R.id.pane_anchor);
        progressLayout =  findViewById(R.id.linerprogresstimemain);
        timeText = (TextView) findViewById(R.id.time);
        progressBar = (SeekBar) findViewById(R.id.progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is in whole seconds because run() sets it to positionMs / 1000, hence the *
            // 1000: dragging to 42 seeks to 42000 ms. Only user drags seek; otherwise the poller's
            // own updates would make the player jump.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (AppUtils.player != null && fromUser) {
                    AppUtils.player.seekTo(progress* 1000);
                }

            }
        });
        durationText =  findViewById(R.id.duration);
        allDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the full list from assets, then flags favorites without replacing it,
                // which also leaves a favorites-only view.
                loadAssetSongs();
                loadSongs(false);
            }
        });
        ourAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store app's market scheme first and falls back to the web developer
                // page when no app can handle it.
                Uri uri = Uri.parse("market://developer?id=" + getString(R.string.devlper_name));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.devlper_name))));
                }
            }
        });
        favDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces AppUtils.tracks with only the favorites found in the database.
                loadSongs(true);

            }
        });
        moreDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about text from resources is passed as the dialog title and the app name as
                // its message.
                showMessageDialog(share_tawfiq_root_activity.this, getString(R.string.abpoutapp), getString(R.string.app_name));
            }
        });




        // The adapter wraps the shared AppUtils.tracks list. It must exist before loadAssetSongs
        // runs below, because that method calls songAdapter.refresh().
        songAdapter = new MusicListAdapter(AppUtils.tracks, getBaseContext(), this);
        artistText = (TextView) findViewById(R.id.txt_arstist_name);
        trackText = (TextView) findViewById(R.id.txt_track_name);
        tracksList = (RecyclerView) findViewById(R.id.tracks);
        tracksList.setNestedScrollingEnabled(false);

        assert tracksList != null;

        // loadAssetSongs returns AppUtils.tracks itself, so addAll takes a separate snapshot of
        // the asset list for the pager adapter.
        ArrayList<Track> songs = new ArrayList<Track>();
        songs.addAll(loadAssetSongs());
        SongPagerAdapter songPagerAdapter = new SongPagerAdapter(songs, getBaseContext(), this);

        tracksList.setLayoutManager(new LinearLayoutManager(this));
        tracksList.setAdapter(songAdapter);
        // The player pane stays hidden until playSong first makes it visible.
        paneAnchor.setVisibility(View.INVISIBLE);

        // Toggles the selectedItems entry for AppUtils.currentIndex, not for any tapped row, and
        // mirrors the result in the list view's selected state.
        tracksList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems.get(AppUtils.currentIndex, false)) {
                    selectedItems.delete(AppUtils.currentIndex);
                } else {
                    selectedItems.put(AppUtils.currentIndex, true);
                }
                v.setSelected(selectedItems.get(AppUtils.currentIndex, false));
            }
        });
        horizontalList.setAdapter(songAdapter);
        // Flags stored favorites on the freshly loaded asset list without filtering it.
        loadSongs(false);
    }

    /**
     * Sets the playing flag on every track whose title matches, ignoring case, the title at index,
     * and clears it on all others. With select false, all flags end up cleared. For titles a.mp3,
     * A.MP3 and b.mp3 with index 0 and select true, the first two are marked. Any exception, such
     * as an index outside the list, is swallowed and the adapter refresh is then skipped.
     */
    private void selectSameSong(int index, boolean select) {
        try {
            for (int i = 0; i < AppUtils.tracks.size(); i++) {
                if (AppUtils.tracks.get(i).getTitle().equalsIgnoreCase(AppUtils.tracks.get(index).getTitle())) {
                    if (select)
                        AppUtils.tracks.get(i).setPlaying(true);
                    else
                        AppUtils.tracks.get(i).setPlaying(false);
                } else
                    AppUtils.tracks.get(i).setPlaying(false);
            }
            songAdapter.refresh();
        } catch (Exception ex) {
        }
    }

    /**
     * Thin wrapper so every banner load goes through the ad-enabled check.
     */
    private void loadBanner(AdView adView) {
        loadAdIfAllowed(adView);
    }

    /**
     * Runs on the main thread through uiRunnable after each playSong. It shows the cleaned title
     * that playSong stored in currentTitle, switches the centre button to the pause icon and
     * requests a new banner.
     */
    private void refreshNowPlaying() {
        trackText.setText(currentTitle);
        stopButton.setImageResource(R.drawable.big_paus);
        loadBanner(adView);
    }

    /**
     * Shows only an ad that has already finished loading; otherwise the call is skipped and
     * nothing waits for one.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * A position of 0 or more stops playback for that track and opens the ringtone settings screen
     * with the position as the pos extra. A negative position builds the bottom dialog instead,
     * whose call, notify and clock buttons each call saveAsRingtone with that position and one
     * target flag set, while the set-all button only dismisses the dialog.
     */
    private void openSongOptions(final int position) {
        if (position >= 0) {
            onStop(position);

            Intent intent=new Intent(share_tawfiq_root_activity.this,share_tawfiq_setting_ringtone_activity.class);
            intent.putExtra("pos",position);
            startActivity(intent);

        } else {

            bottomDialog = new BottomDialog(this, 0, 0, R.layout.share_tawfiq_bootom_dialog, R.style.Theme_dialog,
                    Gravity.BOTTOM, R.style.pop_anim_style);
            setCallButton = (Button) bottomDialog.findViewById(R.id.btn_set_call);
            setNotifyButton = (Button) bottomDialog.findViewById(R.id.btn_set_notify);
            setClockButton = (Button) bottomDialog.findViewById(R.id.btn_set_clock);
            setAllButton = (Button) bottomDialog.findViewById(R.id.btn_set_all);
            setCallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAsRingtone(position, true, false, false);
                }
            });
            setNotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAsRingtone(position, false, true, false);
                }
            });
            setClockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAsRingtone(position, false, false, true);
                }
            });
            setAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomDialog.dismiss();
                }
            });

            bottomDialog.show();
            // The call and notify buttons animate together over 2000 ms, then the set-all button
            // scales over 1000 ms, then the clock button fades in over 1000 ms; each thenAnimate
            // group starts after the previous one ends.
            AnimationBuilder callAnimation = ViewAnimator.animate(setCallButton);
            callAnimation.translationY(-1000.0F, 0.0F);
            callAnimation.alpha(0.0F, 1.0F);
            AnimationBuilder notifyAnimation = callAnimation.andAnimate(setNotifyButton);
            notifyAnimation.dp();
            notifyAnimation.translationX(-20.0F, 0.0F);
            ViewAnimator firstAnimator = notifyAnimation.decelerate();
            firstAnimator.duration(2000L);
            AnimationBuilder allAnimation = firstAnimator.thenAnimate(setAllButton);
            allAnimation.scale(1.0F, 0.5F, 1.0F);
            ViewAnimator secondAnimator = allAnimation.accelerate();
            secondAnimator.duration(1000L);
            AnimationBuilder clockAnimation = secondAnimator.thenAnimate(setClockButton);
            clockAnimation.h();
            clockAnimation.alpha(0.0F, 1.0F);
            clockAnimation.duration(1000L);
            clockAnimation.start();

        }
    }

    /**
     * Gives RateThisApp thresholds of 2 and 2, records this launch with onCreate and lets the
     * library decide whether to show its rating dialog now; the callback only shows a short toast
     * for each choice.
     */
    void initConfirmCallbacks() {
        RateThisApp.init(new RateThisApp.Config(2, 2));
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onCancelClicked() {
                Toast.makeText(share_tawfiq_root_activity.this, "Cancel event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onYesClicked() {
                Toast.makeText(share_tawfiq_root_activity.this, "Yes event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoClicked() {
                Toast.makeText(share_tawfiq_root_activity.this, "No event", Toast.LENGTH_SHORT).show();
            }
        });


    }

    void createFadeOutAnimation() {
        Animation fadeOut = new AlphaAnimation(1, 0);  // AlphaAnimation
        fadeOut.setDuration(1000);
    }

    void createFadeInAnimation() {
        Animation fadeIn = new AlphaAnimation(0, 1);  // AlphaAnimation
        fadeIn.setDuration(1000);
    }

    /**
     * On Android 6 and later two grants are needed. WRITE_EXTERNAL_STORAGE is requested by
     * checkWritePermission, which reports false until it is granted, and for the write-settings
     * access the user is sent to the system screen. In either missing case nothing is copied and
     * the user must try again, while older versions copy at once. The track's title doubles as its
     * asset file name.
     */
    void saveAsRingtone(int position, boolean ringtone, boolean notification, boolean alarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkWritePermission()) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: URI opens the system write-settings toggle for this app
                    // directly.
                    intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                    startActivity(intent);

                } else {
                    copyToRingtones(AppUtils.tracks.get(position).getTitle(), ringtone, notification, alarm);
                }
            }
        } else {
            copyToRingtones(AppUtils.tracks.get(position).getTitle(), ringtone, notification, alarm);
        }
    }

    /**
     * Shows a simple message with an ok button in an AlertDialog.
     *
     * @param context    The activity context.
     * @param title      The title of the dialog to be displayed.
     * @param message    The essential message of the dialog to be displayed.
     */
    public void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }


    /**
     * Builds the request each time but sends it only when AppUtils.isAdEnabled accepts the
     * banner's unit id.
     */
    void loadAdIfAllowed(final AdView adView) {
        AdRequest adRequestTopMain = new AdRequest.Builder().build();
        if (AppUtils.isAdEnabled(adView.getAdUnitId())) {
            adView.loadAd(adRequestTopMain);
        }
    }

    /**
     * Shows a dialog with the given title and message.
     *
     * @param title
     * @param Message
     */
    void showAlertDialog(String title, String Message) {
        // Plain SweetAlertDialog, unlike showInfoDialog, which uses the success style.
        SweetAlertDialog pDialog = new SweetAlertDialog(this);
        pDialog.setTitleText(title).setContentText(Message);
        pDialog.show();
    }

    @Override
    public void onRemoveFavorite(int position) {
        dbHelper = new FavoritesDb(this);
        dbHelper.execute("delete from " + dbHelper.tableName + " where id=" + AppUtils.tracks.get(position).getId());
        showInfoDialog(getString(R.string.favorit), getString(R.string.ok_remove_from_fafvorite));
    }

    /**
     * Copies the asset the_file_ring/<id> into myRingtonFolder/Audio under external storage,
     * registers the copy with MediaStore and makes it the default sound for one type. The folder
     * variable is reused for the target file once mkdirs has created the directory.
     */
    void copyToRingtones(String id, boolean ringtone, boolean notification, boolean alarm) {
        File folder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        String patch = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/myRingtonFolder/Audio/";
        if (!folder.exists()) {
            folder.mkdirs();
        }
        folder = new File(patch + "/", id);
        ContentResolver resolver = getContentResolver();

        try {
            InputStream fis;
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset, and each write
            // uses only the bytes actually read.
            byte[] buffer = new byte[1024];
            //try to open the file
            fis = getBaseContext().getAssets().open("the_file_ring/" + id);

            OutputStream fos = new FileOutputStream(folder);

            //write contents of file
            int read = 0;
            while ((read = fis.read(buffer)) != -1) {

                fos.write(buffer, 0, read);

            }
            //close it
            fos.close();
            fis.close();
        } catch (IOException e) {
            //if we can't load the file, register and set nothing
            return;
        }

        // The row points MediaStore at the copied file's path and size and sets the ringtone,
        // notification and alarm flags exactly as passed, with IS_MUSIC set to false.
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, folder.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, id);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, folder.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(folder.getAbsolutePath());
        Uri newUri = resolver.insert(uri, values);
        // Later checks override earlier ones, so when several flags are true, alarm wins over
        // notification and notification over ringtone: (true, false, true) sets the alarm default.
        // With all three false, the ringtone default is used.
        int RingtoneManagerType = RingtoneManager.TYPE_RINGTONE;
        String storeRingtone = android.provider.Settings.System.RINGTONE;

        if (ringtone) {
            RingtoneManagerType = RingtoneManager.TYPE_RINGTONE;
            storeRingtone = android.provider.Settings.System.RINGTONE;

        }
        if (notification) {
            RingtoneManagerType = RingtoneManager.TYPE_NOTIFICATION;
            storeRingtone = android.provider.Settings.System.NOTIFICATION_SOUND;
        }
        if (alarm) {
            RingtoneManagerType = RingtoneManager.TYPE_ALARM;
            storeRingtone = android.provider.Settings.System.ALARM_ALERT;
        }

        // Both the RingtoneManager default and the matching Settings.System key get the new
        // content URI. Any Throwable, including the one from calling toString on a null insert
        // result or a refused settings write, is only logged, and the success dialog is skipped.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                    this, RingtoneManagerType, newUri);
            Settings.System.putString(resolver, storeRingtone, newUri.toString());
            showInfoDialog("ok", getString(R.string.successful));
        } catch (Throwable t) {
            Log.e("t==", t.toString());

        }
    }

    /**
     * Each JSON object's song_name holds the list position that onAddFavorite stored, and the
     * track at that position in AppUtils.tracks is flagged as favorite and collected. A position
     * past the end of the list stops the loop quietly and keeps what was collected so far.
     */
    public void loadFavorites(final JSONArray json, boolean replaceList) {

        ArrayList<Track> selectedSongs = new ArrayList<>();

        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = json.getJSONObject(i);
                AppUtils.tracks.get(object.getInt("song_name")).setFavorite(true);
                selectedSongs.add(AppUtils.tracks.get(object.getInt("song_name")));
            }
        } catch (IndexOutOfBoundsException ex) {
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With replaceList true and at least one match, the shared list is replaced by the
        // favorites alone. With replaceList false, only the flags change and the adapter is
        // refreshed. With replaceList true and no match, the list and adapter are left as they
        // were.
        if (selectedSongs.size() > 0 && replaceList) {
            AppUtils.tracks.clear();
            AppUtils.tracks.addAll(selectedSongs);
            songAdapter.refresh();
        } else {
            if (!replaceList) {
                songAdapter.refresh();
            }
        }
        // The no-favorites alert therefore appears only when the shared list is already empty in
        // favorites mode.
        if (AppUtils.tracks.size() == 0 && replaceList) {
            showAlertDialog(getString(R.string.favorit), getString(R.string.no_favorite));
        }
    }

    /**
     * Reads every favorites row as JSON text and passes the parsed array to loadFavorites. Text of
     * three characters or fewer after trimming counts as no favorites, and nothing is changed.
     */
    void loadSongs(boolean replaceList) {
        createFadeInAnimation();
        dbHelper = new FavoritesDb(getBaseContext());
        String data = dbHelper.queryJson("select * from " + dbHelper.tableName, "jsnnsn");
        if (data.trim().length() > 3) {
            Log.e("jsn=", data);
            JSONArray json = null;
            try {
                json = new JSONArray(data);
            } catch (JSONException e) {
                createFadeOutAnimation();
                e.printStackTrace();
            }
            if (json.length() > 0) {
                loadFavorites(json, replaceList);
            }
        } else {
            createFadeOutAnimation();
        }
        createFadeOutAnimation();
    }

    @Override
    public void onOpenOptions(int position) {
        this.pendingPosition= position;
        openSongOptions(position);

    }

    @Override
    public void onStop(int position) {
        selectSameSong(position, false);
        AppUtils.stopPlayer();
    }

    /**
     * Success-style dialog shown after favorites change and after a ringtone is installed.
     */
    void showInfoDialog(String title, String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title).setContentText(message);
        pDialog.show();

    }

    @Override
    public void onPlay(int position) {
        artistText.setText("");
        durationText.setText(DateUtils.formatElapsedTime(AppUtils.tracks.get(position).getDuration()));

        playSong(position);
    }

    @Override
    public void onAddFavorite(int position) {

        Log.e("song_name=", AppUtils.tracks.get(position).getTitle()+" id=:"+AppUtils.tracks.get(position).getId());
        dbHelper = new FavoritesDb(this);

        dbHelper.execute("delete from " + dbHelper.tableName + " where id=" + AppUtils.tracks.get(position).getId());
        ContentValues values = new ContentValues();
        values.put("song_name", position);
        values.put("id", AppUtils.tracks.get(position).getId());

        dbHelper.insert(values, dbHelper.tableName);
        showInfoDialog(getString(R.string.favorit), getString(R.string.succss_add_to_fafvorit));
    }

    /**
     * Runs uiRunnable on a new thread, which posts refreshNowPlaying back to the main thread, so
     * the UI refresh happens after the current main-thread work, such as playSong, has finished.
     */
    public void startAdTimer() {

        try {
            Thread adThread = new Thread(uiRunnable);
            adThread.start();
        } catch (Exception ex) {
        }
    }

    Runnable uiRunnable = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshNowPlaying();
                    }
                });
            } else {
                refreshNowPlaying();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.stopPlayer();
        finishAffinity();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Rebuilds AppUtils.tracks from the files under the_file_ring. Each duration is read in
     * milliseconds through MediaMetadataRetriever and stored in whole seconds, so 61500 becomes
     * 61. Ids run from 0 in listing order, so each id equals the track's position in the full
     * list. An IOException ends the scan and keeps the tracks read so far. Returns the shared list
     * itself.
     */
    public ArrayList<Track> loadAssetSongs() {
        createFadeInAnimation();

        int duration;
        AppUtils.tracks.clear();
        int id = 0;
        AssetFileDescriptor afd;
        long startOffset;
        try {
            final String[] l = getAssets().list("the_file_ring");
            // Read each asset's duration through its file descriptor
            if(l.length>0){
                for (String fileName : l) {
                    afd = getAssets().openFd("the_file_ring/" + fileName);
                    // The offset and length are passed on because an asset's descriptor refers to
                    // the whole package file, not just this entry.
                    startOffset = afd.getStartOffset();
                    long endOffset = afd.getLength();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(afd.getFileDescriptor(), startOffset, endOffset);
                    duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Log.e("media_dur=", duration + "");
                    mmr.release();
                    afd.close();
                    Track t = new Track(id, R.drawable.big_paus, fileName,
                            getString(R.string.artist_name), duration / 1000);
                    AppUtils.tracks.add(t);
                    id++;
                    Log.e("file_name", fileName);
                }
            }

        } catch (IOException e) {
        }
        songAdapter.refresh();
        createFadeOutAnimation();
        return AppUtils.tracks;
    }

    // Polls the player and pushes its position to the progress views while it plays.
    @Override
    public void run() {
        try {
            // Runs on the thread that playSong starts after prepare; when nothing is playing, the
            // thread ends at once.
            if (AppUtils.player == null || !AppUtils.player.isPlaying()) {
                return;
            }
            int currentPosition = AppUtils.player.getCurrentPosition();
            int total = AppUtils.player.getDuration();

            // Loops about once a second while the player reports playing and has not reached the
            // duration read before the loop, posting one UI update per pass.
            while (AppUtils.player != null && AppUtils.player.isPlaying() && currentPosition < total) {
                try {
                    currentPosition = AppUtils.player.getCurrentPosition();
                    final int positionMs = currentPosition;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The bar and the label use whole seconds: 83400 ms shows as 83 on
                                // the bar and 01:23 in the label, and the same 83 goes to
                                // AppUtils.currentSeconds.
                                progressBar.setProgress(positionMs / 1000);
                                timeText.setText(DateUtils.formatElapsedTime(positionMs / 1000));
                                AppUtils.currentSeconds = positionMs / 1000;
                                if (positionMs < -10)
                                    playSong(AppUtils.currentIndex);

                            } catch (Exception exxx) {
                                AppUtils.stopPlayer();
                            }

                        }
                    });
                    Thread.sleep(1000);
                } catch (NullPointerException | IndexOutOfBoundsException ex) {
                    AppUtils.stopPlayer();
                } catch (Exception e) {
                    playSong(0);
                    Log.e("eeeerrror==", e.getMessage());
                }
            }

        } catch (NullPointerException exmain) {
            playSong(0);
        } catch (IllegalStateException exmain) {
            playSong(AppUtils.currentIndex);
            Log.e("illegal_errror==", exmain.toString());
        } catch (Exception exmain) {
            playSong(0);
            Log.e("eeeerrrorlast==", exmain.toString());
        }
    }

    /**
     * Off the main thread, the call reposts itself through runOnUiThread and returns, so the body
     * below always runs on the UI thread; run() relies on this when it calls playSong from its
     * catch blocks.
     */
    public void playSong(final int position) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playSong(position);
                }
            });
            return;
        }
        // The display title drops every digit and then the last extension: 01 dawn.mp3 becomes "
        // dawn.mp" after the digit pass and " dawn" after the extension pass.
        currentTitle = AppUtils.tracks.get(position).getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", "");
        startAdTimer();
        paneAnchor.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        selectSameSong(position, true);
        paneAnchor.setVisibility(View.VISIBLE);

        // Whatever is playing is stopped before the player is configured again, and a new
        // MediaPlayer is created when the shared one is null.
        AppUtils.stopPlayer();

        if (AppUtils.player == null) {
            AppUtils.player = new MediaPlayer();
        }

        // On completion, playback moves to the next index and wraps to 0 after the last one (with
        // 3 tracks, index 2 goes to 0), updates currentTrack and plays that track; an index error
        // resets to track 0.
        AppUtils.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    if (AppUtils.currentIndex < AppUtils.tracks.size() - 1) {
                        AppUtils.currentIndex++;
                    } else {
                        AppUtils.currentIndex = 0;
                    }
                    AppUtils.currentTrack = AppUtils.tracks.get(AppUtils.currentIndex);
                    playSong(AppUtils.currentIndex);
                } catch (IndexOutOfBoundsException ex) {
                    AppUtils.currentIndex = 0;
                    AppUtils.currentTrack = AppUtils.tracks.get(AppUtils.currentIndex);
                    playSong(0);
                } catch (Exception ex) {
                }

            }
        });
        try {
            // The asset is looked up by the track's title, which is its file name under
            // the_file_ring.
            AssetFileDescriptor afd = getAssets().openFd("the_file_ring/" + AppUtils.tracks.get(position).getTitle());
            long startOffset = afd.getStartOffset();
            long endOffset = afd.getLength();
            try {

                if (AppUtils.player == null) {
                    AppUtils.player = new MediaPlayer();
                }

                // AudioAttributes exists from Lollipop on; older versions set the music stream
                // type instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppUtils.player.setAudioAttributes(
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build());
                } else {
                    AppUtils.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                AppUtils.player.setDataSource(afd.getFileDescriptor(), startOffset, endOffset);
                afd.close();
                // prepare blocks the main thread until the asset is ready, after which start plays
                // it and an interstitial may be shown. Any failure here is only printed.
                AppUtils.player.prepare();
                AppUtils.player.start();
                startInterstitial();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A new poller thread is started on every call, even when preparation failed; run()
        // returns at once when nothing is playing.
        new Thread(this).start();
    }

    /**
     * Returns true only when storage writing is already granted, and always on versions before
     * Android 6. Otherwise it shows an explanation dialog whose OK button requests the permission
     * with code 1, and it returns false right away, so callers stop and wait for
     * onRequestPermissionsResult.
     */
    public boolean checkWritePermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("", "Permission is granted");
                result = true;
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).
                        setTitle(getString(R.string.allow_app))
                        .setMessage(getString(R.string.request_save_file_to_use_asringtone)).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(share_tawfiq_root_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }).setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                alertDialog.show();

                Log.e("", "Permission is revoked");
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.e("", "Permission is granted");
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "Permission: " + permissions[0] + "was " + grantResults[0]);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                    startActivity(intent);
                } else {
                    openSongOptions(pendingPosition);
                }
            }
        }
    }

    /**
     * Runs adRunnable on a new thread, which posts the show back to the main thread.
     */
    public void startInterstitial() {
        try {
            Thread adThread = new Thread(adRunnable);
            adThread.start();
        } catch (Exception ex) {
        }
    }

    // Keeps seeking while a seek button is held, with a growing step.
    class SeekHoldRunnable implements Runnable {

        /**
         * Each tick grows the jump by 50 ms, seeks relative to the current position and schedules
         * a new instance 30 ms later; after ten ticks the jumps add up to 50 + 100 + ... + 500 =
         * 2750 ms. A null player or any other exception ends the chain without notice.
         */
        @Override
        public void run() {
            try {
                if (rewinding) {
                    seekStep += 50;
                    AppUtils.player.seekTo(AppUtils.player.getCurrentPosition() - seekStep);
                    handler.postDelayed(new SeekHoldRunnable(), 30);
                } else if (fastForwarding) {
                    seekStep += 50;
                    AppUtils.player.seekTo(AppUtils.player.getCurrentPosition() + seekStep);
                    handler.postDelayed(new SeekHoldRunnable(), 30);
                }
            } catch (Exception ex) {
            }
        }
    }
}
