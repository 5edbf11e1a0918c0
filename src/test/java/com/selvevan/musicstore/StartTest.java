/*
 * Drives the app from its launcher intent through the splash, guide and home screens, checks that
 * Back on the splash starts nothing, and checks the default uncaught-exception handler's logging
 * and hand-on. Each test runs under StoreTestRunner, so the app's requests reach one server shared
 * by every sandbox. AppHost.next follows whichever activity the given one starts, within a timeout
 * in ms. The crash test swaps CrashHandler's private defaultHandler field by reflection and puts
 * it back in finally.
 */
package com.selvevan.musicstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.ui.GuideActivity;
import com.selvevan.musicstore.ui.SplashActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PrefsHelper;

@RunWith(StoreTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesOnToTheHomeWallWithTheServersCovers() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvevan.musicstore");
        Activity splash = AppHost.launch(launcher);

        // The splash goes on by itself; up to 20000 ms are allowed for it to start the guide.
        Activity guide = AppHost.next(splash, 20000);
        assertTrue(guide instanceof GuideActivity);
        // the guide and the pop-up show once a day: each keeps the day it last showed, as today's date
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The preference keeps the day as an int with the dashes dropped, so a day written
        // yyyy-MM-dd is stored as the number yyyyMMdd.
        assertEquals(Integer.parseInt(today.replace("-", "")), PrefsHelper.getInt(guide, "is_play_video"));
        AppHost.find(guide.getWindow().getDecorView(), Button.class).performClick();

        Activity main = AppHost.next(guide, 5000);
        assertTrue(main instanceof MainActivity);
        GridView wall = (GridView) main.findViewById(R.id.main_album_wall);
        // The wall counts as loaded only when a first cell exists and that cell's cover already
        // holds a BitmapDrawable.
        assertTrue(AppHost.runUntil(() -> wall.getChildCount() > 0
                && ((ImageView) wall.getChildAt(0).findViewById(R.id.item_album_wall)).getDrawable() instanceof BitmapDrawable, 20000));
        assertEquals(today, PrefsHelper.getString(main, "is_show_banner_pop"));
    }

    @Test
    public void backDuringTheSplashOpensNoScreenAfterIt() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy(); // as Android ends a finished activity
        // Null means the splash started no activity within 8000 ms, so a delayed hand-on that
        // ignored Back would fail here.
        assertNull(AppHost.next(splash.get(), 8000));
    }

    @Test
    public void aCrashIsLoggedAndHandedOnToTheSystemsHandlerAfterLogoutAndWithAFullLog() throws Exception {
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(crashes instanceof CrashHandler);
        // the system's handler, which ends the app, as CrashHandler found it at start
        List<Throwable> handed = new ArrayList<Throwable>();
        Field system = CrashHandler.class.getDeclaredField("defaultHandler");
        system.setAccessible(true);
        Object before = system.get(crashes);
        // The replacement only records what it receives, so the test JVM is not ended and the
        // order of hand-ons can be checked.
        system.set(crashes, (Thread.UncaughtExceptionHandler) (t, e) -> handed.add(e));
        try {
            File log = new File(((CrashHandler) crashes).getLogFilePath()); // no one has logged in
            log.delete();
            MSApp.getInstance().clearUser(); // as logging out does
            Throwable first = new IllegalStateException("first crash");
            crashes.uncaughtException(Thread.currentThread(), first);
            assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("first crash"));

            try (RandomAccessFile grown = new RandomAccessFile(log, "rw")) {
                grown.setLength(3 * 1024 * 1024); // past the log's 2 MiB
            }
            Throwable second = new IllegalStateException("second crash");
            crashes.uncaughtException(Thread.currentThread(), second);
            // Both crashes reach the system handler, in order, including the one whose log was
            // already over size.
            assertEquals(Arrays.asList(first, second), handed);
            // The length is unchanged, so the oversized file is neither cut down nor written to by
            // the second crash.
            assertEquals(3 * 1024 * 1024, log.length());
        } finally {
            // Put back even when an assertion fails, because the same handler object stays
            // installed for later tests.
            system.set(crashes, before);
        }
    }
}
