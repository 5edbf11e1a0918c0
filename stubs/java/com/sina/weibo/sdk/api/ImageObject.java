package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's image object; b(Bitmap) is the obfuscated name the app sets the
 * image with.
 */
public class ImageObject {

    Bitmap bitmap;

    public void b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
