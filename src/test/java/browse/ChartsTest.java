/*
 * Drives the ranking screen under Robolectric. It waits for the cover flow to load ten albums,
 * checks that the centred cover and the three text switchers describe the first item, and follows
 * a click to the album detail. It then follows the buy button through a real login screen to
 * payment. Started intents are read from the activities' shadows, and only the login screen is
 * actually launched, by AppHost.next.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlow;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.PayActivity;
import com.selvevan.musicstore.ui.RankActivity;
import com.selvevan.musicstore.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StoreTestRunner.class)
public class ChartsTest {

    /**
     * Reads the text of the child the TextSwitcher currently displays, since a switcher keeps two
     * TextViews and only one is visible at a time.
     */
    static String shown(Activity a, int id) {
        return ((TextView) ((TextSwitcher) a.findViewById(id)).getCurrentView()).getText().toString();
    }

    @Test
    public void coverFlowShowsTheCentredAlbumOpensItsDetailAndBuyAsksLoginThenPays() {
        Activity rank = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), RankActivity.class));
        FancyCoverFlow flow = (FancyCoverFlow) rank.findViewById(R.id.rank_cover_flow);
        // The adapter and the switcher text can fill at different moments, so both a selected view
        // and a non-empty name are waited for, for up to 10000 ms.
        assertTrue(AppHost.runUntil(() -> flow.getSelectedView() != null && shown(rank, R.id.rank_album_name).length() > 0, 10000));
        assertEquals(10, flow.getCount());
        AlbumInfoPojo top = (AlbumInfoPojo) flow.getItemAtPosition(0), second = (AlbumInfoPojo) flow.getItemAtPosition(1);
        // The list is expected in descending sale order, which makes position 0 the top-ranked
        // album.
        assertTrue(top.sale_num >= second.sale_num);
        View centred = flow.getSelectedView();
        assertEquals("1", ((TextView) centred.findViewById(R.id.rank_num)).getText().toString());
        // The suffix view beside the number, checked for rank 1.
        assertEquals("st", ((TextView) centred.findViewById(R.id.rank_num_str)).getText().toString());
        assertEquals(top.album_name, shown(rank, R.id.rank_album_name));
        assertEquals(top.album_author, shown(rank, R.id.rank_album_author));
        assertEquals(top.album_desc, shown(rank, R.id.rank_album_desc));

        flow.performItemClick(centred, 1, 0); // a cover off centre only gets selected
        assertEquals(null, shadowOf(rank).getNextStartedActivity());
        // The same view with position 0, the selected one, starts the detail screen carrying the
        // album under ALBUM_INFO_KEY.
        flow.performItemClick(centred, 0, 0);
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(top.album_id, ((AlbumInfoPojo) detail.getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);

        rank.findViewById(R.id.rank_album_buy).performClick();
        // With no user logged in, buy leads to the login screen, which is launched for real so its
        // fields can be filled and submitted.
        Activity login = AppHost.next(rank, 5000);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_accout)).setText("tester@example.com");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        login.findViewById(R.id.login_submit).performClick();
        Intent[] pay = new Intent[1];
        // After login, payment is looked for on the rank activity's shadow, because that is where
        // the test expects it to be started. The one-slot array lets the lambda keep the intent it
        // found.
        assertTrue(AppHost.runUntil(() -> (pay[0] = shadowOf(rank).getNextStartedActivity()) != null, 10000));
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(top.album_id, ((AlbumInfoPojo) pay[0].getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);
    }
}
