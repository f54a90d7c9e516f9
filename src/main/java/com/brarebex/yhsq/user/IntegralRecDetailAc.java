/*
 * Shows promotion integral records as a paged pull-to-refresh list loaded from the ExtensionList
 * endpoint. initViewData creates the row adapter, attaches the pull listener and sends the first
 * request. Pull-down reloads page 1, and pull-up raises PageIndex and fetches the next page.
 * getRequestParam reads PageIndex when each request is built, and onErrorEnd lowers it again after
 * a failure. Both response handlers end the refresh animation, dismiss the loading dialog and show
 * the empty-state panel when the adapter has no rows.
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
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.IRecProBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.integral_rec_listview_layout)
public class IntegralRecDetailAc extends BaseActivity{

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

	private QuickAdapter<IRecProBean> quickAdapter;

	/**
	 * 1-based page number; the pull listener changes it and a failed request steps it back, but
	 * never below 1.
	 */
	private int PageIndex = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down restarts at page 1, while pull-up requests the page after the current one.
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

		setCenterText("推广积分详情");
		nodata_txt_view.setText("暂无推广积分详情");

		quickAdapter = new QuickAdapter<IRecProBean>(this, R.layout.user_integral_recommed_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, IRecProBean item, int position) {

				helper.setText(R.id.recom_store_name, item.getSHOPNAME());
				helper.setText(R.id.recom_consum_name, item.getORDERLINE_NAME());
				// The (int) cast truncates toward zero, so a fractional amount such as 3.8 is
				// shown as 3.
				helper.setText(R.id.recom_profit_txt, (int)item.getBOUNDMEMGIVEINTEGRAL() + "");

				String CREATETIME = item.getORDERLINE_CREATETIME();
				// Only the first 10 characters are kept, so "yyyy-MM-dd HH:mm:ss" is shown as
				// "yyyy-MM-dd"; values of 10 characters or fewer are shown unchanged.
				if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10) {
					CREATETIME = CREATETIME.substring(0, 10);
				}
				helper.setText(R.id.recom_time_txt, CREATETIME);
			}
		};
		listview_content.setAdapter(quickAdapter);
		// BOTH turns on pull-down reload and pull-up paging, and refreshListener handles both
		// gestures.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnRefreshListener(refreshListener);

		// 初始化数据
		showNetLoadingDialog();
		// The dialog shown before the first request is dismissed by whichever response handler
		// runs.
		requestListData();
	}

	private void requestListData() {

		// The empty-state panel is hidden during the request and shown again only if the adapter
		// is still empty.
		search_nodata_layout.setVisibility(View.GONE);

		new QuickThreadHandler<ValueBean<IRecProBean>>(this, "Api/User/UserIntegral/ExtensionList") {

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<IRecProBean>> responseBean) {
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				ValueBean<IRecProBean> valueBean = responseBean.getValue();
				// A null value keeps the existing rows; otherwise the new rows and the current
				// page number go to the adapter together.
				if (valueBean != null) {
					quickAdapter.setDataList((ArrayList<IRecProBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
				// Undo the pull-up increment so the failed page is requested again: at page 4, a
				// failure returns PageIndex to 3.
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
				// response into ResponseBean<ValueBean<IRecProBean>>.
				return new TypeToken<ResponseBean<ValueBean<IRecProBean>>>() {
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
