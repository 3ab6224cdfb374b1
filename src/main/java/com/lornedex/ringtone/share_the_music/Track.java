/*
 * Plain data holder for one track: the five-argument constructor sets id, title, artist and
 * duration, while the playing and favorite flags start false and change only through their
 * setters. The no-argument constructor leaves the strings null and the numbers zero.
 */
package com.lornedex.ringtone.share_the_music;

public class Track {
    public int id;
    private  String title;
    private String artist;
     private long duration;
    private boolean playing;
    private boolean favorite;

    public Track() {
    }

    public Track(int id,
                    int albumId,
                    String title,
                    String artist,
                    long duration ) {
        super();
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.id = id ;
    }

    public String getArtist() {
        return artist;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void  setPlaying(boolean playing)
    {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getTitle() {
        return title;
    }
}
