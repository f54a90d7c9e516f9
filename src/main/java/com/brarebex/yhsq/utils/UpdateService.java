/*
 * Downloads an update APK in the background and then opens the installer for it. onStartCommand
 * prepares a notification with a custom RemoteViews layout, then starts an AsyncTask.
 * doInBackground streams the URL to a file and publishes whole-percent steps. onProgressUpdate
 * redraws that notification on the main thread. onPostExecute removes the notification, launches
 * ApkProvider's install intent only on success, and stops this start of the service.
 */
package com.brarebex.yhsq.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.base.update.ApkProvider;
import com.brarebex.yhsq.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本: downloads the APK of extra "downurl" into Global.downloadDir, shows the progress
 * in a notification titled with the string resource of extra "app_name", then opens the installer.
 */
public class UpdateService extends Service {

	/**
	 * A single id, so each progress post replaces the last one and cancel removes it.
	 */
	private static final int NOTIFY_ID = 1;

	private NotificationManager manager;
	private Notification.Builder builder;
	private RemoteViews views;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The app_name extra is a string resource id and defaults to this app's name. The resolved
		// text names the channel, the notification title and the APK file.
		String title = getString(intent.getIntExtra("app_name", R.string.app_name));
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From API 26 a notification needs a channel; IMPORTANCE_LOW keeps the frequent progress
		// posts silent.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("update", title, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "update");
		} else {
			builder = new Notification.Builder(this);
		}
		views = new RemoteViews(getPackageName(), R.layout.notification_item);
		views.setImageViewResource(R.id.notificationImage, android.R.drawable.stat_sys_download);
		views.setTextViewText(R.id.notificationTitle, title);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContent(views).setOngoing(true);
		// The path is the external files dir, then Global.downloadDir, then the title plus ".apk".
		// A later download with the same title writes over the earlier file.
		final File apk = new File(getExternalFilesDir(null), Global.downloadDir + title + ".apk");

		new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... urls) {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(urls[0]).openConnection();
					// getContentLength returns -1 when the server sends no length, and total keeps
					// that value.
					long total = conn.getContentLength(), done = 0;
					in = conn.getInputStream();
					// Creates the folders under the external files dir before the file stream
					// opens.
					apk.getParentFile().mkdirs();
					out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int n, percent = -1;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// Without a length from the server the bar stays at 0 until the end.
						if (total > 0 && done * 100 / total != percent) {
							// percent starts at -1, so the first chunk always posts, even at 0%.
							// After that a post happens only when the whole percent changes. For
							// example, 8192 of 819200 bytes gives 1, so there are at most 101
							// posts.
							percent = (int) (done * 100 / total);
							publishProgress(percent);
						}
					}
					// Closing here makes a failed final write count as a failure; the close in
					// finally then does nothing on an already closed FileOutputStream.
					out.close();
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
					closeQuietly(out);
					closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				views.setTextViewText(R.id.notificationPercent, values[0] + "%");
				views.setProgressBar(R.id.notificationProgress, 100, values[0], false);
				manager.notify(NOTIFY_ID, builder.build());
			}

			@Override
			protected void onPostExecute(Boolean done) {
				// The notification is removed whether or not the download succeeded.
				manager.cancel(NOTIFY_ID);
				if (done) {
					startActivity(ApkProvider.installIntent(UpdateService.this, apk));
				}
				// stopSelf(startId) stops the service only if no newer start command has arrived
				// since this one.
				stopSelf(startId);
			}
		}.execute(intent.getStringExtra("downurl"));
		// If the process is killed, the system does not restart the service or the download.
		return START_NOT_STICKY;
	}

	/**
	 * A failed close is only logged, so cleanup in finally never throws over the result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
