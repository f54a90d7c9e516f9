package com.base.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.custom.SysImgShowAc;
import com.base.utils.StringUtils;

/**
 * Opens the full-screen image viewer for the image address given; does nothing without one.
 */
public class OnImgClickImp implements View.OnClickListener {

	private final Context context;

	private final String path;

	public OnImgClickImp(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(path)) {
			Intent intent = new Intent(context, SysImgShowAc.class);
			intent.putExtra("path", path);
			context.startActivity(intent);
		}
	}
}
