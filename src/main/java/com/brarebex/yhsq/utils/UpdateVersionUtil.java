/*
 * Checks the server for a newer app build and offers to download it. Creating an instance starts
 * the check at once: initGlobal records the installed version in Global and requests the latest
 * release record. Its success callback hands that record to checkVersion, which compares version
 * codes and shows the update dialog. With showLoading set, a loading dialog covers the request and
 * an up-to-date toast appears; without it the check stays silent unless an update exists.
 */
package com.brarebex.yhsq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.base.custom.NetLoadDialog;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.UpdateBean;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class UpdateVersionUtil{
	/**
	 * Set from the server record and read later by the update button's click handler.
	 */
	private String downUrl = "";
	
	private boolean showLoading = false ;
	private Dialog netLoadDialog;
	private Context context ;

	public UpdateVersionUtil(Context context){
		this(context, false) ;
	}
	/**
	 * Passing true marks a user-started check; the one-argument form runs a silent one.
	 */
	public UpdateVersionUtil(Context context,boolean loading){
		this.showLoading = loading ;
		this.context = context ;
		initGlobal() ;
	}
	/**
	 * 初始化全局信息
	 */
	public void initGlobal() {

		try {
			if (showLoading) {
				if (netLoadDialog == null)
					netLoadDialog = NetLoadDialog.createLoadingDialog(context);
				netLoadDialog.show();
			}

			
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),0);
		
			Global.localVersion = packageInfo.versionCode;  //获取当前apk的版本号
			Global.localVerionName = packageInfo.versionName;

			// The context must be an Activity; otherwise the cast throws and the catch below only
			// prints the stack trace.
			new QuickThreadHandler<ArrayList<UpdateBean>>((Activity) context, "api/Comon/AppVersion/Detail") {
				@Override
				public void onSuccessEnd(ResponseBean<ArrayList<UpdateBean>> responseBean) {
					// Only the first record of the returned list is used.
					UpdateBean model = responseBean.getValue().get(0);
					Global.serverVersion = (int) model.getVERSION_NUMBER();
					downUrl = model.getPACKAGE_URL();
					if (netLoadDialog != null && netLoadDialog.isShowing()) {
                        netLoadDialog.dismiss();
                    }
					// An empty package URL means no update is offered, so only a user-started
					// check reports being up to date.
					if (!StringUtils.isEmpty(model.getPACKAGE_URL())) {
						checkVersion(model);
					}else if (showLoading){
						SysUtils.showToast((Activity) UpdateVersionUtil.this.context, "已是最新版本！");
					}
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<ArrayList<UpdateBean>>>() {
					}.getType();
				}

				@Override
				public void onErrorEnd(Object obj) {
					super.onErrorEnd(obj);
					if (netLoadDialog != null && netLoadDialog.isShowing()) {
						netLoadDialog.dismiss();
					}
				}

				@Override
				public RequestParams getRequestParam(RequestParams params) {
					params.addBodyParameter("Id", "201610191714246282");
					return params;
				}
			}.startThread(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否有新版本
	 */
	public void checkVersion(final UpdateBean model) {

		//如果当前版本号小,说明软件有更新 
		if(Global.localVersion < Global.serverVersion){

			// Shown only when the installed version code is lower than the server's, e.g. 5
			// against 6; the "&*" markers in the update notes become line breaks.
			CustomDialog.Builder dialog = new CustomDialog.Builder(context)
	    	.setTitle("检测到新版本" + model.getVERSION_NAME())
	    	.setMessage("当前版本为：" + Global.localVerionName + "\n更新内容为：\n" + model.getUPDATE_CONTENT().replace("&*", "\n"))
	    	.setDismissable(model.getISUPDATE() == 0)
	    	.setNegativeButton("立即更新",
	    			new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog,
	    			int which) {
	    		
	    		//后台开始下载apk。
				Intent intent = new Intent(context, UpdateService.class);
				// The download runs in UpdateService, which receives the app name resource id and
				// the stored downUrl.
				intent.putExtra("app_name", R.string.app_name);
				intent.putExtra("downurl", downUrl);
				context.startService(intent);


	    	}
		});
		// ISUPDATE 0 makes the update optional and adds a later button; any other value forces it,
		// leaving only the update button and blocking cancel.
		if (model.getISUPDATE() == 0.0f) {
			dialog.setPositiveButton("稍后再说",
	    			new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog,
	    			int which) {
	    		dialog.dismiss();
	    	}
	    });
		}else{
			dialog.setCancelable(false);
		}
		dialog.create().show();
		}else if (showLoading){
			SysUtils.showToast((Activity) context, "已是最新版本！");
		}

	}
	

}
