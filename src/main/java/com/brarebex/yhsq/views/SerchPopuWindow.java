/*
 * Full-screen search popup over an Activity: a tap outside the search box dismisses it, and the
 * search button passes the typed text to the AreaSearchI callback if one was given, closes the
 * keyboard and dismisses. On every dismissal the Activity window's alpha is reset to 1, undoing
 * any dimming done through backgroundAlpha.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.base.utils.AppUtils;
import com.base.utils.ScreenUtils;
import com.brarebex.yhsq.R;

/**
 * 搜索-PopupWindow
 */
public class SerchPopuWindow extends PopupWindow {

	private Activity mContext;
	private View conentView;
	private AreaSearchI areaSearchI;
	private EditText order_search_edit;//搜索内容
	/**
	 * Without a callback the search button only closes the keyboard and dismisses.
	 */
	public SerchPopuWindow(Activity context) {
		mContext = context;
		
		initPopuWindow();
	}
	
	public SerchPopuWindow(Activity context, AreaSearchI areaSearchI) {
		mContext = context;
		this.areaSearchI = areaSearchI;
		
		initPopuWindow();
	}
	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.user_order_search_popu, null);

		conentView.findViewById(R.id.custom_other_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();// 关闭视图
			}
		});
                                                                                                                                                                                                                                                                                                                          
		order_search_edit = (EditText) conentView.findViewById(R.id.order_search_edit);
		
		conentView.findViewById(R.id.order_search_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (areaSearchI != null) {
					// The text is passed as typed, so an empty search key is possible.
					String searchKey = order_search_edit.getEditableText().toString();
					areaSearchI.onSearch(searchKey);
				}
				AppUtils.closeKeybord(order_search_edit, mContext);
				dismiss();// 关闭视图
			}
		});
		
		setContentView(conentView);
		// Sized to the whole screen through ScreenUtils so the dark background covers it.
		setWidth(ScreenUtils.getScreenWidth(mContext));
		setHeight(ScreenUtils.getScreenHeight(mContext));
		setFocusable(true);
		setTouchable(true);
		update();
		
		// 点击其他没有提示框的地方取消弹窗
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// The drawable is black with alpha 0xb0, about 69% opaque, so the screen behind shows
		// dimmed.
		setBackgroundDrawable(dw);
		// 关闭时恢复背景透明度
		setOnDismissListener(dismissListener);
	}
	
	//根据PopupWindow的显示或隐藏来更改背景的透明度  
    public void backgroundAlpha(float bgAlpha){  
         // Changes the alpha of the whole Activity window, not of the popup; 1f makes it fully
         // opaque again.
         WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();  
         lp.alpha = bgAlpha; //0.0-1.0   
         mContext.getWindow().setAttributes(lp);  
    }  
    
    /**
     * Initialised before the constructor body runs, so it is already set when initPopuWindow
     * registers it.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
    	 @Override  
         public void onDismiss() { // popupwindow消失时事件  
             backgroundAlpha(1f);  
         }
    };
    
    public interface AreaSearchI{
    	/**点击搜索监听*/
		public void onSearch(String searchKey);
	}
}
