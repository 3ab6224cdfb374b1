/*
 * Base activity that binds to PlayerService on create. Once connected, it polls the service once a
 * second on the main thread to refresh a time label, a duration label and two seek bars. When the
 * polled position passes the limit, it asks the service to pause.
 */
package com.lornedex.ringtone.the_share_activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.lornedex.ringtone.share_the_music.PlayerService;

import com.lornedex.ringtone.R;

public abstract class PlayerActivity extends AppCompatActivity {
    private PlayerService service;
    private boolean bound = false;

    @SuppressLint({"HandlerLeak"})
    private final Handler progressHandler = new Handler() {

        // Reads position and duration, sets both bars' max to duration / 60 (180 gives 3), then
        // reposts itself after 1000 ms, so the loop runs until message 0 is removed.
        public void handleMessage(Message message) {
            int position = PlayerActivity.this.service.getPosition();
            int duration = PlayerActivity.this.service.getDuration();
            PlayerActivity.this.progressBar.setMax(duration / 60);
            PlayerActivity.this.seekBar.setMax(duration / 60);
            PlayerActivity.this.updateProgress(position, duration);
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {

        // The service field is only non-null once the binder arrives, so polling starts here
        // rather than in onCreate.
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayerService.LocalBinder localBinder = (PlayerService.LocalBinder) iBinder;
            PlayerActivity.this.service = localBinder.getService();
            PlayerActivity.this.bound = true;
            PlayerActivity.this.startProgressUpdates();
        }

        public void onServiceDisconnected(ComponentName componentName) {
            PlayerActivity.this.bound = false;
            PlayerActivity.this.stopProgressUpdates();
        }
    };

    private TextView durationView;
    private SeekBar progressBar;
    private  SeekBar seekBar;

    private TextView timeView;

    /**
     * Overrides setContentView so the view lookups happen right after inflation; a subclass that
     * sets its content another way leaves these fields null.
     */
    public void setContentView(int i) {
        super.setContentView(i);
        this.timeView = (TextView) findViewById(R.id.time);
        this.durationView = (TextView) findViewById(R.id.duration);
        this.progressBar = (SeekBar) findViewById(R.id.progress);
          this.seekBar = (SeekBar) findViewById(R.id.myseekBar);
    }


    public void pausePlayer() {
        service.pause();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, PlayerService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    protected void onDestroy() {
        // Unbinds only when bound, since unbinding a connection that is not bound throws
        // IllegalArgumentException. It also stops the poll so no message reaches the handler after
        // destroy.
        if (this.bound) {
            unbindService(connection);
            this.bound = false;
            stopProgressUpdates();
        }
        super.onDestroy();
    }
    private void startProgressUpdates() {
        progressHandler.sendEmptyMessage(0);
    }

    private void updateProgress(int position, int duration) {
        // With duration 180 the limit is 3: position 2 updates the labels and bar, while position
        // 4 calls pausePlayer instead.
        if (position <= duration/60) {
            if (timeView != null) {
                timeView.setText(DateUtils.formatElapsedTime(position));

            }
            if (durationView != null) {
                durationView.setText(DateUtils.formatElapsedTime(duration));
            }
            if (progressBar != null) {
                progressBar.setProgress(position);
            }
        } else {
            pausePlayer();

        }
    }

    private void stopProgressUpdates() {
        progressHandler.removeMessages(0);
    }
}
