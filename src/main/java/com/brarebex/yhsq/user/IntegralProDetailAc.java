/*
 * Shows merchant income records as a paged pull-to-refresh list loaded from the BusinessIncomeList
 * endpoint. initViewData sets up the row adapter and the refresh listener, then sends the first
 * request. Later requests come from pull-down, which reloads page 1, and pull-up, which asks for
 * the next page. PageIndex is the only shared paging state: the listener changes it,
 * getRequestParam sends it, and onErrorEnd steps it back after a failed pull-up. Both response
 * handlers end the refresh, dismiss the loading dialog and show the empty-state panel when no rows
 * remain.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.IMerProBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.integral_pro_listview_layout)
public class IntegralProDetailAc extends BaseActivity{

	/******************************************/
	/** 成员变量                               */
	/******************************************/
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;

	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;

	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;

	private QuickAdapter<IMerProBean> quickAdapter;

	/**
	 * 1-based page number sent with each request; it starts at 1 and never goes below 1.
	 */
	private int PageIndex = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up advances the page before requesting it; onErrorEnd undoes that step on
			// failure.
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};

	/******************************************/
	/** 内部方法                               */
	/******************************************/
	@Override
	protected void initViewData() {
		super.initViewData();

		title_right_layout.setVisibility(View.INVISIBLE);

		setCenterText("商家收益详情");
		nodata_txt_view.setText("暂无商家收益详情");

		quickAdapter = new QuickAdapter<IMerProBean>(this, R.layout.user_integral_profit_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, IMerProBean item, int position) {

				helper.setText(R.id.integral_mer_name, item.getREGISTERED_NAME());
				// Both (int) casts truncate toward zero, so a fractional amount such as 7.5 is
				// shown as 7.
				helper.setText(R.id.integral_mer_con, (int)item.getPRESENTINTEGRAL() + "");
				helper.setText(R.id.integral_mer_pro, (int)item.getREFEREEPROFIT() + "");

				String mer_time = item.getINCOMEDATE();
				// The character at index 10 is skipped, so "yyyy-MM-dd HH:mm:ss" becomes
				// "yyyy-MM-dd" over "HH:mm:ss". An 11-character value leaves an empty second line,
				// values of 10 characters or fewer are shown unchanged, and null is shown as an
				// empty string.
				if (mer_time != null && mer_time.length() > 10) {
					helper.setText(R.id.integral_mer_time, mer_time.substring(0, 10) + "\n" + mer_time.substring(11, mer_time.length()));
				} else {
					helper.setText(R.id.integral_mer_time, mer_time == null ? "" : mer_time);
				}
			}
		};
		listview_content.setAdapter(quickAdapter);
		// BOTH turns on the pull-down reload and the pull-up next-page gestures.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnRefreshListener(refreshListener);

		// 初始化数据
		showNetLoadingDialog();
		requestListData();
	}

	private void requestListData() {

		// The empty-state panel stays hidden while a request runs and comes back only if the
		// adapter is still empty afterwards.
		search_nodata_layout.setVisibility(View.GONE);

		new QuickThreadHandler<ValueBean<IMerProBean>>(this, "Api/User/UserIntegral/BusinessIncomeList") {

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<IMerProBean>> responseBean) {
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				ValueBean<IMerProBean> valueBean = responseBean.getValue();
				// A null value leaves the current rows in place; otherwise the rows are passed to
				// the adapter together with the current page number.
				if (valueBean != null) {
					quickAdapter.setDataList((ArrayList<IMerProBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
				// Undo the pull-up increment so the same page is asked for again: at page 2, a
				// failure returns PageIndex to 1.
				if (PageIndex > 1) {
					PageIndex--;
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
			}

			@Override
			public Type getRequestType() {
				// The TypeToken subclass keeps the nested generic type, so Gson can parse the
				// response into ResponseBean<ValueBean<IMerProBean>>.
				return new TypeToken<ResponseBean<ValueBean<IMerProBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// PageIndex is read when the request is built, so it reflects the listener's
				// latest change.
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO()); 
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				return params;
			}
		}.startThread(null);
	}

	/******************************************/
	/** 父类接口                               */
	/******************************************/
	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
		
	}

}
