/*
 * Shows a list of tracks in a RecyclerView, one row per track with title, artist, duration, a
 * play/pause icon, a favorite button, a VU meter and a ripple, plus four ad views of which at most
 * one is shown. Click handlers change a track's playing and favorite flags directly in the shared
 * songs list, write the current index and track into static AppUtils fields, and pass the row
 * position to a PlaybackListener. Which ad view an ad row gets depends on adCounter, which steps
 * through 1 to 4 on each ad-row bind. So the choice follows the order in which binds happen, not
 * the position alone.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.lornedex.ringtone.R;
import com.lornedex.ringtone.utils.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.skyfishjy.library.RippleBackground;
import com.lornedex.ringtone.share_the_music.Track;
import com.lornedex.ringtone.the_share_activities.PlaybackListener;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    Context context;
    PlaybackListener listener;
    /**
     * Each ad-row bind appends its position, so a row that is bound again is added again.
     */
    ArrayList<Integer> adPositions;
    /**
     * Picks the ad view for the next ad row: 1 is adInAdapter, 2 is adView1, 3 is adView2, 4 is
     * adView3, and after 4 it resets to 1.
     */
    int adCounter = 1;

    /**
     * Held by reference, so flag changes made here are visible to the list's owner, and changes
     * made elsewhere need refresh to appear.
     */
    public final ArrayList<Track> songs;
    /**
     * Set by an item click and not cleared in this class; once true, every later bind writes its
     * position to AppUtils.lastPosition.
     */
    boolean userTapped;

    public MusicListAdapter(ArrayList<Track> songs,Context context, PlaybackListener listener) {
        this.context = context;
        this.listener = listener;

        this.songs = songs;
        adPositions = new ArrayList<>();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public MusicViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_tawfiq_content_list_item, parent, false);
        return new MusicViewHolder(view);
    }

    /**
     * The request is sent only when AppUtils.isAdEnabled accepts this view's ad unit id; otherwise
     * the view stays empty.
     */
    void loadAd(AdView adView_in) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppUtils.isAdEnabled(adView_in.getAdUnitId()))
            adView_in.loadAd(adRequest);
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {

        // Marking the holder non-recyclable stops RecyclerView from reusing this row's views and
        // ad state for other positions.
        holder.setIsRecyclable(false);
        Log.e("==","===============================================");
        Log.e("effected_pos=", String.valueOf(position));
        // Only the favorite icon is set here; a non-favorite row keeps the icon from its inflated
        // layout.
        if (songs.get(position).isFavorite() ){

            holder.favButton.setImageResource(R.drawable.share_tawfiq_fav);
        }

        // Flips the flag in the list first, then reports the position captured when the row was
        // bound.
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (songs.get(position).isFavorite()) {

                    holder.favButton.setImageResource(R.drawable.share_tawfiq_unlike);
                    songs.get(position).setFavorite(false);
                    listener.onRemoveFavorite(position);
                }
                else {

                    songs.get(position).setFavorite(true);
                    holder.favButton.setImageResource(R.drawable.share_tawfiq_fav);
                    listener.onAddFavorite(position);
                }
            }
        });


        // Item click listener
        holder.musicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once set, later binds record their position in AppUtils.lastPosition, as checked
                // at the end of onBindViewHolder.
                userTapped = true;

                AppUtils.getClickAnimation(context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(context));
                AppUtils.currentIndex = position;

                // holder.song is assigned further down in this bind, so it already holds this
                // row's track when a click arrives. A playing track is stopped and any other track
                // is started; AppUtils.currentTrack is set in both cases.
                if (holder.song.isPlaying()) {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
                    songs.get(position).setPlaying(false);

                    AppUtils.currentTrack = songs.get(position);
                    listener.onStop(position);
                }
                else {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pausee));
                    songs.get(position).setPlaying(true);
                    AppUtils.currentTrack = songs.get(position);
                    listener.onPlay(position);
                }

                // Rebinds every row so that other rows' icons, colors and ripples match their
                // flags. It also rebinds ad rows, which advances adCounter again.
                notifyDataSetChanged();
            }

        });

            // Playing rows get a colored title, a running ripple and a visible VU meter; the else
            // branch resets all of these, along with the background.
            if (songs.get(position).isPlaying()) {


                Log.e("playnow", String.valueOf(position));
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pausee));

            holder.titleView.setTextColor(Color.parseColor("#FFB400"));
            holder.ripple.startRippleAnimation();
            holder.vuMeter.setVisibility(View.VISIBLE);


        } else if (!(songs.get(position).isPlaying())) {

            Log.e("stopnow", String.valueOf(position));

            holder.vuMeter.setVisibility(View.INVISIBLE);
            holder.musicView.setBackgroundColor(Color.TRANSPARENT);
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
            holder.ripple.stopRippleAnimation();
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
        }


       Log.e("_last_pos=",String.valueOf(AppUtils.lastPosition));

        // The first ad view is hidden by default; the ad-row block below shows one ad view again
        // only on ad rows.
        holder.adInAdapter.setVisibility(View.GONE);
        Track song = songs.get(position);
        holder.song = song;
        // Digits are removed first, then the last dot and everything after it. For example, "01
        // Song 2.mp3" becomes " Song .mp3" and then " Song ".
        holder.titleView.setText(holder.song.getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", ""));
        holder.artistView.setText(holder.song.getArtist());
        // formatElapsedTime reads its argument as seconds; for example, 185 is shown as "03:05".
        holder.durationView.setText(DateUtils.formatElapsedTime(holder.song.getDuration()));
        holder.playIcon.setImageDrawable(holder.song.isPlaying() ? context.getResources().getDrawable(R.drawable.pausee) : context.getResources().getDrawable(R.drawable.music_icons));
        // Returning true consumes the long press, so it does not also count as a click.
        holder.musicView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;
            }
        });

        holder.playMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.getClickAnimation(context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(context));
                listener.onOpenOptions(position);
            }
        });


        // Same toggle as the item click, but notifyItemChanged refreshes only this row, so other
        // rows keep their old play state on screen until they are rebound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.getClickAnimation(context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(context));
                AppUtils.currentIndex = position;

                if (holder.song.isPlaying()) {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
                    songs.get(position).setPlaying(false);
                    notifyItemChanged(position);

                    AppUtils.currentTrack = songs.get(position);
                    listener.onStop(position);
                }
                else {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.pausee));
                    songs.get(position).setPlaying(true);
                    notifyItemChanged(position);

                    AppUtils.currentTrack = songs.get(position);
                    listener.onPlay(position);
                }


            }
        });

        // Ad rows are positions 4, 8, 12 and so on; position 0 is excluded by position > 1. If
        // they are bound in that order, 4, 8, 12 and 16 get adInAdapter, adView1, adView2 and
        // adView3, and 20 wraps back to adInAdapter.
        if((position>1) && (position % 4 == 0)) {


            if (adCounter ==1) {

                    holder.adInAdapter.setVisibility(View.VISIBLE);

                    // The three views not chosen are destroyed and hidden, so a row has only one
                    // live ad view.
                    holder.adView1.destroy();
                    holder.adView2.destroy();
                    holder.adView3.destroy();

                    holder.adView1.setVisibility(View.GONE);
                    holder.adView2.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);

                    loadAd(holder.adInAdapter);

                    Log.e("Add_index=", "" + adCounter+",pos="+position);
                    adCounter++;
                    adPositions.add(position);
                    // Returning here skips the userTapped update at the end for the first three ad
                    // slots.
                    return;
                }
                else if(adCounter==2){

                    holder.adView1.setVisibility(View.VISIBLE);

                    holder.adInAdapter.destroy();
                    holder.adView2.destroy();
                    holder.adView3.destroy();

                    holder.adInAdapter.setVisibility(View.GONE);
                    holder.adView2.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);

                    loadAd(holder.adView1);

                    Log.e("Add_index=", "" + adCounter+",pos="+position);
                    adCounter++;
                    adPositions.add(position);
                    return;

                } else if(adCounter==3){

                    holder.adView2.setVisibility(View.VISIBLE);

                    holder.adInAdapter.destroy();
                    holder.adView1.destroy();
                    holder.adView3.destroy();

                    holder.adInAdapter.setVisibility(View.GONE);
                    holder.adView1.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);

                    loadAd(holder.adView2);

                    Log.e("Add_index=", "" + adCounter+",pos="+position);
                    adCounter++;
                    adPositions.add(position);
                    return;

                } else if(adCounter==4){

                holder.adView3.setVisibility(View.VISIBLE);

                holder.adInAdapter.destroy();
                holder.adView2.destroy();
                holder.adView1.destroy();

                holder.adInAdapter.setVisibility(View.GONE);
                holder.adView2.setVisibility(View.GONE);
                holder.adView1.setVisibility(View.GONE);

                loadAd(holder.adView3);

                Log.e("Add_index=", "" + adCounter+",pos="+position);
                adPositions.add(position);


                // There is no return in this branch, so the lastPosition update below still runs
                // for the fourth slot.
                adCounter=1;
            }
            }


        if (userTapped) {
            AppUtils.lastPosition = position;
            Log.e("final_lastpos=", String.valueOf(position));

        }


    }

    /**
     * Looks up each child view once, when the row is created, so binds can reach the views
     * directly.
     */
    public static class  MusicViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView artistView;
        public final TextView durationView;
        public LinearLayout musicView;
        public ImageView playIcon;
        public AdView adInAdapter,adView1,adView2,adView3;
        public Track song;
        ImageView playMenuButton;
        VuMeterView vuMeter;
        ImageButton favButton;
        RippleBackground ripple;



        public MusicViewHolder(View view) {
            super(view);
            rootView = view;
            ImageView mImageView = (ImageView) view.findViewById(R.id.imageView);
            playMenuButton=(ImageView)view.findViewById(R.id.ib_play_circle_menu);
            vuMeter=(VuMeterView) view.findViewById(R.id.vumeter);
            favButton=(ImageButton) view.findViewById(R.id.ib_fav);
            musicView = (LinearLayout) view.findViewById(R.id.liner_mucis_view);
            adInAdapter= view.findViewById(R.id.ads_in_adapter);
            adView1= view.findViewById(R.id.adView1);
            adView2= view.findViewById(R.id.adView2);
            adView3= view.findViewById(R.id.adView3);
            titleView = (TextView) view.findViewById(R.id.title);
            artistView = (TextView) view.findViewById(R.id.artist);
            durationView = (TextView) view.findViewById(R.id.duration);
            playIcon = (ImageView) view.findViewById(R.id.ib_play_circle);
            ripple=(RippleBackground) view.findViewById(R.id.content);

        }

        }
}
