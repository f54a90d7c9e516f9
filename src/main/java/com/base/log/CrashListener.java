/*
 * Callbacks taking a crashed thread and its throwable, or a file.
 */
package com.base.log;

import java.io.File;

/**
 * 崩溃监听器.
 * 
 */
public interface CrashListener {

	public void closeApp(Thread t, Throwable ex);

	public void sendFile(File file);

}
