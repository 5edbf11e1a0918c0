/*
 * Robolectric tests of the order list screen, which is opened with an "order_status" extra; 0
 * lists pending orders and 1 lists done ones. Orders are created by sending request objects
 * synchronously; order() places a one-copy order and returns its serial number. cards() waits for
 * the list items and collects them through Shop.all. The tests check order of listing, deletion,
 * which pay screen a pending card starts, and how paid orders are shown.
 */
package order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.GiveOrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderDetailInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.GivePayActivity;
import com.selvevan.musicstore.ui.OrderListActivity;
import com.selvevan.musicstore.ui.PayActivity;
import com.selvevan.musicstore.ui.PayResultActivity;
import com.selvevan.musicstore.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import api.CreateGiveOrderRequest;
import api.CreateOrderRequest;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class OrderListTest {

    /**
     * Sends a one-copy order for albumId synchronously and reads the serial number from the
     * response object left in extra.
     */
    private static String order(UserPojo user, int albumId) {
        PayInfoPojo item = new PayInfoPojo();
        item.album_id = albumId;
        item.num = 1;
        CreateOrderRequest r = new CreateOrderRequest(user.user_id, user.authcode, Collections.singletonList(item), null, 0, null);
        r.sendNow();
        return ((OrderInfoPojo) r.extra).order_sn;
    }

    private static List<View> cards(Activity screen) {
        View grid = screen.findViewById(R.id.album_horz_gridview);
        // The wait's result is ignored, so if no card ever appears this returns an empty list
        // instead of failing.
        AppHost.runUntil(() -> !Shop.all(grid, R.id.order_album_item_layout, new ArrayList<View>()).isEmpty(), 10000);
        // Collected again because the list built inside the wait is thrown away.
        return Shop.all(grid, R.id.order_album_item_layout, new ArrayList<View>());
    }

    private static Activity open(int status) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_status", status));
    }

    @Test
    public void pendingOrdersCanBeDeletedAndPaidAndPaidOnesAreListedAsDone() {
        UserPojo user = Customers.newUser("Buyer");
        order(user, 6);
        CreateGiveOrderRequest gift = new CreateGiveOrderRequest(user.user_id, user.authcode, 7, 2, null, 0, null);
        gift.sendNow();
        String giftSn = ((GiveOrderInfoPojo) gift.extra).order_sn;
        // With no paid order yet, the done list shows the empty text.
        Activity none = open(1); // none paid yet: the server sends no list
        TextView empty = (TextView) none.findViewById(R.id.album_list_empty);
        assertTrue(AppHost.runUntil(() -> empty.isShown(), 10000));
        assertEquals(none.getString(R.string.order_list_empty), empty.getText().toString());
        // Created after the gift, so it is the newest pending order.
        String dropped = order(user, 8);
        String paid = Customers.buy(user, 5, 1);

        Activity pending = open(0);
        assertEquals(pending.getString(R.string.title_pay), ((TextView) pending.findViewById(R.id.page_title)).getText().toString());
        List<View> list = cards(pending);
        // Three pending orders (albums 6, 7 as a gift, and 8); the paid one is not listed here.
        assertEquals(3, list.size());
        // newest first: dropped, gift, own
        assertEquals("Order no. " + dropped, ((TextView) list.get(0).findViewById(R.id.album_ordersn)).getText().toString());
        assertTrue(((TextView) list.get(0).findViewById(R.id.album_time)).getText().toString().matches("Ordered: \\d.*"));
        // Deleting removes both the card and the order on the server, leaving two.
        AppHost.tap(list.get(0).findViewById(R.id.album_del));
        assertTrue(AppHost.runUntil(() -> cards(pending).size() == 2, 10000));
        assertEquals(2, Shop.orders(user, 0).size());

        // After the deletion, index 0 is the gift, whose pay button starts GivePayActivity
        // carrying the gift's order detail; the intent is only read, not launched.
        AppHost.tap(cards(pending).get(0).findViewById(R.id.album_status));
        Intent giftPay = shadowOf(pending).getNextStartedActivity();
        assertEquals(GivePayActivity.class.getName(), giftPay.getComponent().getClassName());
        assertEquals(giftSn, ((OrderDetailInfoPojo) giftPay.getSerializableExtra(ActivityNavigator.ALBUM_ORDER_KEY)).order_sn);

        // Index 1 is the user's own order, which opens PayActivity without quantity controls.
        AppHost.tap(cards(pending).get(1).findViewById(R.id.album_status));
        Activity pay = AppHost.next(pending, 5000);
        assertTrue(pay instanceof PayActivity);
        assertEquals(View.GONE, pay.findViewById(R.id.buy_num_layout).getVisibility());
        ((PayActivity) pay).onClickAlipay(null);
        assertTrue(AppHost.next(pay, 10000) instanceof PayResultActivity);
        // Still two pending orders: paying from here made no new pending order and moved none to
        // done.
        assertEquals(2, Shop.orders(user, 0).size());

        // The done list holds only the order bought earlier, with no delete button and the success
        // text as its status.
        Activity done = open(1);
        list = cards(done);
        assertEquals(1, list.size());
        assertTrue(((TextView) list.get(0).findViewById(R.id.album_ordersn)).getText().toString().endsWith(paid));
        assertEquals(View.GONE, list.get(0).findViewById(R.id.album_del).getVisibility());
        assertEquals(done.getString(R.string.order_list_success), ((TextView) list.get(0).findViewById(R.id.album_status)).getText().toString());
    }

    @Test
    public void anOrderWhoseAlbumWasWithdrawnIsListedAndCanBeDeleted() {
        UserPojo user = Customers.newUser("Buyer");
        String sn = order(user, 4);
        // The server marks the ordered album as withdrawn; the order must still be listed and
        // still be deletable.
        StoreServer.orderAlbumWithdrawn(sn);
        Activity pending = open(0);
        List<View> list = cards(pending);
        assertEquals(1, list.size());
        assertEquals("Order no. " + sn, ((TextView) list.get(0).findViewById(R.id.album_ordersn)).getText().toString());
        AppHost.tap(list.get(0).findViewById(R.id.album_del));
        assertTrue(AppHost.runUntil(() -> Shop.orders(user, 0).isEmpty(), 10000));
    }
}
