package com.base.picture;

import android.content.Intent;
import android.net.Uri;

/**
 * 裁剪回调接口.
 * 
 */
public interface CropHandler {

	/**
	 * 裁剪参数
	 * 
	 * @return the crop params
	 */
	CropParams getCropParams();

	/**
	 * 处理 Intent，一般用于 StartActivityForResult 的 onActivityResult 调用方法
	 * 
	 * @param intent
	 *            参数
	 * @param requestCode
	 *            请求标识
	 */
	void handleIntent(Intent intent, int requestCode);

	/**
	 * Gets called when cropping is cancelled
	 */
	void onCancel();

	/**
	 * Gives back the compressed image Uri
	 * 
	 * @param outputUri
	 */
	void onCompressed(Uri outputUri);

	/**
	 * Gets called in case of failure
	 * 
	 * @param message
	 */
	void onFailed(String message);

	/**
	 * Gives back the real image Uri
	 * 
	 * @param uri
	 */
	void onPhotoCropped(Uri uri);
}
