package com.selvevan.musicstore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StoreTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesOnToTheHomeWallWithTheServersCovers() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvevan.musicstore");
        Activity splash = AppHost.launch(launcher);

        Activity guide = AppHost.next(splash, 20000);
        assertTrue(guide instanceof GuideActivity);
        AppHost.find(guide.getWindow().getDecorView(), Button.class).performClick();

        Activity main = AppHost.next(guide, 5000);
        assertTrue(main instanceof MainActivity);
        GridView wall = (GridView) main.findViewById(R.id.main_album_wall);
        assertTrue(AppHost.runUntil(() -> wall.getChildCount() > 0
                && ((ImageView) wall.getChildAt(0).findViewById(R.id.item_album_wall)).getDrawable() instanceof BitmapDrawable, 20000));
    }
}
