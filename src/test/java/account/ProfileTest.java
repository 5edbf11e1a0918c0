/*
 * Exercises the profile screen and the screens it opens, always with a fresh account from
 * Accounts.register, so each test starts logged in. The tests cover what the profile shows and
 * which screen each entry opens. They also cover nickname and password changes, with the next
 * server login as proof, logout with push shutdown, and a profile reply that arrives only after
 * logout.
 */
package account;

import static account.Accounts.click;
import static account.Accounts.str;
import static account.Accounts.toast;
import static account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.BuyTicketActivity;
import com.selvevan.musicstore.ui.EditNickNameActivity;
import com.selvevan.musicstore.ui.EditPwdActivity;
import com.selvevan.musicstore.ui.FavoriteListActivity;
import com.selvevan.musicstore.ui.GiftListActivity;
import com.selvevan.musicstore.ui.MyInfoActivity;
import com.selvevan.musicstore.ui.NotifyListActivity;
import com.selvevan.musicstore.ui.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.user.LoginRequest;
import prefs.PrefsHelper;
import prefs.UserStore;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheServersUserAndUnreadNoticesAndOpensEachEntry() {
        // register returns the app's in-memory user. Setting its account to 99 means a ticket line
        // reading 0 cannot come from this local value.
        Accounts.register(Accounts.newPhone(), "abcde", "Profiled").account = 99;
        MyInfoActivity info = (MyInfoActivity) Accounts.launch(MyInfoActivity.class);
        assertEquals("Profiled", ((TextView) info.findViewById(R.id.my_info_name)).getText().toString());
        TextView tickets = (TextView) info.findViewById(R.id.my_info_tip);
        // The expected text is the my_info_ticket resource with its %1$s placeholder replaced by
        // "0". The check polls because the count arrives with a later reply.
        assertTrue(AppHost.runUntil(() -> tickets.getText().toString()
                .equals(str(R.string.my_info_ticket).replace("%1$s", "0")), 10000));
        View notices = info.findViewById(R.id.my_info_notify_tag);
        assertTrue(AppHost.runUntil(() -> notices.getVisibility() == View.VISIBLE, 10000));

        info.onClickPay(null);
        // opened takes the intents in the order they were started, so each click must be checked
        // before the next one. A missing order_status extra reads as -1 and fails the check.
        assertEquals(0, opened(info, OrderListActivity.class).getIntExtra("order_status", -1));
        info.onClickMyAlbum(null);
        assertEquals(1, opened(info, OrderListActivity.class).getIntExtra("order_status", -1));
        info.onClickGift(null);
        opened(info, GiftListActivity.class);
        info.onClickBuyTicket(null);
        opened(info, BuyTicketActivity.class);
        info.onClickCollection(null);
        opened(info, FavoriteListActivity.class);
        info.onClickEditPwd(null);
        opened(info, EditPwdActivity.class);
        info.onClickUpdateName(null);
        opened(info, EditNickNameActivity.class);
        info.onClickNotify(null);
        opened(info, NotifyListActivity.class);
    }

    private static Intent opened(Activity from, Class<?> type) {
        // If no screen was started, this is null and the getComponent call below fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void editNicknameRefusesEmptyOrShortAndTheProfileAndNextLoginShowTheNewOne() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "abcde", "Before");
        Activity edit = Accounts.launch(EditNickNameActivity.class);
        // A single space counts as empty and gives set_name. A one-letter name gives the separate
        // set_name_tip refusal.
        type(edit, R.id.update_nickname, " ");
        assertEquals(str(R.string.update_name_set_name), toast(() -> click(edit, R.id.update_submit)));
        type(edit, R.id.update_nickname, "X");
        assertEquals(str(R.string.update_name_set_name_tip), toast(() -> click(edit, R.id.update_submit)));
        type(edit, R.id.update_nickname, "After");
        assertEquals(str(R.string.toast_update_success), toast(() -> click(edit, R.id.update_submit)));
        assertTrue(edit.isFinishing());

        Activity info = Accounts.launch(MyInfoActivity.class);
        assertEquals("After", ((TextView) info.findViewById(R.id.my_info_name)).getText().toString());
        // A fresh login reads the account back from the server, so "After" here shows that the
        // server stored the change, not just the local user.
        LoginRequest login = new LoginRequest(phone, "abcde", "dev-1", null, 0, null);
        login.sendNow();
        assertEquals("After", ((UserPojo) login.extra).nikename);
    }

    @Test
    public void changePasswordNeedsTheOldOneAndSixCharactersThenOnlyTheNewOneLogsIn() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "oldpw1", "Changer");
        Activity edit = Accounts.launch(EditPwdActivity.class);
        type(edit, R.id.update_old_pwd, "oldpw1");
        type(edit, R.id.update_new_pwd, "abcde");
        // "abcde" has five characters, one short of the six required. The refusal comes before any
        // server call.
        assertEquals(str(R.string.toast_pwd_tip), toast(() -> click(edit, R.id.update_pwd_submit)));
        type(edit, R.id.update_old_pwd, "wrong1");
        type(edit, R.id.update_new_pwd, "newpw1");
        // A wrong old password gets the update error, and the old password still logs in (200).
        assertEquals(str(R.string.toast_update_error), toast(() -> click(edit, R.id.update_pwd_submit)));
        assertEquals(200, RestPwdTest.login(phone, "oldpw1"));

        type(edit, R.id.update_old_pwd, "oldpw1");
        assertEquals(str(R.string.toast_update_success), toast(() -> click(edit, R.id.update_pwd_submit)));
        assertTrue(edit.isFinishing());
        // Once the change succeeds, the new password is also stored locally under USER_PWD.
        assertEquals("newpw1", PrefsHelper.getString(edit, PrefsHelper.USER_PWD));
        // 1001 is the result code the stub server returns for a refused login.
        assertEquals(1001, RestPwdTest.login(phone, "oldpw1"));
        assertEquals(200, RestPwdTest.login(phone, "newpw1"));
    }

    @Test
    public void logoutClearsTheUserStopsPushAndRemovesThePushIdOnTheServer() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "abcde", "Leaver");
        // Starting push makes the app send one push id for this user. Waiting for it first lets
        // the end of the test prove that logout removes it.
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "push-api-key");
        assertTrue(AppHost.runUntil(() -> StoreServer.pushIds(phone).size() == 1, 10000));

        Activity info = Accounts.launch(MyInfoActivity.class);
        // the profile's own requests answer first, as the user sees it filled before logging out
        TextView tickets = (TextView) info.findViewById(R.id.my_info_tip);
        View notices = info.findViewById(R.id.my_info_notify_tag);
        assertTrue(AppHost.runUntil(() -> tickets.getText().toString()
                .equals(str(R.string.my_info_ticket).replace("%1$s", "0")) && notices.getVisibility() == View.VISIBLE, 10000));
        // The logout control is found by its visible label, not by an id.
        AppHost.tap(AppHost.labelled(info.getWindow().getDecorView(), str(R.string.my_info_logout)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first TextView in the confirmation dialog holds its message.
        assertEquals(str(R.string.lgout_tip), AppHost.find(dialog.getWindow().getDecorView(), TextView.class).getText().toString());
        assertEquals(str(R.string.toast_logout_success), toast(() -> AppHost.tap(dialog.getWindow().findViewById(R.id.btn_ok))));
        assertTrue(info.isFinishing());
        assertFalse(MSApp.getInstance().isLoggedIn());
        // After logout, the stored user reads back with user_id -1.
        assertEquals(-1, UserStore.getUser(info).user_id);
        assertFalse(PushManager.isPushEnabled(info));
        assertTrue(AppHost.runUntil(() -> StoreServer.pushIds(phone).isEmpty(), 10000));
    }

    @Test
    public void profileAnswerThatComesAfterLogoutNeitherCrashesNorSavesTheProfileAgain() {
        Accounts.register(Accounts.newPhone(), "abcde", "Leaver");
        // Using ActivityController directly lets the test step the screen through its lifecycle by
        // hand.
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = screen.get();
        TextView tickets = (TextView) info.findViewById(R.id.my_info_tip);
        View notices = info.findViewById(R.id.my_info_notify_tag);
        assertTrue(AppHost.runUntil(() -> tickets.getText().toString()
                .equals(str(R.string.my_info_ticket).replace("%1$s", "0")) && notices.getVisibility() == View.VISIBLE, 10000));
        // back from another screen the user info is asked again; the server answers only after the logout
        synchronized (StoreServer.class) {
            // The pause…resume sequence repeats a return from another screen and asks for the user
            // again. Logout and its confirmation are tapped while StoreServer's class lock is
            // still held.
            screen.pause().stop().restart().start().resume();
            AppHost.tap(AppHost.labelled(info.getWindow().getDecorView(), str(R.string.my_info_logout)));
            AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok));
        }
        // The condition is never true, so this just runs the loopers for 2 s and lets the late
        // reply arrive and be handled.
        AppHost.runUntil(() -> false, 2000);
        assertFalse(MSApp.getInstance().isLoggedIn());
        // An empty nickname shows that the late reply did not write the profile back after logout
        // cleared it.
        assertEquals("", UserStore.getUser(info).nikename);
    }
}
