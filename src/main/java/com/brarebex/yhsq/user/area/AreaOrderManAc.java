/*
 * Lists the orders the current member can see as area manager, one page at a time, with an area
 * filter, a keyword search and a way to rule on orders awaiting review. Three fields, PageIndex,
 * AREA_ID and Keyword, are read by requestListData each time it builds a request. Every area
 * choice, search, review result and pull-down resets PageIndex to 1 before reloading, while
 * pull-up advances it. Tapping a row toggles its expanded detail section, and a pending order's
 * operate button opens a popup whose first two choices send a review request with State 0 or 1.
 */
package com.brarebex.yhsq.user.area;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.bean.ValueBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.listener.OnImgClickImp;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaOrderBean;
import com.brarebex.yhsq.views.MerPopupWindow;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_area_order_main)
public class AreaOrderManAc extends BaseActivity{
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.area_filter_layout)
	private LinearLayout area_filter_layout;
	@ViewInject(R.id.area_filter_txt)
	private TextView area_filter_txt;
	@ViewInject(R.id.area_filter_img)
	private ImageView area_filter_img;
	
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;
	@ViewInject(R.id.top_title_layout)
	private View view_parent;
	
	private QuickAdapter<AreaOrderBean> quickAdapter;
	/**
	 * Rebuilt on every filter click by dealWithClick; the area-list callback and the item handler
	 * both reach the popup through this field.
	 */
	private SelPopuWindow<AreaBean> selPopuWindow;
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_txt.setVisibility(View.GONE);
		title_right_img.setImageResource(R.drawable.order_manager_search);
		setCenterText("订单管理");
		nodata_txt_view.setText("暂无订单数据");
        quickAdapter=new QuickAdapter<AreaOrderBean>(this, R.layout.user_area_order_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AreaOrderBean item, int position) {
				// Expanded rows show the detail block and switch the title and time to the theme
				// color with a close icon. Collapsed rows use the main color and the open icon.
				// The flag lives on the bean, so it holds across rebinding.
				helper.setVisible(R.id.area_order_content_layout, item.isOpenDetail());
				TextView order_list_title=helper.getView(R.id.order_list_title);
				TextView order_list_time=helper.getView(R.id.order_list_time);
				if(item.isOpenDetail()){
					order_list_title.setTextColor(getResources().getColor(R.color.sys_theme_color));
					order_list_time.setTextColor(getResources().getColor(R.color.sys_theme_color));
					SysUtils.setTextIcon(mContext,order_list_time,R.drawable.sys_close_icon,1);
				}else{
					order_list_title.setTextColor(getResources().getColor(R.color.sys_main_color));
					order_list_time.setTextColor(getResources().getColor(R.color.sys_main_color));
					SysUtils.setTextIcon(mContext,order_list_time,R.drawable.sys_open_icon,1);
				}
				order_list_title.setText(item.getORDERLINE_NAME());
				order_list_time.setText(item.getORDERLINE_CREATETIME());
				TextView area_operate=helper.getView(R.id.order_operate_txt);
				// ORDERLINE_REVOKESTATE picks the status text. The operate button is made visible
				// only for "2" and is hidden for "0" and "1".
				if("0".equals(item.getORDERLINE_REVOKESTATE())){
					area_operate.setVisibility(View.GONE);
					helper.setText(R.id.area_menber_statue, "状态:正常");
				}else if("1".equals(item.getORDERLINE_REVOKESTATE())){
					helper.setText(R.id.area_menber_statue, "状态:审核未通过");
					area_operate.setVisibility(View.GONE);
				} else if("2".equals(item.getORDERLINE_REVOKESTATE())){
					helper.setText(R.id.area_menber_statue, "状态:待审核");
					area_operate.setVisibility(View.VISIBLE);
				}
				// Each bind attaches a new listener that holds this row's bean, so the popup acts
				// on the order now shown rather than one a recycled view showed earlier.
				area_operate.setOnClickListener(new OperateClickImp(item));
				helper.setText(R.id.area_order_name, "经营者:"+item.getREALNAME());
				helper.setText(R.id.area_order_phone, "联系方式:"+item.getMOBILE());
				helper.setText(R.id.area_order_menber, "会员姓名:"+item.getMENBERD_NAME());
				helper.setText(R.id.area_menber_phone, "联系方式:"+item.getMEMBER_CELL());
				helper.setText(R.id.area_menber_pro, "消费项目:"+item.getORDERLINE_NAME());
				// The cast drops the fraction, so an amount of 99.9 shows as 99元.
				helper.setText(R.id.area_menber_amount, "金额:"+(int)item.getORDERLINE_AMOUNT()+"元");
				helper.setText(R.id.area_give_integral, "赠送积分:"+item.getORDERLINE_GIVEINTEGRAL()+"分");
				helper.setText(R.id.area_menber_time, "时间:"+item.getORDERLINE_CREATETIME());
				ImageView area_consum_img=helper.getView(R.id.area_consum_img);
				ImageLoadUtils.loadImgUrl(item.getSINGLELINEVOUCHER(), area_consum_img, R.drawable.load_image_default);
				area_consum_img.setOnClickListener(new OnImgClickImp(mContext, item.getSINGLELINEVOUCHER()));
			}
		};
		area_filter_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealWithClick(v);
			}
		});
		// Gray dividers 5 pixels high, plus an empty ColorDrawable selector that leaves rows with
		// no pressed highlight.
		listview_content.getRefreshableView().setDivider(new ColorDrawable(this.getResources().getColor(R.color.sys_gray_color)));
		listview_content.getRefreshableView().setSelector(new ColorDrawable());
		listview_content.getRefreshableView().setDividerHeight(5);
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnItemClickListener(clickListener);
		listview_content.setAdapter(quickAdapter);
		listview_content.setOnRefreshListener(refreshListener);
		showNetLoadingDialog();
		requestListData();
	}
	
	private AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Click positions run one ahead of adapter indexes, so position 1 is the bean at index
			// 0. Flipping the flag and notifying the adapter makes convert rebind the visible rows
			// with the new state.
			AreaOrderBean item=quickAdapter.getItem(position-1);
			if(item.isOpenDetail()){
				item.setOpenDetail(false);
			}else{
				item.setOpenDetail(true);
			}
			quickAdapter.notifyDataSetChanged();
		}
		
	};
	/**
	 * Page requested by requestListData. Pull-down, an area choice, a search and a successful
	 * review reset it to 1, and pull-up increments it.
	 */
	private int PageIndex=1;
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener=new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex=1;
			requestListData();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	
	/**
	 * Holds one row's order so the review popup's choices send that order's ORDERLINE_NO.
	 */
	private class OperateClickImp implements View.OnClickListener {
		AreaOrderBean item;
		
		public OperateClickImp(AreaOrderBean item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			MerPopupWindow popupWindow=new MerPopupWindow(mContext, new MerPopupWindow.MerManagerPopuI() {

				@Override
				public void onFirstListener() {
					requestAreaOrderExamine(item, 0);
				}

				@Override
				public void onSecondListener() {
					requestAreaOrderExamine(item, 1);
				}

				@Override
				public void onThirdListener() {
					
				}
			});
			// Shown at the bottom of the window, anchored through the title layout view. The third
			// choice does nothing.
			popupWindow.showAtLocation(view_parent, Gravity.BOTTOM, 0, 0);
		}
	}
	/**审核区域经理的订单
	 */
	private void requestAreaOrderExamine(final AreaOrderBean item,final int State) {
		// On success the list reloads from page 1 so the reviewed order's new status is fetched.
		// Errors go only to the base handler, and the list stays as it was.
		new QuickThreadHandler<Object>(this, "Api/User/AreaManager/OrderExamine") {
			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
				PageIndex=1;
				requestListData();
			}
			@Override
			public void onErrorEnd(Object Error) {
				super.onErrorEnd(Error);
			}
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}
			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				requestParams.addBodyParameter("OrderId", item.getORDERLINE_NO());
				requestParams.addBodyParameter("State", String.valueOf(State));
				return requestParams;
			}
		}.startThread(null);
	}
	
	public void dealWithClick(View view){
		// A new popup, half the screen tall, is created on each click, and its list stays empty
		// until requestTypeData returns.
		selPopuWindow=new SelPopuWindow<AreaBean>(this, new SelPopuWindow.SelPopuWindowI<AreaBean>() {
			
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				// Choosing a row stores its AREA_ID. An id of zero or less labels the filter as
				// all areas, and getRequestParam then leaves it out of the request.
				AreaBean item=selPopuWindow.getDataList().get(position);
				AREA_ID=item.getAREA_ID();
				if(item.getAREA_ID()>0){
				   area_filter_txt.setText(item.getAREA_NAME());
				}else{
				   area_filter_txt.setText("全部区域");
				}
				showNetLoadingDialog();
				PageIndex=1;
				requestListData();
				selPopuWindow.dismiss();
			}
			
			@Override
			public void convert(BaseAdapterHelper helper, AreaBean item, int position) {
				if(item.getAREA_ID()>0){
					helper.setText(R.id.area_list_name, item.getAREA_NAME());
				}else{
					helper.setText(R.id.area_list_name, "全部区域");
				}
			}
		},ScreenUtils.getScreenHeight(mContext)/2);
		selPopuWindow.showAsDropDown(view);
		area_filter_img.setImageResource(R.drawable.area_filter_open);
		// Dismissing the popup restores full window alpha and switches the arrow back from the
		// open image set just above.
		selPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				selPopuWindow.backgroundAlpha(1f);
				area_filter_img.setImageResource(R.drawable.area_filter_close);
			}
		});
		// Must run after selPopuWindow is assigned, because the success callback writes into that
		// field.
		requestTypeData();
	}

	private void requestTypeData() {
		new QuickThreadHandler<List<AreaBean>>(this,"Api/User/AreaManager/AreaList") {
			@Override
			public void onSuccessEnd(
					ResponseBean<List<AreaBean>> responseBean) {
				ArrayList<AreaBean> areaBeans=(ArrayList<AreaBean>)responseBean.getValue();
				if(areaBeans==null){
					areaBeans=new ArrayList<AreaBean>();
				}
				// A null response becomes an empty list, and on every success one blank AreaBean
				// is appended, so the popup offers an all-areas entry even when no areas come
				// back.
				areaBeans.add(new AreaBean());
				selPopuWindow.setDataList(areaBeans);
			}

			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				return requestParams;
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AreaBean>>>() {
				}.getType();
			}
		}.startThread(null);
	}
	
	/**
	 * Search text from the title search popup; when it is null or empty, no Keyword parameter is
	 * sent.
	 */
	private String Keyword;
	private void requestListData() {
		search_nodata_layout.setVisibility(View.GONE);
		new QuickThreadHandler<ValueBean<AreaOrderBean>>(this,"Api/User/AreaManager/OrderList") {
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<AreaOrderBean>> responseBean) {
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
				ValueBean<AreaOrderBean> valueBean=responseBean.getValue();
				if(valueBean!=null)
					quickAdapter.setDataList((ArrayList<AreaOrderBean>)valueBean.getC(), PageIndex);
				if(quickAdapter.getCount()==0){
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onErrorEnd(Object Error) {
				super.onErrorEnd(Error);
				// A failed page is rolled back so the next pull-up retries it: a failure on page 3
				// returns PageIndex to 2. The no-data panel appears if the adapter holds no rows
				// at all.
				if(PageIndex>1)
				   PageIndex--;
				if(quickAdapter.getCount()==0)
				   search_nodata_layout.setVisibility(View.VISIBLE);
				dismissNetLoadingDialog();
				listview_content.onRefreshComplete();
			}
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<AreaOrderBean>>>() {
				}.getType();
			}
			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				requestParams.addBodyParameter("PageIndex", PageIndex+"");
				// Area and Keyword are sent only when set, so an AREA_ID of 0 and an empty Keyword
				// both leave that filter off.
				if(AREA_ID>0){
					requestParams.addBodyParameter("Area",AREA_ID+"");
				}
				if(!StringUtils.isEmpty(Keyword)){
					requestParams.addBodyParameter("Keyword", Keyword);
				}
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
		// A search stores the keyword, resets to page 1 and reloads. Any area filter already
		// chosen is kept and sent along with the keyword.
		SerchPopuWindow serchPopuWindow=new SerchPopuWindow(this, new SerchPopuWindow.AreaSearchI() {
			@Override
			public void onSearch(String Keyword) {
				showNetLoadingDialog();
				AreaOrderManAc.this.Keyword=Keyword;
				PageIndex=1;
				requestListData();
			}
		});
		serchPopuWindow.showAsDropDown(view_parent);
	}
	/**
	 * Selected area filter; the default of 0 means no Area parameter is sent.
	 */
	private int AREA_ID;
}
