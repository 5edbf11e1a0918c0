/*
 * Checks how the album detail screen fills its header, four pages and song list from the server's
 * detail reply, and checks its photo viewer and audition player. The static helpers album, open,
 * page, text and login are also used by AlbumActionsTest. album fetches the server's copy at once
 * so assertions compare against the data the screen gets, and open waits until the pager has an
 * adapter, the point at which the reply has been applied. Classic albums list header rows among
 * their numbered tracks, so counts add those rows to music_info's size.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.FirstNodePojo;
import com.selvevan.musicstore.support.http.pojo.GetDetaiInfoPojo;
import com.selvevan.musicstore.support.http.pojo.MusicInfoPojo;
import com.selvevan.musicstore.support.http.pojo.SecondNodePojo;
import com.selvevan.musicstore.support.http.pojo.SecondNodeResultPojo;
import com.selvevan.musicstore.support.widget.PageControlView;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.ShowPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import app.api.AlbumDetailRequest;

@RunWith(StoreTestRunner.class)
public class DetailAlbumTest {

    /** The album as the server holds it, through the app's own detail request. */
    static AlbumInfoPojo album(int id) {
        AlbumDetailRequest request = new AlbumDetailRequest("", String.valueOf(id), "", "", null, 0, null);
        request.sendNow();
        // extra holds the parsed reply; the album inside it is what the screen should show.
        return ((GetDetaiInfoPojo) request.extra).album;
    }

    static DetailAlbumActivity open(int id) {
        DetailAlbumActivity detail = (DetailAlbumActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class).putExtra("album_id", id));
        ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_album_viewpager);
        // The adapter is set once the detail reply has been handled, so callers can read pages as
        // soon as open returns.
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null, 20000));
        return detail;
    }

    static View page(Activity detail, int index) {
        // Pages come from the adapter's views list by index, so any page can be read whatever page
        // is showing.
        return ((DetailAlbumActivity.AlbumPagerAdapter) ((ViewPager) detail.findViewById(R.id.detail_album_viewpager))
                .getAdapter()).views.get(index);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen the detail screen opened. */
    static void login(Activity from, String name) {
        // The login screen is the activity the detail screen starts next, within 5000 ms.
        Activity login = AppHost.next(from, 5000);
        assertNotNull(login);
        ((EditText) login.findViewById(R.id.login_accout)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login_submit).performClick();
        // Login is done when the login screen finishes itself after the server accepts the
        // account.
        assertTrue(AppHost.runUntil(login::isFinishing, 20000));
    }

    @Test
    public void byIdFillsHeaderAndFourPagesWithClassicSongGroups() {
        AlbumInfoPojo a = album(10);
        DetailAlbumActivity detail = open(10);
        View top = detail.getWindow().getDecorView();

        // The price shows with a ¥ prefix; the label and ISRC lines on page 3 end with their
        // values after a caption.
        assertEquals("¥" + a.album_price, text(top, R.id.album_price));
        assertEquals(a.album_name, text(top, R.id.album_name));
        assertEquals(a.album_author, text(top, R.id.album_author));
        assertEquals(a.tag_name, text(top, R.id.album_type));
        // One dot per page in the header's page control.
        assertEquals(4, ((PageControlView) detail.findViewById(R.id.header_PageControl)).getChildCount());
        assertEquals(a.album_desc, text(page(detail, 0), R.id.album_desc));
        assertTrue(text(page(detail, 3), R.id.album_label).endsWith(a.album_label));
        assertTrue(text(page(detail, 3), R.id.album_isrc).endsWith(a.isrc));

        ListView songs = (ListView) page(detail, 2).findViewById(R.id.song_list);
        // For album 10 the list holds every track plus two header rows: row 0 titled Suite and row
        // 1 of view type 1, so the first track sits at row 2 with the prefix 1.
        assertEquals(2 + a.music_info.size(), songs.getAdapter().getCount());
        assertEquals("Suite", ((MusicInfoPojo) songs.getAdapter().getItem(0)).music_tiltle);
        assertEquals(1, songs.getAdapter().getItemViewType(1));
        assertEquals("1." + a.music_info.get(0).music_name, ((MusicInfoPojo) songs.getAdapter().getItem(2)).music_name);
    }

    @Test
    public void aClassicSectionWithoutMovementsOrAMovementWithoutTracksLeavesTheRestListed() {
        DetailAlbumActivity detail = (DetailAlbumActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class).putExtra("album_id", 99999));
        // An unknown id brings the server's message; the reply for album 10 is then handed by hand
        // to the same screen.
        assertTrue(AppHost.runUntil(() -> "No such album".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // the reply for classic album 10, led by a section with no movement list and a movement with no tracks
        AlbumDetailRequest reply = new AlbumDetailRequest("", "10", "", "", null, 0, null);
        reply.sendNow();
        AlbumInfoPojo a = ((GetDetaiInfoPojo) reply.extra).album;
        FirstNodePojo bare = new FirstNodePojo();
        bare.music_first_tiltle = "Prelude";
        SecondNodeResultPojo empty = new SecondNodeResultPojo();
        empty.music_second_node = new SecondNodePojo();
        empty.music_second_node.music_second_title = "Interlude";
        empty.music_second_node.music_list = new ArrayList<MusicInfoPojo>();
        // The bare section goes first in classic; the movement with an empty track list goes first
        // under what was the first section, now at index 1.
        a.classic.add(0, bare);
        a.classic.get(1).music_first_node.add(0, empty);
        String first = a.music_info.get(0).music_name;
        // Calls the success callback directly with the edited reply, as if the server had sent it.
        detail.onGetDetailInfoSuccess(reply.extra);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_album_viewpager);
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null, 20000));

        ListView songs = (ListView) page(detail, 2).findViewById(R.id.song_list);
        // Worked count: Prelude at row 0 adds one row with nothing under it, Suite is row 1,
        // Interlude row 2 with no tracks, the original movement header row 3, and the first track
        // row 4, so four header rows plus every track.
        assertEquals(4 + a.music_info.size(), songs.getAdapter().getCount());
        assertEquals("Suite", ((MusicInfoPojo) songs.getAdapter().getItem(1)).music_tiltle);
        assertEquals("Interlude", ((MusicInfoPojo) songs.getAdapter().getItem(2)).music_tiltle);
        assertEquals("1." + first, ((MusicInfoPojo) songs.getAdapter().getItem(4)).music_name);
    }

    @Test
    public void openedWithAnAlbumLoadsItsServerCopyAndListsPlainSongsFlat() {
        AlbumInfoPojo a = album(3);
        String serverName = a.album_name;
        // The passed copy gets another name so the test can tell the header shows the server's
        // copy, loaded after the screen starts.
        a.album_name = "As on the wall";
        DetailAlbumActivity detail = (DetailAlbumActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class).putExtra("album_info", a));
        TextView name = (TextView) detail.findViewById(R.id.album_name);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_album_viewpager);
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null, 20000));
        assertEquals(serverName, name.getText().toString());
        ListView songs = (ListView) page(detail, 2).findViewById(R.id.song_list);
        // A non-classic album lists just its tracks, with no header rows and no number prefix.
        assertEquals(a.music_info.size(), songs.getAdapter().getCount());
        assertEquals(a.music_info.get(0).music_name, ((MusicInfoPojo) songs.getAdapter().getItem(0)).music_name);
    }

    @Test
    public void anUnknownAlbumShowsTheServersMessage() {
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class).putExtra("album_id", 99999));
        assertTrue(AppHost.runUntil(() -> "No such album".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    @Test
    public void aPhotoOnPageTwoOpensTheViewerAtItsIndexWithDots() {
        AlbumInfoPojo a = album(4);
        DetailAlbumActivity detail = open(4);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_album_viewpager);
        pager.setCurrentItem(1);
        // Setting page 1 scrolls; the wait ends when the pager has moved one full width, or after
        // 3000 ms.
        AppHost.runUntil(() -> pager.getScrollX() == pager.getWidth(), 3000);
        // each photo shows whole inside the pages area and a finger on it opens the viewer at its index
        int[] covers = {R.id.album_cover1, R.id.album_cover2, R.id.album_cover3};
        for (int i = 0; i < covers.length; i++) {
            View cover = page(detail, 1).findViewById(covers[i]);
            Rect shown = new Rect();
            assertTrue(cover.getGlobalVisibleRect(shown));
            // A visible rect equal to the view's size means no part is clipped by the pages area.
            assertEquals(cover.getWidth() + "x" + cover.getHeight(), shown.width() + "x" + shown.height());
            AppHost.tap(cover);
            // Each tap starts the viewer with the photo's zero-based index, recorded by the shadow
            // only, so the loop stays on the detail screen.
            assertEquals(i, shadowOf(detail).getNextStartedActivity().getIntExtra("index", -1));
        }
        // A last tap on the second photo is the one AppHost.next follows into the viewer.
        AppHost.tap(page(detail, 1).findViewById(R.id.album_cover2));

        Activity photos = AppHost.next(detail, 5000);
        assertTrue(photos instanceof ShowPhotosActivity);
        // The viewer gets every cover as a string array; index 1 is album_pic_2.
        assertEquals(a.album_pic_2, photos.getIntent().getStringArrayExtra("covers")[1]);
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.show_photos_viewpager)).getCurrentItem());
        PageControlView dots = (PageControlView) photos.findViewById(R.id.show_photos_pageControl);
        assertEquals(3, dots.getChildCount());
        // The current photo's dot uses icon_round_online and the other dots icon_round.
        assertEquals(R.drawable.icon_round_online,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_round, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playStartsTheAuditionAndStopsItAgain() {
        AlbumInfoPojo a = album(5);
        // Registers the first track's audition URL as 1000 ms long so the shadow player can load
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.music_info.get(0).audition_url),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        final boolean[] onMainThread = new boolean[1];
        // The listener records the shadow of the player the screen makes and whether it was made
        // on the main looper.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            player[0] = shadow;
            onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        DetailAlbumActivity detail = open(5);
        assertTrue(onMainThread[0]); // the player, like the pages, is made on the main thread
        Button play = (Button) detail.findViewById(R.id.album_play);

        AppHost.tap(play);
        assertTrue(player[0].isReallyPlaying());
        assertEquals(detail.getString(R.string.detail_album_btn_stop), play.getText().toString());
        // Starting playback also moves the pager to page 2, the song list.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.detail_album_viewpager)).getCurrentItem());

        AppHost.tap(play);
        assertFalse(player[0].isReallyPlaying());
        assertEquals(detail.getString(R.string.detail_album_btn_play), play.getText().toString());
    }
}
