/*
 * Builds a confirm-before-calling dialog with CustomDialog.Builder. Confirming hands the number to
 * the system dialer through ACTION_DIAL, which only fills it in and does not place the call.
 */
package com.brarebex.yhsq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brarebex.yhsq.views.CustomDialog;

/**
 * 公共对话框
 */
public class DialogUtils {

	/**
	 * Asks before calling; "确定" opens the dialer with the number filled in, as on the shop
	 * screens.
	 */
	public static void callPhoneDialog(final Context context, final String phone) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage("是否拨打电话" + phone + "？");
		builder.setTitle("温馨提示");
		// The positive slot carries "取消" and the negative slot "确定", so a listener's which is
		// BUTTON_POSITIVE for cancel.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The Builder's dismissable flag is left false, so each listener has to close the
				// dialog itself.
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
