/*
 * Provides shared image-loading options for xUtils and a login gate that sends users without a
 * cached member number to LoginActivity.
 */
package com.brarebex.yhsq.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.base.bean.UserBean;
import com.base.utils.ACache;
import com.base.utils.StringUtils;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.acount.LoginActivity;

import org.xutils.image.ImageOptions;

public class SysTools {

	/**
	 * Shared default: the same drawable while loading and on failure, memory cache on, and no
	 * fixed size.
	 */
	public static ImageOptions options = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.loading_image_task_list)
            .setFailureDrawableId(R.drawable.loading_image_task_list)
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
			.setUseMemCache(true)
			.setCircular(false)
			.setIgnoreGif(false)
			.build();
	
	/**
	 * Sizes images to a 4:3 box derived from the width with integer maths, e.g. 1080 gives 1080 by
	 * 810.
	 */
	public static ImageOptions getOptions(int screenWidth){
		return new ImageOptions.Builder()
		.setLoadingDrawableId(R.drawable.loading_image_task_list)
		.setFailureDrawableId(R.drawable.loading_image_task_list)
		.setUseMemCache(true)
		.setCircular(false)
		.setImageScaleType(ImageView.ScaleType.FIT_XY)
		.setSize(screenWidth,screenWidth*3/4 )
		.setIgnoreGif(false)
		.build();
	}
	
	public static ImageOptions getOptions(int screemWidth , int screemHeight){
		return new ImageOptions.Builder()
		.setLoadingDrawableId(R.drawable.loading_image_task_list)
		.setFailureDrawableId(R.drawable.loading_image_task_list)
		.setUseMemCache(true)
		.setCircular(false)
		.setImageScaleType(ImageView.ScaleType.FIT_XY)
		.setSize(screemWidth,screemHeight )
		.setIgnoreGif(false)
		.build();
	}

	/**
	 * Returns true only when the cached USER_BEAN exists with a non-empty MEMBER_NO; otherwise it
	 * starts LoginActivity in a new task and returns false, so callers should stop their action on
	 * false.
	 */
	public static boolean isLogin(Activity act) {
		UserBean userBean = (UserBean) ACache.get(act.getApplicationContext()).getAsObject("USER_BEAN");
		if (userBean != null && !StringUtils.isEmpty(userBean.getMEMBER_NO())) {
			return true;
		}else{
			Intent intent =new Intent(act.getApplicationContext(),LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
		}
		return false;
	}
}
