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

import java.text.SimpleDateFormat;
import java.util.Date;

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

        Activity guide = AppHost.next(splash, 20000);
        assertTrue(guide instanceof GuideActivity);
        // the guide and the pop-up show once a day: each keeps the day it last showed, as today's date
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Integer.parseInt(today.replace("-", "")), PrefsHelper.getInt3(guide, "is_play_video"));
        AppHost.find(guide.getWindow().getDecorView(), Button.class).performClick();

        Activity main = AppHost.next(guide, 5000);
        assertTrue(main instanceof MainActivity);
        GridView wall = (GridView) main.findViewById(R.id.main_album_wall);
        assertTrue(AppHost.runUntil(() -> wall.getChildCount() > 0
                && ((ImageView) wall.getChildAt(0).findViewById(R.id.item_album_wall)).getDrawable() instanceof BitmapDrawable, 20000));
        assertEquals(today, PrefsHelper.getString3(main, "is_show_banner_pop"));
    }

    @Test
    public void backDuringTheSplashOpensNoScreenAfterIt() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy(); // as Android ends a finished activity
        assertNull(AppHost.next(splash.get(), 8000));
    }
}
