/*
 * Lists merchant recharge records for an area between two dates, with the summed amount and points
 * shown above the list. The area and the initial date range arrive as intent extras under the keys
 * below. Tapping either date field opens a date picker, and the picked date is written to the
 * start or the end according to isFrom. Confirming, pulling to refresh and pulling up for more all
 * go through loadData. It posts the area, the dates and the current page, then fills the adapter,
 * the totals and the empty view from the reply.
 */
package com.brarebex.yhsq.user.area;

import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MrrValueBean;
import com.brarebex.yhsq.bean.PresentIntBean;
import com.brarebex.yhsq.bean.RechargeModel;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.DatePickerPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家充值记录页面
 * 
 *
 */

@ContentView(R.layout.activity_area_mer_recharge_record)
public class AreaMerRechargeRecordActivity extends BaseActivity implements DatePickerPopup.OnDatePopItemSelect,XListView.IXListViewListener{

	/**
	 * Extra keys a caller uses to pass the area id and the initial start and end dates; the dates
	 * are shown as given and sent unchanged with the first request.
	 */
	public static final String AREA_ID = "ard_area_id";
	public static final String TIME_START = "time_start";
	public static final String TIME_END = "time_end";
	
	@ViewInject(R.id.amrr_time_from_tv)
	private TextView tvTimeFrom;
	@ViewInject(R.id.amrr_time_to_tv)
	private TextView tvTimeTo;
	@ViewInject(R.id.amrr_time_confirm_tv)
	private TextView tvConfirm;
	@ViewInject(R.id.amrr_recharge_total_tv)
	private TextView tvTotalRecharge;
	@ViewInject(R.id.amrr_integer_total_tv)
	private TextView tvTotalInteger;
	
	
	@ViewInject(R.id.amrr_lv)
	private XListView mlistView;
	@ViewInject(R.id.loading_empty_root_view)
	private View LoadingLayout;
	@ViewInject(R.id.loading_empty_text_tv)
	private TextView loadingText;
	
	private QuickAdapter<RechargeModel> madapter;
	private ArrayList<RechargeModel> mlist = new ArrayList<>();
	
	private DatePickerPopup popDate;
	
	private boolean isFrom = true;//选择的是开始时间还是结束时间
	
	
	private String areaID;
	private String timeBegin;
	private String timeEnd;
	/**
	 * 1-based page sent as PageIndex; onRefresh resets it to 1, onLoadMore raises it, and a failed
	 * or offline load steps it back.
	 */
	private int pageNum = 1;
	
	@Override
	protected void initViewData() {
		super.initViewData();
		
		areaID = getIntent().getStringExtra(AREA_ID);
		timeEnd = getIntent().getStringExtra(TIME_END);
		timeBegin = getIntent().getStringExtra(TIME_START);
		
		tvTimeFrom.setText(timeBegin);
		tvTimeTo.setText(timeEnd);
		
		popDate = new DatePickerPopup(this);
		popDate.setOnPopItemClick(this);
		//设置ListView相关
		mlistView.setPullLoadEnable(false);
		mlistView.setXListViewListener(this);
		
		madapter = new QuickAdapter<RechargeModel>(mContext, R.layout.amrr_ls_item_layout, mlist) {
			
			@Override
			protected void convert(BaseAdapterHelper helper, RechargeModel item, int postion) {
				helper.setText(R.id.amrr_item_name_tv, item.getREALNAME());
				// Keeps only the text before the first space, so a submission time holding both a
				// date and a clock time shows just the date.
				helper.setText(R.id.amrr_item_time_tv, item.getSUBMISSIONTIME().split(" ")[0]);
				helper.setText(R.id.amrr_item_amount_tv, "￥" + item.getAMOUNT());
				helper.setText(R.id.amrr_item_phone_tv, item.getMOBILE());
				helper.setText(R.id.amrr_item_state_tv, item.getINTEGRAL() + "");
			}
		};
		mlistView.setAdapter(madapter);
		
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only the confirm case returns early; both date fields, and any other id that reaches
		// this switch, fall through to open the date picker.
		switch (v.getId()) {
		case R.id.amrr_time_from_tv:
			isFrom = true;
			break;
		case R.id.amrr_time_to_tv:
			isFrom = false;
			break;
		case R.id.amrr_time_confirm_tv:
			// A positive result is taken to mean the start date lies after the end date, and the
			// query is refused with a toast.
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
		
		// Joins the picker's first three parts with hyphens, so parts y, m and d become "y-m-d";
		// the new value takes effect on the next confirm, refresh or load-more.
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
		pageNum++;
		loadData();
	}
	
	/**
	 * 请求商家充值记录
	 */
	private void loadData() {
		// When offline, no request is made and no dialog is shown. The list's refresh and
		// load-more indicators are stopped and a raised page number is stepped back.
		if(NetworkUtils.isNetworkAvailable(mContext)){
			showNetLoadingDialog();
			QuickThreadHandler<MrrValueBean<RechargeModel>> thread = new QuickThreadHandler<MrrValueBean<RechargeModel>>(
					this, "Api/Business/Recharge/GetRechargeList") {

				@Override
				public void onSuccessEnd(
						ResponseBean<MrrValueBean<RechargeModel>> result) {
					dismissNetLoadingDialog();
					mlistView.stopLoadMore();
					mlistView.stopRefresh();
					
					// getC() carries this page's rows, and the adapter receives them together with
					// pageNum.
					ArrayList<RechargeModel> mlistTmp = (ArrayList<RechargeModel>) result.getValue().getC();
					madapter.setDataList(mlistTmp,pageNum);
					
					PresentIntBean presentBean = result.getValue().getCustomData();
					// When the reply has no summary data, both totals show zero instead of keeping
					// earlier figures.
					if(presentBean != null){
						tvTotalRecharge.setText("￥" + presentBean.getSumRechargeAmount());
						tvTotalInteger.setText(presentBean.getSumRechargeIntegral() + "");
					}else{
						tvTotalRecharge.setText("￥" + 0);
						tvTotalInteger.setText(0 + "");
					}
					
					// The "暂无记录" empty view appears only for an empty first page; any reply for a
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
					dismissNetLoadingDialog();
					mlistView.stopLoadMore();
					mlistView.stopRefresh();
					// Stepping back makes the next pull-up ask for the same page again, e.g. a
					// failed request for page 3 leaves pageNum at 2 so the retry raises it back to
					// 3.
					if(pageNum > 1){
						pageNum--;
					}
					
					// The empty view is shown without setting its text, so it shows whatever
					// message it last had.
					LoadingLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<MrrValueBean<RechargeModel>>>() {
					}.getType();
				}

				@Override
				public RequestParams getRequestParam(RequestParams params) {
					params.addBodyParameter("Area", areaID);
					params.addBodyParameter("StartDate", timeBegin);
					params.addBodyParameter("EndDate", timeEnd);
					params.addBodyParameter("PageIndex", pageNum+"");
					return params;
				}
			};
			thread.startThread(null);
		}else{
			mlistView.stopLoadMore();
			mlistView.stopRefresh();
			if(pageNum > 1){
				pageNum--;
			}
		}
	}
}
