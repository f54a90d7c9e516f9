/*
 * Base activity for screens. onCreate hides the window title, locks portrait, registers with the
 * application and injects views through xUtils. It then loads either the cached consumer or the
 * cached merchant bean, depending on the package name, and records the screen size. Last, it wires
 * the optional offline banner and the title-bar and request-state views. Subclasses supply
 * leftListener and rightListener, which onClick reaches after a fast-click check. The banner's
 * receiver and the static listener entry are added only when the layout has the banner, and
 * onDestroy removes them under the same test before closing the dialog and leaving the
 * application's list.
 */
package com.base.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.util.ArrayList;

import org.xutils.x;

public abstract class NBaseActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Set in onCreate by casting getApplication(), so the app's application class must be a
	 * BaseApplication or onCreate throws ClassCastException.
	 */
	public BaseApplication application;
	/**
	 * 屏幕宽度
	 */
	public int screenWidth;
	/**
	 * 屏幕高度
	 */
	public int screenHeight;
	/**
	 * 标题栏左边的图标
	 */
	private ImageView title_left_img;
	/**
	 * 标题栏左面的文字
	 */
	private TextView title_left_txt;
	/**
	 * 标题的文字
	 */
	private TextView title_center_txt;
	/**
	 * 标题栏右边的图标
	 */
	private ImageView title_right_img;
	/**
	 * 标题右边的文字
	 */
	private TextView title_right_txt;
	/**
	 * 通用网络请求LinearLayout
	 */
	private LinearLayout network_request;
	/**
	 * 网络请求失败
	 */
	private LinearLayout network_request_faild;
	/**
	 * 页面的上下文
	 */
	public Context mContext;
	/**
	 * toast
	 */
	private Toast toast;
	/**
	 * 需要回收图片的view，通过addRecycleView加入，在onDestroy中被回收
	 */
	private ArrayList<View> recycleViews = new ArrayList<View>();
	/**
	 * 网络广播相关
	 */
	private NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();
	/**
	 * Passes each value from NetBroadcastReceiver on to setOffline. This anonymous class refers to
	 * the activity, so while it sits in the static mListeners list the activity stays reachable;
	 * onDestroy removes it.
	 */
	private NetBroadcastReceiver.EventHandler eventHandler = new NetBroadcastReceiver.EventHandler() {
		public void onNetChange(int netMobile) {
			setOffline(netMobile);
		}

	};
	/**
	 * 菊花
	 */
	private Dialog netLoadDialog;
	/**
	 * 离线提示布局
	 */
	private View offLineView;
	/**
	 * 用户信息对象
	 */
	public UserBean userBean;
	/**
	 * 商家信息对象
	 */
	public BusinessBean business;


	/**
	 * Order matters here. requestWindowFeature must run before any content is added to the window.
	 * The lookups in checkNetConnection and initViewData find views only if the layout exists by
	 * then, so they come last.
	 */
	@SuppressLint("InlinedApi")
    @TargetApi(19)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		application = (BaseApplication) getApplication();
		// Paired with removeActivity in onDestroy.
		application.addActivity(this);
		x.view().inject(this);
		// 获取当前应用包名
		if (getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			// 消费者
			userBean = (UserBean) ACache.get(getApplicationContext()).getAsObject("USER_BEAN");
		}else {
			// 商家
			business = (BusinessBean) ACache.get(getApplicationContext())
					.getAsObject("BUSINESS_BEAN");
		}
		
		// 获取屏幕宽高
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		// Read once here and never refreshed, which fits the portrait lock set above.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
		mContext = this;

		// 检查网络连接
		checkNetConnection();

		// 页面初始化
		initViewData();

	}

	/**
	 * Re-reads the cached bean on every resume, so a bean another screen saved under USER_BEAN or
	 * BUSINESS_BEAN appears on return. Only the field matching the package changes; the other
	 * stays null.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取当前应用包名
		if (getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			// 消费者
			userBean = (UserBean) ACache.get(getApplicationContext()).getAsObject("USER_BEAN");
		} else {
			// 商家
			business = (BusinessBean) ACache.get(getApplicationContext())
					.getAsObject("BUSINESS_BEAN");
		}
	}

	/**
	 * Matches the tapped view by id; other ids do nothing, and a tap for which
	 * SysUtils.isFastClick returns true is dropped.
	 */
	@Override
	public void onClick(View view) {
		if (!SysUtils.isFastClick()) {
			if (view.getId() == R.id.title_left_layout) {
				// 左边
				leftListener();
			} else if (view.getId() == R.id.title_right_layout) {
				// 右边
				rightListener();
			}else if (view.getId()==R.id.network_request_reload) {
				//网络请求错误重新请求数据
				reloadRequestData();
			}
		}
	}

	/**
	 * 处理刷新网络布局 网络回调
	 */
	public void checkNetConnection() {
		// Layouts without top_bar_off_line_rl return here before anything is registered. onDestroy
		// repeats this null test so it never unregisters a receiver that was never registered,
		// which Android rejects with IllegalArgumentException.
		offLineView = (View) findViewById(R.id.top_bar_off_line_rl);
		if (null == offLineView)
			return;
		offLineView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}

		});
		NetBroadcastReceiver.mListeners.add(eventHandler);

		// 注册网络监视器
		IntentFilter mFilter = new IntentFilter();
		// Same value as ConnectivityManager.CONNECTIVITY_ACTION, the platform connectivity-change
		// broadcast.
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netReceiver, mFilter);
	}

	/**
	 * Only 0 shows the banner; 1, 2 and every other value hide it. Does nothing if the layout has
	 * no banner.
	 */
	private void setOffline(int netMobile) {
		if (null == offLineView)
			return;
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

	/**
	 * Views are released first. Then the receiver and handler come off only if they were
	 * registered, the loading dialog is closed so its window does not outlive the activity, and
	 * the activity leaves the application's list.
	 */
	@Override
	protected void onDestroy() {
		// 在Destory中回收View的background资源
		releaseViews();

		super.onDestroy();

		if (null != offLineView) {
			NetBroadcastReceiver.mListeners.remove(eventHandler);// 监听回调移除
			unregisterReceiver(netReceiver);// 销毁广播
		}
		// 关闭菊花
		dismissNetLoadingDialog();

		//移除
		application.removeActivity(this);
	}


	/**
	 * 页面初始化
	 */
	protected void initViewData() {
		// A missing id leaves its field null, and every title setter and request-state method
		// checks for null, so on such screens they do nothing. Overrides should call super to keep
		// these lookups.
		title_left_img = (ImageView) findViewById(R.id.title_left_img);
		title_left_txt = (TextView) findViewById(R.id.title_left_txt);
		title_center_txt = (TextView) findViewById(R.id.title_center_txt);

		title_right_img = (ImageView) findViewById(R.id.title_right_img);
		title_right_txt = (TextView) findViewById(R.id.title_right_txt);
		network_request = (LinearLayout) findViewById(R.id.network_request);
		network_request_faild = (LinearLayout) findViewById(R.id.network_request_faild);
	}

	@SuppressLint("InflateParams")
	public void showToast(String msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layout1 = inflater.inflate(R.layout.layout_manager_sign_in_toast,
				null);

		View msg_toast_layout = layout1.findViewById(R.id.msg_toast_layout);

		// Alpha runs 0 to 255, so 100 gives about 39% opacity (100 / 255).
		msg_toast_layout.getBackground().setAlpha(100);
		TextView textView = (TextView) layout1
				.findViewById(R.id.manager_sign_in_success_view);
		textView.setText(msg);
		// One Toast is created on first use and reused; each call inflates a fresh layout and
		// swaps it in with setView.
		if (null == toast) {
			toast = new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setView(layout1);
		toast.show();
	}

	public abstract void leftListener();

	public abstract void rightListener();

	protected void showToast(int resourceId) {
		showToast(getResources().getString(resourceId));
	}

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

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the left text only, not to the left
	 * image.
	 */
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
	/**
	 * 显示菊花
	 */
	public void showNetLoadingDialog() {
		// Built once from mContext, then the same instance is shown again on later calls.
		if (netLoadDialog == null) {
			netLoadDialog = NetLoadDialog.createLoadingDialog(mContext);
		}
		netLoadDialog.show();
	}

	/**
	 * 隐藏菊花
	 */
	public void dismissNetLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden, which lets onDestroy
		// call it unconditionally.
		if (netLoadDialog != null && netLoadDialog.isShowing()) {
			netLoadDialog.dismiss();
		}
	}

	/**
	 * 加入需要回收的view
	 * 
	 * @param view
	 */
	protected void addRecycleView(View view) {
		if (recycleViews == null) {
			recycleViews = new ArrayList<View>();
		}
		// Nothing removes entries before releaseViews, so a view added twice is passed twice.
		recycleViews.add(view);
	}
	/**
	 * 销毁回收内存
	 */
	protected void releaseViews() {
		if (recycleViews != null && recycleViews.size() > 0) {
			new RecycleBitmapInLayout().recycleViews(recycleViews);

		}
		
		// 移除根布局下的所有子View
		ViewGroup mView = (ViewGroup) this.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the root of the activity's own layout; all of
		// that root's children are removed.
		mView = (ViewGroup) mView.getChildAt(0);
		if (mView != null)
			mView.removeAllViews();
		// Only asks the VM for a collection; it does not force one.
		System.gc();
	}
	
	/**
	 * Loading state shows network_request and hides the failure view. showRequestSuccess hides
	 * both, and showRequestFail shows only network_request_faild.
	 */
	public void showRequestUI() {
		if (network_request != null) {
			network_request.setVisibility(View.VISIBLE);
		}
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.GONE);
		}
	}
	public void showRequestSuccess() {
		if (network_request != null) {
			network_request.setVisibility(View.GONE);
		}
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.GONE);
		}
	}
	public void showRequestFail() {
		if (network_request != null) {
			network_request.setVisibility(View.GONE);
		}
		if (network_request_faild != null) {
			network_request_faild.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Runs when network_request_reload is tapped. This version only returns to the loading state,
	 * and an override that calls super keeps that switch.
	 */
	public void reloadRequestData() {
		showRequestUI();
	}
}
