/*
 * Lists the messages of one type, taken from the "MessageType" extra, in a pull-to-refresh list
 * fetched page by page from the message list endpoint. Pulling down resets PageIndex to 1 and
 * pulling up increments it. requestListData sends the current PageIndex and passes the returned
 * rows and that index to the adapter; the error path steps the index back. Tapping a row opens its
 * URL in a web view, or MsgDetailsAc with the message as JSON when it has no URL. An unread
 * message is then marked read on the server.
 */
package com.brarebex.yhsq.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.MsgBean;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.AppUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.WebviewLoadAc;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sys_listview_layout)
public class MsgTypeListAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.view_content_layout)
	private LinearLayout view_content_layout;
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	private QuickAdapter<MsgBean> quickAdapter;
	/**
	 * The adapter is given this list once during setup; later pages reach the adapter through
	 * setDataList together with a page index.
	 */
	private ArrayList<MsgBean> dataList = new ArrayList<MsgBean>();
	/**
	 * Page numbers start at 1; only the refresh listener moves it, and the error callback moves it
	 * back down.
	 */
	private int PageIndex = 1;
	/**
	 * Read once from the intent and sent unchanged with every page request; a missing extra leaves
	 * it null.
	 */
	private String MessageType;
	
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("消息");
		MessageType = getIntent().getStringExtra("MessageType");
		view_content_layout.setBackgroundResource(R.color.sys_list_color);
		quickAdapter = new QuickAdapter<MsgBean>(this, R.layout.msg_type_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, MsgBean item, int position) {
				helper.setText(R.id.msg_list_title, item.getTITLE());
				helper.setText(R.id.msg_list_content, item.getCONTENT());
				String CREATETIME = item.getCREATETIME();
				if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10){
					CREATETIME = CREATETIME.substring(0, 10);
				}
				helper.setText(R.id.msg_list_time, CREATETIME);
			}
		};
		listview_content.setAdapter(quickAdapter);
		quickAdapter.setDataList(dataList);
		// Mode BOTH enables both the pull-down and the pull-up gesture, which map to the two
		// callbacks of listener.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnRefreshListener(listener);
		listview_content.getRefreshableView().setDividerHeight(20);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
		listview_content.setOnItemClickListener(itemClickListener);
		showNetLoadingDialog();
		requestListData();
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Subtracting one maps list position 1 to adapter item 0, so the first row of the list
			// view is not counted as a message.
			MsgBean bean = quickAdapter.getItem(position-1);
			// A non-empty URLPATH wins: the message opens as a web page titled with the app name,
			// and the detail screen is skipped.
			if (!StringUtils.isEmpty(bean.getURLPATH())){
				Intent intent = new Intent(mContext,WebviewLoadAc.class);
				intent.putExtra("web_title", AppUtils.getAppName(MsgTypeListAc.this));
				intent.putExtra("web_url", bean.getURLPATH());
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext,MsgDetailsAc.class);
				// The whole bean is serialized, but MsgDetailsAc reads only its ID back and
				// fetches the rest again.
				intent.putExtra("BEAN_DATA", SysUtils.getInstance().toJson(bean,
						MsgBean.class));
				startActivity(intent);
			}
			// The status request is sent after the next screen starts, and only when ISREAD equals
			// 0.
			if (bean.getISREAD() == 0){
				requestEditStatus(String.valueOf(bean.getID()));
			}
		}
	};
	
	/**
	 * 读取后更改消息状态
	 */
	private void requestEditStatus(final String Id){
		// The success body is empty and errors go only to the base handler, so the list is not
		// reloaded after marking a message.
		QuickThreadHandler<String> threadHandler = new QuickThreadHandler<String>(this,"Api/Comon/Message/EditStatus") {
			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
			}
			
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>(){}.getType();
			}
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
			}
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Recipient", userBean.getMEMBER_NO());
				params.addBodyParameter("MessageType", "member");
				params.addBodyParameter("Id", Id);
				return params;
			}
		};
		threadHandler.setShowMessage(false);
		threadHandler.startThread(null);
	}
	
	/**
	 * 请求数据
	 */
	private void requestListData(){
		// The no-data panel is hidden before each request and shown again only if the adapter is
		// still empty afterwards.
		search_nodata_layout.setVisibility(View.GONE);
		QuickThreadHandler<ValueBean<MsgBean>> threadHandler = new QuickThreadHandler<ValueBean<MsgBean>>(this,"Api/Comon/Message/List") {
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<MsgBean>> responseBean) {
				dismissNetLoadingDialog();
				// Ends the refresh animation whichever gesture started this request; the first
				// load, started without a gesture, also reaches this call.
				listview_content.onRefreshComplete();
				ValueBean<MsgBean> valueBean = responseBean.getValue();
				if (valueBean != null){
					// A null value skips the adapter update, so the rows already shown stay in
					// place.
					quickAdapter.setDataList((ArrayList<MsgBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount()==0){
					search_nodata_layout.setVisibility(View.VISIBLE);
					nodata_txt_view.setText("暂无消息数据");
				}
			}
			
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<MsgBean>>>(){}.getType();
			}
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				// Undoes the increment from a failed pull-up. If page 3 fails, PageIndex goes back
				// to 2, so the next pull-up asks for page 3 again; page 1 never drops to 0.
				if (PageIndex > 1){
					PageIndex--;
				}
			}
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Recipient", userBean.getMEMBER_NO());
				params.addBodyParameter("RecipientType", "member");
				params.addBodyParameter("MessageType", MessageType);
				params.addBodyParameter("PageIndex", PageIndex+"");
				return params;
			}
		};
		threadHandler.startThread(null);
	}
	
	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
	}
}
