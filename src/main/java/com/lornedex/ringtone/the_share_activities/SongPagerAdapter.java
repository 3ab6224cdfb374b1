/*
 * Pager adapter whose page count follows the size of the given track list. isViewFromObject
 * compares by identity, so each page's key object must be the page view itself.
 */
package com.lornedex.ringtone.the_share_activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import com.lornedex.ringtone.share_the_music.Track;

class SongPagerAdapter extends PagerAdapter {
    private final List<Track> list;

    public SongPagerAdapter(List<Track> list, Context context, PlaybackListener playbackListener) {
        this.list = list;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
