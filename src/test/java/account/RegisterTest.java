/*
 * Walks through the three-screen sign-up flow for a phone number and for an email address against
 * the stub server. The terms must be accepted before a code is sent, and a taken email is refused.
 * Step two rejects a wrong code, and step three refuses short nicknames and passwords. A finished
 * sign-up logs in, opens the main screen and can log in again with the same user id. Separate
 * tests cover the resend countdown and the terms article.
 */
package account;

import static account.Accounts.click;
import static account.Accounts.str;
import static account.Accounts.toast;
import static account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.GetInfoActivity;
import com.selvevan.musicstore.ui.reg.RegisterActivity;
import com.selvevan.musicstore.ui.reg.RegisterInfoActivity;
import com.selvevan.musicstore.ui.reg.RegisterInfoLastActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.user.LoginRequest;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class RegisterTest {

    @Test
    public void registerByPhoneNeedsTheTermsAndTheCodeThenLogsInAndOpensHome() {
        String phone = Accounts.newPhone();
        Activity reg = Accounts.launch(RegisterActivity.class);
        type(reg, R.id.reg_phone, phone);
        // Without the terms box ticked, the next button only shows a toast. The null code proves
        // that no SMS was requested.
        assertEquals(str(R.string.toast_read_provision), toast(() -> click(reg, R.id.reg_phone_next)));
        assertNull(StoreServer.lastCode(phone));

        ((CheckBox) reg.findViewById(R.id.reg_agree)).setChecked(true);
        click(reg, R.id.reg_phone_next);
        finish(AppHost.next(reg, 10000), phone, "Phone user");
        // Phone sign-ups are stored with type "S", and email sign-ups with "E" (see below).
        assertEquals("S", MSApp.getInstance().getUserPojo().type);
    }

    @Test
    public void registerByEmailRefusesATakenNameAndRegistersANewOne() {
        // The address is built from a fresh phone number, so it is new on every run.
        String email = "u" + Accounts.newPhone() + "@example.com";
        Activity reg = Accounts.launch(RegisterActivity.class);
        click(reg, R.id.reg_type_btn);
        ((CheckBox) reg.findViewById(R.id.reg_agree)).setChecked(true);
        type(reg, R.id.reg_email, "tester@example.com");
        // This address is taken on the stub server. The refusal is the server's message, and no
        // next screen is started.
        assertEquals("This account already exists", toast(() -> click(reg, R.id.reg_email_next)));
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.reg_email, email);
        click(reg, R.id.reg_email_next);
        finish(AppHost.next(reg, 10000), email, "Mail user");
        assertEquals("E", MSApp.getInstance().getUserPojo().type);
    }

    /** Steps 2 and 3: a wrong code is refused, the right one (not used up by the check) registers. */
    private static void finish(Activity info, String name, String nick) {
        assertTrue(info instanceof RegisterInfoActivity);
        TextView tip = (TextView) info.findViewById(R.id.reg_tip);
        assertEquals("", tip.getText().toString()); // the hint, which names the address, shows only while there is no text
        assertTrue(tip.getHint().toString().endsWith(" " + name));
        String code = StoreServer.lastCode(name);
        // The wrong code is chosen to differ from the real one. If the real code is "000000",
        // "111111" is typed; otherwise "000000".
        type(info, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
        assertEquals(str(R.string.toast_check_err), toast(() -> click(info, R.id.reg_next)));
        type(info, R.id.reg_code, code);
        click(info, R.id.reg_next);
        Activity last = AppHost.next(info, 10000);
        assertTrue(last instanceof RegisterInfoLastActivity);

        // A one-letter nickname with a valid password gives tip4. A valid nickname with the
        // four-character "abcd" gives tip2, so five characters is the shortest accepted password.
        type(last, R.id.reg_nickname, "N");
        type(last, R.id.reg_pwd, "abcde");
        assertEquals(str(R.string.toast_check_tip4), toast(() -> click(last, R.id.register_submit)));
        type(last, R.id.reg_nickname, nick);
        type(last, R.id.reg_pwd, "abcd");
        assertEquals(str(R.string.toast_check_tip2), toast(() -> click(last, R.id.register_submit)));
        // Neither refusal registers or logs in the user.
        assertFalse(MSApp.getInstance().isLoggedIn());

        type(last, R.id.reg_pwd, "abcde");
        click(last, R.id.register_submit);
        assertTrue(AppHost.next(last, 10000) instanceof MainActivity);
        UserPojo user = MSApp.getInstance().getUserPojo();
        assertEquals(nick, user.nikename);
        // Logging in again with the chosen name and password must return the same user_id the app
        // holds. This proves that the server created that account.
        LoginRequest login = new LoginRequest(name, "abcde", "dev-1", null, 0, null);
        login.sendNow();
        assertEquals(200, login.resultCode);
        assertEquals(user.user_id, ((UserPojo) login.extra).user_id);
    }

    @Test
    public void resendWorksOnlyAfterItsCountdown() {
        String other = Accounts.newPhone();
        UserPojo user = new UserPojo();
        user.name = other;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class).putExtra("user", user);
        Activity info = AppHost.launch(intent);
        TextView resend = (TextView) info.findViewById(R.id.reg_resend);
        // At 55 s the resend button is still disabled, and by 61 s it is enabled, so the countdown
        // ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(resend.isEnabled());

        // Opening the screen directly with a user extra sends no code. Any code seen after the
        // click must come from resend.
        assertNull(StoreServer.lastCode(other));
        assertEquals(str(R.string.toast_send_code_success), toast(() -> resend.performClick()));
        // A six-digit code was issued, and the button is disabled again as the countdown restarts.
        assertTrue(StoreServer.lastCode(other).matches("\\d{6}"));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void termsLinkShowsTheTermsArticle() {
        Activity reg = Accounts.launch(RegisterActivity.class);
        ((RegisterActivity) reg).onProvisionClick(null);
        Activity terms = AppHost.next(reg, 5000);
        assertTrue(terms instanceof GetInfoActivity);
        TextView content = (TextView) terms.findViewById(R.id.info_content);
        // The article text loads asynchronously, so the check polls for its opening words.
        assertTrue(AppHost.runUntil(() -> content.getText().toString().startsWith("Terms of use"), 10000));
    }
}
