/*
 * Binds SongItem entries into RecyclerView rows that show a title and a Glide-loaded image, and
 * each row opens the item's store page when tapped. Every fourth row from position 4 on also gets
 * banner ads: the inline banner is always shown, and a counter kept across binds picks which extra
 * banner, or the inline one again, comes next. Rows are recycled, so binding first hides all four
 * banners to keep an ad row's banners from showing in a plain row.
 */
package com.lornedex.ringtone.the_share_activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;

public class AdSongAdapter extends RecyclerView.Adapter<AdSongAdapter.AdViewHolder> {
    private ArrayList<SongItem> songs;
    private Context context;
    /**
     * Rotation counter shared by all rows, cycling 1 to 4. It advances on each ad-row bind, not by
     * position, so scrolling back and forth changes which banner a given row shows.
     */
    int adIndex=1;

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdView adView1;
        public AdView adView2;
        public AdView adView3;
        ImageView imageView;
        public AdView inlineAdView;
        TextView titleView;
        TextView detailsView;

        public AdViewHolder(View view) {
            super(view);
            this.adView1 = (AdView) view.findViewById(R.id.adView1_apps);
            this.adView2 = (AdView) view.findViewById(R.id.adView2_apps);
            this.adView3 = (AdView) view.findViewById(R.id.adView3_apps);
            this.imageView = (ImageView) view.findViewById(R.id.img_ads_in_row);
            this.inlineAdView = (AdView) view.findViewById(R.id.ads_in_adapter_apps);
            this.titleView = (TextView) view.findViewById(R.id.title_ads_in_row);
            this.detailsView = (TextView) view.findViewById(R.id.details_ads_in_row);
        }
    }

    public AdSongAdapter(Context context, ArrayList<SongItem> songs) {
        this.songs = songs;
        this.context = context;
    }

    /**
     * Returns false for null, and for an Activity that is destroyed or finishing on API 17 and up,
     * where isDestroyed exists. Activities on older versions and non-Activity contexts count as
     * alive.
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

    /**
     * Skips the load when the context is not alive. The logo shows while loading and on error, the
     * image is resized to 480 by 480, and both source and resized data go to the disk cache. An
     * IllegalArgumentException from the request is caught and ignored.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        try {
            if (isContextAlive(context)) {

                DrawableRequestBuilder<String> requestBuilder;

                    requestBuilder = Glide.with(context).load(imageUrl);
                    requestBuilder.placeholder(R.drawable.logo);
                    requestBuilder.error(R.drawable.logo);
                    requestBuilder.override(480,480);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);


                requestBuilder.into(imageView);
            }
        } catch ( IllegalArgumentException e) {
        }
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_tawfiq_row_ads_view_pager, viewGroup, false);
        AdViewHolder AdViewHolder = new AdViewHolder(inflate);
        // Placeholder listener; onBindViewHolder replaces the root's listener with the
        // store-opening one.
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return AdViewHolder;
    }

    void loadAd(AdView adView) {
        AdRequest build = new AdRequest.Builder().build();
        // The request is built every time but only sent when AppUtils reports this ad unit as
        // enabled.
        if (AppUtils.isAdEnabled(adView.getAdUnitId())) {
            adView.loadAd(build);
        }
    }

    @Override
    public void onBindViewHolder(AdViewHolder adViewHolder, final int position) {
        adViewHolder.titleView.setText(songs.get(position).getTitle());
        loadImage(adViewHolder.imageView, songs.get(position).getImageUrl());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.getClickAnimation(AdSongAdapter.this.context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(AdSongAdapter.this.context));
                try {
                    // Tries the market scheme first; if no installed app handles it,
                    // ActivityNotFoundException triggers the web store URL with the same package
                    // id.
                    AdSongAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AdSongAdapter.this.songs.get(position).getId())));
                } catch (ActivityNotFoundException unused) {
                    AdSongAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AdSongAdapter.this.songs.get(position).getId())));
                }

            }
        };
        // Hide every banner before deciding, because a recycled holder may still show banners from
        // an earlier ad row.
        adViewHolder.inlineAdView.setVisibility(View.GONE);
        adViewHolder.adView1.setVisibility(View.GONE);
        adViewHolder.adView2.setVisibility(View.GONE);
        adViewHolder.adView3.setVisibility(View.GONE);
         adViewHolder.itemView.setOnClickListener(onClickListener);
        adViewHolder.imageView.setOnClickListener(onClickListener);
        adViewHolder.titleView.setOnClickListener(onClickListener);
        adViewHolder.detailsView.setOnClickListener(onClickListener);
        // Positions 4, 8, 12 and so on qualify; position 0 is excluded by the position > 1 test.
        if (position > 1 && position % 4 == 0) {

              adViewHolder.inlineAdView.setVisibility(View.VISIBLE);
                loadAd(adViewHolder.inlineAdView);
                // Example: the first ad row bound, with adIndex 1, shows only the inline banner
                // and moves the counter to 2. The next ad rows show adView1, then adView2, then
                // adView3, after which the counter resets to 1.
                if (adIndex == 1) {
                    adViewHolder.inlineAdView.setVisibility(View.VISIBLE);
                    loadAd(adViewHolder.inlineAdView);

                    Log.e("Add_index=", adIndex+"");
                    adIndex++;
                } else {

                    if (adIndex == 2) {
                        adViewHolder.adView1.setVisibility(View.VISIBLE);
                        loadAd(adViewHolder.adView1);
                        Log.e("Add_index=", adIndex+"");
                        adIndex++;
                    } else {


                        if (adIndex == 3) {
                            adViewHolder.adView2.setVisibility(View.VISIBLE);
                            loadAd(adViewHolder.adView2);
                            Log.e("Add_index=", adIndex+"");
                            adIndex++;
                        } else {
                            if (adIndex == 4) {
                                adViewHolder.adView3.setVisibility(View.VISIBLE);
                                loadAd(adViewHolder.adView3);

                                Log.e("Add_index=", adIndex+"");
                                adIndex = 1;
                            }
                        }
                    }
                }

        }

    }
}
