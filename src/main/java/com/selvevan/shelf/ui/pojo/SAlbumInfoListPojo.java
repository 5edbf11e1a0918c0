/*
 * Holds one page of album results: the paging counters (page size, current and last page, item
 * range, total) and that page's albums.
 */
package com.selvevan.shelf.ui.pojo;

import java.io.Serializable;
import java.util.List;

public class SAlbumInfoListPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int per_page;
    public int current_page;
    public int last_page;
    public int from;
    public int to;
    public int total;
    public List<SAlbumInfoPojo> album_info;
}
