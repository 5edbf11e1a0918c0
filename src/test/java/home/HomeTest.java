/*
 * Robolectric tests of the home wall. Each test launches MainActivity through home(), which waits
 * for the album grid to fill, then acts as a user would: scrolling, tapping menu buttons or
 * calling the banner page's script bridge. It then checks which activity the app asked to start,
 * by popping the shadow application's queue of started intents through started(); since popping
 * consumes intents, tests clear the queue right before the action whose result they read. Several
 * tests call home() twice to check state that lasts between visits: cleared badges, the once-a-day
 * banner, the count of new discs and the saved background file.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.AlbumTypeNewActivity;
import com.selvevan.musicstore.ui.BestAlbumActivity;
import com.selvevan.musicstore.ui.BrowserActivity;
import com.selvevan.musicstore.ui.BuyTicketActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.MainPopActivity;
import com.selvevan.musicstore.ui.MyInfoActivity;
import com.selvevan.musicstore.ui.NotifyListActivity;
import com.selvevan.musicstore.ui.PosterActivity;
import com.selvevan.musicstore.ui.RankActivity;
import com.selvevan.musicstore.ui.SearchActivity;
import com.selvevan.musicstore.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.user.LoginRequest;

@RunWith(StoreTestRunner.class)
public class HomeTest {

    /**
     * Shared Application whose shadow holds the queue of started intents that started() pops and
     * the tests clear.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new MainActivity, so a second call in one test stands for a later visit;
     * it waits up to 20 seconds for the wall to have at least one child view and fails the test
     * otherwise.
     */
    private MainActivity home() {
        MainActivity main = (MainActivity) AppHost.launch(new Intent(app, MainActivity.class));
        GridView wall = (GridView) main.findViewById(R.id.main_album_wall);
        assertTrue(AppHost.runUntil(() -> wall.getChildCount() > 0, 20000));
        return main;
    }

    /** The class of the next screen the app asked for (null when none), the banner page skipped unless wanted. */
    private String started(boolean withPop) {
        Intent next;
        // With withPop false, intents for MainPopActivity are popped and dropped; an intent with
        // no component is never skipped.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !withPop && next.getComponent() != null
                && next.getComponent().getClassName().equals(MainPopActivity.class.getName()));
        // An intent with no component is reported by its action, so opening an outside browser
        // yields Intent.ACTION_VIEW rather than a class name.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void scrollingALapOfTheWallLoadsTheNextAlbumsAndACoverOpensItsDetail() {
        MainActivity main = home();
        GridView wall = (GridView) main.findViewById(R.id.main_album_wall);
        ListAdapter first = wall.getAdapter();
        // On first load the top visible album is album 1.
        assertEquals(1, ((AlbumInfoPojo) wall.getItemAtPosition(wall.getFirstVisiblePosition())).album_id);

        // the user drags the wall on, half a screen at a time, until the next hit index has answered
        assertTrue(AppHost.runUntil(() -> {
            // Scrolls only while the first adapter is still set; the test then waits for the
            // replacement adapter to lay out children, so it relies on the app installing a new
            // adapter object for the next page rather than refilling the old one.
            if (wall.getAdapter() == first) {
                wall.scrollListBy(wall.getHeight() / 2);
            }
            return wall.getAdapter() != first && wall.getChildCount() > 0;
        }, 20000));
        AlbumInfoPojo top = (AlbumInfoPojo) wall.getItemAtPosition(wall.getFirstVisiblePosition());
        // After the swap the top item is album 9, where the next page begins.
        assertEquals(9, top.album_id);

        // Cleared so the queue holds only what the tap below starts.
        shadowOf(app).clearNextStartedActivities();
        AppHost.tap(wall.getChildAt(0).findViewById(R.id.item_album_wall));
        Activity detail = AppHost.next(main, 5000);
        assertTrue(detail instanceof DetailAlbumActivity);
        TextView name = (TextView) detail.findViewById(R.id.album_name);
        // The detail screen fills the name asynchronously; it must equal the tapped album's name.
        assertTrue(AppHost.runUntil(() -> top.album_name.equals(name.getText().toString()), 10000));
    }

    /**
     * Buttons come out in depth-first view-tree order, so the indexes used by the tests depend on
     * the order of buttons in the layout.
     */
    private static List<Button> menu(Activity main) {
        List<Button> buttons = new ArrayList<Button>();
        collect(main.findViewById(R.id.main_menu_layout), buttons);
        return buttons;
    }

    /**
     * A Button is added without descending into it, other view groups are walked child by child,
     * and any other view is ignored.
     */
    private static void collect(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void menuOpensItsScreensAndShelfAndProfileGoOnAfterLogin() {
        UserPojo user = Customers.newUser("Home");
        // Logged out so that shelf and me both lead to the login screen in the first loop.
        MSApp.getInstance().clearUser();
        MainActivity main = home();
        List<Button> menu = menu(main);
        // categories, search, shelf, best, charts, posters, me
        Class<?>[] opens = { AlbumTypeNewActivity.class, SearchActivity.class, LoginActivity.class,
                BestAlbumActivity.class, RankActivity.class, PosterActivity.class, LoginActivity.class };
        // The menu must hold exactly seven buttons, one for each expected screen.
        assertEquals(opens.length, menu.size());
        for (int i = 0; i < opens.length; i++) {
            // Cleared on every tap so started(false) sees only this tap's intent, with any banner
            // page skipped.
            shadowOf(app).clearNextStartedActivities();
            AppHost.tap(menu.get(i));
            assertEquals(opens[i].getName(), started(false));
        }

        // shelf, then me: each asks for login and goes on to its screen after it
        Class<?>[] after = { ShelfMainActivity.class, MyInfoActivity.class };
        // Indexes of shelf and me in the menu; both map to LoginActivity in opens.
        int[] buttons = { 2, 6 };
        for (int i = 0; i < 2; i++) {
            // Logged out again because the previous round's login left the user logged in.
            MSApp.getInstance().clearUser();
            shadowOf(app).clearNextStartedActivities();
            AppHost.tap(menu.get(buttons[i]));
            Activity login = AppHost.next(main, 5000);
            ((EditText) login.findViewById(R.id.login_accout)).setText(user.name);
            ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
            login.findViewById(R.id.login_submit).performClick();
            assertTrue(AppHost.runUntil(login::isFinishing, 10000));
            assertTrue(MSApp.getInstance().isLoggedIn());
            // After login the app goes on to the screen that asked for it.
            assertEquals(after[i].getName(), started(false));
        }
    }

    @Test
    public void newBadgesFollowTheServersIconInfoAndClearWhenTheirScreenIsVisited() {
        MainActivity main = home();
        int[] tags = { R.id.main_category_tag, R.id.main_best_album_tag, R.id.main_bank_tag, R.id.main_poster_tag };
        // icon_info: top1 Y, bottom1 Y, bottom2 N, bottom3 Y
        int[] shown = { View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE };
        // Badge visibility follows the server's flags: Y shows the badge, N hides it.
        for (int i = 0; i < tags.length; i++) {
            assertEquals(shown[i], main.findViewById(tags[i]).getVisibility());
        }
        List<Button> menu = menu(main);
        // Menu indexes of categories, best, charts and posters, in the same order as tags.
        int[] entries = { 0, 3, 4, 5 };
        for (int i = 0; i < tags.length; i++) { // each badge stands on its own menu entry
            // A shared parent shows that each badge sits inside its own button's container.
            assertEquals(menu.get(entries[i]).getParent(), main.findViewById(tags[i]).getParent());
        }
        // Visiting categories and posters hides their badges on this same wall.
        AppHost.tap(menu.get(0));
        AppHost.tap(menu.get(5));
        assertEquals(View.GONE, main.findViewById(R.id.main_category_tag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_poster_tag).getVisibility());

        // the next visit to the wall keeps them cleared while the server's end time stays the same
        MainActivity again = home();
        // Category and poster stay hidden, best stays shown because it was never visited, and
        // charts stays hidden as the server sent it.
        int[] later = { View.GONE, View.VISIBLE, View.GONE, View.GONE };
        for (int i = 0; i < tags.length; i++) {
            assertEquals(later[i], again.findViewById(tags[i]).getVisibility());
        }
    }

    @Test
    public void bannerPageOpensOnceADayAndItsCallsOpenTheirScreens() {
        // Cleared before the visit so the first queued intent is the one home() causes.
        shadowOf(app).clearNextStartedActivities();
        home();
        // The first visit of the day queues the banner page; it is launched here by hand from that
        // intent.
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPopActivity.class.getName(), pop.getComponent().getClassName());
        MainPopActivity page = (MainPopActivity) AppHost.launch(pop);
        WebView web = (WebView) page.findViewById(R.id.main_pop_wbview);
        assertEquals("http://api.store.example/page/popup.html", shadowOf(web).getLastLoadedUrl());

        // the page's script calls
        MainPopActivity.JsBridge js = (MainPopActivity.JsBridge) shadowOf(web).getJavascriptInterface("jsObj");
        js.openHome();
        // started(true) reports whatever comes next, banner page included, so each call checks
        // exactly one script call's result.
        assertEquals(MainActivity.class.getName(), started(true));
        js.openTicket();
        assertEquals(BuyTicketActivity.class.getName(), started(true));
        js.openNotify();
        assertEquals(NotifyListActivity.class.getName(), started(true));
        js.openUrlInBrowser("http://api.store.example/page/news.html");
        // Opening in the outside browser starts an implicit view intent, so its action is what
        // comes back.
        assertEquals(Intent.ACTION_VIEW, started(true));
        // Opens album 3's detail; the name must load before the test goes on.
        js.openPageWithId(3);
        Activity detail = AppHost.next(page, 5000);
        TextView name = (TextView) detail.findViewById(R.id.album_name);
        assertTrue(AppHost.runUntil(() -> name.getText().length() > 0, 10000));
        // An in-app URL opens BrowserActivity, which loads that same URL.
        js.openInAppUrl("http://api.store.example/page/news.html");
        Activity browser = AppHost.next(page, 5000);
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("http://api.store.example/page/news.html",
                shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());

        // a second visit the same day shows no banner page
        shadowOf(app).clearNextStartedActivities();
        home();
        // Null means no intent at all was queued, not merely that a banner page was skipped.
        assertNull(started(true));
    }

    @Test
    public void loggedInWallShowsTheNewDiscsSinceTheLastVisit() {
        // A purchase made before the visit, which the wall must count as new.
        Customers.buy(Customers.newUser("Home"), 2, 1);

        MainActivity main = home();
        TextView num = (TextView) main.findViewById(R.id.main_num_textView);
        // On the first visit the counter shows and reads 1.
        assertTrue(AppHost.runUntil(() -> num.isShown() && "1".equals(num.getText().toString()), 10000));

        // nothing bought since this visit
        MainActivity again = home();
        TextView none = (TextView) again.findViewById(R.id.main_num_textView);
        // Nothing was bought after the first visit, so the counter is hidden.
        assertTrue(AppHost.runUntil(() -> none.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void accountInUseOnAnotherDeviceIsLoggedOutWithTheServersMessage() {
        UserPojo user = Customers.newUser("Home");
        // A login sent from another device id; the app still reports this user as logged in.
        new LoginRequest(user.name, "secret1", "another-phone", null, 0, null).sendNow();
        assertTrue(MSApp.getInstance().isLoggedIn());

        home();
        // Loading the wall detects the other session, logs out, shows the server's message and
        // turns push off.
        assertTrue(AppHost.runUntil(() -> !MSApp.getInstance().isLoggedIn(), 10000));
        assertEquals("Your account was logged in on another device", ShadowToast.getTextOfLatestToast());
        assertFalse(PushManager.isPushEnabled(app));
        // restoreUser after this forced logout does not bring the session back.
        MSApp.getInstance().restoreUser();
        assertFalse(MSApp.getInstance().isLoggedIn());
    }

    @Test
    public void wallSavesTheBlurredBackgroundOnceAndOtherScreensShowIt() {
        File bg = new File(StoragePaths.BACKGROUND_PATH);
        // Deleted so that the wall has to write the file anew.
        bg.delete();
        home();
        assertTrue(AppHost.runUntil(() -> bg.length() > 0, 10000));
        // Stamps a fixed modification time; if the second visit rewrote the file, the stamp would
        // change.
        assertTrue(bg.setLastModified(1000000000L));
        home();
        // The condition is never true, so this only lets the app run for one second; the result is
        // ignored.
        AppHost.runUntil(() -> false, 1000);
        assertEquals(1000000000L, bg.lastModified());

        // Another screen shows the saved image as its base_bg background.
        Activity other = AppHost.launch(new Intent(app, BrowserActivity.class));
        Bitmap shown = ((BitmapDrawable) ((ImageView) other.findViewById(R.id.base_bg)).getBackground()).getBitmap();
        BitmapFactory.Options half = new BitmapFactory.Options();
        half.inSampleSize = 2;
        // The shown bitmap equals the file decoded at inSampleSize 2, e.g. a 720-pixel-wide file
        // gives a 360-pixel-wide bitmap.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(StoragePaths.BACKGROUND_PATH, half)));
        // Its width differs from the bundled bg_tow drawable's, so the default background is not
        // the one shown.
        assertNotEquals(shown.getWidth(), BitmapFactory.decodeResource(other.getResources(), R.drawable.bg_tow).getWidth());
    }
}
