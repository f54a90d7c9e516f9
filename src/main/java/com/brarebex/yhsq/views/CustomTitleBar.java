/*
 * Title bar widget that inflates its own layout into itself, takes its title and right-hand text
 * from XML attributes, and offers setters for the title, bar colour and right-hand text or icon.
 * One shared click handler finishes the hosting Activity on the back icon and sends every other
 * click to the OnTitleBackListener given through setOnTitleBackListener.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.utils.StringUtils;
import com.brarebex.yhsq.R;

/**
 * 封装的自定义标题栏
 */
public class CustomTitleBar extends LinearLayout {
	private ImageView backImg;//左上角返回
	private TextView titleTv;
	private RelativeLayout relat;
	private TextView titleRightTv;
	private ImageView imgRight;
	
	private Context context;
	private LayoutInflater inflater;
	private OnTitleBackListener listener;//接口回调   左/右监听

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public CustomTitleBar(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to the bar, so the returned
		// view is the bar itself and the lookups below search those children.
		View view = inflater.inflate(R.layout.custom_titlebar_layout, this);

		backImg = (ImageView) view.findViewById(R.id.title_back);
		titleTv = (TextView) view.findViewById(R.id.title_name_tv);
		relat = (RelativeLayout) view.findViewById(R.id.title_relatview);
		titleRightTv = (TextView) view.findViewById(R.id.title_right_tv);//字显示
		imgRight = (ImageView) view.findViewById(R.id.title_right_img);//图 显示
				
		//绑定style属性样式定义
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);		
		// Indices 0 and 1 are the first and second entries of the TitleBar styleable; a missing
		// attribute makes getString return null.
		titleTv.setText(array.getString(0));
		
		// The right-hand text is made visible only when the attribute holds non-empty text;
		// otherwise its visibility stays as the layout sets it.
		String right = array.getString(1);
		if(!StringUtils.isEmpty(right)){
			titleRightTv.setVisibility(View.VISIBLE);
			titleRightTv.setText(right);
		}
		array.recycle();//回收
				
		titleRightTv.setOnClickListener(click);
		backImg.setOnClickListener(click);
		imgRight.setOnClickListener(click);
	}
	
	/**设置页面标题*/
	public void setTitleText(String title){
		if(title != null){
			titleTv.setText(title);
		}
	}
	
	public void setTitleBarColor(int colorId){
		// The int goes straight to setBackgroundColor, so it is used as a packed ARGB colour
		// value, not looked up as a resource.
		relat.setBackgroundColor(colorId);
	}
	
	public void setTitleRightText(String text){
		titleRightTv.setVisibility(View.VISIBLE);
		titleRightTv.setText(text);
	}

	public void setTitleRightIcon(int res) {
		imgRight.setImageResource(res);
		imgRight.setVisibility(View.VISIBLE);
	}
	
	public void showTitleRightIcon() {
		imgRight.setVisibility(View.VISIBLE);
	}
	
	public void hideTitleBackIcon(){
		backImg.setVisibility(View.GONE);
	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initView registers it. Both right-hand views fall into the else branch, so onRightClick
	 * cannot tell the text from the icon.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The context is finished as an Activity after onBackClick runs, even when a listener
			// is set.
			if (v.getId() == R.id.title_back) {
				if (listener != null)
					listener.onBackClick();
				((Activity) context).finish();
			} else {
				if (listener != null)
					listener.onRightClick();
			}
		}
	};

	/**设置左/右回调*/
	public void setOnTitleBackListener(OnTitleBackListener listener) {
		this.listener = listener;
	}
	
	public interface OnTitleBackListener { //自定义左/右监听
		void onBackClick(); //左监听

		void onRightClick(); //右监听
	}
}
