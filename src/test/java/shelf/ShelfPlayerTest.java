/*
 * Exercises the shelf's player and play list pages. playing buys an album and downloads it through
 * Shelf.download, which gives every track and video a 600000 ms length. It then taps Play and
 * waits until status is 0 and the pager has stopped scrolling. Tests drive the player buttons, the
 * seek bar and play list rows, reading PlaybackData and the activity's status field. As asserted
 * here, status becomes 0 after play, 1 after pause or a video start, and 2 after stop.
 */
package shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.shelf.service.PlaybackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class ShelfPlayerTest {

    static String text(ShelfMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ShelfMainActivity playing(int albumId) throws Exception {
        Shelf.newOwner(albumId, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(albumId) != null, 10000));
        Shelf.download(a, 0);
        AppHost.tap(a.findViewById(R.id.album_dialog_play));
        // Both must hold, status 0 and a settled pager, so later reads of page views are not taken
        // mid-scroll.
        assertTrue(Shelf.until(() -> a.status == 0 && settled(a), 10000));
        return a;
    }

    /** A finger on the player's button with that label. */
    static void press(ShelfMainActivity a, String label) {
        // The search starts from the root view of the player layout's window, so the labelled
        // button need not sit inside the player layout itself.
        AppHost.tap(AppHost.labelled(a.findViewById(R.id.layout_media_player_view).getRootView(), label));
    }

    /** The pager stands still on its page. */
    static boolean settled(ShelfMainActivity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.sky_pager);
        // The pager counts as settled when the scroll offset is exactly the current page times the
        // page width: page 1 with a width of 480 needs scrollX 480.
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }

    /** A swipe to the pager's page (0 shelf, 1 player, 2 play list). */
    static void page(ShelfMainActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.sky_pager)).setCurrentItem(index, false);
    }

    /** The play list's row at the position, as laid out on the screen. */
    static View row(ShelfMainActivity a, int position) {
        // Waits up to 3 s for the pager to settle, without asserting, then Shelf.child waits for
        // the row to be laid out.
        AppHost.runUntil(() -> settled(a), 3000);
        return Shelf.child((ListView) a.findViewById(R.id.play_list), position);
    }

    static void toast(String text) {
        // Services run on every loop, and the wait ends as soon as the latest toast equals the
        // text; 3 s is the limit.
        assertTrue(Shelf.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void playPauseResumeNextPreviousSeekAndStop() throws Exception {
        ShelfMainActivity a = playing(2);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.sky_pager)).getCurrentItem());
        assertEquals("Opening", text(a, R.id.player_txt_music_name));
        // Shelf.download registered every file at 600000 ms, which shows as 10:00.
        assertEquals("10:00", text(a, R.id.player_txt_total_time));

        AppHost.tap(a.findViewById(R.id.player_pause));
        assertTrue(Shelf.until(() -> a.status == 1, 5000));
        SeekBar bar = (SeekBar) a.findViewById(R.id.main_seekBar);
        // Position and track index are taken while paused, so resuming must neither rewind nor
        // change track.
        int at = bar.getProgress(), index = PlaybackData.currentIndex;
        assertTrue(at > 0);
        AppHost.tap(a.findViewById(R.id.player_btn_play));
        assertTrue(Shelf.until(() -> a.status == 0, 5000));
        assertTrue(bar.getProgress() >= at);
        assertEquals(index, PlaybackData.currentIndex);

        bar.setProgress(200000);
        // setProgress alone does not seek; calling the listener's onStopTrackingTouch acts as the
        // finger lifting, which makes the app seek to 200000.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(Shelf.until(() -> bar.getProgress() >= 200000, 3000));

        // the play list: tapping the first row plays it, and it is the highlighted one
        press(a, "List");
        AppHost.tap(row(a, 0).findViewById(R.id.play_list_item));
        assertTrue(Shelf.until(() -> "1.Opening".equals(((TextView) row(a, 0).findViewById(R.id.play_list_music)).getText().toString())
                && PlaybackData.getMusicInfo(0).isPlaying, 3000));
        page(a, 1);
        press(a, "Prev");
        // Prev on track 0 only raises a toast.
        toast("This is the first track");
        press(a, "Next");
        assertTrue(Shelf.until(() -> "First Light".equals(text(a, R.id.player_txt_music_name)), 5000));
        assertTrue(PlaybackData.getMusicInfo(1).isPlaying);
        // last is the final track index; tapping its row and then pressing Next must raise the
        // last-track toast.
        int last = PlaybackData.getMusicCount() - 1;
        page(a, 2);
        AppHost.tap(row(a, last).findViewById(R.id.play_list_item));
        assertTrue(Shelf.until(() -> PlaybackData.getMusicInfo(last).music_name.equals(text(a, R.id.player_txt_music_name)), 5000));
        page(a, 1);
        press(a, "Next");
        toast("This is the last track");

        press(a, "Stop");
        assertTrue(Shelf.until(() -> a.status == 2, 5000));
        assertEquals("00:00", text(a, R.id.player_txt_total_time));
    }

    @Test
    public void classicPlayListVideoAndTheAlbumsOwnPages() throws Exception {
        ShelfMainActivity a = playing(10);
        ListView list = (ListView) a.findViewById(R.id.play_list);
        // Album 10's list has two rows beyond its tracks, the album title at row 0 and a group
        // title at row 1, so track i sits at row i + 2.
        assertEquals(PlaybackData.getMusicCount() + 2, list.getAdapter().getCount());
        page(a, 2);
        assertEquals("Suite", ((TextView) row(a, 0).findViewById(R.id.item_song_album_title)).getText().toString());
        assertEquals("Movement I", ((TextView) row(a, 1).findViewById(R.id.item_song_group_title)).getText().toString());
        assertEquals("First Light", ((TextView) row(a, 3).findViewById(R.id.play_list_music)).getText().toString());
        AppHost.tap(row(a, 3).findViewById(R.id.play_list_item));
        assertTrue(Shelf.until(() -> "First Light".equals(text(a, R.id.player_txt_music_name)), 5000));
        // Row 3 maps to track index 1 because of the two-row offset.
        assertEquals(1, PlaybackData.currentIndex);

        // the first track has a video: its row's button opens it; the player's Video button pauses the music
        // while it plays, and the music goes on afterwards
        String path = MSApp.getInstance().getAlbumDirectory() + "10/video/1.mp4";
        AppHost.tap(row(a, 2).findViewById(R.id.play_list_video));
        assertTrue(Shelf.until(() -> a.status == 1, 5000));
        // The started activity is launched by hand, and its VideoView must hold the first track's
        // video path.
        assertEquals(path, shadowOf((VideoView) AppHost.launch(shadowOf(a).getNextStartedActivity()).findViewById(R.id.videoSurface)).getVideoPath());
        // Tapping the track's own row plays the music again after the video started.
        AppHost.tap(row(a, 2).findViewById(R.id.play_list_item));
        assertTrue(Shelf.until(() -> "Opening".equals(text(a, R.id.player_txt_music_name)) && a.status == 0, 5000));
        page(a, 1);
        AppHost.tap(a.findViewById(R.id.btn_player_video));
        assertTrue(Shelf.until(() -> a.status == 1, 5000));
        assertEquals(path, shadowOf((VideoView) AppHost.launch(shadowOf(a).getNextStartedActivity()).findViewById(R.id.videoSurface)).getVideoPath());
        // Pausing and resuming the shelf activity mimics coming back from the video screen, which
        // must restart the music.
        Shelf.screen.pause().resume();
        assertTrue(Shelf.until(() -> a.status == 0, 5000));
        assertEquals("Opening", text(a, R.id.player_txt_music_name));

        // the album's own pages, from the play list
        page(a, 2);
        AppHost.tap(a.findViewById(R.id.play_list_detail_album));
        Activity pages = AppHost.launch(shadowOf(a).getNextStartedActivity());
        String dir = MSApp.getInstance().getAlbumDirectory() + "10/";
        assertEquals("file://" + dir + "html/1.html", shadowOf((WebView) pages.findViewById(R.id.browser_webview)).getLastLoadedUrl());
        // The album's page menu holds one entry.
        assertEquals(1, ((LinearLayout) pages.findViewById(R.id.detail_menu_layout)).getChildCount());
        // the touch strip hides and shows the page menu; Back stays reachable either way
        View menu = pages.findViewById(R.id.menu_scrollView);
        AppHost.tap(pages.findViewById(R.id.layout_touch));
        assertEquals(View.GONE, menu.getVisibility());
        AppHost.tap(pages.findViewById(R.id.layout_touch));
        assertEquals(View.VISIBLE, menu.getVisibility());
        AppHost.tap(pages.findViewById(R.id.layout_touch));
        // AppHost.find takes a Button from the decor view; tapping it must finish the pages
        // activity even while the third touch has hidden the menu.
        AppHost.tap(AppHost.find(pages.getWindow().getDecorView(), Button.class));
        assertTrue(pages.isFinishing());
    }
}
