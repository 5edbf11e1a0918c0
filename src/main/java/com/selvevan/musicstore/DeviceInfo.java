/*
 * Gathers build and device facts for crash logs: the channel string resource, the app's
 * versionName, and the Build brand, model, display and release, plus a start timestamp. The single
 * instance loads them on the first getInstance call. Loading reads MSApp's instance, so the
 * application must already be created. refresh reloads every field except coordinates.
 */
package com.selvevan.musicstore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {

	private long startTime;
	private String channel;
	private String version;
	private String brand;
	private String model;
	private String display;
	private String release;
	/**
	 * Not set by loadDeviceInfo; it keeps whatever setCoordinates last stored, and stays null
	 * until then.
	 */
	private double[] coordinates;
	
	static class InstanceHolder {
		static DeviceInfo instance = new DeviceInfo();
	}
	
	public static DeviceInfo getInstance() {
		return InstanceHolder.instance;
	}
	
	private DeviceInfo() {
		loadDeviceInfo();
	}
	
	private void loadDeviceInfo() {
		Context context = MSApp.getInstance().getApplicationContext();
		
		channel = context.getResources().getString(R.string.umeng_channel);
		String packageName = context.getPackageName();
		try {
			// Stays null if the package lookup fails, and toString then prints "version: null".
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		brand = Build.BRAND;
		model = Build.MODEL;
		display = Build.DISPLAY;
		release = Build.VERSION.RELEASE;
		// Reset on every refresh, so it marks the last load rather than process start.
		startTime = System.currentTimeMillis();
	}
	
	public void refresh() {
		loadDeviceInfo();
	}
	
    long getStartTime() {
		return startTime;
	}

	void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	String getChannel() {
		return channel;
	}

	void setChannel(String channel) {
		this.channel = channel;
	}

	String getVersion() {
		return version;
	}

	void setVersion(String version) {
		this.version = version;
	}

	String getBrand() {
		return brand;
	}

	void setBrand(String brand) {
		this.brand = brand;
	}

	String getModel() {
		return model;
	}

	void setModel(String model) {
		this.model = model;
	}

	String getDisplay() {
		return display;
	}

	void setDisplay(String display) {
		this.display = display;
	}

	String getRelease() {
		return release;
	}

	void setRelease(String release) {
		this.release = release;
	}

	double[] getCoordinates() {
		return coordinates;
	}

	void setCoordinates(double[] coordinates) {
		this.coordinates = coordinates;
	}
    
	/**
	 * Six lines, one per field, each ending in a newline; startTime and coordinates are left out.
	 */
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("channel: ").append(channel).append("\n");
		info.append("version: ").append(version).append("\n");
		info.append("brand: ").append(brand).append("\n");
		info.append("model: ").append(model).append("\n");
		info.append("model_display: ").append(display).append("\n");
		info.append("android_version: ").append(release).append("\n");
		
		return new String(info);
	}
}
