/*
 * Blurs bitmaps with a separable filter on an int copy of their pixels: each pass filters along
 * rows and writes its output transposed, so a second call with width and height swapped filters
 * the other axis and restores the layout. blurBitmap and blurToDrawable run the same pipeline of
 * seven box-pass pairs, then one triangle-pass pair, over the shared static radii, and differ only
 * in what they return. drawableToBitmap renders a drawable into a bitmap, and gaussianBlur applies
 * a 3x3 kernel.
 */
package com.selvevan.musicstore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BlurUtils {

    // Default horizontal blur radius:
    private static float horizontalRadius = 10;

    // Default vertical blur radius:
    private static float verticalRadius = 10;

    // Number of iterations to run the filter:
    private static int iterations = 7;

    /**
     * 将要模糊的Bitmap传入，返回模糊后的Drawable
     */
    public static Drawable blurToDrawable(Bitmap original) {

        int width = original.getWidth();
        int height = original.getHeight();

        int[] currentPixels = new int[width * height];
        int[] newPixels = new int[width * height];

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        original.getPixels(currentPixels, 0, width, 0, 0, width, height);

        // The first pass writes newPixels transposed, and the second, with width and height
        // swapped, writes currentPixels back in row order, so the finished image is always in
        // currentPixels.
        for (int i = 0; i < iterations; i++) {
            boxBlurPass(currentPixels, newPixels, width, height, horizontalRadius);
            boxBlurPass(newPixels, currentPixels, height, width, verticalRadius);
        }
        // At radius 10 the fractional part is zero, so these passes copy every pixel and only
        // transpose it twice.
        triangleBlurPass(currentPixels, newPixels, width, height, horizontalRadius);
        triangleBlurPass(newPixels, currentPixels, height, width, verticalRadius);

        result.setPixels(currentPixels, 0, width, 0, 0, width, height);

        return new BitmapDrawable(result);
    }

    public static Bitmap blurBitmap(Bitmap original) {

        int width = original.getWidth();
        int height = original.getHeight();

        int[] currentPixels = new int[width * height];
        int[] newPixels = new int[width * height];

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        original.getPixels(currentPixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < iterations; i++) {
            boxBlurPass(currentPixels, newPixels, width, height, horizontalRadius);
            boxBlurPass(newPixels, currentPixels, height, width, verticalRadius);
        }
        triangleBlurPass(currentPixels, newPixels, width, height, horizontalRadius);
        triangleBlurPass(newPixels, currentPixels, height, width, verticalRadius);

        result.setPixels(currentPixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * Running box average along each row of the w-by-h image in, stored so that out[x * h + y]
     * holds row y, column x. Both arrays hold w * h entries and must be distinct.
     */
    public static void boxBlurPass(int in[], int out[], int w, int h, float hr) {
        int inputIndex = 0;
        int ta = 0, tr = 0, tg = 0, tb = 0;

        // For hr 10 the window is 21 pixels and the table has 5376 entries, covering the largest
        // sum 21 * 255 = 5355; divide[2100] is 100, giving an average without a division per
        // pixel.
        int div = (int) hr * 2 + 1;
        int widthMinus1 = w - 1;
        int tableSize = div * 256;

        int divide[] = new int[tableSize];

        for (int i = 0; i < tableSize; i++) {
            divide[i] = i / div;
        }

        for (int y = 0; y < h; y++) {
            ta = tr = tg = tb = 0;

            // 结果按列写入（转置），下一遍即处理另一方向
            int yi = y;
            // Primes the window for x = 0 with clamped offsets, so for hr 10 the first pixel
            // counts 11 times.
            for (int i = -(int) hr; i <= (int) hr; i++) {
                int index = inputIndex + clamp(i, 0, w - 1);
                int rgba = in[index];
                ta += (rgba >> 24) & 0xff;
                tr += (rgba >> 16) & 0xff;
                tg += (rgba >> 8) & 0xff;
                tb += rgba & 0xff;
            }

            // After writing, the window slides right: the pixel at x + hr + 1 enters and the one
            // at x - hr leaves, both clamped so the repeated edge pixel stands in past the row
            // ends.
            for (int x = 0; x < w; x++) {
                out[yi] =
                        (divide[ta]) << 24 |
                                (divide[tr]) << 16 |
                                (divide[tg]) << 8 |
                                divide[tb];

                int i1 = x + (int) hr + 1;
                if (i1 > widthMinus1)
                    i1 = widthMinus1;
                int i2 = x - (int) hr;
                if (i2 < 0)
                    i2 = 0;
                int rgba1 = in[inputIndex + i1];
                int rgba2 = in[inputIndex + i2];

                ta += ((rgba1 >> 24) & 0xff) - ((rgba2 >> 24) & 0xff);
                tr += (((rgba1 & 0xff0000) - (rgba2 & 0xff0000)) >> 16);
                tg += (((rgba1 & 0xff00) - (rgba2 & 0xff00)) >> 8);
                tb += (rgba1 & 0xff) - (rgba2 & 0xff);
                yi += h;
            }
            inputIndex += w;
        }
    }

    /**
     * Blends each pixel with its two row neighbours by the fractional radius f: (centre + f *
     * (left + right)) / (1 + 2f), truncated per channel. For f 0.5, neighbours 100 and 200 around
     * 150 give (150 + 150) * 0.5 = 150. The first and last pixel of each row are copied, and
     * output is transposed as in boxBlurPass.
     */
    public static void triangleBlurPass(int in[], int out[], int w, int h, float hr) {
        int r, g, b, a;
        int ch;
        int inputIndex = 0;

        float hrFloor = (int) hr;
        float hrFract = hr - hrFloor;
        float hrFactor = 1.0f / (1 + 2 * hrFract);

        for (int y = 0; y < h; y++) {
            int outputIndex = y;
            out[outputIndex] = in[inputIndex];
            outputIndex += h;
            for (int x = 1; x < w - 1; x++) {
                int i = inputIndex + x;
                ch = in[i - 1];
                a = (ch >> 24) & 0xff;
                r = (ch >> 16) & 0xff;
                g = (ch >> 8) & 0xff;
                b = ch & 0xff;
                ch = in[i + 1];
                a += (ch >> 24) & 0xff;
                r += (ch >> 16) & 0xff;
                g += (ch >> 8) & 0xff;
                b += ch & 0xff;
                ch = in[i];
                a = (int) (hrFactor * ((int) (a * hrFract) + ((ch >> 24) & 0xff)));
                r = (int) (hrFactor * ((int) (r * hrFract) + ((ch >> 16) & 0xff)));
                g = (int) (hrFactor * ((int) (g * hrFract) + ((ch >> 8) & 0xff)));
                b = (int) (hrFactor * ((int) (b * hrFract) + (ch & 0xff)));
                out[outputIndex] = (a << 24) | (r << 16) | (g << 8) | b;
                outputIndex += h;
            }
            out[outputIndex] = in[inputIndex + w - 1];
            inputIndex += w;
        }
    }

    public static int clamp(int x, int a, int b) {
        if (x < a) {
            return a;
        } else if (x > b) {
            return b;
        } else {
            return x;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables get RGB_565, which has no alpha; others get ARGB_8888. A drawable
        // without an intrinsic size reports -1, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Weights each interior pixel's neighbourhood by the kernel and forces alpha to 0xff; the
     * outermost rows and columns keep their source colours.
     */
    private Bitmap gaussianBlur(Bitmap source) {
        long a = System.currentTimeMillis();
        // 3x3高斯卷积核，权重和为16
        int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};

        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        int[] colorsOld = new int[width * height];
        source.getPixels(colorsOld, 0, width, 0, 0, width, height);

        int r = 0;
        int gs = 0;
        int b = 0;

        for (int y = 1, h = height - 1; y < h; y++) { // 每行
            for (int x = 1, w = width - 1; x < w; x++) { // 每列
                int c = 0;
                for (int wy = -1; wy <= 1; wy++) {  // 遍历周围的9个像素，构成一个矩阵
                    for (int wx = -1; wx <= 1; wx++) {
                        int colorOld = colorsOld[(y + wy) * width + x + wx];
                        r += Color.red(colorOld) * kernel[c];
                        gs += Color.green(colorOld) * kernel[c];
                        b += Color.blue(colorOld) * kernel[c];
                        c++;
                    }
                }

                r /= 16;
                gs /= 16;
                b /= 16;

                // Keep the value within bounds:
                int color = Color.argb(0xff, Math.min(255, Math.max(0, r)), Math.min(255, Math.max(0, gs)),
                        Math.min(255, Math.max(0, b)));
                colorsOld[y * width + x] = color;

                // The sums are declared outside the loops, so they are cleared for each pixel.
                r = 0;
                gs = 0;
                b = 0;
            }
        }

        target.setPixels(colorsOld, 0, width, 0, 0, width, height);

        long z = System.currentTimeMillis();

        return target;
    }
}
