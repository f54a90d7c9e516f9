/*
 * Shows the signed-in member's offline consumption records as a paged pull-to-refresh list.
 * initViewData builds the row adapter, wires one listener for both pull directions and makes the
 * first request. requestListData posts the member number and the shared PageIndex counter to the
 * list endpoint. A pull-down resets PageIndex to 1 and a pull-up increments it before requesting,
 * while the error callback steps it back. The empty-state layout is hidden before each request and
 * shown again whenever the adapter ends up with no rows.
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
import com.brarebex.yhsq.bean.ConsumRecBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：线下消费记录
 */
@ContentView(R.layout.user_consum_listview_layout)
public class UserConsumRecAc extends BaseActivity {
	// 空数据页面
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	// 列表适配器
	private QuickAdapter<ConsumRecBean> quickAdapter;
	// page index
	private int PageIndex = 1;

	// 刷新事件监听
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down always restarts from the first page; getRequestParam sends this value as
			// the PageIndex body parameter.
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Incremented before the request so getRequestParam reads the next page number, e.g. 1
			// becomes 2 after the first page is on screen.
			PageIndex++;
			requestListData();
		}
	};

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("线下消费记录");
		nodata_txt_view.setText("暂无线下消费记录");
		// Each row shows the item name, merchant name, amount, bonus points, payment style and
		// completion time of one ConsumRecBean.
		quickAdapter = new QuickAdapter<ConsumRecBean>(this, R.layout.user_consum_record_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ConsumRecBean item, int position) {
				helper.setText(R.id.consum_pro_name, item.getORDERLINE_NAME());
				helper.setText(R.id.consum_store_name, item.getREGISTERED_NAME());// 商家名称
				// Amount and points are cast to int, so fractions are dropped: 12.9 is shown as
				// 12.
				helper.setText(R.id.consum_amount_txt,
						String.valueOf((int) item.getORDERLINE_AMOUNT()));// 消费金额
				helper.setText(R.id.consum_integral_txt,
						String.valueOf((int) item.getPRESENTINTEGRAL()));// 赠送积分
				String consumType = item.getORDERLINE_CONSUMERSTYLE();
				// Only the style code "0" is labelled 现金; any other value, including null, is
				// labelled 积分.
				if ("0".equals(consumType)) {
					helper.setText(R.id.consum_type_txt, "现金");
				} else {
					helper.setText(R.id.consum_type_txt, "积分");
				}
				String consumTime = item.getORDERLINE_COMPLETETIME();
				// The time is cut to its first ten characters; null or shorter strings are shown
				// unchanged.
				if (consumTime != null && consumTime.length() > 10) {
					consumTime = consumTime.substring(0, 10);
				}
				helper.setText(R.id.consum_time_txt, consumTime);
			}
		};
		listview_content.setAdapter(quickAdapter);
		listview_content.setOnRefreshListener(refreshListener);
		// BOTH turns on pull-down and pull-up, so both callbacks of refreshListener can fire.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		// The loading dialog is shown only for this first load; both request callbacks dismiss it.
		showNetLoadingDialog();
		requestListData();
	}

	/**
	 * 请求列表数据
	 */
	private void requestListData() {
		// Hidden before every request; the callbacks show it again only if the adapter is still
		// empty once the response is handled.
		search_nodata_layout.setVisibility(View.GONE);
		new QuickThreadHandler<ValueBean<ConsumRecBean>>(this,
				"Api/User/UserSingle/List") {
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<ConsumRecBean>> responseBean) {
				dismissNetLoadingDialog();
				// Ends the pull gesture whether or not the response carried rows.
				listview_content.onRefreshComplete();
				ValueBean<ConsumRecBean> valueBean = responseBean.getValue();
				if (valueBean != null) {
					// The page's rows go to the adapter together with the current PageIndex; a
					// null value leaves the list as it was.
					quickAdapter.setDataList((ArrayList<ConsumRecBean>) valueBean.getC(),PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			};

			@Override
			public void onErrorEnd(Object value) {
				super.onErrorEnd(value);
				// A failed pull-up puts the counter back so the same page is requested again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
			};

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<ConsumRecBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// The member number comes from userBean, held by the base activity.
				params.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}
}
