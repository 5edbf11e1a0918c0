/*
 * Tests the recommended-album grid of six flip cards. Tapping a card's cover face flips it to
 * price and description without changing the cell height, its detail button opens that album, and
 * flipping another card turns the first back. A second test, on a small screen, checks that a
 * flipped card's view reused by scrolling for another album shows the cover again.
 */
package browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.StoreTestRunner;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.ui.BestAlbumActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(StoreTestRunner.class)
public class RecommendedTest {

    @Test
    public void sixCardsFlipToPriceAndTextAndTheDetailButtonOpensTheAlbum() {
        Activity best = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), BestAlbumActivity.class));
        GridView grid = (GridView) best.findViewById(R.id.show_grid);
        // Six cards, one child view each.
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 6, 10000));
        View card = grid.getChildAt(2);
        AlbumInfoPojo album = (AlbumInfoPojo) grid.getItemAtPosition(2);
        View price = card.findViewById(R.id.album_price);
        // Before any tap only the cover face is shown and the price stays hidden.
        assertTrue(card.findViewById(R.id.album_cover).isShown());
        assertFalse(price.isShown());

        // Height taken before the flip, to compare after it.
        int height = card.getHeight();
        AppHost.tap(card.findViewById(R.id.rl_layout1));
        assertTrue(AppHost.runUntil(() -> price.isShown() && !card.findViewById(R.id.album_cover).isShown(), 5000));
        assertEquals(height, card.getHeight()); // the back face fits the cover's place
        // The price is shown as the album price after a yuan sign.
        assertEquals("¥" + album.album_price, ((TextView) card.findViewById(R.id.album_price)).getText().toString());
        assertEquals(album.album_desc, ((TextView) card.findViewById(R.id.album_desc)).getText().toString());

        AppHost.tap(card.findViewById(R.id.album_detail));
        Intent detail = shadowOf(best).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(album.album_id, ((AlbumInfoPojo) detail.getSerializableExtra(ActivityNavigator.ALBUM_INFO_KEY)).album_id);

        // flipping another card turns this one back to its cover
        View other = grid.getChildAt(3);
        // Only one card stays flipped: this tap flips card 3 and turns card 2 back.
        AppHost.tap(other.findViewById(R.id.rl_layout1));
        assertTrue(AppHost.runUntil(() -> other.findViewById(R.id.rl_layout2).getVisibility() == View.VISIBLE
                && !price.isShown() && card.findViewById(R.id.album_cover).isShown(), 5000));
    }

    @Test
    @Config(qualifiers = "w200dp-h320dp")
    public void aFlippedCardsCellScrolledOntoAnotherAlbumShowsThatAlbumsCover() {
        Activity best = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), BestAlbumActivity.class));
        GridView grid = (GridView) best.findViewById(R.id.show_grid);
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() > 0 && grid.getLastVisiblePosition() < 5, 10000));
        View card = grid.getChildAt(0);
        AppHost.tap(card.findViewById(R.id.rl_layout1));
        assertTrue(AppHost.runUntil(() -> card.findViewById(R.id.album_price).isShown(), 5000));

        grid.scrollListBy(card.getHeight() * 2); // the first cards leave the screen and their cells are reused
        AppHost.frame();
        // The same view object is found again. Its index plus the first visible position being
        // above 0 means it now shows an album other than the first.
        int at = grid.indexOfChild(card);
        assertTrue(at >= 0 && grid.getFirstVisiblePosition() + at > 0);
        // The reused cell must show the cover face, not the flipped state left from album 0.
        assertTrue(card.findViewById(R.id.album_cover).isShown());
        assertFalse(card.findViewById(R.id.album_price).isShown());
    }
}
