/*
 * Started with a "url" extra, fetches that address on a new thread into update.apk in the upgrade
 * folder, opens the installer through ApkProvider's intent, then stops this start.
 */
package com.base.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the APK named by the "url" extra into the upgrade folder in the background, then opens
 * the installer for it.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		// The network read runs off the main thread, where Android does not allow it.
		new Thread() {
			@Override
			public void run() {
				// A fixed name, so each download overwrites the previous file.
				File apk = new File(new FunctionUtils(DownloadService.this).getUpgradePath(), "update.apk");
				try {
					InputStream in = new URL(url).openStream();
					try {
						OutputStream out = new FileOutputStream(apk);
						try {
							byte[] buffer = new byte[8192];
							for (int n; (n = in.read(buffer)) > 0;) {
								out.write(buffer, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					// Reached only after both streams closed without an IOException, so the
					// installer sees the whole file.
					startActivity(ApkProvider.installIntent(DownloadService.this, apk));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Stops the service only if no later start has arrived since startId.
				stopSelf(startId);
			}
		}.start();
		// If the process is killed, the download is not restarted.
		return START_NOT_STICKY;
	}
}
