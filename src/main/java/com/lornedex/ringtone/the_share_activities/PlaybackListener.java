/*
 * Callbacks that report favorite, options, play and stop actions by list position.
 */
package com.lornedex.ringtone.the_share_activities;

public interface PlaybackListener {
    void onAddFavorite(int position);
    void onOpenOptions(int position);
    void onRemoveFavorite(int position);
    void onPlay(int position);
    void onStop(int position);


}
