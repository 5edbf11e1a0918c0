/*
 * Hands a bitmap to every registered listener on the thread of its Handler. dispatch wraps the
 * bitmap in a message, and the Handler built in the private constructor unwraps it and calls
 * notifyListeners. notifyListeners then empties the list, so each registration receives at most
 * one bitmap.
 */
package image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import listener.BitmapListener;

/**
 * 图像广播管理器
 */
public class BitmapBroadcaster {
    //管理器实例
    private static BitmapBroadcaster INSTANCE = new BitmapBroadcaster();

    public static BitmapBroadcaster getInstance() {
        return INSTANCE;
    }

    private Handler handler;

    //消息码
    private final int MSG_BITMAP = 1;

    //图片监听器
    private List<BitmapListener> listeners;

    private BitmapBroadcaster() {
        listeners = new ArrayList<BitmapListener>();
        // The no-argument Handler binds to the Looper of the thread that first loads this class,
        // since INSTANCE is created at class load; listener callbacks run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_BITMAP:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        BitmapBroadcaster.getInstance().notifyListeners(bitmap);
                        break;
                }
            }
        };
    }

    public void addListener(BitmapListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BitmapListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dispatch(Bitmap bitmap) {
        Message msg = new Message();
        msg.what = MSG_BITMAP;
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }

    //通知所有的监听器
    private void notifyListeners(Bitmap bitmap) {
        // Listeners must not add or remove themselves inside onBitmap, because this loop walks the
        // list directly.
        for (BitmapListener listener : listeners) {
            listener.onBitmap(bitmap);
        }
        clearListeners();
    }
}
