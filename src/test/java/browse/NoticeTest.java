/*
 * Tests the notice list. After a synchronous login, notices are fetched, stored in ShelfStore and
 * listed. Opening a row starts an album or web page and marks the notice read, and a long press or
 * the delete-all action removes notices after a confirm dialog. A second test checks that notice
 * and album saves finish on a worker thread while the test thread holds the ShelfStore instance's
 * monitor.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.NoticePojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.BrowserActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.NotifyListActivity;
import com.selvevan.musicstore.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import albumrequest.UserAlbumRequest;
import app.api.NoticeListRequest;
import app.user.LoginRequest;
import localdb.ShelfStore;

@RunWith(StoreTestRunner.class)
public class NoticeTest {

    /**
     * Notices ShelfStore holds under id 100001, the same id the unread counts below are asked for.
     */
    static List<NoticePojo> stored() {
        return ShelfStore.getInstance().loadNotices(100001);
    }

    /**
     * Only the list's current children are searched, so a row scrolled off screen is not found.
     * The row's item_notice_layout is returned, not the title, and that layout is the view the
     * test clicks.
     */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_notify_title)).getText().toString().equals(title))
                return list.getChildAt(i).findViewById(R.id.item_notice_layout);
        throw new AssertionError("no row " + title);
    }

    /**
     * Presses OK in the most recently shown dialog, so it must run right after the action that
     * opened one.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void noticesAreStoredListedOpenedMarkedReadAndDeleted() {
        // Sent synchronously before the activity starts, so the list's request already has a
        // logged-in user.
        new LoginRequest("tester@example.com", "secret1",
                AppUtils.getDeviceId(RuntimeEnvironment.getApplication()), null, 0, null).sendNow();
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NotifyListActivity.class));
        ListView list = (ListView) a.findViewById(R.id.notify_list);
        // the server has 3 notices; the list shows the album (4) and page (3) ones, from the database
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 2, 10000));
        assertEquals(2, stored().size());
        // Both stored notices start unread.
        assertEquals(2, ShelfStore.getInstance().countUnreadNotices(100001));

        row(list, "New album").performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("album_id", 0));
        // Opening one notice marks it read, so the unread count goes from 2 to 1.
        assertEquals(1, ShelfStore.getInstance().countUnreadNotices(100001));

        row(list, "Store news").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.store.example/page/news.html", page.getStringExtra("url"));
        // The second opened notice takes the count from 1 to 0.
        assertEquals(0, ShelfStore.getInstance().countUnreadNotices(100001));

        // A long press asks to delete this one notice. After OK, the list and the store keep only
        // "Store news".
        row(list, "New album").performLongClick();
        confirm();
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 1, 5000));
        assertEquals("Store news", stored().get(0).title);
        assertEquals(1, stored().size());

        ((NotifyListActivity) a).onClickDelNotify(null);
        confirm();
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 0, 5000));
        assertEquals(0, stored().size());
    }

    /**
     * The profile's unread count or the shelf reading the store while a notice or album list is saved: such a
     * reader holds the store and waits for the database, so the save, inside its transaction, must not wait for the store.
     */
    @Test
    public void noticeAndAlbumSavesDoNotWaitForAReaderHoldingTheStore() throws Exception {
        // A fresh user with a purchase made through Customers gives the album request below
        // something to save, and the test then checks album 2.
        UserPojo u = Customers.newUser("Reader");
        Customers.buy(u, 2, 1);
        ShelfStore store = ShelfStore.getInstance();
        // The notice request runs on another thread while this thread holds the store's monitor. A
        // save that waited for the store would not end within 5000 ms.
        assertTrue(endsWhileStoreIsHeld(() -> new NoticeListRequest("0", 0, null, 0, null).sendNow()));
        assertEquals(2, store.countUnreadNotices(u.user_id));
        assertTrue(endsWhileStoreIsHeld(() -> new UserAlbumRequest(u.user_id, u.authcode, "0", 0, 1, null, 0, null).sendNow()));
        assertTrue(store.albumExists(2, u.user_id));
    }

    /** Whether the save ends while another thread holds the store. */
    static boolean endsWhileStoreIsHeld(Runnable save) throws InterruptedException {
        Thread saver = new Thread(save);
        boolean ended;
        // Holding the singleton's monitor stands for a reader. The saver starts inside the block,
        // so its whole run happens while the lock is held.
        synchronized (ShelfStore.getInstance()) {
            saver.start();
            // Waits at most 5000 ms. isAlive then tells a finished save from one still blocked on
            // the lock.
            saver.join(5000);
            ended = !saver.isAlive();
        }
        // Joins again after the lock is released, so a blocked saver completes here instead of
        // running into later tests.
        saver.join();
        return ended;
    }
}
