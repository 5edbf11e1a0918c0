/*
 * Bitmap helpers: a filtered resize, and a reflection image made from the lower half of a picture,
 * flipped upside down and faded through a gradient mask.
 */
package com.selvevan.musicstore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class BitmapUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 生成图片下半部分的倒影（上下翻转并逐渐透明）
     */
    public static Bitmap createReflection(Bitmap bitmap) {
        int width = bitmap.getWidth();
        // Integer division: for a height of 301 the reflection is 150 rows taken from row 150 on,
        // so row 300 is left out.
        int height = bitmap.getHeight() / 2;
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height, width, height, matrix, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(reflection, 0, 0, null);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        // DST_IN keeps each flipped pixel only as opaque as the gradient, which runs from alpha
        // 0x70 at the top to 0 at the bottom, so the reflection starts faint and fades out.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height, paint);
        reflection.recycle();
        return result;
    }
}
