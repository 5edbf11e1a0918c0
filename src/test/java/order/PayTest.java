/*
 * Robolectric tests of the pay screen and its result screen. Each test opens PayActivity with an
 * AlbumInfoPojo extra, changes the quantity with the plus and minus buttons and calls a pay
 * handler directly. It then checks the next activity and the orders and ticket balance the server
 * reports through Shop. PayProvider.approve sets whether outside payments go through; the @After
 * method sets it back to false after each test.
 */
package order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.BuyTicketActivity;
import com.selvevan.musicstore.ui.PayActivity;
import com.selvevan.musicstore.ui.PayResultActivity;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.main.ShelfMainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import billing.PayProvider;

@RunWith(StoreTestRunner.class)
public class PayTest {

    @After
    public void unpaid() {
        // Runs after every test so that later tests see declined payments unless they approve.
        PayProvider.approve(false);
    }

    private static PayActivity open(AlbumInfoPojo album) {
        return (PayActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(ActivityNavigator.ALBUM_INFO_KEY, album));
    }

    /** Waits for the LackTicketDialog (not the loading dialog) to show. */
    private static Dialog lackShown() {
        // The loading dialog may be the latest one for a while, so the wait also needs
        // dialog_btn_buy, which only the ticket dialog has.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_buy) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unpaidAlbumEndsInResultZeroAndRepayMakesANewOrderAndReturnsToPay() {
        UserPojo user = Customers.newUser("Buyer");
        AlbumInfoPojo album = Shop.album(2);
        PayActivity pay = open(album);
        View minus = pay.findViewById(R.id.pay_minus_btn);
        // Minus at 1 leaves 1 and disables itself; then 1 plus 2 is 3 and minus brings it to 2.
        minus.performClick();
        assertEquals("1", ((TextView) pay.findViewById(R.id.pay_num_txt)).getText().toString());
        assertFalse(minus.isEnabled());
        pay.findViewById(R.id.pay_plus_btn).performClick();
        pay.findViewById(R.id.pay_plus_btn).performClick();
        minus.performClick();
        assertEquals("2", ((TextView) pay.findViewById(R.id.pay_num_txt)).getText().toString());
        // The total shown is 2 times the album price.
        assertTrue(((TextView) pay.findViewById(R.id.pay_result_txt)).getText().toString().contains(String.valueOf(2 * album.album_price)));

        // Declined payment: the result offers repay, and one pending order holds 2 copies and the
        // matching amount.
        pay.onClickAlipay(null);
        Activity result = AppHost.next(pay, 10000);
        assertTrue(result instanceof PayResultActivity);
        assertEquals(View.VISIBLE, result.findViewById(R.id.album_repay).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.album_play).getVisibility());
        List<OrderInfoPojo> pending = Shop.orders(user, 0);
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).order_detail_info.get(0).num);
        assertEquals(String.valueOf(2 * album.album_price), pending.get(0).amount);
        assertTrue(Shop.orders(user, 1).isEmpty());

        // Back home starts MainActivity; the intent is only read.
        AppHost.tap(result.findViewById(R.id.base_back_home));
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Repay creates a second pending order and reopens PayActivity for the same album.
        AppHost.tap(result.findViewById(R.id.album_repay));
        Activity again = AppHost.next(result, 10000);
        assertTrue(again instanceof PayActivity);
        assertEquals(album.album_id, ((AlbumInfoPojo) again.getIntent().getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);
        assertEquals(2, Shop.orders(user, 0).size());
    }

    @Test
    public void paidAlbumEndsInResultOneWhosePlayOpensTheShelf() {
        UserPojo user = Customers.newUser("Buyer");
        PayActivity pay = open(Shop.album(3));
        // Approved before paying, so the order ends up done and the result offers play.
        PayProvider.approve(true);
        pay.onClickWxpay(null);
        Activity result = AppHost.next(pay, 10000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.album_play).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.album_repay).getVisibility());
        assertEquals(1, Shop.orders(user, 1).size());
        assertTrue(Shop.orders(user, 0).isEmpty());

        // Play starts the shelf screen.
        result.findViewById(R.id.album_play).performClick();
        assertEquals(ShelfMainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ticketBalanceShortOffersTicketsAndWhenItCoversPaysTheAlbum() {
        UserPojo user = Customers.newUser("Buyer");
        AlbumInfoPojo album = Shop.album(1);
        PayActivity pay = open(album);
        // With no tickets the pay tip is shown, and tapping the buy-ticket label brings up the
        // ticket dialog.
        assertTrue(AppHost.labelled(pay.getWindow().getDecorView(), pay.getString(R.string.pay_buy_tip)).isShown());
        AppHost.tap(AppHost.labelled(pay.getWindow().getDecorView(), pay.getString(R.string.my_info_buy_ticket)));
        Dialog lack = lackShown();
        assertEquals(pay.getString(R.string.buy_ticket_no_ticket_tip), AppHost.find(lack.getWindow().getDecorView(), TextView.class).getText().toString());
        // The dialog's buy button goes to BuyTicketActivity without creating an order.
        AppHost.tap(lack.findViewById(R.id.dialog_btn_buy));
        assertTrue(AppHost.next(pay, 5000) instanceof BuyTicketActivity);
        assertTrue(Shop.orders(user, 0).isEmpty());

        Shop.buyTickets(user, "t30");
        pay = open(album);
        // Two copies, paid from the ticket balance.
        pay.findViewById(R.id.pay_plus_btn).performClick();
        pay.onClickTicketPay(null);
        Activity result = AppHost.next(pay, 10000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.album_play).getVisibility());
        // Two copies' price is taken off the balance, e.g. at a price of 10 the balance goes from
        // 30 to 10.
        assertEquals(30 - 2 * album.album_price, Shop.balance(user));
        assertEquals(2, Shop.orders(user, 1).get(0).order_detail_info.get(0).num);

        // What is left no longer covers two copies: the dialog again, and nothing is spent.
        pay = open(album);
        pay.findViewById(R.id.pay_plus_btn).performClick();
        pay.onClickTicketPay(null);
        // A new dialog instance shows; the earlier one is not reused.
        assertTrue(lackShown() != lack);
        assertEquals(30 - 2 * album.album_price, Shop.balance(user));
        assertTrue(Shop.orders(user, 0).isEmpty());
    }

    @Test
    public void resultOpenedWithoutAnAlbumShowsTheFailure() {
        Customers.newUser("Buyer");
        // Without an album extra the result shows the failure text and offers repay.
        Activity result = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class));
        assertEquals(result.getString(R.string.buy_result_error), ((TextView) result.findViewById(R.id.album_pay_result)).getText().toString());
        assertTrue(result.findViewById(R.id.album_repay).isShown());
    }
}
