/*
 * Shows the current member's pushed messages as a paged pull-to-refresh list, and the title's
 * right button opens the send screen. Each page load goes through requestListData, which reads the
 * shared PageIndex when it builds the request. The first load, pull-down and onRestart keep or
 * reset PageIndex to 1, pull-up increments it, and a failed request steps it back. Tapping a row
 * passes that message, serialized as JSON, to the detail screen.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.msg.MsgDetailsAc;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sys_listview_layout)
public class AreaMsgPushListAc extends BaseActivity{
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.view_content_layout)
	private LinearLayout view_content_layout;

	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;

	private QuickAdapter<MsgBean> quickAdapter;
	
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		setRightText("发送");
		title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);
		setCenterText("推送消息");
		view_content_layout.setBackgroundResource(R.color.sys_list_color);
        // Each row shows the message count, title, content and creation time. A time longer than
        // ten characters is cut to its first ten, while null, empty or shorter values are shown
        // unchanged.
        quickAdapter=new QuickAdapter<MsgBean>(this,R.layout.area_msg_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, MsgBean item,
					int position) {
				helper.setText(R.id.msg_list_num, item.getCOUNT()+"");
				helper.setText(R.id.msg_list_title,item.getTITLE());
				helper.setText(R.id.msg_list_content, item.getCONTENT());
				String CREATETIME=item.getCREATETIME();
				// keep only the date part
				if(!StringUtils.isEmpty(CREATETIME)&&CREATETIME.length()>10){
					CREATETIME=CREATETIME.substring(0, 10);
				}
				helper.setText(R.id.msg_list_time, CREATETIME);
			}
		};
        listview_content.setAdapter(quickAdapter);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page,
        // both handled by listener.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnRefreshListener(listener);
        listview_content.getRefreshableView().setDividerHeight(20);
        listview_content.setOnItemClickListener(itemClickListener);
        // The success and error callbacks of requestListData both dismiss this dialog, so it
        // closes whichever way the first load ends.
        showNetLoadingDialog();
        requestListData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen, for example from the send screen opened by rightListener,
		// reloads from page 1 so the list reflects the server's current data.
		PageIndex=1;
		requestListData();
	}
	
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Click positions run one ahead of adapter indexes, so the first data row, clicked at
			// position 1, is read from index 0.
			MsgBean bean=quickAdapter.getItem(position-1);
			Intent intent=new Intent(mContext, MsgDetailsAc.class);
			intent.putExtra("BEAN_DATA",SysUtils.getInstance().toJson(bean, MsgBean.class));
			startActivity(intent);
		}
    	
	};
    
	/**
	 * Page number sent as PageIndex, shared by the refresh listener and the request callbacks.
	 */
	private int PageIndex=1;
	private PullToRefreshBase.OnRefreshListener2<ListView> listener= new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			PageIndex=1;
			 requestListData(); 
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	   
   private void requestListData(){
	   	search_nodata_layout.setVisibility(View.GONE);
	    // Hides the no-data panel before each request; the success callback shows it again only
	    // when the adapter ends up with no rows.
	    new QuickThreadHandler<ValueBean<MsgBean>>(this,"Api/Comon/Message/List") {
			@Override
			public void onSuccessEnd(
					ResponseBean<ValueBean<MsgBean>> responseBean) {
				 dismissNetLoadingDialog();
				 listview_content.onRefreshComplete();
				 ValueBean<MsgBean> valueBean=responseBean.getValue();
				 // A null value leaves the adapter's rows as they were; otherwise the rows are
				 // handed over together with the page number they were requested for.
				 if(valueBean!=null)
					 quickAdapter.setDataList((ArrayList<MsgBean>)valueBean.getC(), PageIndex);
				 if(quickAdapter.getCount()==0){
					 search_nodata_layout.setVisibility(View.VISIBLE);
					 nodata_txt_view.setText("暂无推送消息数据");
				 }
			}
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<MsgBean>>>(){}.getType();
			}
			@Override
			public void onErrorEnd(Object Error) {
				super.onErrorEnd(Error);
				// Rolls back a failed page so the next pull-up asks for it again: if loading page
				// 3 fails, PageIndex returns to 2 and the next pull-up requests 3. Page 1 stays at
				// 1.
				if(PageIndex>1) PageIndex--;
				dismissNetLoadingDialog();
				 listview_content.onRefreshComplete();
			}
			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("SendNumber", userBean.getMEMBER_NO());
				requestParams.addBodyParameter("PageIndex", PageIndex+"");
				return requestParams;
			}
		}.startThread(null);
    }
    
	@Override
	public void leftListener() {
		finish();
	}
	
	@Override
	public void rightListener() {
		Intent intent=new Intent(mContext, AreaMsgPushAc.class);
		startActivity(intent);
	}
}
