package com.selvevan.musicstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What Android does between the app's screens, for Robolectric: runs the main looper while the app's
 * worker threads answer, and starts the activity that a screen asked for.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts an activity from its intent, as the system would, and brings it to resumed. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (clock included) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static final Field ATTACH_INFO = field(View.class, "mAttachInfo");
    private static final Field DRAWING_TIME = field(ATTACH_INFO.getType(), "mDrawingTime");

    private static Field field(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws every window once, as the device does each frame: view animations and scrolls move on only when drawn. */
    public static void frame() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                try {
                    // the frame's time, which the window's animations read (ViewRootImpl sets it before each draw)
                    DRAWING_TIME.setLong(ATTACH_INFO.get(root), SystemClock.uptimeMillis());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Waits for the screen to start its next screen and starts it; null when it asks for none in time. */
    public static Activity next(Activity current, long timeoutMs) {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null, timeoutMs);
        return started[0] == null ? null : launch(started[0]);
    }

    /**
     * A finger's tap at the centre of the view as laid out on its window (MotionEvent down/up to the window's
     * root view). Fails when the view is not shown, has no size, lies off the screen or is covered, so that the
     * touch does not reach it.
     */
    public static void tap(View view) {
        settle();
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's tap at (dx, dy) inside the view, as tap() checks it. */
    public static void tapAt(View view, float dx, float dy) {
        settle();
        touch(view, dx, dy);
    }

    /** Lets pending layout and drawing happen before a view's place is read. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        frame();
    }

    private static void touch(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + dx, y = at[1] + dy;
        int screenH = view.getResources().getDisplayMetrics().heightPixels, screenW = view.getResources().getDisplayMetrics().widthPixels;
        String where = view.toString();
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || x >= Math.min(root.getWidth(), screenW)
                || y >= Math.min(root.getHeight(), screenH) || x < 0 || y < 0) {
            throw new AssertionError("not on screen: " + where + " " + view.getWidth() + "x" + view.getHeight() + " at " + x + "," + y);
        }
        final boolean[] reached = new boolean[1];
        View.OnTouchListener own = shadowOf(view).getOnTouchListener();
        view.setOnTouchListener((v, e) -> {
            reached[0] |= e.getAction() == MotionEvent.ACTION_DOWN;
            return own != null && own.onTouch(v, e);
        });
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        view.setOnTouchListener(own);
        if (!reached[0] && view.isEnabled()) {
            throw new AssertionError("covered: the touch on " + where + " did not reach it");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first view under root whose text is the given one. */
    public static View labelled(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first view of the given type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
