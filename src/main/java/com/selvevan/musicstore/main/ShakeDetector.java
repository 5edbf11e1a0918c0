/*
 * Watches the default accelerometer and calls the OnShakeListener when the change between two
 * accepted readings, divided by the milliseconds between them and multiplied by 10000, reaches
 * SHAKE_THRESHOLD. The constructor registers at once. Readings that arrive sooner than
 * SHAKE_INTERVAL_MS after the last accepted one are dropped. The last accepted reading and its
 * time stay in fields for the next comparison.
 */
package com.selvevan.musicstore.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		void onShake();
	}
	
	private static final int SHAKE_THRESHOLD = 2000;
	private static final int SHAKE_INTERVAL_MS = 70;
	private SensorManager sensorManager;
	private Sensor sensor;

	private float lastX, lastY, lastZ;
	private long lastSampleTime;

	private Context context;
	private OnShakeListener listener;

	public ShakeDetector(Context c) {
		context = c;
		register();
	}

	public void register() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null)
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public void setListener(OnShakeListener l) {
		listener = l;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long duration = now - lastSampleTime;

		// Dropped events leave lastSampleTime alone, so the gap always counts from the last
		// accepted reading.
		if (duration < SHAKE_INTERVAL_MS) return;

		lastSampleTime = now;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Deltas are taken against the last accepted reading. At a 70 ms gap, a change of length
		// 14 gives 14 / 70 * 10000 = 2000, which is exactly the threshold.
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// acceleration change per time unit, scaled
		if (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / duration * 10000 >= SHAKE_THRESHOLD) {
			listener.onShake();
		}

	}
}
