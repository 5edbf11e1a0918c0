/*
 * Covers the shelf grid and its album dialog. Each test builds a fresh owner of one album with
 * Shelf.newOwner, opens ShelfMainActivity, and waits until the grid's adapter holds that album.
 * The wait goes through Shelf.until, which runs the started services on every loop. The test then
 * taps the cover to open the dialog and drives download, pause, delete, update, give and share. It
 * checks the grid's pojos, the user's ShelfStore rows, files under MSApp's album directory, toasts
 * and started activities.
 */
package shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.download.DownloadService;
import com.selvevan.shelf.ui.adapter.AlbumDownloadAdapter;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;
import com.sina.weibo.sdk.api.WeiboShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.give.SelfGiveMaxNumRequest;
import app.net.give.ShelfGiveRequest;

import localdb.ShelfStore;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class ShelfAlbumsTest {

    @Test
    public void boughtAlbumIsListedCountedAndDownloadedIntoTheUsersFolder() throws Exception {
        UserPojo u = Shelf.newOwner(2, 1);
        ShelfMainActivity a = Shelf.open();
        // Services are delivered only through Shelf.until or runServices, so this loop is what
        // lets the app fetch the bought album; 10 s is the limit.
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(2) != null, 10000));
        assertEquals("My shelf (1)", ((TextView) a.findViewById(R.id.fragment_album_title)).getText().toString());

        Shelf.tapCover(a, 0);
        AppHost.tap(a.findViewById(R.id.album_dialog_download));
        AlbumDownloadAdapter grid = Shelf.grid(a);
        assertTrue(Shelf.until(() -> grid.getAlbum(2).isDownload == 1, 20000));
        String dir = MSApp.getInstance().getAlbumDirectory();
        assertTrue(new File(dir + "2/data.json").isFile());
        assertTrue(new File(dir + "2/music/1.wav").isFile());
        assertTrue(new File(dir + "2/cover_500.png").isFile());
        // The downloaded zip must be gone once its contents are unpacked into the folder named by
        // the album id.
        assertFalse(new File(dir + "2.zip").exists());
        // The stored row for the user, not only the adapter's pojo, must record the download.
        assertEquals(1, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isDownload);

        // the last tile opens the store
        Shelf.closeDialog(a);
        // Position 1 is the tile after the only album, and its buy cover starts MainActivity.
        AppHost.tap(Shelf.cell(a, 1).findViewById(R.id.download_album_buy_cover));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadPausesResumesAndTheLocalCopyIsDeleted() throws Exception {
        UserPojo u = Shelf.newOwner(3, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(3) != null, 10000));
        SAlbumInfoPojo album = Shelf.grid(a).getAlbum(3);
        Shelf.tapCover(a, 0);
        View button = a.findViewById(R.id.album_dialog_download);
        // Two taps before any service runs: the first starts the download and the second pauses
        // it, and runServices below delivers both intents in that order.
        AppHost.tap(button);
        AppHost.tap(button);
        Shelf.runServices();
        // A condition that never holds just runs the looper for 500 ms; the false result is
        // ignored.
        AppHost.runUntil(() -> false, 500);
        assertEquals(0, album.isDownload);
        // The pause must be recorded both in the album row and in the downloads table.
        assertTrue(ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isPaused);
        assertTrue(ShelfStore.getInstance().loadDownloads(u.user_id).get(0).isPaused);
        assertEquals("Download paused", ((TextView) Shelf.cell(a, 0).findViewById(R.id.download_album_name)).getText().toString());
        // The button keeps the pause label and adds an opening parenthesis followed by more text.
        assertTrue(((TextView) button).getText().toString().startsWith(a.getString(R.string.album_down_pause) + "("));
        assertEquals(a.getString(R.string.album_down_pause_tip), ((TextView) a.findViewById(R.id.album_download_tip)).getText().toString());

        // A third tap resumes; the download then finishes and its row leaves the downloads table.
        AppHost.tap(button);
        assertTrue(Shelf.until(() -> album.isDownload == 1, 20000));
        String dir = MSApp.getInstance().getAlbumDirectory();
        assertTrue(new File(dir + "3/data.json").isFile());
        assertTrue(ShelfStore.getInstance().loadDownloads(u.user_id).isEmpty());

        // the edit toggle shows each tile's delete mark; the mark deletes the local copy
        Shelf.closeDialog(a);
        TextView toggle = (TextView) a.findViewById(R.id.album_del_txt);
        AppHost.tap(a.findViewById(R.id.album_del));
        assertEquals(a.getString(R.string.del_open), toggle.getText().toString());
        AppHost.tap(Shelf.cell(a, 0).findViewById(R.id.download_album_del));
        // Runs any service the delete tap started before the toast and the folder are checked.
        Shelf.runServices();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir + "3").exists());
        // The album stays on the shelf with isDownload back to 0; only the local copy is gone.
        assertEquals(0, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isDownload);
        assertEquals(View.GONE, Shelf.cell(a, 0).findViewById(R.id.item_is_download).getVisibility());
        AppHost.tap(a.findViewById(R.id.album_del));
        // A second toggle tap leaves edit mode, which hides each tile's delete mark again.
        assertEquals(a.getString(R.string.del_close), toggle.getText().toString());
        assertFalse(Shelf.cell(a, 0).findViewById(R.id.download_album_del).isShown());
    }

    @Test
    public void anAlbumThatCannotBeUnpackedFailsAndItsZipIsUnpackedOnTheNextTap() throws Exception {
        UserPojo u = Shelf.newOwner(7, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(7) != null, 10000));
        SAlbumInfoPojo album = Shelf.grid(a).getAlbum(7);
        // a file stands where the album's folder goes
        String dir = MSApp.getInstance().getAlbumDirectory();
        // createNewFile makes a plain file at the folder's path, so unpacking into that folder
        // cannot succeed; mkdirs first makes sure the album directory exists.
        File blocker = new File(dir + "7");
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        Shelf.tapCover(a, 0);
        View button = a.findViewById(R.id.album_dialog_download);
        AppHost.tap(button);
        // A failed unpack leaves the album paused rather than downloaded.
        assertTrue(Shelf.until(() -> album.isPaused, 20000));
        assertEquals(a.getString(R.string.album_down_error), ShadowToast.getTextOfLatestToast());
        // The fetched zip is kept, and the second half of the test relies on it.
        assertTrue(new File(dir + "7.zip").isFile());
        assertEquals(0, album.isDownload);
        assertEquals(0, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isDownload);

        // with the way clear, the next tap unpacks the zip already there, with nothing fetched again
        assertTrue(blocker.delete());
        // Clears earlier broadcasts so the loop below sees only those sent after the retry tap.
        shadowOf(a.getApplication()).clearBroadcastIntents();
        AppHost.tap(button);
        assertTrue(Shelf.until(() -> album.isDownload == 1, 20000));
        assertTrue(new File(dir + "7/data.json").isFile());
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
            // No broadcast with DownloadService.ACTION and a type extra of 0 may follow the retry;
            // intents without the extra read as -1 and pass.
            assertFalse(DownloadService.ACTION.equals(i.getAction()) && i.getIntExtra("type", -1) == 0);
        }
    }

    @Test
    public void albumTheServerChangedIsMarkedAndDownloadedAgain() throws Exception {
        UserPojo u = Shelf.newOwner(4, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(4) != null, 10000));
        Shelf.download(a, 0);
        // The first screen is torn down before open replaces Shelf.screen, so the update check
        // runs on a fresh activity.
        Shelf.screen.pause().stop().destroy();
        StoreServer.albumChanged(4);

        ShelfMainActivity b = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(b).getAlbum(4).isNeedUpdate == 1, 10000));
        assertTrue(Shelf.cell(b, 0).findViewById(R.id.album_need_update).isShown());
        Shelf.tapCover(b, 0);
        // Tapping a cover marked for update shows a confirm dialog, and its OK button starts the
        // new download.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        SAlbumInfoPojo album = Shelf.grid(b).getAlbum(4);
        // The confirm resets the pojo's isDownload to 0 at once, before the new copy arrives.
        assertEquals(0, album.isDownload);
        assertTrue(Shelf.until(() -> album.isDownload == 1, 20000));
        assertTrue(new File(MSApp.getInstance().getAlbumDirectory() + "4/data.json").isFile());
        // Once downloaded again, the stored row no longer needs an update.
        assertEquals(0, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isNeedUpdate);
    }

    @Test
    public void dialogShowsLocalCoversAndSendGivesTheChosenCount() throws Exception {
        // Four copies are owned and one is kept, so the panel below offers 3 to give.
        UserPojo u = Shelf.newOwner(5, 4);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(5) != null, 10000));
        Shelf.download(a, 0);
        Shelf.closeDialog(a);
        ImageView cover = (ImageView) a.findViewById(R.id.album_dialog_cover);
        // Clearing the drawable before reopening shows that the dialog sets the cover again on
        // each open, here as a BitmapDrawable.
        cover.setImageDrawable(null);
        Shelf.tapCover(a, 0);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        View send = a.findViewById(R.id.album_dialog_send);
        assertTrue(Shelf.until(send::isShown, 5000));
        AppHost.tap(send);
        View panel = a.findViewById(R.id.album_dialog_sends_layout);
        assertTrue(Shelf.until(panel::isShown, 5000));
        // 4 copies minus the 1 kept gives 3, and the chosen count starts at that maximum, which is
        // why add is disabled.
        assertEquals("You can give 3 more", ((TextView) a.findViewById(R.id.album_sends_num_tip)).getText().toString());
        ImageView add = (ImageView) a.findViewById(R.id.album_sends_add_btn);
        View minus = a.findViewById(R.id.album_sends_minus_btn);
        // The add button's current drawable state at the maximum, compared after a minus tap to
        // see the button's look change.
        Drawable atMax = add.getDrawable().getCurrent();
        assertFalse(add.isEnabled());
        AppHost.tap(minus);
        assertTrue(add.isEnabled());
        assertNotSame(atMax, add.getDrawable().getCurrent());
        // From 3, two minus taps reach 1 and disable minus, so the count cannot go below 1.
        AppHost.tap(minus);
        assertFalse(minus.isEnabled());
        AppHost.tap(AppHost.labelled(panel, a.getString(R.string.sms)));
        Intent[] sms = new Intent[1];
        // A one-slot array lets the lambda store the started intent for the checks after the wait.
        assertTrue(Shelf.until(() -> (sms[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        assertTrue(sms[0].getStringExtra("sms_body").contains("give.php?ucocde=G"));
        SelfGiveMaxNumRequest left = new SelfGiveMaxNumRequest(u.user_id, 5, u.authcode, null, 0, null);
        left.sendNow();
        // The server still reports 3 giftable copies after the SMS code was made.
        assertEquals(3, left.extra);

        // Cleared before each share tap so the wait sees only the request that tap produced.
        WXAPIFactory.last = null;
        AppHost.tap(AppHost.labelled(panel, a.getString(R.string.wx_firend)));
        assertTrue(Shelf.until(() -> WXAPIFactory.last != null && WXAPIFactory.last.message.mediaObject instanceof WXWebpageObject
                && ((WXWebpageObject) WXAPIFactory.last.message.mediaObject).webpageUrl.contains("ucocde=G"), 10000));
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.last.scene);
        WeiboShare.lastText = null;
        AppHost.tap(AppHost.labelled(panel, a.getString(R.string.sina_weibo)));
        assertTrue(Shelf.until(() -> WeiboShare.lastText != null && WeiboShare.lastText.contains("ucocde=G"), 10000));

        // a tap outside the panel turns the dialog back to the covers; Share offers the album to each channel
        Shelf.closeDialog(a);
        assertTrue(Shelf.until(() -> cover.isShown() && !panel.isShown(), 5000));
        // Each pair is a channel's label resource and the scene its request must carry.
        for (int[] channel : new int[][] {{R.string.wx_firend, SendMessageToWX.Req.WXSceneSession}, {R.string.wx_firends, SendMessageToWX.Req.WXSceneTimeline}}) {
            AppHost.tap(a.findViewById(R.id.album_dialog_share));
            WXAPIFactory.last = null;
            // The share dialog is its own window, so its button is looked up from that dialog's
            // decor view.
            AppHost.tap(AppHost.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(channel[0])));
            assertTrue(Shelf.until(() -> WXAPIFactory.last != null, 10000));
            assertEquals(channel[1], WXAPIFactory.last.scene);
            assertTrue(((WXWebpageObject) WXAPIFactory.last.message.mediaObject).webpageUrl.endsWith("/detail/5.html?u=100002"));
        }
    }

    @Test
    public void oneCopyHidesSendAndALateCountIsHarmless() throws Exception {
        Shelf.newOwner(6, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(6) != null, 10000));
        Shelf.tapCover(a, 0);
        // A single copy leaves 0 to give, so the send button is hidden.
        assertTrue(Shelf.until(() -> "You can give 0 more".equals(((TextView) a.findViewById(R.id.album_sends_num_tip)).getText().toString()), 5000));
        assertEquals(View.GONE, a.findViewById(R.id.album_dialog_send).getVisibility());

        // the count may come after the user has left the shelf
        Shelf.closeDialog(a);
        Shelf.tapCover(a, 0);
        // The activity is destroyed right after the reopening tap, before the give count can
        // arrive.
        Shelf.screen.pause().stop().destroy();
        // Two seconds of looper time let the late response land; the test passes if nothing
        // throws.
        AppHost.runUntil(() -> false, 2000);
    }

    @Test
    public void giftCodeTheServerRefusesClosesTheLoadingDialogAndSaysSharingFailed() throws Exception {
        UserPojo u = Shelf.newOwner(7, 2);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(7) != null, 10000));
        Shelf.tapCover(a, 0);
        View send = a.findViewById(R.id.album_dialog_send);
        assertTrue(Shelf.until(send::isShown, 5000));
        AppHost.tap(send);
        View panel = a.findViewById(R.id.album_dialog_sends_layout);
        assertTrue(Shelf.until(panel::isShown, 5000));
        // meanwhile the spare copy is given from another device: the server has none left to give
        new ShelfGiveRequest(u.user_id, 7, 1, u.authcode, null, 0, null).sendNow();
        // Drops earlier toasts so the wait matches only the share error.
        ShadowToast.reset();
        AppHost.tap(AppHost.labelled(panel, a.getString(R.string.sms)));
        assertTrue(Shelf.until(() -> a.getString(R.string.detail_album_share_err).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The loading dialog must be closed and no SMS activity started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
