/*
 * Base screen for activities. onCreate hides the title bar, locks portrait, tints the status bar
 * on KitKat and later, registers with BaseApplication, injects views through xUtils, loads the
 * cached user or business bean depending on the package name, records the screen size, and then
 * wires the offline banner and title views. Title and request-state views are found by fixed ids,
 * and their setters skip any view the layout lacks. Clicks that reach onClick are routed to
 * leftListener, rightListener or reloadRequestData. onDestroy undoes the registration and the
 * receiver, then empties the view tree.
 */
package com.base.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.R;
import com.base.bean.BusinessBean;
import com.base.bean.UserBean;
import com.base.custom.NetLoadDialog;
import com.base.utils.ACache;
import com.base.utils.RecycleBitmapInLayout;
import com.base.utils.SysConstant;
import com.base.utils.SysUtils;
import com.base.utils.SystemBarTintManager;

import java.util.ArrayList;

import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView title_left_img, title_right_img;

	private TextView title_left_txt, title_center_txt, title_right_txt;

	private View offLineView;

	private ArrayList<View> recycleViews = new ArrayList<View>();

	private Toast toast;

	public BaseApplication application;

	private Dialog netLoadDialog;

	public BusinessBean business;

	public UserBean userBean;

	public Context mContext;

	private SystemBarTintManager tintManager;

	public int screenWidth, screenHeight;
	
	private LinearLayout network_request;
	
	private LinearLayout network_request_faild;
	
	/**
	 * Each activity gets its own receiver, while eventHandler goes into the static
	 * NetBroadcastReceiver.mListeners list shared by all receivers.
	 */
	private NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();

	private NetBroadcastReceiver.EventHandler eventHandler = new NetBroadcastReceiver.EventHandler() {

		@Override
		public void onNetChange(int netMobile) {
			setOffline(netMobile);
		}

	};

	@SuppressLint("InlinedApi")
	@Override
	@TargetApi(19)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The findViewById calls in checkNetConnection and initViewData run inside this method
		// right after x.view().inject, so they find views only if the layout is in place by then.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);


		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.sys_theme_color));
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
		}

		// The cast requires the app's Application to be a BaseApplication; removeActivity in
		// onDestroy pairs with addActivity here.
		application = (BaseApplication) getApplication();

		application.addActivity(this);

		x.view().inject(this);

		// 获取用户信息
		if (getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			// The customer package fills userBean and any other package fills business, so one of
			// the two stays null.
			userBean = (UserBean) ACache.get(getApplicationContext()).getAsObject("USER_BEAN");
		} else {
			business = (BusinessBean) ACache.get(getApplicationContext()).getAsObject("BUSINESS_BEAN");
		}

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;

		mContext = this;

		checkNetConnection();
		initViewData();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// 获取用户信息
		if (getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			// Reread on every resume, so a bean changed in the cache while this screen was paused
			// is seen on return.
			userBean = (UserBean) ACache.get(getApplicationContext()).getAsObject("USER_BEAN");
		} else {
			business = (BusinessBean) ACache.get(getApplicationContext()).getAsObject("BUSINESS_BEAN");
		}
	}

	@Override
	public void onClick(View v) {

		// A click is handled only when isFastClick returns false, and only for views that have
		// this activity as their listener.
		if (!SysUtils.isFastClick()) {
			if (v.getId() == R.id.title_left_layout)
				leftListener();
			else if (v.getId() == R.id.title_right_layout)
				rightListener();
			else if (v.getId() == R.id.network_request_reload)
				reloadRequestData();
		}
	}

	/**
	 * 断网时点击改变网络监听
	 */
	public void checkNetConnection() {

		// 是否自定义控件步骤
		offLineView = findViewById(R.id.top_bar_off_line_rl);
		// Network monitoring is set up only when the layout contains top_bar_off_line_rl; tapping
		// that view opens the system settings screen.
		if (null != offLineView) {
			offLineView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					startActivity(intent);

				}
			});
			NetBroadcastReceiver.mListeners.add(eventHandler);
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(netReceiver, mFilter);
		}
	}

	/**
	 * A netMobile of 0 shows the offline banner; 1, 2 and any other value hide it.
	 */
	private void setOffline(int netMobile) {
		if (offLineView != null) {
			switch (netMobile) {
			case 0:
				offLineView.setVisibility(View.VISIBLE);
				break;
			case 1:

				offLineView.setVisibility(View.GONE);
				break;
			case 2:

				offLineView.setVisibility(View.GONE);
				break;

			default:
				offLineView.setVisibility(View.GONE);
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {

		// Views are released before super.onDestroy while findViewById still works. The receiver
		// is unregistered under the same offLineView check used to register it, since Android
		// throws IllegalArgumentException when an unregistered receiver is removed.
		releaseViews();
		super.onDestroy();

		if (offLineView != null) {
			NetBroadcastReceiver.mListeners.remove(eventHandler);
			unregisterReceiver(netReceiver);
		}
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		dismissNetLoadingDialog();

		application.removeActivity(this);
	}

	/**
	 * Any id missing from the layout leaves its field null, which the title and request-state
	 * methods tolerate.
	 */
	protected void initViewData() {

		title_left_img = (ImageView) findViewById(R.id.title_left_img);
		title_left_txt = (TextView) findViewById(R.id.title_left_txt);
		title_center_txt = (TextView) findViewById(R.id.title_center_txt);
		title_right_img = (ImageView) findViewById(R.id.title_right_img);
		title_right_txt = (TextView) findViewById(R.id.title_right_txt);
		
		network_request = (LinearLayout)findViewById(R.id.network_request);
		network_request_faild = (LinearLayout)findViewById(R.id.network_request_faild);
	}

	@SuppressLint("InflateParams")
	public void showToast(String msg) {

		// A fresh layout is inflated on each call but one Toast is reused, so a new message
		// replaces the previous view. The duration is set only when the Toast is created, and the
		// background alpha is 100 out of 255.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_manager_sign_in_toast, null);
		View msg_toast_layout = layout.findViewById(R.id.msg_toast_layout);
		msg_toast_layout.getBackground().setAlpha(100);

		TextView textView = (TextView) layout.findViewById(R.id.manager_sign_in_success_view);
		textView.setText(msg);

		if (toast == null) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	protected void showToast(int resourceId) {
		showToast(getResources().getString(resourceId));
	}

	/***************************************** TITLE文本控制 ****************************************************/

	public void setLeftImg(int resource) {

		if (title_left_img != null) {
			title_left_img.setImageResource(resource);
		}
	}

	public void setRightImg(int resource) {

		if (title_right_img != null) {
			title_right_img.setImageResource(resource);
		}
	}

	public void setLeftVisible(int visible) {

		if (title_left_txt != null) {
			title_left_txt.setVisibility(visible);
		}
	}

	public void setLeftText(int resource) {

		if (title_left_txt != null) {
			title_left_txt.setText(getResources().getString(resource));
		}
	}

	public void setLeftText(String resource) {

		if (title_left_txt != null) {
			title_left_txt.setText(resource);
		}
	}

	public void setRightVisible(int visible) {

		if (title_right_txt != null) {
			title_right_txt.setVisibility(visible);
		}
	}

	public void setRightText(int resource) {

		if (title_right_txt != null) {
			title_right_txt.setText(getResources().getString(resource));
		}
	}

	public void setRightBackground(int resource) {

		if (title_right_txt != null) {
			title_right_txt.setBackgroundResource(resource);
		}
	}

	public void setRightText(String resource) {

		if (title_right_txt != null) {
			title_right_txt.setText(resource);
		}
	}

	public void setCenterText(int resource) {

		if (title_center_txt != null) {
			title_center_txt.setText(getResources().getString(resource));
		}
	}

	public void setCenterText(String resource) {

		if (title_center_txt != null) {
			title_center_txt.setText(resource);
		}
	}

   public abstract void leftListener();

	public abstract void rightListener();

	public void showNetLoadingDialog() {

		if (netLoadDialog == null) {
			// Created lazily from mContext, which is set in onCreate, and reused on later calls.
			netLoadDialog = NetLoadDialog.createLoadingDialog(mContext);
		}

		netLoadDialog.show();
	}

	public void dismissNetLoadingDialog() {

		if (netLoadDialog != null && netLoadDialog.isShowing()) {
			netLoadDialog.dismiss();
		}
	}

	protected void addRecycleView(View view) {

		// The list is initialised at its declaration, so this check matters only if a subclass
		// sets it to null.
		if (recycleViews == null) {
			recycleViews = new ArrayList<View>();
		}
		recycleViews.add(view);
	}

	protected void releaseViews() {

		if (recycleViews != null && recycleViews.size() > 0) {
			RecycleBitmapInLayout recycleBitmapInLayout = new RecycleBitmapInLayout();
			recycleBitmapInLayout.recycleViews(recycleViews);
		}

		// The cast requires the content frame's first child to be a ViewGroup; System.gc only asks
		// the runtime to collect.
		ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}

		System.gc();
	}
	
	/**
	 * 显示请求
	 */
	public void showRequestUI(){
		
		// Together with showRequestSuccess and showRequestFail, this keeps at most one of the
		// loading and failure views visible.
		if (network_request != null) {
			network_request.setVisibility(View.VISIBLE);
		}
		
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 请求数据成功
	 */
	public void showRequestSuccess(){
		
		if (network_request != null) {
			network_request.setVisibility(View.GONE);
		}
		
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 请求数据失败
	 */
	public void showRequestFail(){
		
		if (network_request != null) {
			network_request.setVisibility(View.GONE);
		}
		
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 重请求数据
	 */
	public void reloadRequestData(){
		// Only switches back to the loading view; any refetch has to come from an override.
		showRequestUI();
	}
}
