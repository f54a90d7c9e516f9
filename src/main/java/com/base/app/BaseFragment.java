/*
 * Base fragment offering the same helpers as BaseActivity. It injects its view with xUtils, then
 * in onActivityCreated loads the cached user or business bean by package name, records the screen
 * size and finds the request-state views before calling initViews and initDatas. The bean is
 * reread on resume and whenever the fragment becomes visible to the user. setRefence can suppress
 * the loading view, and reloading clears that flag again. onDestroy dismisses the loading dialog
 * and empties the fragment's root view.
 */
package com.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onCreateView so onViewCreated does not inject again; the fallback there covers a
	 * subclass that overrides onCreateView without calling super.
	 */
	private boolean injected = false;

	public BusinessBean business;

	public UserBean userBean;

	public Context mContext;

	public int screenWidth, screenHeight;

	private Toast toast;

	private ArrayList<View> recycleViews = new ArrayList<View>();

	private LinearLayout network_request;
	
	private LinearLayout network_request_faild;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		injected = true;

		return x.view().inject(this, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!injected) {
			x.view().inject(this, getView());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		// From here on getView() is used unchecked, so onCreateView must have returned a view.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;

		mContext = getActivity();

		// 获取用户信息
		if (getActivity().getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			userBean = (UserBean) ACache.get(getActivity().getApplicationContext()).getAsObject("USER_BEAN");
		} else {
			business = (BusinessBean) ACache.get(getActivity().getApplicationContext()).getAsObject("BUSINESS_BEAN");
		}

		network_request = (LinearLayout)getView().findViewById(R.id.network_request);
		network_request_faild = (LinearLayout)getView().findViewById(R.id.network_request_faild);
	

		TextView request_reload = (TextView)getView().findViewById(R.id.network_request_reload);
		if(request_reload != null){
			// Unlike BaseActivity, the fragment registers itself on the reload button, so onClick
			// receives it.
			request_reload.setOnClickListener(this);
		}
		
		// Runs last, once mContext, the bean and the request-state views are ready.
		initViews(getView());
		initDatas(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();

		// 获取用户信息
		if (getActivity().getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
			userBean = (UserBean) ACache.get(getActivity().getApplicationContext()).getAsObject("USER_BEAN");
		} else {
			business = (BusinessBean) ACache.get(getActivity().getApplicationContext()).getAsObject("BUSINESS_BEAN");
		}
	}

	/**
	 * 确实加载新的页面了
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before the fragment is attached, so the bean is reread only when an
		// activity exists.
		if (isVisibleToUser && getActivity() != null) {
			// 获取用户信息
			if (getActivity().getPackageName().equals(SysConstant.BB_CUS_PACKGE)) {
				userBean = (UserBean) ACache.get(getActivity().getApplicationContext()).getAsObject("USER_BEAN");
			} else {
				business = (BusinessBean) ACache.get(getActivity().getApplicationContext()).getAsObject("BUSINESS_BEAN");
			}
		}
	}

	protected abstract void initViews(View mView);

	protected abstract void initDatas(Bundle savedInstanceState);

	@Override
	public void onClick(View v) {
		if (!SysUtils.isFastClick()) {
			if (v.getId() == R.id.network_request_reload)
				reloadRequestData();
		}
	}

	public void showToast(String msg) {
		// Does nothing when detached. Otherwise one Toast is reused across calls, and unlike
		// BaseActivity no background alpha is applied.
		Activity mActivity = getActivity();
		if (mActivity != null) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.layout_manager_sign_in_toast, null);
			TextView textView = (TextView) layout.findViewById(R.id.manager_sign_in_success_view);
			textView.setText(msg);

			if (toast == null && getActivity() != null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setView(layout);
			toast.show();
		}
	}

	protected void addRecycleView(View view) {

		if (recycleViews == null) {
			recycleViews = new ArrayList<View>();
		}
		recycleViews.add(view);
	}

	@Override
	public void onDestroy() {

		// The dialog is dismissed first; releaseViews then empties the root view, which must be a
		// ViewGroup for the cast.
		dismissNetLoadingDialog();
		releaseViews();
		super.onDestroy();
	}

	protected void releaseViews() {

		if (recycleViews != null && recycleViews.size() > 0) {
			RecycleBitmapInLayout recycleBitmapInLayout = new RecycleBitmapInLayout();
			recycleBitmapInLayout.recycle(recycleViews);
		}

		ViewGroup viewGroup = (ViewGroup) this.getView();
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}

		System.gc();
	}

	/**
	 * When true, showRequestUI keeps the loading view hidden but still hides the failure view;
	 * reloadRequestData resets it to false.
	 */
	private boolean isRefence = false;
	
	// 标示数据是否是来自往fragment层传数据
	public void setRefence(boolean isRefence) {
		this.isRefence = isRefence;
	}
	
	/**
	 * 显示请求
	 */
	public void showRequestUI(){
		
		
		// Only the loading view is suppressed by the flag, so a visible failure view is still
		// hidden.
		if (network_request != null && !isRefence) {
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
		// Clearing the flag first lets a manual reload show the loading view even for data passed
		// in from outside.
		isRefence  = false;
		showRequestUI();
	}
	
	/**
	 * mContext is set only in onActivityCreated, so showNetLoadingDialog should come after that
	 * callback; the dialog is then reused.
	 */
	private Dialog netLoadDialog;
	
	public void showNetLoadingDialog() {

		if (netLoadDialog == null) {
			netLoadDialog = NetLoadDialog.createLoadingDialog(mContext);
		}

		netLoadDialog.show();
	}

	public void dismissNetLoadingDialog() {

		if (netLoadDialog != null && netLoadDialog.isShowing()) {
			netLoadDialog.dismiss();
		}
	}
}
