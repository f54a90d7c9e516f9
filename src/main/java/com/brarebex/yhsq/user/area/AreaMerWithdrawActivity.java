/*
 * Lists one merchant's withdrawal records in an area between two dates, with the total amount
 * shown above the list. The merchant name and id and the area id come from intent extras. The date
 * range starts from today and a start derived from it, and can be changed with a date picker;
 * isFrom decides which end a pick sets. Confirming, refreshing and loading more all run loadData,
 * which posts the merchant, area, dates and page. The reply then fills the adapter, the total and
 * the empty view.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.WithRecordBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.DatePickerPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家提现记录的列表<br>
 * Api/Business/Withdrawals/GetWithdrawalsList
 *
 */

@ContentView(R.layout.activity_area_mer_withdraw)
public class AreaMerWithdrawActivity extends BaseActivity implements DatePickerPopup.OnDatePopItemSelect,XListView.IXListViewListener {

	public static final String AREA_ID = "ard_area_id";
	
	@ViewInject(R.id.amw_time_from_tv)
	private TextView tvTimeFrom;
	@ViewInject(R.id.amw_time_to_tv)
	private TextView tvTimeTo;
	@ViewInject(R.id.amw_time_confirm_tv)
	private TextView tvTimeConfirm;
	@ViewInject(R.id.amw_amount_total_tv)
	private TextView tvRechargeAmount;
	@ViewInject(R.id.amw_merchant_name_tv)
	private TextView tvMerName;
	
	@ViewInject(R.id.amw_lv)
	private XListView mlistView;
	@ViewInject(R.id.loading_empty_root_view)
	private View LoadingLayout;
	@ViewInject(R.id.loading_empty_text_tv)
	private TextView loadingText;
	
	private QuickAdapter<WithRecordBean> madapter;
	private ArrayList<WithRecordBean> mlist = new ArrayList<>();
	
	private DatePickerPopup popDate;
	
	private boolean isFrom = true;//选择的是开始时间还是结束时间
	
	private String areaID;
	/**
	 * Both defaults are replaced in initViewData by the intent's business_name and business_id
	 * extras; the id is sent as BUSINESSID.
	 */
	private String businessName = "";//商家名称
	private String businessId = "";//商家Id
	private String timeBegin;
	private String timeEnd;
	/**
	 * 1-based page sent as PageIndex; reset by onRefresh, raised by onLoadMore only when online,
	 * and stepped back after a failed request.
	 */
	private int pageNum = 1;
	
	@Override
	protected void initViewData() {
		super.initViewData();
		
		Intent intent = getIntent();
		businessName = intent.getStringExtra("business_name");
		businessId = intent.getStringExtra("business_id");
		areaID = intent.getStringExtra(AREA_ID);
		
		tvMerName.setText(businessName);
		
		// The end date is today, formatted with DATE_FORMAT_DATE, and the start is computed from
		// it, so the first load covers a range that ends today.
		timeEnd = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);
		timeBegin = TimeUtils.getWeek(timeEnd, "1");
		
		tvTimeFrom.setText(timeBegin);
		tvTimeTo.setText(timeEnd);
		
		//设置ListView相关
		mlistView.setPullLoadEnable(false);
		mlistView.setXListViewListener(this);
		
		popDate = new DatePickerPopup(this);
		popDate.setOnPopItemClick(this);
		
		madapter = new QuickAdapter<WithRecordBean>(mContext, R.layout.amw_ls_item_layout, mlist) {
			@Override
			protected void convert(BaseAdapterHelper helper, WithRecordBean item,int postion) {
				helper.setText(R.id.amw_item_amount_tv, "￥" + item.getAMOUNT());
				// An empty submission time shows as blank; otherwise only the text before the
				// first space, the date part, is shown.
				if(!StringUtils.isEmpty(item.getSUBMISSIONTIME()))
					helper.setText(R.id.amw_item_time_tv, item.getSUBMISSIONTIME().split(" ")[0]);
				else
					helper.setText(R.id.amw_item_time_tv, "");
				helper.setText(R.id.amw_item_state_tv, item.getSTATE());
				
				// The receipt line always carries its label, with "无" in place of missing receipt
				// content.
				if(!StringUtils.isEmpty(item.getRECEIPTCONTENT()))
					helper.setText(R.id.amw_item_reply_tv, "回执内容：" + item.getRECEIPTCONTENT());
				else
					helper.setText(R.id.amw_item_reply_tv, "回执内容：" + "无");
			}
		};
		mlistView.setAdapter(madapter);
		
		loadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only confirm returns early; choosing either date field, or any other id routed here,
		// ends by opening the date picker.
		switch (v.getId()) {
		case R.id.amw_time_from_tv:
			isFrom = true;
			break;
		case R.id.amw_time_to_tv:
			isFrom = false;
			break;
		case R.id.amw_time_confirm_tv:
			// A positive comparison is taken to mean the start lies after the end, and the query
			// is refused with a toast.
			int time = TimeUtils.compare_date(timeBegin, timeEnd);
			if(time>0){
				showToast("结束时间不能小于开始时间");
				return;
			}
			//这里联网查询数据
			loadData();
			
			return;
		}
		
		popDate.showPopupWindow();
	}
	
	@Override
	public void onDateItemSelected(String[] date) {
		// The picker's first three parts are hyphen-joined, e.g. y, m, d gives "y-m-d", and the
		// result is stored as the start or the end.
		String strModel = date[0] + "-" + date[1] + "-" + date[2];
		if(isFrom){
			timeBegin = strModel;
			tvTimeFrom.setText(strModel);
		}else{
			timeEnd = strModel;
			tvTimeTo.setText(strModel);
		}
	}

	@Override
	public void leftListener() {
		
	}

	@Override
	public void rightListener() {
		
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page rises only when online, and offline loadData sends nothing, so without a
		// network pageNum stays unchanged.
		if(NetworkUtils.isNetworkAvailable(mContext))
			pageNum++;
		loadData();
		
	}
	
	/**
	 * 请求商家提现记录
	 */
	private void loadData() {
		if(NetworkUtils.isNetworkAvailable(mContext)){
			showNetLoadingDialog();
			QuickThreadHandler<ValueBean<WithRecordBean>> thread = new QuickThreadHandler<ValueBean<WithRecordBean>>(
					this, "Api/Business/Withdrawals/GetWithdrawalsList") {

				@Override
				public void onSuccessEnd(ResponseBean<ValueBean<WithRecordBean>> result) {
					dismissNetLoadingDialog();
					mlistView.stopRefresh();
					mlistView.stopLoadMore();
					
					// getC() holds this page's rows, which go to the adapter along with pageNum.
					ArrayList<WithRecordBean> mlistTmp = (ArrayList<WithRecordBean>) result.getValue().getC();
					madapter.setDataList(mlistTmp,pageNum);
					
					// The total comes straight from the reply and is written on every successful
					// load, including later pages.
					tvRechargeAmount.setText("￥" + result.getValue().getTotalPrice());
					
					// The "暂无记录" empty view is shown only for an empty first page; any reply for a
					// later page hides it.
					if(pageNum == 1){
						if(mlistTmp == null || mlistTmp.size() == 0){
							LoadingLayout.setVisibility(View.VISIBLE);
							loadingText.setText("暂无记录");
						}else{
							LoadingLayout.setVisibility(View.GONE);
						}
					}else{
						LoadingLayout.setVisibility(View.GONE);
					}
					
					// 满一页(10条)才允许上拉加载更多
					if(mlistTmp != null && mlistTmp.size() >= 10){
						mlistView.setPullLoadEnable(true);
					}else{
						mlistView.setPullLoadEnable(false);
					}
				}

				@Override
				public void onErrorEnd(Object result) {
					super.onErrorEnd(result);
					// Stepping back means the next pull-up asks again for the page that failed,
					// e.g. a failed page 3 leaves pageNum at 2; page 1 is never lowered.
					if(pageNum > 1)
						pageNum--;
					dismissNetLoadingDialog();
					mlistView.stopRefresh();
					mlistView.stopLoadMore();
					
					// The empty view is shown without setting its text, so it keeps the message it
					// last held.
					LoadingLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<ValueBean<WithRecordBean>>>() {
					}.getType();
				}

				@Override
				public RequestParams getRequestParam(RequestParams params) {
					
					params.addBodyParameter("BUSINESSID", businessId);
					params.addBodyParameter("Area", areaID);
					params.addBodyParameter("StartDate", timeBegin);
					params.addBodyParameter("EndDate", timeEnd);
					params.addBodyParameter("PageIndex", pageNum+"");
					// Logs the dates and area being sent at info level under the tag "tag".
					Log.i("tag", "startDate---->" + timeBegin+ "----" + timeEnd + "----" + areaID);
					return params;
				}
			};
			thread.startThread(null);
		}
	}
}
