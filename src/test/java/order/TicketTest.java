package order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.GiveOrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.support.http.pojo.TicketOrderPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.BuyTicketActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.CreateGiveOrderRequest;
import api.CreateOrderRequest;
import api.ticket.CreateTicketOrderRequest;
import api.ticket.PaymentReturnRequest;
import billing.PayProvider;

@RunWith(StoreTestRunner.class)
public class TicketTest {

    @After
    public void unpaid() {
        PayProvider.approve(false);
    }

    /** Picks the 30-ticket price (disprice 28) and pays it with the first provider of the dialog. */
    private static String buy(BuyTicketActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.ticket_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_ticket_pay_tip)).getText().toString().contains("30 tickets"));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ticket_btn_alipay).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ticketsAreAddedOnlyWhenTheProviderIsApprovedByTheTest() {
        UserPojo user = Shop.newUser();
        BuyTicketActivity screen = (BuyTicketActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class));
        TextView tip = (TextView) screen.findViewById(R.id.ticket_tip);
        assertTrue(AppHost.runUntil(() -> tip.getText().length() > 0, 10000));
        assertEquals("One ticket buys one yuan of music.", tip.getText().toString());

        assertEquals(screen.getString(R.string.pay_error), buy(screen));
        assertEquals(0, Shop.balance(user));

        PayProvider.approve(true);
        assertEquals(screen.getString(R.string.pay_success), buy(screen));
        assertEquals(30, Shop.balance(user));
    }

    @Test
    public void returnUrlConfirmsNothingExceptAnAlbumOrderTheBalanceCovers() {
        UserPojo user = Shop.newUser();
        CreateTicketOrderRequest ticket = new CreateTicketOrderRequest(user.user_id, user.authcode, "t68", null, 0, null);
        ticket.sendNow();
        CreateGiveOrderRequest gift = new CreateGiveOrderRequest(user.user_id, user.authcode, 4, 1, null, 0, null);
        gift.sendNow();
        PayInfoPojo item = new PayInfoPojo();
        item.album_id = 2;
        item.num = 1;
        CreateOrderRequest album = new CreateOrderRequest(user.user_id, user.authcode, Collections.singletonList(item), null, 0, null);
        album.sendNow();

        assertEquals(1024, settle(user, ((OrderInfoPojo) album.extra).order_sn));
        Shop.buyTickets(user, "t6");
        assertEquals(1021, settle(user, ((TicketOrderPojo) ticket.extra).order_sn));
        assertEquals(1021, settle(user, ((GiveOrderInfoPojo) gift.extra).order_sn));
        assertEquals(1024, settle(user, ((OrderInfoPojo) album.extra).order_sn));
        assertEquals(6, Shop.balance(user));
        assertEquals(2, Shop.orders(user, 0).size());
        assertTrue(Shop.orders(user, 1).isEmpty());
    }

    private static int settle(UserPojo user, String orderSn) {
        PaymentReturnRequest r = new PaymentReturnRequest(user.user_id, user.authcode, orderSn, null, 0, null);
        r.sendNow();
        return r.resultCode;
    }
}
