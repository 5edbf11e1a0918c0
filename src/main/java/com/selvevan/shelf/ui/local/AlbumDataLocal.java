/*
 * Serializable bundle of one album record, its songs, a two-dimensional array of HtmlLocal entries
 * and a FirstNodePojo list.
 */
package com.selvevan.shelf.ui.local;

import com.selvevan.shelf.http.pojo.FirstNodePojo;

import java.io.Serializable;
import java.util.List;

public class AlbumDataLocal implements Serializable {

    private static final long serialVersionUID = 1L;
    public AlbumLocal album;
    public MusicInfoLocal[] music_info;
    public HtmlLocal[][] html;
    public List<FirstNodePojo> classic;
}
