/*
 * Shows a half-screen popup with a transparent background and an animation style, holding a list
 * of three empty AreaBean rows. Every row shows the same fixed area name, and clicking a row does
 * nothing. The constructor runs initPopuWindow, which builds the content and sizes the window.
 * Dismissal resets the host Activity window alpha to 1 through backgroundAlpha.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.bean.AreaBean;
import com.base.custom.FSVListView;
import com.base.utils.ScreenUtils;
import com.brarebex.yhsq.R;

import java.util.ArrayList;

/**
 * 区域选取的pop
 * @FileName com.brarebex.yhsq.views.AreaSelPopuWindow.java
 */
public class AreaSelPopuWindow extends PopupWindow{
	private View conentView;
	private FSVListView area_list_content;
	private QuickAdapter<AreaBean> quickAdapter;
	private Activity mContext;
	private ArrayList<AreaBean> dataList = new ArrayList<>();
	/**
	 * The handler body is empty, so tapping a row has no effect.
	 */
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
	};
	
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			//恢复背景亮度
			backgroundAlpha(1f);
		}
	};
	
	public AreaSelPopuWindow(Activity mContext) {
		this.mContext = mContext;
		initPopuWindow();
	}
	
	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		conentView = inflater.inflate(R.layout.custom_client_popuwindow, null);
		area_list_content = (FSVListView) conentView.findViewById(R.id.area_list_content);
		
		quickAdapter = new QuickAdapter<AreaBean>(mContext, R.layout.custom_areas_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AreaBean item,int p) {
				// Ignores item, so every row displays the same text.
				helper.setText(R.id.area_list_name,"重庆市江北区");
			}
		};
		area_list_content.setAdapter(quickAdapter);
		// Three placeholder beans make the list show exactly three rows.
		dataList.add(new AreaBean());
		dataList.add(new AreaBean());
		dataList.add(new AreaBean());
		quickAdapter.setDataList(dataList);
		area_list_content.setOnItemClickListener(clickListener);
		//设置弹出窗体的View
		this.setContentView(conentView);
		this.setWidth(ScreenUtils.getScreenWidth(mContext));//自定义宽度
		// Half the screen height, e.g. 1920px gives a 960px popup.
		this.setHeight(ScreenUtils.getScreenHeight(mContext)/2);//自定义高度
		
		this.setFocusable(true);//设置弹出窗体可点击
		this.setTouchable(true);//设置弹出窗体可触摸
		this.update();
		// An empty ColorDrawable is fully transparent.
		this.setBackgroundDrawable(new ColorDrawable());//透明背景
		this.setAnimationStyle (R.style.AreaAnimationPreview);
		
		this.setOnDismissListener(dismissListener);
		
		
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Acts on the Activity window behind the popup; dismissal calls this with 1f to undo any
		// dimming.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}
}
