package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.user.RegRequest;
import app.user.SendSmsRequest;
import stubserver.StoreServer;

/** Shared steps of the account tests. */
final class Accounts {

    private static long seq = System.nanoTime() % 100000000L;

    private Accounts() {
    }

    static String newPhone() {
        return "139" + String.format("%08d", ++seq % 100000000L);
    }

    /** A fresh account made through the server's register flow; the app is logged in as it. */
    static UserPojo register(String name, String pwd, String nick) {
        new SendSmsRequest(name, SendSmsRequest.SMS_TYPE_Z, "S", null, 0, null).sendNow();
        RegRequest reg = new RegRequest(name, pwd, StoreServer.lastCode(name), nick, "S", null, 0, null);
        reg.sendNow();
        assertEquals(200, reg.resultCode);
        return MSApp.getInstance().getUserPojo();
    }

    static Activity launch(Class<? extends Activity> type) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Launches the screen of the given type that the app asks for next, passing over any other. */
    static Activity next(Activity from, Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        AppHost.runUntil(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 10000);
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return AppHost.launch(found[0]);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        AppHost.tap(a.findViewById(id));
    }

    /** Runs the action and waits for the toast it leads to. */
    static String toast(Runnable action) {
        ShadowToast.reset();
        action.run();
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
