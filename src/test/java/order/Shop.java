/*
 * Static helpers that let order tests set up and read server state through the app's own request
 * classes: each builds a request, runs it with sendNow, then casts its extra field to the expected
 * pojo. buyTickets creates a ticket order and pays its order_sn with payment approval switched on
 * only for that call, so later payments stay unapproved. all walks a view tree depth-first,
 * pre-order, adding each match to the caller's list.
 */
package order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GetDetaiInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderListPojo;
import com.selvevan.musicstore.support.http.pojo.TicketOrderPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import java.util.ArrayList;
import java.util.List;

import api.GetOrderListRequest;
import api.ticket.CreateTicketOrderRequest;
import app.api.AlbumDetailRequest;
import app.user.GetInfoRequest;
import billing.PayProvider;

/** What the order tests set up and read through the app's own requests. */
final class Shop {

    /**
     * Private so the helper class is never instantiated.
     */
    private Shop() {
    }

    static AlbumInfoPojo album(int id) {
        AlbumDetailRequest detail = new AlbumDetailRequest("", String.valueOf(id), "", "", null, 0, null);
        detail.sendNow();
        return ((GetDetaiInfoPojo) detail.extra).album;
    }

    /** The user's orders with that order_status (0 pending, 1 done), newest first. */
    static List<OrderInfoPojo> orders(UserPojo user, int status) {
        GetOrderListRequest list = new GetOrderListRequest(user.user_id, user.authcode, status, 0, 1, null, 0, null);
        list.sendNow();
        // A non-200 result fails the test here, before the cast of extra can fail with a less
        // telling error.
        assertEquals(200, list.resultCode);
        List<OrderInfoPojo> r = ((OrderListPojo) list.extra).orderinfo;
        // A null orderinfo becomes an empty list, so callers can check its size or iterate it
        // without a null check.
        return r == null ? new ArrayList<OrderInfoPojo>() : r;
    }

    static int balance(UserPojo user) {
        GetInfoRequest info = new GetInfoRequest(user.user_id, user.authcode, null, 0, null);
        info.sendNow();
        return ((UserPojo) info.extra).account;
    }

    /** A ticket order, paid through the billing stand-in with the test's own approval. */
    static void buyTickets(UserPojo user, String pid) {
        CreateTicketOrderRequest create = new CreateTicketOrderRequest(user.user_id, user.authcode, pid, null, 0, null);
        create.sendNow();
        PayProvider.approve(true);
        PayProvider.pay(PayProvider.ALIPAY, ((TicketOrderPojo) create.extra).order_sn, "");
        // Switched back off so a later pay call in the same test fails unless the test approves it
        // itself.
        PayProvider.approve(false);
    }

    /** Every view with that id under root. */
    static List<View> all(View root, int id, List<View> found) {
        // The root itself counts, so a match on the starting view comes first in the list.
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), id, found);
        return found;
    }
}
