/*
 * Wraps a RadioButton inside a FrameLayout so the whole view can act as a Checkable item. Every
 * setter and each Checkable method forwards to that one button, so the frame holds no state of its
 * own and the button's checked flag is the only source of truth. Each constructor inflates a
 * layout into the frame and then looks up the button.
 */
package com.brarebex.yhsq.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.brarebex.yhsq.R;

public class ChoiceView extends FrameLayout implements Checkable {
	private RelativeLayout rootView;
	private RadioButton mRadioButton;
	
	public ChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Without a layoutId the view takes client_type_item_layout; every method below needs a
		// RadioButton with id checkedView in it.
		initView(context, R.layout.client_type_item_layout);
	}
	
	public ChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, R.layout.client_type_item_layout);
	}
	
	public ChoiceView(Context context) {
		super(context);
		initView(context, R.layout.client_type_item_layout);
	}
	
	/**
	 * A custom layout must also contain a RadioButton with id checkedView.
	 */
	public ChoiceView(Context context, int layoutId) {
		super(context);
		initView(context, layoutId);
	}
	
	private void initView(Context context, int layoutId) {
		// Passing this as the root attaches the inflated children directly under the frame.
		View.inflate(context, layoutId, this);
		mRadioButton = (RadioButton) findViewById(R.id.checkedView);
	}
	
	/**
	 * 设置显示文字
	 */
	public void setCheckText(String text){
		mRadioButton.setText(text);
	}
	
	/**
	 * 设置选中背景
	 */
	public void setcheckBackGround(int rec){
		mRadioButton.setBackgroundResource(rec);
	}
	
	/**
	 * 设置状态
	 */
	public void setViewChecked(boolean isChecked){
		mRadioButton.setChecked(isChecked);
	}
	
	/**
	 * 添加图片
	 */
	public void setCompoundDrawable(Drawable left,Drawable top,Drawable right,Drawable bottom) {
		// setCompoundDrawables draws each drawable at its own bounds, so callers must set bounds
		// first or the image will not appear.
		mRadioButton.setCompoundDrawables(left, top, right, bottom);
	}
	
	/**
	 * 设置内部间距
	 */
	public void setcheckPadding(int left,int top,int right,int bottom){
		mRadioButton.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Delegating to the button keeps isChecked and setChecked consistent for any container that
	 * drives Checkable children.
	 */
	@Override
	public void setChecked(boolean checked) {
		mRadioButton.setChecked(checked);
	}
	
	@Override
	public boolean isChecked() {
		return mRadioButton.isChecked();
	}
	
	@Override
	public void toggle() {
		// RadioButton.toggle only turns an unchecked button on, so toggling a checked view leaves
		// it checked.
		mRadioButton.toggle();
	}
}
