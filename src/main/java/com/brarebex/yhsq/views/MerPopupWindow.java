/*
 * Full-screen popup menu of merchant actions with up to three option rows, a cancel row and a
 * faded background. The constructor picks the row labels and which rows show from the merchant's
 * apply status and state; a click on an option row dismisses the popup and then calls the matching
 * MerManagerPopuI method, while cancel or the background only dismiss. The callback names carry no
 * meaning, so the caller must know which labels were shown to interpret them.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaMerBean;

/**
 * 商家操作 -PopupWindow
 */
public class MerPopupWindow extends PopupWindow implements View.OnClickListener{


	/**
	 * Root of the inflated menu layout, set as the popup content.
	 */
	private View conentView;
	
	private MerManagerPopuI managerPopuI;
	
	private TextView area_mer_one,area_mer_two,area_mer_three;
	private LinearLayout area_two_layout,area_three_layout;
	
	/**
	 * Sets up only the superclass: no content view, callback or size is set here.
	 */
	public MerPopupWindow(Context mContext) {
		super(mContext);
	}
	
	@SuppressLint("InflateParams")
	public MerPopupWindow(Context mContext,MerManagerPopuI merI) {
		super(mContext);
		managerPopuI = merI;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.area_merchant_operate_popu, null);
		
		area_mer_one = (TextView) conentView.findViewById(R.id.area_mer_one);
		area_mer_one.setOnClickListener(this);
		area_mer_two = (TextView) conentView.findViewById(R.id.area_mer_two);
		area_mer_two.setOnClickListener(this);
		area_two_layout = (LinearLayout) conentView.findViewById(R.id.area_two_layout);
		area_mer_three = (TextView) conentView.findViewById(R.id.area_mer_three);
		area_mer_three.setOnClickListener(this);
		area_three_layout = (LinearLayout) conentView.findViewById(R.id.area_three_layout);
		
		conentView.findViewById(R.id.area_mer_cancel).setOnClickListener(this);
		conentView.findViewById(R.id.fade_bg_view).setOnClickListener(this);
		
		area_mer_one.setText("审核通过");
		area_mer_two.setText("审核不通过");
		area_three_layout.setVisibility(View.GONE);
		
		setContentView(conentView);
		// Width and height are MATCH_PARENT, so the popup is sized to fill the available area
		// rather than wrap the menu.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
        ColorDrawable dw = new ColorDrawable();
        // An empty ColorDrawable gives a transparent background; PopupWindow needs some background
        // drawable for outside touches to dismiss it on older platform versions.
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.mypopwindow_anim_style);
	}
	
	
	@SuppressLint("InflateParams")
	public MerPopupWindow(Context mContext,MerManagerPopuI merI,AreaMerBean merBean) {
		super(mContext);
		managerPopuI = merI;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.area_merchant_operate_popu, null);
		
		area_mer_one = (TextView) conentView.findViewById(R.id.area_mer_one);
		area_mer_one.setOnClickListener(this);
		area_mer_two = (TextView) conentView.findViewById(R.id.area_mer_two);
		area_mer_two.setOnClickListener(this);
		area_two_layout = (LinearLayout) conentView.findViewById(R.id.area_two_layout);
		area_mer_three = (TextView) conentView.findViewById(R.id.area_mer_three);
		area_mer_three.setOnClickListener(this);
		area_three_layout = (LinearLayout) conentView.findViewById(R.id.area_three_layout);
		
		conentView.findViewById(R.id.area_mer_cancel).setOnClickListener(this);
		conentView.findViewById(R.id.fade_bg_view).setOnClickListener(this);
		
		// Status 0 offers approve or reject; status 1 with STATE 0 offers freeze, shop open/close
		// and split ratio, and with any other STATE only unfreeze; status 2 offers only approve.
		// Any other status sets no labels and hides no rows, leaving the layout's defaults.
		if(merBean.getAPPLY_STATUS() == 0){//要进行市场审核
			area_mer_one.setText("审核通过");
			area_mer_two.setText("审核不通过");
			area_three_layout.setVisibility(View.GONE);
		} else if(merBean.getAPPLY_STATUS() == 1){//是否冻结
			if(merBean.getSTATE() == 0){//未被冻结
				area_mer_one.setText("冻结");
				area_mer_two.setText("店铺(关闭●开启)");
				area_mer_three.setText("设置分配比例");
			} else {
				area_mer_one.setText("解冻");
				area_two_layout.setVisibility(View.GONE);
				area_three_layout.setVisibility(View.GONE);
			}
		} else if(merBean.getAPPLY_STATUS() == 2){
			area_mer_one.setText("审核通过");
			area_two_layout.setVisibility(View.GONE);
			area_three_layout.setVisibility(View.GONE);
		}
		
		setContentView(conentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.mypopwindow_anim_style);
	}
	
	/**
	 * 显示popupWindow，已显示时关闭
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Toggles: a second call while showing closes the popup instead of showing it again.
		if (!this.isShowing()) {
			showAsDropDown(parent,0, 0);
		} else {
			this.dismiss();
		}	
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.area_mer_one){
			// Each option dismisses before its callback runs, so the popup is already closed when
			// the caller acts.
			this.dismiss();
			managerPopuI.onFirstListener();
		} else if(v.getId() == R.id.area_mer_two){
			this.dismiss();
			managerPopuI.onSecondListener();
		} else if(v.getId() == R.id.area_mer_three){
			this.dismiss();
			managerPopuI.onThirdListener();
		} else if(v.getId() == R.id.area_mer_cancel || v.getId() == R.id.fade_bg_view){
			this.dismiss();
		}
	}
	
    /**
	 * 点击事件接口
	 */
	public interface MerManagerPopuI{
		void onFirstListener();
		void onSecondListener();
		void onThirdListener();
	}
}
