/*
 * Drives LoginActivity against the stub server. One test checks the local checks for empty fields
 * and shows that a wrong password surfaces the server's own message without logging in. The other
 * starts from a logged-out main screen and taps the profile entry, which leads to login. After a
 * successful login it expects the profile screen to open, the login screen to finish, the
 * registered nickname to load and the device's push id to reach the server.
 */
package account;

import static account.Accounts.click;
import static account.Accounts.str;
import static account.Accounts.toast;
import static account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;
import prefs.UserStore;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class LoginTest {

    @Test
    public void emptyFieldsGiveTheirToastsAndAWrongPasswordTheServersMessage() {
        Activity login = Accounts.launch(LoginActivity.class);
        // With nothing typed, the account is checked first, so the username toast comes before any
        // password check.
        assertEquals(str(R.string.toast_input_username), toast(() -> click(login, R.id.login_submit)));
        type(login, R.id.login_accout, "tester@example.com");
        // A password of only spaces counts as empty and gives the password toast, not a server
        // call.
        type(login, R.id.login_pwd, "  ");
        assertEquals(str(R.string.toast_input_pwd), toast(() -> click(login, R.id.login_submit)));
        type(login, R.id.login_pwd, "wrong1");
        // This text is the server's reply message, not a string resource.
        assertEquals("Wrong account or password", toast(() -> click(login, R.id.login_submit)));
        assertFalse(MSApp.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginGoesOnWithThePendingActionAndRegistersPushForTheUser() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "abcde", "Pending");
        // Both the in-memory user and the stored user are cleared. Without that, the app would
        // still be logged in and the profile tap would skip login.
        MSApp.getInstance().clearUser();
        UserStore.clearUser(RuntimeEnvironment.getApplication());

        MainActivity main = (MainActivity) Accounts.launch(MainActivity.class);
        main.onClickMyInfo(null);
        // Accounts.next passes over any other screens started on the way and waits up to 10 s for
        // the login screen.
        Activity login = Accounts.next(main, LoginActivity.class);
        type(login, R.id.login_accout, phone);
        type(login, R.id.login_pwd, "abcde");
        click(login, R.id.login_submit);
        Accounts.next(main, MyInfoActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("Pending", MSApp.getInstance().getUserPojo().nikename);

        String pushId = PrefsHelper.getString(login, PrefsHelper.PUSH_ID);
        // The push id is sent to the server asynchronously, so the check polls for up to 10 s.
        assertTrue(AppHost.runUntil(() -> StoreServer.pushIds(phone).contains(pushId), 10000));
    }
}
