/*
 * Shows a pull-to-refresh list of message categories for the current member, loaded from the
 * server. initDatas builds the row adapter, wires click and refresh listeners, and makes the first
 * request. requestTypeMessageList is also called on pull-down and each time the fragment is shown
 * again. Each success replaces the adapter's data. Tapping a row opens MsgTypeListAc with that
 * row's message type.
 */
package com.brarebex.yhsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseFragment;
import com.base.bean.MsgBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.msg.MsgTypeListAc;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息.
 */
@ContentView(R.layout.msg_fragment_layout)
public class MsgFragment extends BaseFragment {

	/**
	 * 列表内容
	 */
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;

	/**
	 * 列表适配器
	 */
	private QuickAdapter<MsgBean> quickAdapter;

	/**
	 * 列表数据
	 */
	private ArrayList<MsgBean> dataList = new ArrayList<>();

	/**
	 * 控件-左侧按钮
	 */
	@ViewInject(R.id.title_left_layout)
	private LinearLayout title_left_layout;

	/**
	 * 控件-右侧按钮
	 */
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	/**
	 * 标题大标题
	 */
	@ViewInject(R.id.title_center_txt)
	private TextView title_center_txt;

	/**
	 * 没有数据提示界面
	 */
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;

	/**
	 * 没有数据提示语句
	 */
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;

	/**
	 * 下拉刷新监听.<br>
	 * 拉上，拉下监听...
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		// Pulling down reloads the whole list. Pulling up does nothing, so there is no paging.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			requestTypeMessageList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	};

	/**
	 * 消息列表点击.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position is one higher than the adapter index: a tap reporting position 1
			// reads item 0.
			MsgBean bean = quickAdapter.getItem(position - 1);
			Intent intent = new Intent(mContext, MsgTypeListAc.class);
			// The detail screen gets only the category string under "MessageType" and loads its
			// own messages.
			intent.putExtra("MessageType", bean.getMESSAGETYPE());
			startActivity(intent);
		}
	};

	@Override
	protected void initViews(View view) {
		// The left and right title buttons are made invisible rather than gone, so they keep their
		// space and the centred title stays centred.
		title_left_layout.setVisibility(View.INVISIBLE);
		title_right_layout.setVisibility(View.INVISIBLE);
		title_center_txt.setText("消息");

	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		// Rows of type system, trade and other get their own title and icon. Any other type sets
		// neither, and only time and content are written.
		quickAdapter = new QuickAdapter<MsgBean>(getActivity(), R.layout.msg_listview_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, MsgBean item, int position) {
				ImageView msg_type_img = helper.getView(R.id.msg_type_img);
				if (item.getMESSAGETYPE().equals("system")) {
					helper.setText(R.id.msg_list_title, "系统消息");
					msg_type_img.setImageResource(R.drawable.msg_system_icon);
				} else if (item.getMESSAGETYPE().equals("trade")) {
					helper.setText(R.id.msg_list_title, "交易消息");
					msg_type_img.setImageResource(R.drawable.msg_trade_icon);
				} else if (item.getMESSAGETYPE().equals("other")) {
					helper.setText(R.id.msg_list_title, "其他消息");
					msg_type_img.setImageResource(R.drawable.msg_other_icon);
				}
				String msgTime = item.getCREATETIME();
				// Only values longer than 10 characters are cut to their first 10, so a
				// 19-character value keeps characters 0–9. Shorter values are shown as they are,
				// and empty values clear the time view.
				if (!StringUtils.isEmpty(msgTime) && msgTime.length() > 10) {
					helper.setText(R.id.msg_list_time, msgTime.substring(0, 10));
				} else {
					helper.setText(R.id.msg_list_time, StringUtils.isEmpty(msgTime) ? "" : msgTime);
				}
				helper.setText(R.id.msg_list_content, item.getCONTENT());
			}
		};
		listview_content.setAdapter(quickAdapter);
		// Each click goes to itemClickListener and each pull to listener. The empty dataList is
		// set before the first request, so the list starts empty.
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.setOnRefreshListener(listener);
		quickAdapter.setDataList(dataList);
		requestTypeMessageList();
	}

	/**
	 * MainActivity switches tabs by hiding and showing this fragment, so each return to the
	 * message tab fetches the list again. The first load comes from initDatas instead.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			requestTypeMessageList();
		}
	}

	private void requestTypeMessageList() {
		// The no-data hint is hidden at the start of every request, so it only reflects the latest
		// successful response.
		search_nodata_layout.setVisibility(View.GONE);
		new QuickThreadHandler<List<MsgBean>>(getActivity(), "Api/Comon/Message/TypeMessageList") {

			@Override
			public void onSuccessEnd(ResponseBean<List<MsgBean>> responseBean) {
				// The refresh indicator is stopped on both success and error, so a pull-down never
				// stays stuck spinning.
				listview_content.onRefreshComplete();
				quickAdapter.setDataList((ArrayList<MsgBean>) responseBean.getValue());
				// The hint is shown only when the returned list leaves the adapter with zero rows.
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
					nodata_txt_view.setText("暂无消息数据");
				}
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				// On error the previous rows stay in place; only the refresh indicator is stopped.
				listview_content.onRefreshComplete();
			}

			@Override
			public Type getRequestType() {
				// Gson needs the full generic type, captured by the anonymous TypeToken subclass,
				// to turn the response into a ResponseBean that holds a list of MsgBean.
				return new TypeToken<ResponseBean<List<MsgBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// The request is for messages whose recipient is the logged-in member's number,
				// with recipient type "member".
				params.addBodyParameter("Recipient", userBean.getMEMBER_NO());
				params.addBodyParameter("RecipientType", "member");
				return params;
			}

		}.startThread(null);

	}

}
