package com.lornedex.ringtone.the_share_activities;

public interface PlaybackListener {
    void onNext(int play);
    void onPause(int play);
    void onPlay(int play);
    void onSeek(int i);
    void onStop(int play);


}
