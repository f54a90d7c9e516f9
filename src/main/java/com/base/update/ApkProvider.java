package com.base.update;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded APK to the installer, which on Android 7 and later takes no file Uri. The
 * provider is not exported, so another app reads only the Uri that the install intent grants it.
 */
public class ApkProvider extends ContentProvider {

	private static final String TYPE = "application/vnd.android.package-archive";

	/**
	 * The installer's intent for apk, which it reads as a file Uri before Android 7 and through
	 * this provider after.
	 */
	public static Intent installIntent(Context context, File apk) {
		Uri uri = Uri.fromFile(apk);
		if (Build.VERSION.SDK_INT >= 24) {
			uri = new Uri.Builder().scheme("content").authority(context.getPackageName() + ".apk")
					.path(apk.getAbsolutePath()).build();
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(uri, TYPE);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return install;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return TYPE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
