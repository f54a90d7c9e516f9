/*
 * Resolves the app's storage folders, creating them on demand, and shows an update prompt. Its
 * confirm button starts DownloadService with the apk URL under the extra "url". getUpgradePath
 * builds on getAppRootPath, which uses external storage when it is mounted and otherwise the
 * Context's cache dir. Every path and the dialog use the Context passed to the constructor or
 * setAppContext, so it must be non-null first.
 */
package com.base.update;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 工具类.
 * 
 */
@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class FunctionUtils {

	/**
	 * 更新提示信息
	 */
	private final String updateMsg = "亲，有新版本，快下载吧！";
	private Dialog noticeDialog;
	/**
	 * Context of the paths; showNoticeDialog needs an Activity here, as a dialog on the app's
	 * Context has no window.
	 */
	private Context mAppContext;

	/**
	 * 构造方法.
	 * 
	 * @param pAppContext
	 *            context, an Activity where showNoticeDialog is called
	 */

	public FunctionUtils(Context pAppContext) {
		this.mAppContext = pAppContext;
	}

	/**
	 * 设置全局Context.
	 * 
	 * @param pAppContext
	 *            context
	 */
	public void setAppContext(Context pAppContext) {
		this.mAppContext = pAppContext;
	}

	/**
	 * 获取全局Context.
	 * 
	 * @return Context
	 */
	public Context getAppContext() {
		return this.mAppContext;
	}

	/**
	 * 获取更新文件存储路径.
	 * 
	 * @return tmpath
	 */
	public String getUpgradePath() {
		// The result ends with a slash, e.g. <external dir>/weimicommunity/upgrade/ when mounted,
		// so callers can append a file name directly.
		String tmpath = getAppRootPath() + "/upgrade/";
		File file = new File(tmpath);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return tmpath;
	}

	/**
	 * 获取软件保存文件根目录路径.
	 * 
	 * @return tmpath
	 */
	public String getAppRootPath() {
		String tmpath = "/weimicommunity";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			tmpath = Environment.getExternalStorageDirectory() + tmpath;
		} else {
			// Any state other than MEDIA_MOUNTED, including read-only, falls back to the internal
			// cache dir.
			tmpath = this.getAppContext().getCacheDir() + tmpath;
		}
		File file = new File(tmpath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// 把文件夹设置为不显示图片，在文件夹里放个“.nomedia”文件
		File nomediaFile = new File(tmpath + "/.nomedia");
		// The file is created only once; an IOException is just printed and the root path is still
		// returned.
		if (!nomediaFile.exists()) {
			try {
				nomediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return tmpath;
	}

	/**
	 * 显示版本更新提示对话框.
	 * 
	 * @param apkUrl
	 *            apk路径
	 */
	public void showNoticeDialog(final String apkUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAppContext);
		builder.setTitle("版本更新");
		builder.setMessage(updateMsg);
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// noticeDialog is assigned before show(), so it is set by the time either button
				// is clicked; each call of this method replaces it.
				noticeDialog.dismiss();
				Intent intent = new Intent(mAppContext, DownloadService.class);
				intent.putExtra("url", apkUrl);
				mAppContext.startService(intent);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				noticeDialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		// Touches outside are ignored, but cancelable stays at its default, so the back key can
		// still close the dialog.
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

}
