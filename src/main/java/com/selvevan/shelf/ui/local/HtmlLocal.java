/*
 * Serializable record of three strings: file, screenshot and index.
 */
package com.selvevan.shelf.ui.local;

import java.io.Serializable;

public class HtmlLocal implements Serializable {

    private static final long serialVersionUID = 1L;
    public String file;
    public String screenshot;
    public String index;
}
