package shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.ui.adapter.AlbumDownloadAdapter;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.give.SelfGiveMaxNumRequest;

import localdb.ShelfStore;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class ShelfAlbumsTest {

    static View item(ShelfMainActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.download_boookshelf);
        return Shelf.grid(a).getView(position, null, grid);
    }

    @Test
    public void boughtAlbumIsListedCountedAndDownloadedIntoTheUsersFolder() throws Exception {
        UserPojo u = Shelf.newOwner(2, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(2) != null, 10000));
        assertEquals("My shelf (1)", ((TextView) a.findViewById(R.id.fragment_album_title)).getText().toString());

        item(a, 0).findViewById(R.id.download_album_cover).performClick();
        a.findViewById(R.id.album_dialog_download).performClick();
        AlbumDownloadAdapter grid = Shelf.grid(a);
        assertTrue(Shelf.until(() -> grid.getAlbum(2).isDownload == 1, 20000));
        String dir = MSApp.getInstance().getAlbumDirectory();
        assertTrue(new File(dir + "2/data.json").isFile());
        assertTrue(new File(dir + "2/music/1.wav").isFile());
        assertTrue(new File(dir + "2/cover_500.png").isFile());
        assertFalse(new File(dir + "2.zip").exists());
        assertEquals(1, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isDownload);

        // the last tile opens the store
        item(a, 1).findViewById(R.id.download_album_buy_cover).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadPausesResumesAndTheLocalCopyIsDeleted() throws Exception {
        UserPojo u = Shelf.newOwner(3, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(3) != null, 10000));
        SAlbumInfoPojo album = Shelf.grid(a).getAlbum(3);
        item(a, 0).findViewById(R.id.download_album_cover).performClick();
        View button = a.findViewById(R.id.album_dialog_download);
        button.performClick();
        Shelf.runServices();
        button.performClick();
        Shelf.runServices();
        AppHost.runUntil(() -> false, 500);
        assertEquals(0, album.isDownload);
        assertTrue(ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isPaused);
        assertTrue(ShelfStore.getInstance().loadDownloads(u.user_id).get(0).isPaused);
        assertEquals("Download paused", ((TextView) item(a, 0).findViewById(R.id.download_album_name)).getText().toString());

        button.performClick();
        assertTrue(Shelf.until(() -> album.isDownload == 1, 20000));
        String dir = MSApp.getInstance().getAlbumDirectory();
        assertTrue(new File(dir + "3/data.json").isFile());
        assertTrue(ShelfStore.getInstance().loadDownloads(u.user_id).isEmpty());

        a.findViewById(R.id.album_del).performClick();
        item(a, 0).findViewById(R.id.download_album_del).performClick();
        Shelf.runServices();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir + "3").exists());
        assertEquals(0, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isDownload);
        assertEquals(View.GONE, item(a, 0).findViewById(R.id.item_is_download).getVisibility());
    }

    @Test
    public void albumTheServerChangedIsMarkedAndDownloadedAgain() throws Exception {
        UserPojo u = Shelf.newOwner(4, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(4) != null, 10000));
        Shelf.download(a, 0);
        Shelf.screen.pause().stop().destroy();
        StoreServer.albumChanged(4);

        ShelfMainActivity b = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(b).getAlbum(4).isNeedUpdate == 1, 10000));
        View it = item(b, 0);
        assertEquals(View.VISIBLE, it.findViewById(R.id.album_need_update).getVisibility());
        it.findViewById(R.id.download_album_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        SAlbumInfoPojo album = Shelf.grid(b).getAlbum(4);
        assertEquals(0, album.isDownload);
        assertTrue(Shelf.until(() -> album.isDownload == 1, 20000));
        assertTrue(new File(MSApp.getInstance().getAlbumDirectory() + "4/data.json").isFile());
        assertEquals(0, ShelfStore.getInstance().loadSortedAlbums(u.user_id).get(0).isNeedUpdate);
    }

    @Test
    public void dialogShowsLocalCoversAndSendGivesTheChosenCount() throws Exception {
        UserPojo u = Shelf.newOwner(5, 3);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(5) != null, 10000));
        Shelf.download(a, 0);
        a.findViewById(R.id.album_dialog_layout).performClick();
        ImageView cover = (ImageView) a.findViewById(R.id.album_dialog_cover);
        cover.setImageDrawable(null);
        item(a, 0).findViewById(R.id.download_album_cover).performClick();
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        View send = a.findViewById(R.id.album_dialog_send);
        assertTrue(Shelf.until(() -> send.getVisibility() == View.VISIBLE, 5000));
        assertEquals("You can give 2 more", ((TextView) a.findViewById(R.id.album_sends_num_tip)).getText().toString());
        ImageView add = (ImageView) a.findViewById(R.id.album_sends_add_btn);
        int atMax = ((ColorDrawable) add.getDrawable().getCurrent()).getColor();
        a.findViewById(R.id.album_sends_minus_btn).performClick();
        assertNotEquals(atMax, ((ColorDrawable) add.getDrawable().getCurrent()).getColor());
        a.onClickSendSms(null);
        Intent[] sms = new Intent[1];
        assertTrue(Shelf.until(() -> (sms[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        assertTrue(sms[0].getStringExtra("sms_body").contains("give.php?ucocde=G"));
        SelfGiveMaxNumRequest left = new SelfGiveMaxNumRequest(u.user_id, 5, u.authcode, null, 0, null);
        left.sendNow();
        assertEquals(2, left.extra);

        a.onClickSendFriend(null);
        assertTrue(Shelf.until(() -> WXAPIFactory.last != null && WXAPIFactory.last.message.mediaObject instanceof WXWebpageObject
                && ((WXWebpageObject) WXAPIFactory.last.message.mediaObject).webpageUrl.contains("ucocde=G"), 10000));
    }

    @Test
    public void oneCopyHidesSend() throws Exception {
        Shelf.newOwner(6, 1);
        ShelfMainActivity a = Shelf.open();
        assertTrue(Shelf.until(() -> Shelf.grid(a).getAlbum(6) != null, 10000));
        item(a, 0).findViewById(R.id.download_album_cover).performClick();
        assertTrue(Shelf.until(() -> "You can give 0 more".equals(((TextView) a.findViewById(R.id.album_sends_num_tip)).getText().toString()), 5000));
        assertEquals(View.GONE, a.findViewById(R.id.album_dialog_send).getVisibility());
    }
}
