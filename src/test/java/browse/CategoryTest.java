/*
 * Tests the category screen. The tag cloud shows 16 tags in batches of 12 and 4, and the switch
 * moves between the batches. Each tag sits inside the cloud without overlapping the others and
 * opens results for its own name. Tags with duplicate names still show. The label grid opens a
 * result screen that pages albums 28 at a time when the grid is pulled past its footer, including
 * after a failed pull. The helpers simulate that pull, collect the cover views by id and return
 * the album a cover opens.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.searchfly.KeywordsFlow;
import com.selvevan.musicstore.ui.AlbumTypeNewActivity;
import com.selvevan.musicstore.ui.AlbumTypeResultNewActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoreServer;

@RunWith(StoreTestRunner.class)
public class CategoryTest {

    static String text(KeywordsFlow flow, int i) {
        // Each child of the cloud is a TextView that holds one tag name.
        return ((TextView) flow.getChildAt(i)).getText().toString();
    }

    @Test
    public void tagCloudShowsTwelveABatchChangesBatchAndOpensResults() {
        Activity types = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumTypeNewActivity.class));
        KeywordsFlow flow = (KeywordsFlow) types.findViewById(R.id.frameLayout1);
        assertTrue(AppHost.runUntil(() -> flow.getChildCount() == 12, 10000));
        String first = text(flow, 0);

        AlbumTypeNewActivity screen = (AlbumTypeNewActivity) types;
        screen.onClickChangePage(null); // 16 tags: the second batch holds the last 4
        // The batch switch redraws the cloud, so the new count is polled for.
        assertTrue(AppHost.runUntil(() -> flow.getChildCount() == 4, 5000));
        assertNotEquals(first, text(flow, 0));
        screen.onClickChangePage(null); // back to the first batch
        assertTrue(AppHost.runUntil(() -> flow.getChildCount() == 12, 5000));
        assertEquals(first, text(flow, 0));

        // each tag stands whole in the cloud, clear of the others, and a finger on it opens that tag
        for (int i = 0; i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            Rect at = new Rect(), other = new Rect();
            tag.getHitRect(at);
            // Hit rects are in the parent's coordinates, so the cloud's own bounds start at (0,
            // 0).
            assertTrue(text(flow, i), new Rect(0, 0, flow.getWidth(), flow.getHeight()).contains(at));
            // Each tag is compared only with the tags before it, so every pair is checked once.
            for (int j = 0; j < i; j++) {
                flow.getChildAt(j).getHitRect(other);
                assertFalse(text(flow, i), Rect.intersects(at, other));
            }
            AppHost.tap(tag);
            // Every tap starts an intent that is taken here. This leaves the queue empty before
            // the final tap below.
            assertEquals(text(flow, i), shadowOf(types).getNextStartedActivity().getStringExtra("tag_name"));
        }
        AppHost.tap(flow.getChildAt(0));
        // This time the result screen is actually launched, from the first tag.
        Activity result = AppHost.next(types, 5000);
        assertTrue(result instanceof AlbumTypeResultNewActivity);
        assertEquals(first, ((TextView) result.findViewById(R.id.type_result_title)).getText().toString());
        assertTrue(AppHost.runUntil(() -> cells(result).size() > 0, 10000));
        AlbumInfoPojo a = opened(result, 0);
        // tag_name is a comma-separated list. Wrapping both sides in commas matches whole entries
        // only: ",Calm,Party," contains ",Calm," but ",Calmer," does not.
        assertTrue(a.tag_name, ("," + a.tag_name + ",").contains("," + first + ","));
    }

    @Test
    public void tagsSharingANameAllShowInTheirBatch() {
        // the 16th tag comes named as the 1st: the second batch still holds the last 4, that one among them
        StoreServer.changeNext("/album/taginfo", json -> json.replace("\"tagname\":\"Party\"", "\"tagname\":\"Calm\""));
        Activity types = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumTypeNewActivity.class));
        KeywordsFlow flow = (KeywordsFlow) types.findViewById(R.id.frameLayout1);
        assertTrue(AppHost.runUntil(() -> flow.getChildCount() == 12, 10000));
        AppHost.tap(AppHost.labelled(types.getWindow().getDecorView(), types.getString(R.string.music_type_switch)));
        assertTrue(AppHost.runUntil(() -> flow.getChildCount() == 4, 5000));
        // The renamed tag is the last of the four in the second batch.
        assertEquals("Calm", text(flow, 3));
    }

    @Test
    public void labelGridOpensResultsWhichPageBy28OnFooterPullAndOpenACover() {
        Activity types = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumTypeNewActivity.class));
        GridView labels = (GridView) types.findViewById(R.id.album_labels);
        assertTrue(AppHost.runUntil(() -> labels.getChildCount() == 6, 10000));
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        Activity result = AppHost.next(types, 5000);
        // intent_what tells the result screen that it was opened from a label.
        assertEquals(AlbumTypeResultNewActivity.INTENT_BY_LABEL, result.getIntent().getIntExtra("intent_what", 0));
        assertTrue(AppHost.runUntil(() -> cells(result).size() == 28, 10000));

        // label 1 holds 30 albums: pulling the grid up past its footer brings the last 2, also after a failed pull
        StoreServer.changeNext("/album/getalbumbylabel", json -> "{\"code\":500,\"message\":\"Server busy\",\"data\":{}}");
        // The failed page shows the server's message as a toast and keeps the 28 covers. The next
        // pull must then bring the remaining 2, not repeat a page.
        pull(result);
        assertTrue(AppHost.runUntil(() -> "Server busy".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(28, cells(result).size());
        pull(result);
        assertTrue(AppHost.runUntil(() -> cells(result).size() == 30, 10000));
        assertEquals(1, opened(result, 29).album_label_id);
        // Different album ids at the two ends show that the second page is not a copy of the
        // first.
        assertNotEquals(opened(result, 0).album_id, opened(result, 29).album_id);
    }

    /** A finger pulling the result grid up from near its bottom, past its footer. */
    static void pull(Activity result) {
        View grid = result.findViewById(R.id.type_result_albums);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The finger starts at the grid's centre, 5 px above its bottom, and ends half the grid's
        // height higher. For example, a grid at y 100 that is 800 tall gives y = 895 and up = 495,
        // a 400 px drag.
        float x = at[0] + grid.getWidth() / 2f, y = at[1] + grid.getHeight() - 5, up = y - grid.getHeight() / 2f;
        View window = result.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The events go to the decor view so the whole touch path sees them. There is a short
        // first move, then the long one, then a release, 50 ms apart.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, up, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, up, 0));
    }

    /** Taps the cover at index and returns the album the detail screen is opened with. */
    static AlbumInfoPojo opened(Activity a, int index) {
        cells(a).get(index).performClick();
        // The cover click must start the detail screen, which receives the album as a serializable
        // extra.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), detail.getComponent().getClassName());
        return (AlbumInfoPojo) detail.getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY);
    }

    /** The album covers of a horizontal grid, column by column. */
    static java.util.List<View> cells(Activity a) {
        java.util.List<View> list = new java.util.ArrayList<View>();
        // The whole window is searched, so covers inside any wrapper around the grid are found.
        collect(a.getWindow().getDecorView(), list);
        return list;
    }

    private static void collect(View v, java.util.List<View> list) {
        // A match is recorded, and its children are still searched, in depth-first order.
        if (v.getId() == R.id.item_album_wall) list.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), list);
    }
}
