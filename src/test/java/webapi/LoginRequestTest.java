package webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.user.LoginRequest;

@RunWith(StoreTestRunner.class)
public class LoginRequestTest {

    @Test
    public void loginGoesThroughWebServiceToTheServerAndBack() {
        LoginRequest wrong = new LoginRequest("tester@example.com", "wrong1", "dev-1", null, 0, null);
        wrong.sendNow();
        assertEquals(1001, wrong.resultCode);
        assertFalse(wrong.resultMessage.isEmpty());
        assertFalse(MSApp.getInstance().isLoggedIn());

        LoginRequest right = new LoginRequest("tester@example.com", "secret1", "dev-1", null, 0, null);
        right.sendNow();
        assertEquals(WebService.CODE_OK, right.resultCode);
        UserPojo user = (UserPojo) right.extra;
        assertEquals(100001, user.user_id);
        assertEquals("Tester", user.nikename);
        assertTrue(MSApp.getInstance().isLoggedIn());
    }
}
