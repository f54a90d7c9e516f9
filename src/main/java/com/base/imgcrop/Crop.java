package com.base.imgcrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts picking an image (REQUEST_PICK) and cropping it into a destination file (REQUEST_CROP)
 * with the system's crop action. The crop screen answers with the output Uri under
 * MediaStore.EXTRA_OUTPUT, or, with result code RESULT_ERROR, a Throwable under "error".
 */
public class Crop {

	public static final int REQUEST_PICK = 9162;
	public static final int REQUEST_CROP = 6709;
	public static final int RESULT_ERROR = 404;

	private final Intent intent;

	private Crop(Uri source, Uri destination) {
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	public Crop withAspect(int x, int y) {
		intent.putExtra("aspectX", x);
		intent.putExtra("aspectY", y);
		return this;
	}

	public void start(Activity activity) {
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra("error");
	}
}
