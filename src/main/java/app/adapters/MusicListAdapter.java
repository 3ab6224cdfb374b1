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

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableIds;
import app.IdRes;
import app.LayoutIds;
import app.utils.AppUtils;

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
    ArrayList<Integer> adPositions;
    int adCounter = 1;

    public final ArrayList<Track> songs;
    boolean userTapped;

    public MusicListAdapter(ArrayList<Track> songs,Context context, PlaybackListener listener) {
        this.context = context;
        this.listener = listener;

        this.songs = songs;
        adPositions = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public MusicViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.share_tawfiq_content_list_item, parent, false);
        return new MusicViewHolder(view);
    }

    void loadAd(AdView adView_in) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppUtils.isValidAdUnit(adView_in.getAdUnitId()))
            adView_in.loadAd(adRequest);
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        Log.e("==","===============================================");
        Log.e("effected_pos=", String.valueOf(position));
        if (songs.get(position).isFavorite() ){

            holder.favButton.setImageResource(DrawableIds.share_tawfiq_fav);
        }

        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (songs.get(position).isFavorite()) {

                    holder.favButton.setImageResource(DrawableIds.share_tawfiq_unlike);
                    songs.get(position).setFavorite(false);
                    listener.onFavoriteRemoved(position);
                }
                else {

                    songs.get(position).setFavorite(true);
                    holder.favButton.setImageResource(DrawableIds.share_tawfiq_fav);
                    listener.onFavoriteAdded(position);
                }
            }
        });


        // Item click listener
        holder.musicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userTapped = true;

                AppUtils.getClickAnimation(context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(context));
                AppUtils.selectedPosition = position;

                if (holder.song.isPlaying()) {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.music_icons));
                    songs.get(position).setPlaying(false);

                    AppUtils.selectedTrack = songs.get(position);
                    listener.onPauseClick(position);
                }
                else {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.pausee));
                    songs.get(position).setPlaying(true);
                    AppUtils.selectedTrack = songs.get(position);
                    listener.onPlayClick(position);
                }

                notifyDataSetChanged();
            }

        });

            if (songs.get(position).isPlaying()) {


                Log.e("playnow", String.valueOf(position));
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.pausee));

            holder.titleView.setTextColor(Color.parseColor("#FFB400"));
            holder.ripple.e();
            holder.vuMeter.setVisibility(View.VISIBLE);


        } else if (!(songs.get(position).isPlaying())) {

            Log.e("stopnow", String.valueOf(position));

            holder.vuMeter.setVisibility(View.INVISIBLE);
            holder.musicView.setBackgroundColor(Color.TRANSPARENT);
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
            holder.ripple.f();
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.music_icons));
        }


       Log.e("_last_pos=",String.valueOf(AppUtils.lastPosition));

        holder.adInAdapter.setVisibility(View.GONE);
        Track song = songs.get(position);
        holder.song = song;
        holder.titleView.setText(holder.song.getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", ""));
        holder.artistView.setText(holder.song.getArtist());
        holder.durationView.setText(DateUtils.formatElapsedTime(holder.song.getDuration()));
        holder.playIcon.setImageDrawable(holder.song.isPlaying() ? context.getResources().getDrawable(DrawableIds.pausee) : context.getResources().getDrawable(DrawableIds.music_icons));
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
                listener.onMenuClick(position);
            }
        });


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.getClickAnimation(context).setInterpolator(AppUtils.clickInterpolator);
                view.startAnimation(AppUtils.getClickAnimation(context));
                AppUtils.selectedPosition = position;

                if (holder.song.isPlaying()) {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.music_icons));
                    songs.get(position).setPlaying(false);
                    i(position);

                    AppUtils.selectedTrack = songs.get(position);
                    listener.onPauseClick(position);
                }
                else {
                    holder.playIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.pausee));
                    songs.get(position).setPlaying(true);
                    i(position);

                    AppUtils.selectedTrack = songs.get(position);
                    listener.onPlayClick(position);
                }


            }
        });

        if((position>1) && (position % 4 == 0)) {


            if (adCounter ==1) {

                    holder.adInAdapter.setVisibility(View.VISIBLE);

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


                adCounter=1;
            }
            }


        if (userTapped) {
            AppUtils.lastPosition = position;
            Log.e("final_lastpos=", String.valueOf(position));

        }


    }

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
            ImageView mImageView = (ImageView) view.findViewById(IdRes.imageView);
            playMenuButton=(ImageView)view.findViewById(IdRes.ib_play_circle_menu);
            vuMeter=(VuMeterView) view.findViewById(IdRes.vumeter);
            favButton=(ImageButton) view.findViewById(IdRes.ib_fav);
            musicView = (LinearLayout) view.findViewById(IdRes.liner_mucis_view);
            adInAdapter= view.findViewById(IdRes.ads_in_adapter);
            adView1= view.findViewById(IdRes.adView1);
            adView2= view.findViewById(IdRes.adView2);
            adView3= view.findViewById(IdRes.adView3);
            titleView = (TextView) view.findViewById(IdRes.title);
            artistView = (TextView) view.findViewById(IdRes.artist);
            durationView = (TextView) view.findViewById(IdRes.duration);
            playIcon = (ImageView) view.findViewById(IdRes.ib_play_circle);
            ripple=(RippleBackground) view.findViewById(IdRes.content);

        }

        }
}
