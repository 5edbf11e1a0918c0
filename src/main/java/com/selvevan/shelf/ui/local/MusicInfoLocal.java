/*
 * Serializable playlist entry that is either a song or a header row; type says which, and its
 * three constants equal the view type numbers the play list adapter uses.
 */
package com.selvevan.shelf.ui.local;

import java.io.Serializable;

public class MusicInfoLocal implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final int TYPE_ALBUM = 0;
    
    public static final int TYPE_GROUP = 1;
    
    public static final int TYPE_SONG = 2;
    
    public String music_name;
    public String video_url;
    public String link;
    public String music_id;
    public String music_url;
    /**
     * The adapter recomputes this from the playback index each time the row is bound.
     */
    public boolean isPlaying;
    /**
     * In grouped lists the adapter compares this, not the row position, with the playback index.
     */
    public int position;
    /**
     * Items built without a type are shown as songs.
     */
    public int type = TYPE_SONG;
    public String music_tiltle;
    public MusicInfoLocal() {

    }
    
    /**
     * For header rows: sets only the type and the title text the header shows.
     */
    public MusicInfoLocal(int type, String title) {
        this.type = type;        
        this.music_tiltle = title;
    }
    
    public MusicInfoLocal(String music_name, String video_url, String link, String music_id, String music_url,
            boolean isPlaying, int type, String title) {
        this.music_name = music_name;
        this.video_url = video_url;
        this.link = link;
        this.music_id = music_id;
        this.music_url = music_url;
        this.isPlaying = isPlaying;
        this.type = type;        
        this.music_tiltle = title;
    }
    
}
