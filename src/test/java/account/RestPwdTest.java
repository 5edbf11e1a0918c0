/*
 * Covers the two-screen password reset for a registered phone. An unknown name is refused by the
 * server. On the second screen, a short new password is refused locally and a wrong code by the
 * server. The right code leads back to login, after which only the new password is accepted. A
 * small login helper here is also used by ProfileTest.
 */
package account;

import static account.Accounts.click;
import static account.Accounts.str;
import static account.Accounts.toast;
import static account.Accounts.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.restpwd.RestPwdActivity;
import com.selvevan.musicstore.ui.restpwd.RestPwdInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.user.LoginRequest;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class RestPwdTest {

    @Test
    public void resetRefusesAnUnknownNameAndAWrongCodeThenOnlyTheNewPasswordLogsIn() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "oldpw1", "Resetter");
        // Only the in-memory user is cleared, so the reset runs with no one logged in.
        MSApp.getInstance().clearUser();

        Activity rest = Accounts.launch(RestPwdActivity.class);
        // A freshly generated number was never registered, so the server answers with its
        // unknown-name message.
        type(rest, R.id.reg_account, Accounts.newPhone());
        assertEquals("No account with this name", toast(() -> click(rest, R.id.restpwd_submit)));
        type(rest, R.id.reg_account, phone);
        click(rest, R.id.restpwd_submit);
        Activity info = Accounts.next(rest, RestPwdInfoActivity.class);

        String code = StoreServer.lastCode(phone);
        type(info, R.id.reg_code, code);
        type(info, R.id.reg_pwd, "abcd");
        // With the right code, the four-character password is still refused locally with tip2.
        assertEquals(str(R.string.toast_check_tip2), toast(() -> click(info, R.id.restpwd_submit)));
        type(info, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
        type(info, R.id.reg_pwd, "newpw1");
        // With a valid password, the wrong code reaches the server, and its message is shown.
        assertEquals("Wrong verification code", toast(() -> click(info, R.id.restpwd_submit)));
        type(info, R.id.reg_code, code);
        click(info, R.id.restpwd_submit);
        Accounts.next(info, LoginActivity.class);

        assertEquals(1001, login(phone, "oldpw1"));
        assertEquals(200, login(phone, "newpw1"));
    }

    /**
     * Returns the raw result code. In these tests 200 means accepted and 1001 means refused.
     */
    static int login(String name, String pwd) {
        LoginRequest login = new LoginRequest(name, pwd, "dev-1", null, 0, null);
        login.sendNow();
        return login.resultCode;
    }
}
