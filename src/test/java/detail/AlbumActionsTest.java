/*
 * Exercises the album detail screen's actions against the shared server: collecting and
 * cancelling, the favorites list with its bought mark, sharing, and the buy and present buttons.
 * Screens are opened through DetailAlbumTest's album, open and login helpers, and each test makes
 * its own account through Customers. Server-side results are read back with the app's own requests
 * sent at once by sendNow, while activities the screens start are read from the Robolectric shadow
 * instead of being run.
 */
package detail;

import static detail.DetailAlbumTest.album;
import static detail.DetailAlbumTest.login;
import static detail.DetailAlbumTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.FavoriteListActivity;
import com.selvevan.musicstore.ui.GivePayActivity;
import com.selvevan.musicstore.ui.PayActivity;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.sina.weibo.sdk.api.WeiboShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.CheckAlbumStatusRequest;
import favorite.AddFavoriteRequest;

@RunWith(StoreTestRunner.class)
public class AlbumActionsTest {

    static boolean favoriteOnServer(int albumId) {
        // Uses the logged-in user's id and authcode, so this must only be called after a login.
        UserPojo u = MSApp.getInstance().getUserPojo();
        CheckAlbumStatusRequest status = new CheckAlbumStatusRequest(String.valueOf(u.user_id), String.valueOf(albumId),
                u.authcode, null, 0, null);
        status.sendNow();
        // The favorite flag comes from the server's status reply, not from the screen.
        return status.favorite;
    }

    @Test
    public void collectAsksForLoginThenAddsAndCollectingAgainCancels() {
        String name = Customers.newUser("Fan").name;
        // Only the account name is kept; the session is cleared so that tapping Collect has to
        // pass through the login screen.
        MSApp.getInstance().clearUser();
        DetailAlbumActivity detail = open(7);
        View collect = detail.findViewById(R.id.album_collect);
        // The colour drawn in the unselected state, kept to show later that the selected state
        // draws differently.
        int unmarked = ((ColorDrawable) collect.getBackground().getCurrent()).getColor();
        AppHost.tap(collect);
        login(detail, name);
        // Selection follows the login finishing and the add request coming back, hence the wait
        // instead of an immediate check.
        assertTrue(AppHost.runUntil(collect::isSelected, 20000));
        assertNotEquals(unmarked, ((ColorDrawable) collect.getBackground().getCurrent()).getColor());
        assertTrue(favoriteOnServer(7));

        // A new detail screen has no state from the first one, so its selection can only come from
        // the server's record.
        DetailAlbumActivity again = open(7);
        View collectAgain = again.findViewById(R.id.album_collect);
        assertTrue(AppHost.runUntil(collectAgain::isSelected, 20000));
        AppHost.tap(collectAgain);
        // A second tap on a collected album cancels it, and the server's record follows.
        assertTrue(AppHost.runUntil(() -> !collectAgain.isSelected(), 20000));
        assertFalse(favoriteOnServer(7));
    }

    @Test
    public void favoriteListShowsTheBoughtMarkAndACoverOpensItsDetail() {
        UserPojo u = Customers.newUser("Fan");
        Intent favorites = new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class);
        Activity empty = AppHost.launch(favorites);
        View emptyGrid = empty.findViewById(R.id.album_horz_gridview);
        // A brand-new account has no favorites, so the grid is hidden and the empty view is shown.
        assertTrue(AppHost.runUntil(() -> emptyGrid.getVisibility() == View.GONE, 20000));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.album_list_empty).getVisibility());

        new AddFavoriteRequest(u.user_id, 8, u.authcode, null, 0, null).sendNow();
        new AddFavoriteRequest(u.user_id, 9, u.authcode, null, 0, null).sendNow();
        // Only album 9 is bought, so the two items differ in their price badge.
        Customers.buy(u, 9, 1);

        Activity list = AppHost.launch(favorites);
        ViewGroup grid = (ViewGroup) list.findViewById(R.id.album_horz_gridview);
        // Any TextView in the grid means the items have been laid out.
        assertTrue(AppHost.runUntil(() -> AppHost.find(grid, TextView.class) != null, 20000));
        View bought = item(grid, album(9).album_name), other = item(grid, album(8).album_name);
        assertEquals(R.drawable.icon_tips_ok, shadowOf(bought.findViewById(R.id.album_price).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_tips, shadowOf(other.findViewById(R.id.album_price).getBackground()).getCreatedFromResId());

        AppHost.tap(bought.findViewById(R.id.order_album_item_layout));
        // The tap only records the intent on the shadow; the detail screen is not started.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("album_id", 0));
    }

    /** The view that shows that label. */
    static View labelled(Activity a, String label) {
        return AppHost.labelled(a.getWindow().getDecorView(), label);
    }

    /** The grid item that shows the album name. */
    static View item(View view, String albumName) {
        // findViewById returns the first album_name at or below this view, so the search returns
        // the highest view whose first match carries the name. Example: with cells A then B,
        // item(grid, "B") fails at the grid, whose first match is A's name, recurses into the
        // children, skips A's cell, and returns B's cell. For the first cell the grid itself can
        // be returned, and findViewById on it still reaches that cell's views first.
        View name = view.findViewById(R.id.album_name);
        if (name instanceof TextView && ((TextView) name).getText().toString().equals(albumName)) {
            return view;
        }
        // With no album_name below, no child can match, so this branch is not searched further.
        if (view instanceof ViewGroup && name != null) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), albumName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shareHandsTitleAndLinkToWeChatChatMomentsAndWeibo() {
        AlbumInfoPojo a = album(6);
        DetailAlbumActivity detail = open(6);
        // Only the tail of the share link is checked, built from the album id.
        String link = "/detail/" + a.id + ".html";

        // the choices show over the screen: Back and the pages keep their place, a tap beside them closes them
        View back = labelled(detail, "Back"), pager = detail.findViewById(R.id.detail_album_viewpager);
        int[] backAt = new int[2], at = new int[2];
        back.getLocationInWindow(backAt);
        int pagesHeight = pager.getHeight();
        AppHost.tap(labelled(detail, "Share"));
        back.getLocationInWindow(at);
        // Opening the choices neither moves Back nor shrinks the pages, so they are drawn over the
        // screen instead of taking layout space.
        assertEquals(backAt[1], at[1]);
        assertEquals(pagesHeight, pager.getHeight());
        AppHost.tapAt(detail.findViewById(R.id.shareFrame), 4, 4);
        assertFalse(detail.findViewById(R.id.shareFrame).isShown());

        // Cleared first so the wait can only pass on a request sent by the next tap.
        WXAPIFactory.last = null;
        AppHost.tap(labelled(detail, "Share"));
        AppHost.tap(labelled(detail, detail.getString(R.string.wx_firend)));
        assertTrue(AppHost.runUntil(() -> WXAPIFactory.last != null, 20000));
        assertTrue(WXAPIFactory.last.message.title.contains(a.album_name));
        assertTrue(WXAPIFactory.last.message.mediaObject.webpageUrl.endsWith(link));
        // wx_firend sends to a single chat (WXSceneSession); wx_firends, below, to the timeline
        // scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.last.scene);

        WXAPIFactory.last = null;
        AppHost.tap(labelled(detail, "Share"));
        AppHost.tap(labelled(detail, detail.getString(R.string.wx_firends)));
        assertTrue(AppHost.runUntil(() -> WXAPIFactory.last != null, 20000));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.last.scene);

        WeiboShare.lastText = null;
        AppHost.tap(labelled(detail, "Share"));
        AppHost.tap(labelled(detail, detail.getString(R.string.sina_weibo)));
        assertTrue(AppHost.runUntil(() -> WeiboShare.lastText != null, 20000));
        // The Weibo text carries both the name and the link, and an image goes with it.
        assertTrue(WeiboShare.lastText.contains(a.album_name) && WeiboShare.lastText.contains(link));
        assertTrue(WeiboShare.lastImage != null);
        assertEquals(detail.getString(R.string.weibosdk_demo_toast_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyAndPresentAskForLoginThenOpenThePayScreensWithTheAlbum() {
        String name = Customers.newUser("Fan").name;
        // The session is cleared before each button so that buy and present both prompt for login.
        MSApp.getInstance().clearUser();
        DetailAlbumActivity detail = open(11);
        AppHost.tap(detail.findViewById(R.id.album_buy));
        login(detail, name);
        // After login the detail screen starts PayActivity with the album as a Serializable extra
        // under ALBUM_INFO_KEY.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(11, ((AlbumInfoPojo) pay.getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);

        MSApp.getInstance().clearUser();
        AppHost.tap(labelled(detail, detail.getString(R.string.detail_album_btn_send)));
        login(detail, name);
        // The same login prompt, then GivePayActivity with the same album.
        Intent give = shadowOf(detail).getNextStartedActivity();
        assertEquals(GivePayActivity.class.getName(), give.getComponent().getClassName());
        assertEquals(11, ((AlbumInfoPojo) give.getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);
    }
}
