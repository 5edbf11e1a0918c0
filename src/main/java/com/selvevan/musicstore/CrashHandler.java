/*
 * Writes the stack trace of any exception that no thread catches into a per-user log file, then
 * passes the crash on to the handler that was the default before this one. uncaughtException
 * creates the log directory and takes the file name from getLogFilePath. It stops logging once
 * that file passes a size cap, and adds device details only when the file is new. The single
 * instance is built lazily through the holder class.
 */
package com.selvevan.musicstore;

import android.util.Log;

import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.util.ShelfPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured once, in the constructor. MSApp.onCreate is the first caller of getInstance,
	 * passing the result to setDefaultUncaughtExceptionHandler, so this holds the earlier default
	 * rather than this handler.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	static class InstanceHolder {
		static CrashHandler instance = new CrashHandler();
	}
	
	public static CrashHandler getInstance() {
		return InstanceHolder.instance;
	}

	private CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File logDir = new File(ShelfPaths.logDir);
		if(!logDir.exists()) {
			logDir.mkdirs();
		}
		
		StringBuilder deviceInfo = new StringBuilder();
		File logFile = new File(getLogFilePath());
		// Device details head only a new file, so later crashes in the same user's log carry just
		// their trace.
		if(!logFile.exists()) {
			deviceInfo.append(DeviceInfo.getInstance().toString());
		}
		
		FileInputStream fis = null;
		try {
			// On a user's first crash the file doesn't exist yet, so this open throws. The catch
			// below prints the error and logging goes on.
			fis = new FileInputStream(logFile);
			int available = fis.available();
			// Skips logging once the file is over 2 MiB (1024 * 2048 = 2,097,152 bytes); the crash
			// still goes on to the default handler.
			if(fis != null && available > 1024 * 2048) {
				if(defaultHandler != null)
					defaultHandler.uncaughtException(thread, ex);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		} finally {
			if (fis != null) {
			    try {
			        fis.close();
			    } catch (IOException e1) {
			        e1.printStackTrace(); 
			    }
			} 
		}
		
		PrintWriter out = null;
		FileOutputStream fos = null;
		try {
			logFile = createLogFile();
			fos = new FileOutputStream(logFile, true);
			out = new PrintWriter(fos);
			// Five newlines follow the device block, or stand alone when the file already exists,
			// to set each trace apart from the previous one.
			for(int i = 0; i < 5; i++) {
				deviceInfo.append("\n");
			}
			out.append(deviceInfo.toString());
			ex.printStackTrace(out);
		} catch (Exception e) {
			Log.e("ExceptionHandler", "uncaughtException, error: " + e.toString());
		} finally {
			if(out != null) {
				out.close();
			}
			if (fos != null) {
			    try {
			    	fos.close();
			    } catch (IOException e1) {
			        e1.printStackTrace(); 
			    }
			} 
		}
		if(defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}

	private File createLogFile() throws IOException {
		File file = new File(getLogFilePath());
		file.createNewFile();
		return file;
	}
	
	public String getLogFilePath() {
		// Example: user_id 42 gives logDir + "42.log". After logging out no user is set, and the
		// log takes the logged-out id -1, as it does after a restart.
		UserPojo user = MSApp.getInstance().getUserPojo();
		return ShelfPaths.logDir + (user != null ? user.user_id : -1) + ".log";
	}
}
