package com.base.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Files of cropped and generated pictures (one cache folder), and the routing of a crop result
 * (REQUEST_CROP) to a CropHandler.
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;

	/** The cache folder, created when missing. */
	public static File getCacheDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "yhsq/crop");
		dir.mkdirs();
		return dir;
	}

	/** A new file Uri in the cache folder. */
	public static Uri generateUri() {
		return Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
	}

	/** Deletes the cached files; true when all are gone. */
	public static boolean clearCacheDir() {
		boolean cleared = true;
		File[] files = getCacheDir().listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			cleared &= file.delete();
		}
		return cleared;
	}

	/**
	 * A result of REQUEST_CROP reaches the handler: the picture written to its CropParams.uri, a
	 * cancel or a failure. Other request codes are not ours.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CROP) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			handler.onPhotoCropped(handler.getCropParams().uri);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
		} else {
			handler.onFailed("裁剪失败");
		}
	}
}
