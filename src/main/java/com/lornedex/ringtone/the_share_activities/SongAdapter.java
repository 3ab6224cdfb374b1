/*
 * Binds SongItem entries into RecyclerView rows holding a title and a circular Glide image on an
 * image button; tapping the row, image or title opens the item's store page. Image loading and
 * click handling match AdSongAdapter's, but there are no banner ads, and a CircleTransformation is
 * added to the request.
 */
package com.lornedex.ringtone.the_share_activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;
import app.adapters.CircleTransformation;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {


    public class SongViewHolder extends RecyclerView.ViewHolder {
        ImageButton imageButton;
        TextView titleView;

        public SongViewHolder(View view) {
            super(view);
            this.imageButton = (ImageButton) view.findViewById(R.id.imageButton_section);
            this.titleView =        (TextView) view.findViewById(R.id.txt_coment_categories);
        }
    }
    private ArrayList<SongItem> songs;
    private Context context;
    public SongAdapter(Context context, ArrayList<SongItem> songs) {
        this.songs = songs;
        this.context = context;
    }

    /**
     * Same request as the ad adapter's loader, plus bitmapTransform with CircleTransformation.
     * Nothing is loaded once the context is no longer alive, and an IllegalArgumentException from
     * the request is swallowed.
     */
    private void loadImage(ImageButton imageButton, String imageUrl) {
        try {
            if (isContextAlive(context)) {

                DrawableRequestBuilder<String> requestBuilder;

                    requestBuilder = Glide.with(context).load(imageUrl);
                    requestBuilder.placeholder(R.drawable.logo);
                    requestBuilder.error(R.drawable.logo);
                    requestBuilder.override(480,480);
                    requestBuilder.bitmapTransform(new CircleTransformation(context));
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);


                requestBuilder.into(imageButton);
            }
        } catch ( IllegalArgumentException e) {
        }
    }
    /**
     * Null gives false, and an Activity on API 17 or later gives false when destroyed or
     * finishing; anything else, including Activities on older versions, gives true.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !(activity.isDestroyed() || activity.isFinishing());
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Size of the list passed in. The adapter keeps that reference, so changes to the list
        // show up only after a notify call.
        return this.songs.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_tawfiq_top_sections, viewGroup, false);
        SongViewHolder SongViewHolder = new SongViewHolder(inflate);
        // Placeholder; onBindViewHolder sets the real listener on itemView.
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return SongViewHolder;
    }

    @Override
    public void onBindViewHolder(SongViewHolder songViewHolder, final int position) {
        songViewHolder.titleView.setText(songs.get(position).getTitle());
        loadImage(songViewHolder.imageButton, songs.get(position).getImageUrl());
        // One listener is shared by three views; it plays AppUtils' click animation on the tapped
        // view before launching the store.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.getClickAnimation(SongAdapter.this.context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(SongAdapter.this.context));
                try {
                    // Tries the market scheme first; when no activity handles it,
                    // ActivityNotFoundException falls back to the https store page for the same
                    // package id.
                    SongAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SongAdapter.this.songs.get(position).getId())));
                } catch (ActivityNotFoundException unused) {
                    SongAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SongAdapter.this.songs.get(position).getId())));
                }

            }
        };
        // Each bind reassigns all three listeners, so a recycled holder always targets the current
        // position.
        songViewHolder.itemView.setOnClickListener(onClickListener);
        songViewHolder.imageButton.setOnClickListener(onClickListener);
        songViewHolder.titleView.setOnClickListener(onClickListener);
    }
}
