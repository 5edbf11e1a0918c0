/*
 * Serializable album record of string fields plus an integer id, including cover image paths at
 * several sizes. The play list reads album_name as its title, and treats is_classic as classic
 * mode only when it equals "Y" in any case.
 */
package com.selvevan.shelf.ui.local;

import java.io.Serializable;

public class AlbumLocal implements Serializable {

    private static final long serialVersionUID = 1L;
    public int album_id;
    public String album_name;
    public String sort_name;
    public String album_price;
    public String album_cover_pic_150;
    public String album_cover_pic_500;
    public String album_cover_pic_640;
    public String album_core_pic_210;
    public String album_desc;
    public String issue;
    public String isrc;
    public String producter;
    public String vender;
    public String is_classic;
    public String is_best;
    public String publisher;
    public String copyright;
    public String publish_time;
    public String created_at;

}
