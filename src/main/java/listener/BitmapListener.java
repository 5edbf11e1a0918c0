package listener;

import android.graphics.Bitmap;

/**
 * Receives a bitmap dispatched by image.BitmapBroadcaster.
 */
public interface BitmapListener {
	void onBitmap(Bitmap bitmap);
}
