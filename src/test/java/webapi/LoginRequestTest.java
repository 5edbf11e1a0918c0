/*
 * Exercises the user requests end to end under StoreTestRunner, against the stub store server. The
 * first test checks that a wrong password is refused and a right one returns the user and marks
 * MSApp logged in. The second sends six requests, including login, registration and password
 * changes, then asks StoreServer whether any of their paths was served without TLS. The third
 * checks that a profile update survives restoreUser and that UserStore never opens
 * SharedPreferences with a world-readable or world-writeable mode. The second and third tests log
 * in first, because they read the user that MSApp holds.
 */
package webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.api.UserNumRequest;
import app.net.article.ArticleInfoRequest;
import app.user.EditPasswdRequest;
import app.user.LoginRequest;
import app.user.RegRequest;
import app.user.ResetPasswdRequest;
import prefs.UserStore;
import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class LoginRequestTest {

    @Test
    public void loginGoesThroughWebServiceToTheServerAndBack() {
        LoginRequest wrong = new LoginRequest("tester@example.com", "wrong1", "dev-1", null, 0, null);
        wrong.sendNow();
        // A wrong password must give code 1001 with a message, not CODE_OK, and must leave MSApp
        // logged out.
        assertEquals(1001, wrong.resultCode);
        assertFalse(wrong.resultMessage.isEmpty());
        assertFalse(MSApp.getInstance().isLoggedIn());

        LoginRequest right = new LoginRequest("tester@example.com", "secret1", "dev-1", null, 0, null);
        right.sendNow();
        assertEquals(WebService.CODE_OK, right.resultCode);
        // On success the parsed user is in extra, so this cast fails if the response carries
        // anything else.
        UserPojo user = (UserPojo) right.extra;
        assertEquals(100001, user.user_id);
        assertEquals("Tester", user.nikename);
        assertTrue(MSApp.getInstance().isLoggedIn());
    }

    @Test
    public void passwordsCodesAndAuthCodesGoOverTls() {
        new LoginRequest("tester@example.com", "secret1", "dev-1", null, 0, null).sendNow();
        // The user_id and authcode of the logged-in user feed the password-edit and user-count
        // requests below.
        UserPojo user = MSApp.getInstance().getUserPojo();
        new RegRequest("13899990000", "abcde", "123456", "Nick", RegRequest.STYPE_S, null, 0, null).sendNow();
        new ResetPasswdRequest("13800000000", "123456", "abcde", ResetPasswdRequest.STYPE_S, null, 0, null).sendNow();
        new EditPasswdRequest(user.user_id, "wrong1", "abcde", user.authcode, "dev-1", null, 0, null).sendNow();
        new UserNumRequest(String.valueOf(user.user_id), user.authcode, "", null, 0, null).sendNow();
        new ArticleInfoRequest(null, 0, null).sendNow();
        // The results of the requests above are not asserted; only how each one reached the server
        // is checked.
        for (String path : new String[] {"/user/login", "/user/reg", "/user/resetpasswd", "/user/editpasswd",
                "/apporder/usernum", "/apparticle/getinfo"}) {
            // The path is the assertion message, so a failure names the endpoint that was served
            // plain.
            assertFalse(path, StoreServer.servedPlain(path));
        }
    }

    @Test
    public void theStoredUserIsPrivateAndKeepsItsProfileSignAndTip() {
        new LoginRequest("tester@example.com", "secret1", "dev-1", null, 0, null).sendNow();
        UserPojo profile = new UserPojo();
        profile.nikename = "Tester";
        profile.sign = "Y";
        profile.pic_desc = "Two tickets free";
        MSApp.getInstance().updateUser(profile);
        // restoreUser runs between the update and the reads, so sign and pic_desc must survive it,
        // not only sit in memory.
        MSApp.getInstance().restoreUser();
        assertEquals("Y", MSApp.getInstance().getUserPojo().sign);
        assertEquals("Two tickets free", MSApp.getInstance().getUserPojo().pic_desc);

        final List<Integer> modes = new ArrayList<Integer>();
        // Passes every call through to the app but records the mode of each getSharedPreferences
        // call.
        Context recording = new ContextWrapper(MSApp.getInstance()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                modes.add(mode);
                return super.getSharedPreferences(name, mode);
            }
        };
        UserStore.saveUser(recording, UserStore.getUser(recording));
        UserStore.saveUserProfile(recording, profile);
        UserStore.clearUser(recording);
        // The three UserStore calls together must open preferences exactly five times; a change in
        // how often they open them changes this count.
        assertEquals(5, modes.size());
        for (int mode : modes) {
            // The mode may carry other bits; only the two world flags must be clear, so
            // MODE_PRIVATE (0) passes.
            assertEquals(0, mode & (Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE));
        }
    }
}
