package com.selvevan.musicstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.selvevan.musicstore.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the app's launcher activity the way
 * Android does, lets the app go on by itself to its home screen, saves a PNG of each screen reached
 * under target/screens/ and prints the screens' names.
 */
@RunWith(StoreTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppHost.launch(launcher);
        int n = 0;
        while (screen != null) {
            AppHost.runUntil(() -> false, 1500);
            settle(screen.getWindow().getDecorView());
            String name = screen.getClass().getSimpleName();
            save(screen, new File(dir, (++n) + "-" + name + ".png"));
            System.out.println("[start] screen " + n + ": " + name);
            if (screen instanceof MainActivity) {
                break;
            }
            VideoView video = AppHost.find(screen.getWindow().getDecorView(), VideoView.class);
            if (video != null && shadowOf(video).getOnCompletionListener() != null) {
                // the device's player reaching the end of the video
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            }
            screen = AppHost.next(screen, 20000);
        }
        System.out.println("[start] screens saved under " + dir.getAbsolutePath());
    }

    /**
     * Draws frames, as the device does, until the screen has settled: no view animation is left to run and the
     * picture has stayed the same for a second of the app's clock (so late data and images are in), or 20 s pass.
     */
    private static void settle(View root) {
        int[] stable = {0};
        int[][] last = {null};
        AppHost.runUntil(() -> {
            int[] now = animating(root) ? null : picture(root);
            stable[0] = now != null && Arrays.equals(now, last[0]) ? stable[0] + 1 : 0;
            last[0] = now;
            return stable[0] >= 10;
        }, 20000);
    }

    private static boolean animating(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (animating(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int[] picture(View root) {
        Bitmap bitmap = draw(root);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void save(Activity activity, File file) throws Exception {
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
