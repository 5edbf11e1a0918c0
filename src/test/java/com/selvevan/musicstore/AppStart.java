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

    /** A manual draw does not move the drawing clock on: show each view as its animation ends. */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
