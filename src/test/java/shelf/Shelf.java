package shelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.selvevan.musicstore.AppHost;
import com.selvevan.musicstore.Customers;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.adapter.AlbumDownloadAdapter;
import com.selvevan.shelf.ui.local.MusicInfoLocal;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import localdb.ShelfStore;

/** What the device gives the shelf in tests: a fresh owner, free storage, and started services run. */
final class Shelf {
    static ActivityController<ShelfMainActivity> screen;
    private static final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

    /** A new account, logged in, owning `copies` copies of the album, paid through the billing stand-in. */
    static UserPojo newOwner(int albumId, int copies) throws Exception {
        // the app's local database lives in this test's data folder (the one MSApp opened in an earlier test is gone)
        Field f = ShelfStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ShelfStore.getInstance().close();
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ShelfStore.getOrCreate(app);
        services.clear();
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        UserPojo u = Customers.newUser("Shelfer");
        Customers.buy(u, albumId, copies);
        return u;
    }

    static ShelfMainActivity open() {
        screen = Robolectric.buildActivity(ShelfMainActivity.class).setup();
        runServices();
        return screen.get();
    }

    /** Delivers the intents the app gave startService to its services, as the system would. */
    static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                Service s = services.get(type);
                if (s == null) {
                    services.put(type, s = Robolectric.buildService(type, i).create().get());
                }
                s.onStartCommand(i, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the looper and the services until the condition holds. */
    static boolean until(java.util.function.BooleanSupplier c, long ms) {
        return AppHost.runUntil(() -> {
            runServices();
            return c.getAsBoolean();
        }, ms);
    }

    static AlbumDownloadAdapter grid(ShelfMainActivity a) {
        return (AlbumDownloadAdapter) ((GridView) a.findViewById(R.id.download_boookshelf)).getAdapter();
    }

    /** The grid's cell at the position, as laid out on the screen. */
    static View cell(ShelfMainActivity a, int position) {
        return child((AbsListView) a.findViewById(R.id.download_boookshelf), position);
    }

    /** The list's or grid's child view at the adapter position, once laid out. */
    static View child(AbsListView list, int position) {
        AppHost.runUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition(), 3000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger on the album's cover in the grid: opens its dialog. */
    static void tapCover(ShelfMainActivity a, int position) {
        AppHost.tap(cell(a, position).findViewById(R.id.download_album_cover));
    }

    /** A finger outside the album dialog's box: closes it. */
    static void closeDialog(ShelfMainActivity a) {
        AppHost.tapAt(a.findViewById(R.id.album_dialog_layout), 4, 4);
    }

    /** Downloads the album at the grid position through its dialog and gives the media player its tracks. */
    static SAlbumInfoPojo download(ShelfMainActivity a, int position) {
        SAlbumInfoPojo album = grid(a).getItem(position);
        tapCover(a, position);
        AppHost.tap(a.findViewById(R.id.album_dialog_download));
        assertTrue(until(() -> album.isDownload == 1, 20000));
        String dir = MSApp.getInstance().getAlbumDirectory() + album.album_id + "/";
        for (MusicInfoLocal m : PlaybackData.loadAlbumData(dir + "data.json").music_info) {
            for (String f : new String[] {m.music_url, m.video_url}) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + f), new ShadowMediaPlayer.MediaInfo(600000, 0));
            }
        }
        return album;
    }
}
