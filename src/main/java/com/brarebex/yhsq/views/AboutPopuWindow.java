/*
 * Shows a full-screen popup with a translucent dark background and a list of Integer rows, where
 * the SelPopuWindowI callback binds each row and handles its clicks. Each constructor stores the
 * host Activity and the list-area height, then calls initPopupWindow, which inflates the layout,
 * attaches the adapter and sizes the window. Tapping the area outside the list dismisses the
 * popup. Dismissal resets the Activity window alpha to 1, which undoes any dimming a caller
 * applied through backgroundAlpha before showing it.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.custom.FSVListView;
import com.base.utils.ScreenUtils;
import com.brarebex.yhsq.R;

import java.util.ArrayList;

/**
 * 关于我们的pop
 * @FileName com.brarebex.yhsq.views.AboutPopuWindow.java
 */
public class AboutPopuWindow extends PopupWindow{
	private LinearLayout rootView;
	private FSVListView area_list_content;
	private QuickAdapter<Integer> quickAdapter;
	private Activity mContext;
	private ArrayList<Integer> dataList = new ArrayList<>();
	/**
	 * Forwards every list click unchanged to areaItemClickI.
	 */
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			areaItemClickI.onItemClick(parent,view,position,id);
		}
	};
	
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			//恢复背景亮度
			backgroundAlpha(1f);
		}
	};
	/**
	 * Supplies both row binding (convert) and click handling; only the two- and three-argument
	 * constructors set it.
	 */
	private SelPopuWindowI areaItemClickI;
	/**
	 * Height in pixels given to area_list_layout; a negative value keeps the height from the
	 * layout file (see the check in initPopupWindow).
	 */
	private int windowHeight;
	
	/**
	 * With no callback supplied, the list area is as tall as the screen.
	 */
	public AboutPopuWindow(Activity mContext) {
		super(mContext);
		this.mContext = mContext;
		windowHeight = ScreenUtils.getScreenHeight(this.mContext);
		initPopupWindow();
	}
	
	public AboutPopuWindow(Activity mContext, SelPopuWindowI areaItemClickI) {
		super(mContext);
		this.mContext = mContext;
		this.areaItemClickI = areaItemClickI;
		windowHeight = ScreenUtils.getScreenHeight(this.mContext);
		initPopupWindow();
	}
	
	/**
	 * Pass a negative windowHeight to keep the list area's layout height.
	 */
	public AboutPopuWindow(Activity mContext, SelPopuWindowI areaItemClickI,int windowHeight) {
		super(mContext);
		this.mContext = mContext;
		this.areaItemClickI = areaItemClickI;
		this.windowHeight = windowHeight;
		initPopupWindow();
	}
	
	@SuppressLint("InflateParams")
	private void initPopupWindow() {
		rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_areas_popuwindow, null);
		// custom_other_layout is the region around the list, so tapping it acts as tap-to-close.
		rootView.findViewById(R.id.custom_other_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout area_list_layout = (LinearLayout) rootView.findViewById(R.id.area_list_layout);
		area_list_content = (FSVListView) rootView.findViewById(R.id.area_list_content);
		// A transparent ColorDrawable as the selector hides the default pressed-row highlight.
		area_list_content.setSelector(new ColorDrawable());
		quickAdapter = new QuickAdapter<Integer>(mContext, R.layout.custom_areas_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, Integer item,int p) {
				((LinearLayout)helper.getView(R.id.view_parent)).setGravity(Gravity.CENTER);
				// Every row is centered before the callback binds its content.
				areaItemClickI.convert(helper,item,p);
			}
		};
		area_list_content.setAdapter(quickAdapter);
		quickAdapter.setDataList(dataList);
		area_list_content.setOnItemClickListener(clickListener);
		//设置弹出窗体的View
		this.setContentView(rootView);
		this.setWidth(ScreenUtils.getScreenWidth(mContext));//自定义宽度
		this.setHeight(ScreenUtils.getScreenHeight(mContext));
		
		// For example, windowHeight 600 makes area_list_layout 600px tall while the popup itself
		// stays full screen.
		if(windowHeight >= 0){
			// The cast requires area_list_layout's parent in the layout to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) area_list_layout.getLayoutParams();
			lp.height = windowHeight;
			area_list_layout.setLayoutParams(lp);
		}
		
		this.setFocusable(true);//设置弹出窗体可点击
		this.setTouchable(true);//设置弹出窗体可触摸
		this.update();
		// The alpha byte 0xB0 (176 of 255) gives a mostly opaque black behind the list.
		ColorDrawable dw = new ColorDrawable(0xb0000000);//实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);//设置弹出窗体的背景
		
		this.setOnDismissListener(dismissListener);
	}
	
	public ArrayList<Integer> getDataList() {
		return dataList;
	}
	
	/**
	 * Replaces both the field and the adapter's data, so getDataList returns the list passed here.
	 */
	public void setDataList(ArrayList<Integer> dataList) {
		this.dataList = dataList;
		quickAdapter.setDataList(dataList);
	}
	
	public interface SelPopuWindowI {
		void convert(BaseAdapterHelper helper, Integer item,int position);
		
		/**
		 * ListView点击事件
		 */
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the host Activity window, not the popup; 1f is fully opaque, and lower values
		// dim the screen behind.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}
	
	
	
	/**
	 * Reapplies the same translucent background after resizing, so a height change keeps the dim
	 * look.
	 */
	public void setRootHeight(int height){
		this.setHeight(height);
		this.update();
		ColorDrawable dw = new ColorDrawable(0xb0000000);//实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(dw);//设置弹出窗体的背景
	}
	
	/**
	 * Positions the list inside the full-screen root, e.g. Gravity.BOTTOM to pin it to the bottom
	 * edge.
	 */
	public void setRootGravity(int gravity){
		rootView.setGravity(gravity);
	}
}
