/*
 * Bound service reached through LocalBinder, from which clients read position and duration and
 * request a pause. Playback sits in an optional worker thread; while that thread is null, position
 * reads as 0, pause does nothing, and unbinding skips the interrupt.
 */
package com.lornedex.ringtone.share_the_music;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lornedex.ringtone.utils.AppUtils;

public class PlayerService extends Service{
    private static class PlaybackThread extends Thread {

        void playAudio()
        {
            throw null;
        }
        int getCurrentPosition()
        {
            throw null;
        }
    }

    private final IBinder binder;
    private PlaybackThread playbackThread;

    public class LocalBinder extends Binder {
        public PlayerService getService(){
            return PlayerService.this;
        }
    }

    public PlayerService() {
        this.binder = new LocalBinder();
    }

    /**
     * Parses the setting's string form as an int and multiplies by 60, so a setting of 3 gives
     * 180; non-numeric text throws NumberFormatException.
     */
    public int getDuration() {
        return Integer.parseInt(String.valueOf(AppUtils.durationSetting.getValue())) * 60;
    }

    public int getPosition() {
         if (playbackThread != null) {
            return playbackThread.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void pause() {
        if (playbackThread != null) {
            playbackThread.playAudio();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (playbackThread != null) {
            playbackThread.interrupt();
        }
        return super.onUnbind(intent);
    }
}
