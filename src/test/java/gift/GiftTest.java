/*
 * Follows a gift of album 3 from purchase to claim: the present flow on the detail screen,
 * repaying an unpaid gift order from the order list, the gift manager's message box and share
 * channels, and claiming through the gift link's web form. PayProvider.approve decides whether
 * payments go through; the first test pays once without it and sees the failure toast. Server
 * state is read back with the app's own requests sent at once, and AppHost.next follows each
 * started screen.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.GetSendInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GiveInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GiveOrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.DetailGiftActivity;
import com.selvevan.musicstore.ui.GiftListActivity;
import com.selvevan.musicstore.ui.GiftManagerActivity;
import com.selvevan.musicstore.ui.GivePayActivity;
import com.selvevan.musicstore.ui.OrderListActivity;
import com.sina.weibo.sdk.api.WeiboShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.CreateGiveOrderRequest;
import app.net.give.GiveAlbumInfoRequest;
import app.net.give.SendInfoRequest;
import app.net.give.UpdateGiveDescRequest;
import billing.PayProvider;

@RunWith(StoreTestRunner.class)
public class GiftTest {

    /**
     * PRICE must be album 3's price on the server, since the detail screen's price text is awaited
     * as ¥20.
     */
    private static final int ALBUM = 3, PRICE = 20;

    @After
    public void unapprove() {
        // Runs after each test, failing or not, so no approval carries over into the next test.
        PayProvider.approve(false);
    }

    @Test
    public void presentBuysGiftCopiesUnpaidThenTheGiftOrderIsPaidFromOrders() {
        UserPojo sender = Customers.newUser("Giver");
        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class)
                .putExtra("album_id", ALBUM));
        // the album has come when its price shows (the layout holds placeholder text until then)
        assertTrue(AppHost.runUntil(() -> ("¥" + PRICE).equals(text(detail, R.id.album_price)), 10000));
        AppHost.tap(labelled(detail, R.string.detail_album_btn_send));
        GivePayActivity pay = (GivePayActivity) AppHost.next(detail, 5000);

        View plus = pay.findViewById(R.id.give_pay_plus_btn);
        // The plus button's look while copies may still be added, kept to compare with the repay
        // screen.
        Drawable.ConstantState canAdd = plus.getBackground().getCurrent().getConstantState();
        AppHost.tap(plus);
        AppHost.tap(plus);
        AppHost.tap(pay.findViewById(R.id.give_pay_minus_btn));
        // Worked count: from 1, two plus taps make 3 and one minus makes 2, so the total is 2 × 20
        // = ¥40.
        assertEquals("2", text(pay, R.id.give_pay_num_txt));
        assertEquals("¥" + 2 * PRICE, text(pay, R.id.give_pay_result));
        AppHost.tap(labelled(pay, R.string.pay_btn_zhifubao));
        // The declined payment leaves the gift order unpaid on the server, so nothing shows among
        // the sent gifts.
        assertTrue(AppHost.runUntil(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, sent(sender).data.size());

        // The unpaid gift order waits in the pending orders and is paid from there, its count fixed.
        Activity orders = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("order_status", 0));
        TwoWayGridView grid = (TwoWayGridView) orders.findViewById(R.id.album_horz_gridview);
        // The status cell is the tap target that reopens the order for payment.
        assertTrue(AppHost.runUntil(() -> grid.findViewById(R.id.album_status) != null, 10000));
        AppHost.tap(grid.findViewById(R.id.album_status));
        GivePayActivity repay = (GivePayActivity) AppHost.next(orders, 5000);
        assertEquals("2", text(repay, R.id.give_pay_num_txt));
        // On repay the count is fixed: plus is disabled and drawn differently from the enabled
        // look kept earlier.
        assertFalse(repay.findViewById(R.id.give_pay_plus_btn).isEnabled());
        assertNotSame(canAdd, repay.findViewById(R.id.give_pay_plus_btn).getBackground().getCurrent().getConstantState());
        PayProvider.approve(true);
        AppHost.tap(labelled(repay, R.string.pay_btn_weixin));
        // A successful payment leads straight to the gift manager for the new gift.
        Activity manager = AppHost.next(repay, 10000);
        assertTrue(manager instanceof GiftManagerActivity);
        GiveInfoPojo gift = sent(sender).data.get(0);
        assertEquals(2, gift.num);
        // The code of the only sent gift must equal the ucode extra the manager was opened with.
        assertEquals(gift.ucocde, manager.getIntent().getStringExtra("ucode"));
        assertTrue(AppHost.runUntil(() -> ("¥" + 2 * PRICE).equals(text(manager, R.id.album_price)), 10000));
    }

    @Test
    public void managerAsksForAMessageOnceThenSendsTheLinkByEveryChannel() {
        UserPojo sender = Customers.newUser("Sharer");
        // A gift of two copies bought and paid through requests, so the test starts at the gift
        // list.
        String code = paidGift(sender, 2).ucocde;
        GiftListActivity list = (GiftListActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class));
        AppHost.tap(labelled(list, R.string.tab_send));
        // the selected tab looks apart from the other
        assertNotEquals(((ColorDrawable) labelled(list, R.string.tab_send).getBackground().getCurrent()).getColor(),
                ((ColorDrawable) labelled(list, R.string.tab_receive).getBackground().getCurrent()).getColor());
        // The send tab's grid is the one opened here.
        GiftManagerActivity manager = (GiftManagerActivity) open(list, list.mGiveHorzGridView);
        assertTrue(AppHost.runUntil(() -> ("¥" + 2 * PRICE).equals(text(manager, R.id.album_price)), 10000));
        // The pattern pins only the numbers in the tip, 2 and then 0, not the words around them.
        assertTrue(text(manager, R.id.album_tip).matches("2\\D+0\\D+"));

        // Without a message each channel asks for one first; tapping beside the box sends without.
        WeiboShare.lastText = null;
        AppHost.tap(labelled(manager, R.string.sina_weibo));
        View frame = manager.findViewById(R.id.otherFrame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(WeiboShare.lastText == null);
        AppHost.tap(frame);
        assertTrue(AppHost.runUntil(() -> WeiboShare.lastText != null, 10000));
        assertTrue(WeiboShare.lastText.endsWith("give.php?ucocde=" + code));
        // Sending without a message stores an empty string on the server.
        assertEquals("", info(sender, code).other);

        AppHost.tap(labelled(manager, R.string.sms));
        // The message is still empty, so SMS asks again.
        assertEquals(View.VISIBLE, frame.getVisibility());
        AppHost.tap(manager.findViewById(R.id.other_input));
        ((EditText) manager.findViewById(R.id.other_input)).setText("  ");
        // A message of only spaces is refused with a toast and the box stays open.
        AppHost.tap(manager.findViewById(R.id.other_submit));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) manager.findViewById(R.id.other_input)).setText("Enjoy it");
        AppHost.tap(manager.findViewById(R.id.other_submit));
        // A real message closes the box once the server has saved it.
        assertTrue(AppHost.runUntil(() -> frame.getVisibility() == View.GONE, 10000));
        assertEquals("Enjoy it", info(sender, code).other);
        assertEquals("Enjoy it", text(manager, R.id.gift_other_txt));
        AppHost.tap(manager.findViewById(R.id.gift_other_txt)); // on screen, below the send buttons
        // SMS goes through a started activity whose sms_body ends in the link.
        Intent sms = shadowOf(manager).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").endsWith("give.php?ucocde=" + code));

        WXAPIFactory.last = null;
        AppHost.tap(labelled(manager, R.string.wx_firend));
        assertTrue(AppHost.runUntil(() -> WXAPIFactory.last != null, 10000));
        // With a message saved, channels send at once and the box stays closed.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.last.scene);
        assertTrue(((WXWebpageObject) WXAPIFactory.last.message.mediaObject).webpageUrl.endsWith("=" + code));
        WXAPIFactory.last = null;
        AppHost.tap(labelled(manager, R.string.wx_firends));
        assertTrue(AppHost.runUntil(() -> WXAPIFactory.last != null, 10000));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.last.scene);
        WeiboShare.lastText = null;
        AppHost.tap(labelled(manager, R.string.sina_weibo));
        assertTrue(AppHost.runUntil(() -> WeiboShare.lastText != null, 10000));
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void theLinkLetsAnotherAccountClaimTheGiftOnce() throws Exception {
        UserPojo sender = Customers.newUser("Santa");
        String code = paidGift(sender, 1).ucocde;
        // The message is saved through the request directly, before any claim.
        new UpdateGiveDescRequest(sender.user_id, sender.authcode, code, "For you", null, 0, null).sendNow();
        String link = "http://www.musicgift.example/give.php?ucocde=" + code;
        // The sender's own account is refused, so the gift stays open for another account.
        assertTrue(claim(link, sender.name, "secret1").contains("cannot claim your own"));

        String elf = Customers.newUser("Elf").name;
        assertTrue(claim(link, elf, "secret1").contains("Claimed"));
        // The same account claiming again is refused as already claimed.
        assertTrue(claim(link, elf, "secret1").contains("already claimed"));
        GiftListActivity list = (GiftListActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class));
        Activity detail = open(list, list.mReceiveHorzGridView);
        assertTrue(detail instanceof DetailGiftActivity);
        assertTrue(text(detail, R.id.detail_gift_title).endsWith("Santa"));
        assertEquals("For you", text(detail, R.id.detail_gift_other));

        // A third account finds the gift taken.
        assertTrue(claim(link, Customers.newUser("Other").name, "secret1").contains("has been claimed"));
        // Claims went over HTTP and left the app's session with the account made last, so the
        // sender is logged in again.
        MSApp.getInstance().saveUser(sender);
        list = (GiftListActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class));
        AppHost.tap(labelled(list, R.string.tab_send));
        Activity manager = open(list, list.mGiveHorzGridView);
        // After the claim the manager shows Sent, its tip leads with 1, the message stays visible
        // and the send buttons are hidden.
        assertTrue(AppHost.runUntil(() -> "Sent".equals(text(manager, R.id.album_pay_result)), 10000));
        assertTrue(text(manager, R.id.album_tip).startsWith("1"));
        assertEquals("For you", text(manager, R.id.gift_other_txt));
        assertTrue(manager.findViewById(R.id.gift_other_txt).isShown());
        assertEquals(View.GONE, manager.findViewById(R.id.gift_send_layout).getVisibility());
    }

    /** The button that shows that label. */
    private static View labelled(Activity a, int label) {
        // The resource is resolved through the activity, then the view showing that text is looked
        // up.
        return AppHost.labelled(a.getWindow().getDecorView(), a.getString(label));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list's first cell and taps it. */
    private static Activity open(Activity list, TwoWayGridView grid) {
        // Waits until the grid is shown and holds a cell; the first cell findViewById finds is the
        // one tapped.
        assertTrue(AppHost.runUntil(() -> grid.isShown() && grid.findViewById(R.id.order_album_item_layout) != null, 10000));
        AppHost.tap(grid.findViewById(R.id.order_album_item_layout));
        return AppHost.next(list, 5000);
    }

    private static GiveOrderInfoPojo paidGift(UserPojo u, int num) {
        CreateGiveOrderRequest order = new CreateGiveOrderRequest(u.user_id, u.authcode, ALBUM, num, null, 0, null);
        order.sendNow();
        GiveOrderInfoPojo o = (GiveOrderInfoPojo) order.extra;
        // Approval is lifted right after paying; if the assertion fails first, the @After resets
        // it.
        PayProvider.approve(true);
        assertTrue(PayProvider.pay(PayProvider.ALIPAY, o.order_sn, o.amount));
        PayProvider.approve(false);
        return o;
    }

    private static GetSendInfoPojo sent(UserPojo u) {
        // Lists the user's given gifts as the server holds them; data stays empty until a gift
        // order is paid.
        SendInfoRequest r = new SendInfoRequest(u.user_id, u.authcode, 1, null, 0, null);
        r.sendNow();
        return (GetSendInfoPojo) r.extra;
    }

    private static GiveInfoPojo info(UserPojo u, String code) {
        // Fetches one gift by code; its other field holds the saved message.
        GiveAlbumInfoRequest r = new GiveAlbumInfoRequest(u.user_id, u.authcode, code, null, 0, null);
        r.sendNow();
        return (GiveInfoPojo) r.extra;
    }

    /** Posts the claim form of the page the gift link names. */
    private static String claim(String link, String name, String pwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        // With output enabled HttpURLConnection sends the form as a POST body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The name is URL-encoded and the password sent as it is; secret1 needs no encoding.
            out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&pwd=" + pwd).getBytes("UTF-8"));
        }
        // getInputStream throws for an error status, so each reply read here, refusals included,
        // must arrive with a success status.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
