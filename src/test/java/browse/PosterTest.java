/*
 * Tests the poster cover flow and its detail screen. It covers loading five posters, opening the
 * centred one newest first at full size, and saving when the images folder cannot be created. It
 * also checks the "more" button, whose target depends on each poster's type. Taps go through
 * AppHost.tap, which asserts that the touch reaches the view, and detail screens are launched with
 * AppHost.next from the intent the list started.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.PosterInfoPojo;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlow;
import com.selvevan.musicstore.ui.BrowserActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.DetailPosterActivity;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.PosterActivity;
import com.selvevan.shelf.util.ShelfPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(StoreTestRunner.class)
public class PosterTest {

    @Test
    public void posterOpensNewestFirstAndFullSize() {
        Activity posters = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class));
        FancyCoverFlow flow = (FancyCoverFlow) posters.findViewById(R.id.poster_cover_flow);
        // All five posters and a selected view must be present before the flow can be clicked.
        assertTrue(AppHost.runUntil(() -> flow.getCount() == 5 && flow.getSelectedView() != null, 10000));
        // Position 0 is the centred, selected poster.
        flow.performItemClick(flow.getSelectedView(), 0, 0);
        Activity detail = AppHost.next(posters, 5000);
        assertTrue(detail instanceof DetailPosterActivity);
        PosterInfoPojo poster = (PosterInfoPojo) detail.getIntent().getSerializableExtra("posterInfo");
        assertEquals("http://api.store.example/img/poster5.png", poster.img_src); // newest first

        View image = detail.findViewById(R.id.detail_poster);
        // The test takes a visible image together with a gone loading view to mean the full-size
        // picture is shown.
        assertTrue(AppHost.runUntil(() -> image.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.detail_poster_loading).getVisibility() == View.GONE, 10000));

        AppHost.tap(posters.findViewById(R.id.base_back_home));
        // The back-home view finishes the poster list.
        assertTrue(posters.isFinishing());
    }

    @Test
    public void savingWhereTheImagesFolderCantBeMadeDoesNotSaySaved() throws Exception {
        Activity posters = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class));
        FancyCoverFlow flow = (FancyCoverFlow) posters.findViewById(R.id.poster_cover_flow);
        assertTrue(AppHost.runUntil(() -> flow.getCount() == 5 && flow.getSelectedView() != null, 10000));
        AppHost.tap(flow.getSelectedView());
        Activity detail = AppHost.next(posters, 5000);
        assertTrue(AppHost.runUntil(() -> detail.findViewById(R.id.detail_poster).getVisibility() == View.VISIBLE, 10000));
        View save = AppHost.labelled(detail.getWindow().getDecorView(), detail.getString(R.string.poster_save_photo));
        String saved = detail.getString(R.string.poster_save_success);

        // a file stands where the images folder goes, so the folder can't be made
        File images = new File(ShelfPaths.appDir, "images");
        // Parent folders are made first so createNewFile succeeds. The plain file then blocks
        // making a folder with the same path.
        images.getParentFile().mkdirs();
        assertTrue(images.createNewFile());
        AppHost.tap(save);
        // No success toast may appear when the folder can't be made.
        assertFalse(ShadowToast.showedToast(saved));
        // Removes the blocking file so later tests can create the folder.
        images.delete();
    }

    @Test
    public void moreDoesWhatThePosterTypeSays() {
        // With no user, the built-in page type is expected to lead to login instead of the page.
        MSApp.getInstance().clearUser();
        Activity posters = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class));
        FancyCoverFlow flow = (FancyCoverFlow) posters.findViewById(R.id.poster_cover_flow);
        assertTrue(AppHost.runUntil(() -> flow.getCount() == 5 && flow.getSelectedView() != null, 10000));
        // newest first: I built-in page (tickets, after login), W no action, O web link, V album list, T one album
        String[] opens = {LoginActivity.class.getName(), null, Intent.ACTION_VIEW, BrowserActivity.class.getName(),
                DetailAlbumActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            flow.setSelection(i);
            // A condition that is never true just runs the looper and draws frames for 300 ms, so
            // the new selection settles before the tap.
            AppHost.runUntil(() -> false, 300);
            AppHost.tap(flow.getSelectedView());
            Activity detail = AppHost.next(posters, 5000);
            View more = detail.findViewById(R.id.detail_poster_more);
            if (opens[i] == null) {
                assertEquals(View.GONE, more.getVisibility());
                continue;
            }
            AppHost.tap(more);
            Intent opened = shadowOf(detail).getNextStartedActivity();
            // An implicit intent has no component, so its action is compared instead.
            assertEquals(opens[i], opened.getComponent() == null ? opened.getAction() : opened.getComponent().getClassName());
        }
    }
}
