/*
 * Shows the member's consumption records as a paged pull-to-refresh list loaded from the
 * ShoppingList endpoint, with three tabs that narrow the query by date range. initViewData builds
 * the row adapter, wires pull-down and pull-up to requestListData and sends the first request;
 * every later request comes from a pull gesture or a tab click. PageIndex and detailType are
 * shared state that getRequestParam reads when each request is built, so callers set them before
 * calling requestListData. The response handlers end the refresh, dismiss the loading dialog, step
 * back a failed page and show the empty-state panel when the adapter holds no rows.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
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
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ConsumBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.integral_con_listview_layout)
public class IntegralConDetailAc extends BaseActivity{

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

	/**
	 * Label and underline views for the three tabs that set detailType to 0, 1 and 3;
	 * changRadioStyle recolours all of them on each click.
	 */
	@ViewInject(R.id.integral_statue_all)
	private TextView integral_statue_all;

	@ViewInject(R.id.integral_view_all)
	private View integral_view_all;

	@ViewInject(R.id.integral_statue_one)
	private TextView integral_statue_one;

	@ViewInject(R.id.integral_view_one)
	private View integral_view_one;

	@ViewInject(R.id.integral_statue_three)
	private TextView integral_statue_three;

	@ViewInject(R.id.integral_view_three)
	private View integral_view_three;

	private QuickAdapter<ConsumBean> quickAdapter;

	/**
	 * 1-based page number sent with every request; pull-down and tab clicks reset it to 1, pull-up
	 * raises it by one, and a failed request lowers it by one again.
	 */
	private int PageIndex = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down restarts at page 1, while pull-up advances before requesting so the next
			// page is fetched; onErrorEnd undoes that advance if the request fails.
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	
	/**
	 * Date filter chosen by the tabs: 0 sends no range, while 1 and 3 are passed to getBeginTime
	 * as the month count that sets BeginTime.
	 */
	private int detailType = 0;

	/******************************************/
	/** 内部方法                               */
	/******************************************/
	@Override
	protected void initViewData() {
		super.initViewData();

		// The right side of the title bar is hidden, which matches the empty rightListener.
		title_right_layout.setVisibility(View.INVISIBLE);

		setCenterText("已消费明细");
		nodata_txt_view.setText("暂无已消费明细");

		quickAdapter = new QuickAdapter<ConsumBean>(this, R.layout.user_integral_consum_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ConsumBean item, int position) {

				helper.setText(R.id.integral_name_txt, item.getREGISTERED_NAME());
				helper.setText(R.id.integral_product_txt, item.getTITLE());
				// The (int) cast truncates toward zero, so a fractional amount such as 12.9 is
				// shown as 12.
				helper.setText(R.id.integral_num_txt, (int)item.getPRESENTINTEGRAL() + "");

				String CREATETIME = item.getCREATETIME();
				// Timestamps longer than 10 characters are split after the 10th, with the date on
				// the first line and the rest on the second. substring(10) keeps the character at
				// index 10, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd" over " HH:mm:ss",
				// leading space included. Values of 10 characters or fewer are shown unchanged.
				if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10) {
					CREATETIME = CREATETIME.substring(0, 10) + "\n" + CREATETIME.substring(10, CREATETIME.length());
				}
				helper.setText(R.id.integral_time_txt, CREATETIME);
			}
		};
		listview_content.setAdapter(quickAdapter);
		// BOTH turns on pull-down (reload) and pull-up (next page), and refreshListener handles
		// both gestures.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);		

		// Each tab row sends its click to onClick, which maps the row id to a detailType.
		findViewById(R.id.integral_layout_all).setOnClickListener(this);
		findViewById(R.id.integral_layout_one).setOnClickListener(this);
		findViewById(R.id.integral_layout_three).setOnClickListener(this);
		
		// 初始化数据
		showNetLoadingDialog();
		// The first load uses detailType 0 and page 1, so no date range is sent; either response
		// handler dismisses the dialog shown just before.
		requestListData();
	}
	
	private void requestListData() {

		// The empty-state panel stays hidden while a request runs; the handlers show it again only
		// if the adapter is still empty.
		search_nodata_layout.setVisibility(View.GONE);

		new QuickThreadHandler<ValueBean<ConsumBean>>(this, "Api/User/UserIntegral/ShoppingList") {

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<ConsumBean>> responseBean) {
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				ValueBean<ConsumBean> valueBean = responseBean.getValue();
				// A null value leaves the adapter's current rows as they are; otherwise the rows
				// and the current page number are passed to the adapter together.
				if (valueBean != null) {
					quickAdapter.setDataList((ArrayList<ConsumBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
				// Undo the pull-up increment so the failed page is requested again. At page 3, a
				// failure returns PageIndex to 2, and the next pull-up asks for 3 again. Page 1
				// never drops below 1.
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
				// The anonymous TypeToken subclass keeps the full nested generic type, so Gson can
				// build ResponseBean<ValueBean<ConsumBean>> from the response.
				return new TypeToken<ResponseBean<ValueBean<ConsumBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO()); 
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				// With a tab filter, the range runs from getBeginTime(detailType) to today's date
				// from getBeginTime(0); with detailType 0 neither time is sent.
				if(detailType > 0){
					params.addBodyParameter("BeginTime", getBeginTime(detailType));
					params.addBodyParameter("EndTime", getBeginTime(0));
					
					SysUtils.println("BeginTime:" + getBeginTime(detailType) + "|EndTime:" + getBeginTime(0));
				}
				return params;
			}
		}.startThread(null);
	}
	
	/**
	 * Returns a yyyy-MM-dd string based on the device clock. An argument of 0 gives today, 1 gives
	 * the first day of the current month, and n > 1 first steps back n-1 months and then takes
	 * that month's first day. For example, in month 5 an argument of 3 moves to month 3 with day
	 * 01, and Calendar.add moves the year back when the step crosses January.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getBeginTime(int mouth){
		Calendar calendar = Calendar.getInstance();
		if(mouth > 1){
			calendar.add(Calendar.MONTH, -(mouth-1));
		}
		Date formNow3Month = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String timeRes = sdf.format(formNow3Month);
		// substring(0, 8) keeps the "yyyy-MM-" prefix, so only the day part is replaced with 01.
		if(mouth > 0){
			// 取第一天
			timeRes = timeRes.substring(0, 8) + "01";
		}
		return timeRes;
	}

	/******************************************/
	/** 外部调用方法                           */
	/******************************************/
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// detailType is set before changRadioStyle because that method starts the request whose
		// parameters read it.
		if(v.getId() == R.id.integral_layout_all){
			detailType = 0;
			changRadioStyle(v);
		}
		else if(v.getId() == R.id.integral_layout_one){
			detailType = 1;
			changRadioStyle(v);
		}
		else if(v.getId() == R.id.integral_layout_three){
			detailType = 3;
			changRadioStyle(v);
		}
	}

	/**
	 * Resets all three tabs to sys_main_color text on a white background, then marks the clicked
	 * tab in the theme colour and reloads page 1 with the current detailType.
	 */
	@SuppressLint("NewApi")
	private void changRadioStyle(View view){
		integral_statue_all.setTextColor(getResources().getColor(R.color.sys_main_color));
		integral_view_all.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
		integral_statue_one.setTextColor(getResources().getColor(R.color.sys_main_color));
		integral_view_one.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
		integral_statue_three.setTextColor(getResources().getColor(R.color.sys_main_color));
		integral_view_three.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
		if(view.getId() == R.id.integral_layout_all){
			integral_statue_all.setTextColor(getResources().getColor(R.color.sys_theme_color));
			integral_view_all.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
		}
		else if(view.getId() == R.id.integral_layout_one){
			integral_statue_one.setTextColor(getResources().getColor(R.color.sys_theme_color));
			integral_view_one.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
		}
		else if(view.getId() == R.id.integral_layout_three){
			integral_statue_three.setTextColor(getResources().getColor(R.color.sys_theme_color));
			integral_view_three.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
		}
		
		// A filter change restarts paging; without this reset the new range would be requested
		// from whatever page the old one had reached.
		PageIndex = 1;
		requestListData();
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
