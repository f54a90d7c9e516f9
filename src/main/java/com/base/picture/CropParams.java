/*
 * Holds the settings for an image crop and an optional compression step. Each constructor fills
 * every field and then calls refreshUri, so a new instance always has a Uri from
 * CropHelper.generateUri. Fields are public and mutable, so callers adjust them directly after
 * construction.
 */
package com.base.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪信息.
 * 
 */
public class CropParams {

	public int aspectX;
	public int aspectY;
	public boolean compress;
	public int compressHeight;
	public int compressWidth;
	public String crop;
	public boolean enable;
	public boolean noFaceDetection;
	public int outputX;
	public int outputY;
	public boolean rotateToCorrectDirection;
	public boolean returnData;
	public boolean scale;
	public boolean scaleUpIfNeeded;
	public Context context;
	// Temporary output uri
	public Uri uri;
	/**
	 * 图片类型
	 */
	public String type;

	public int compressQuality;
	public String outputFormat;

	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	public static final int DEFAULT_COMPRESS_WIDTH = 640;
	public static final int DEFAULT_COMPRESS_HEIGHT = 854;
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG
			.toString();
	public static final String CROP_TYPE = "image/*";
	public static final int DEFAULT_OUTPUT = 300;

	/**
	 * Derives a 4:3 crop and compress size from width. For width 640, outputY and compressHeight
	 * are 640*3/4 = 480. Integer division drops any remainder, so width 641 also gives 480.
	 */
	public CropParams(Context context, int width) {
		this.context = context;
		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;
		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;
		scaleUpIfNeeded = true;
		this.enable = true;
		this.rotateToCorrectDirection = false;
		// compress
		this.compress = false;
		this.compressQuality = DEFAULT_COMPRESS_QUALITY;
		compressWidth = width;
		compressHeight = width * 3 / 4;

		// crop
		this.aspectX = 4;
		this.aspectY = 3;
		this.outputX = width;
		this.outputY = width * 3 / 4;

		refreshUri();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public CropParams(Context context) {
		this.context = context;
		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;
		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;
		scaleUpIfNeeded = true;
		this.enable = true;
		this.rotateToCorrectDirection = false;

		// compress
		this.compress = false;
		this.compressQuality = DEFAULT_COMPRESS_QUALITY;
		// Compress size is 640x854 while the crop output is a 300x300 square, so the two sizes are
		// set independently here.
		compressWidth = DEFAULT_COMPRESS_WIDTH;
		compressHeight = DEFAULT_COMPRESS_HEIGHT;

		// crop
		this.aspectX = 1;
		this.aspectY = 1;
		this.outputX = DEFAULT_OUTPUT;
		this.outputY = DEFAULT_OUTPUT;

		refreshUri();
	}

	/**
	 * Replaces uri with a newly generated one; the previous Uri is no longer referenced here.
	 */
	public void refreshUri() {
		uri = CropHelper.generateUri();
	}
}
