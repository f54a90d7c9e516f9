/*
 * Shows the member's clients as a paged pull-to-refresh list of avatars and names, loaded from the
 * UserCustomer/List endpoint with the member number and PageIndex. Pulling down resets PageIndex
 * to 1 and pulling up advances it. Both the success and the error handler close the loading dialog
 * and the refresh indicator, and a failed load-more steps the page back. Tapping a client opens a
 * ClientStorePopuWindow for that client below the title bar. Each return to the screen from the
 * stopped state reloads page 1.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.base.utils.ImageLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ClientBean;
import com.brarebex.yhsq.views.ClientStorePopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/****
 * 
 * @说明： 我的客户界面
 * 
 */
@ContentView(R.layout.sys_listview_layout)
public class UserClientAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	private QuickAdapter<ClientBean> quickAdapter;
	@ViewInject(R.id.top_title_layout)
	private View anchor;
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("我的客户");
		nodata_txt_view.setText("暂无我的客户");
		quickAdapter = new QuickAdapter<ClientBean>(UserClientAc.this, R.layout.user_client_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ClientBean item, int position) {
				ImageView client_cover_img=(ImageView) helper.getView(R.id.client_cover_img);
				ImageLoadUtils.loadCircleImgUrl(item.getREGISTERED_LOGO(), client_cover_img, R.drawable.loading_image_task_list);
				helper.setText(R.id.client_name_txt, item.getREGISTERED_NAME());
			}
		};
		listview_content.setAdapter(quickAdapter);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		showNetLoadingDialog();
		requestListData();
	}
	
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions are one more than adapter indexes, so row 1 is the first client.
			ClientBean clientBean=quickAdapter.getItem(position-1);
			ClientStorePopuWindow clientStorePopuWindow=new ClientStorePopuWindow(UserClientAc.this,clientBean);
			// Anchored under the title bar and shifted 70dp to the right, converted to pixels for
			// the current screen density.
			clientStorePopuWindow.showAsDropDown(anchor, DensityUtil.dip2px(70), 0);
		}
	};
	
	
	/**
	 * The page the next request asks for, starting at 1. The refresh listener and onRestart set
	 * it, and getRequestParam reads it when the request parameters are built.
	 */
	private int PageIndex=1;
	
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	
	private void requestListData(){
		// The empty view is hidden before each request. It is shown again only if the adapter is
		// still empty when the request ends, whether in success or error.
		search_nodata_layout.setVisibility(View.GONE);
		new QuickThreadHandler<ValueBean<ClientBean>>
		(UserClientAc.this,"Api/User/UserCustomer/List") {

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<ClientBean>> responseBean) {
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				ValueBean<ClientBean> valueBean=responseBean.getValue();
				if(valueBean!=null){
					// The new rows go to the adapter together with the current page number. A null
					// value leaves the adapter's data as it was.
					quickAdapter.setDataList((ArrayList<ClientBean>)valueBean.getC(),PageIndex);
				}
				if(quickAdapter.getCount()==0){
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onErrorEnd(Object t) {
				super.onErrorEnd(t);
				// Undoes a failed pull-up: if page 3 fails, PageIndex returns to 2, so the next
				// pull-up asks for 3 again. Page 1 is never lowered.
				if(PageIndex>1){
					PageIndex--;
				}
				if(quickAdapter.getCount()==0){
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<ClientBean>>>(){}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				return params;
			}
			
		}.startThread(null);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		PageIndex = 1;
		requestListData();
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
