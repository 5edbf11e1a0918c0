/*
 * Drives the ticket screen end to end: a new user opens BuyTicketActivity, the test waits for the
 * screen's tip, then buys the 30-ticket price twice through buy. The first purchase runs with
 * payment unapproved and must show pay_error and leave the balance at 0. The second runs after
 * PayProvider.approve(true) and must show pay_success and raise the balance to 30.
 */
package order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.BuyTicketActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.PayProvider;

@RunWith(StoreTestRunner.class)
public class TicketTest {

    /**
     * Resets approval after every test, including a failed one, so no later test inherits an
     * approved provider.
     */
    @After
    public void unpaid() {
        PayProvider.approve(false);
    }

    /** Picks the 30-ticket price (disprice 28) and pays it with the first provider of the dialog. */
    private static String buy(BuyTicketActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.ticket_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        // The result is not asserted; it only gives the rows up to 2 s to be laid out, so that
        // getChildAt(1) below returns the second row.
        AppHost.runUntil(() -> list.getChildCount() > 1, 2000);
        assertEquals("Pay 28, get 30 tickets", ((TextView) list.getChildAt(1).findViewById(R.id.ticket_desc)).getText().toString());
        AppHost.tap(list.getChildAt(1));
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ticket_pay_tip) != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_ticket_pay_tip)).getText().toString().contains("30 tickets"));
        // Clears earlier toasts so the wait below returns only the toast raised by this payment.
        ShadowToast.reset();
        AppHost.tap(dialog.findViewById(R.id.dialog_ticket_btn_alipay));
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ticketsAreAddedOnlyWhenTheProviderIsApprovedByTheTest() {
        UserPojo user = Customers.newUser("Buyer");
        BuyTicketActivity screen = (BuyTicketActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class));
        TextView tip = (TextView) screen.findViewById(R.id.ticket_tip);
        assertTrue(AppHost.runUntil(() -> tip.getText().length() > 0, 10000));
        assertEquals("One ticket buys one yuan of music.", tip.getText().toString());

        assertEquals(screen.getString(R.string.pay_error), buy(screen));
        // Read from the server through Shop.balance, so an unapproved payment must not have
        // credited anything.
        assertEquals(0, Shop.balance(user));

        PayProvider.approve(true);
        assertEquals(screen.getString(R.string.pay_success), buy(screen));
        assertEquals(30, Shop.balance(user));
    }
}
