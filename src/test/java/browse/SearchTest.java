/*
 * Tests the search screen. A blank key shows a prompt toast, a key with no match shows the empty
 * view and stays on the screen, and a matching key opens the result grid whose first cover opens
 * an album detail. The result checks reuse CategoryTest's helpers.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.ui.SearchActivity;
import com.selvevan.musicstore.ui.SearchNewResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class SearchTest {

    /**
     * Types the key and fires the editor action the field is set to, as the keyboard's action key
     * would.
     */
    static void search(Activity a, String key) {
        EditText input = (EditText) a.findViewById(R.id.search_input);
        input.setText(key);
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
    }

    @Test
    public void emptyKeyToastsAndNoMatchShowsTheEmptyText() {
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View empty = a.findViewById(R.id.search_list_empty);
        assertFalse(empty.isShown());
        // A key of spaces only counts as empty.
        search(a, "   ");
        assertEquals(a.getString(R.string.toast_please_input), ShadowToast.getTextOfLatestToast());
        search(a, "no such album");
        assertTrue(AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10000));
        // No match leaves the search screen open and starts nothing.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void keyOpensTheResultGridWhoseCoverOpensTheDetail() {
        Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        search(a, "mira cole"); // author of albums 1, 9, 17, 25, 33
        Activity result = AppHost.next(a, 10000);
        assertTrue(result instanceof SearchNewResultActivity);
        // The result title repeats the key as typed.
        assertEquals("Results for mira cole",
                ((TextView) result.findViewById(R.id.search_result_title)).getText().toString());
        assertEquals(5, CategoryTest.cells(result).size());
        AlbumInfoPojo album = CategoryTest.opened(result, 0);
        // The lowercase key matched the capitalised author, so matching ignores case.
        assertEquals("Mira Cole", album.album_author);
    }
}
