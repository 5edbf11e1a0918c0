package shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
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
        a.findViewById(R.id.album_dialog_play).performClick();
        assertTrue(Shelf.until(() -> a.status == 0, 10000));
        return a;
    }

    static void toast(String text) {
        assertTrue(Shelf.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void playPauseResumeNextPreviousSeekAndStop() throws Exception {
        ShelfMainActivity a = playing(2);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.sky_pager)).getCurrentItem());
        assertEquals("Opening", text(a, R.id.player_txt_music_name));
        assertEquals("10:00", text(a, R.id.player_txt_total_time));

        View pause = a.findViewById(R.id.player_pause);
        assertTrue(pause.isShown());
        pause.performClick();
        assertTrue(Shelf.until(() -> a.status == 1, 5000));
        SeekBar bar = (SeekBar) a.findViewById(R.id.main_seekBar);
        int at = bar.getProgress(), index = PlaybackData.currentIndex;
        assertTrue(at > 0);
        a.findViewById(R.id.player_btn_play).performClick();
        assertTrue(Shelf.until(() -> a.status == 0, 5000));
        assertTrue(bar.getProgress() >= at);
        assertEquals(index, PlaybackData.currentIndex);

        bar.setProgress(200000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(Shelf.until(() -> bar.getProgress() >= 200000, 3000));

        // the play list: tapping the first row plays it, and it is the highlighted one
        ListView list = (ListView) a.findViewById(R.id.play_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.play_list_item).performClick();
        assertTrue(Shelf.until(() -> "1.Opening".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.play_list_music)).getText().toString()) && PlaybackData.getMusicInfo(0).isPlaying, 3000));
        a.onPreviousClick(null);
        toast("This is the first track");
        a.onNextClick(null);
        assertTrue(Shelf.until(() -> "First Light".equals(text(a, R.id.player_txt_music_name)), 5000));
        list.getAdapter().getView(1, null, list);
        assertTrue(PlaybackData.getMusicInfo(1).isPlaying);
        int last = PlaybackData.getMusicCount() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.play_list_item).performClick();
        assertTrue(Shelf.until(() -> PlaybackData.getMusicInfo(last).music_name.equals(text(a, R.id.player_txt_music_name)), 5000));
        a.onNextClick(null);
        toast("This is the last track");

        a.onStopClick(null);
        assertTrue(Shelf.until(() -> a.status == 2, 5000));
        assertEquals("00:00", text(a, R.id.player_txt_total_time));
    }

    @Test
    public void classicPlayListVideoAndTheAlbumsOwnPages() throws Exception {
        ShelfMainActivity a = playing(10);
        ListView list = (ListView) a.findViewById(R.id.play_list);
        Adapter rows = list.getAdapter();
        assertEquals(PlaybackData.getMusicCount() + 2, rows.getCount());
        assertEquals("Suite", ((TextView) rows.getView(0, null, list).findViewById(R.id.item_song_album_title)).getText().toString());
        assertEquals("Movement I", ((TextView) rows.getView(1, null, list).findViewById(R.id.item_song_group_title)).getText().toString());
        View row = rows.getView(3, null, list);
        assertEquals("First Light", ((TextView) row.findViewById(R.id.play_list_music)).getText().toString());
        row.findViewById(R.id.play_list_item).performClick();
        assertTrue(Shelf.until(() -> "First Light".equals(text(a, R.id.player_txt_music_name)), 5000));
        assertEquals(1, PlaybackData.currentIndex);

        // the first track has a video: the music pauses while it plays and goes on afterwards
        rows.getView(2, null, list).findViewById(R.id.play_list_item).performClick();
        assertTrue(Shelf.until(() -> "Opening".equals(text(a, R.id.player_txt_music_name)), 5000));
        a.onVideoClick(a.findViewById(R.id.btn_player_video));
        assertTrue(Shelf.until(() -> a.status == 1, 5000));
        Intent video = shadowOf(a).getNextStartedActivity();
        String path = MSApp.getInstance().getAlbumDirectory() + "10/video/1.mp4";
        VideoView view = (VideoView) AppHost.launch(video).findViewById(R.id.videoSurface);
        assertEquals(path, shadowOf(view).getVideoPath());
        Shelf.screen.pause().resume();
        assertTrue(Shelf.until(() -> a.status == 0, 5000));
        assertEquals("Opening", text(a, R.id.player_txt_music_name));

        // the album's own pages, from the play list
        a.findViewById(R.id.play_list_detail_album).performClick();
        Activity pages = AppHost.launch(shadowOf(a).getNextStartedActivity());
        String dir = MSApp.getInstance().getAlbumDirectory() + "10/";
        assertEquals("file://" + dir + "html/1.html", shadowOf((WebView) pages.findViewById(R.id.browser_webview)).getLastLoadedUrl());
        assertEquals(1, ((LinearLayout) pages.findViewById(R.id.detail_menu_layout)).getChildCount());
    }
}
