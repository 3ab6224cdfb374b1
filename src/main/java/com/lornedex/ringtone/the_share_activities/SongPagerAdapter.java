package com.lornedex.ringtone.the_share_activities;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import com.lornedex.ringtone.share_the_music.Track;

class SongPagerAdapter extends b.q.a.a_2 {

    public SongPagerAdapter(List<Track> list, Context context, PlaybackListener playbackListener) {
        LayoutInflater.from(context);
    }

}
