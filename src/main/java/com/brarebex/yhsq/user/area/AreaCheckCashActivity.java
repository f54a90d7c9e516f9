/*
 * Shows an area manager a paged list of withdrawal applications to review, with sort headers, a
 * filter popup and running totals. initViewData wires the list, adapter and popup, then starts the
 * area-list request and the first page request. requestListData sends the current pageIndex,
 * sortBy and filter fields and fills the totals and adapter from the reply. Sort taps, the popup's
 * confirm callback and a RESULT_OK from the detail screen each reload from page 1. popBtnClick
 * needs lsArea and lsAreaName kept in step, with the names list holding "全部" first.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.DensityUtil;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.base.bean.AreaBean;
import com.brarebex.yhsq.bean.WithDrawAccBean;
import com.brarebex.yhsq.bean.WithDrawBean;
import com.brarebex.yhsq.bean.WithDrawValue;
import com.brarebex.yhsq.utils.DialogUtils;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.CustomTitleBar;
import com.brarebex.yhsq.views.DrawableRightCenterTextView;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.PopupWithDrawView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地区经理 - 兑换提现审核
 *
 */

@ContentView(R.layout.activity_area_check_cash)
public class AreaCheckCashActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
		CustomTitleBar.OnTitleBackListener, PopupWithDrawView.OnPopBtnClick {

	@ViewInject(R.id.check_cash_title)
	private CustomTitleBar titleBar;
	@ViewInject(R.id.check_cash_lv)
	private XListView mlistView;
	@ViewInject(R.id.check_cash_time_tv)
	private DrawableRightCenterTextView tvTime;
	@ViewInject(R.id.check_cash_amount_tv)
	private DrawableRightCenterTextView tvAmount;
	@ViewInject(R.id.check_cash_filter_tv)
	private DrawableRightCenterTextView tvFilter;
	@ViewInject(R.id.check_cash_alread_tv)
	private TextView tvWithdrawAlready;
	@ViewInject(R.id.check_cash_apply_tv)
	private TextView tvWithdrawApply;
	@ViewInject(R.id.loading_empty_root_view)
	private RelativeLayout layoutEmpty;
	@ViewInject(R.id.loading_empty_text_tv)
	private TextView tvEmpty;

	private QuickAdapter<WithDrawBean> madapter;
	private ArrayList<WithDrawBean> mlist = new ArrayList<WithDrawBean>();
	/**
	 * Areas from the server, in reply order; lsArea entry i matches lsAreaName position i+1,
	 * because position 0 holds "全部".
	 */
	private ArrayList<AreaBean> lsArea = new ArrayList<AreaBean>();
	private ArrayList<String> lsAreaName = new ArrayList<String>();

	private PopupWithDrawView popView;

	/**
	 * One-based page sent as PageIndex; onLoadMore raises it before requesting, and
	 * requestListData lowers it again when a load-more gets no network or fails.
	 */
	private int pageIndex = 1;

	// 筛选排序内容
	// 排序
	private Drawable drawableAs, drawableDes, drawableDefault;
	private int colorTheme, colorGray;
	/**
	 * Direction for the next tap on each header, flipped after every tap, so the first tap sorts
	 * ascending; the two flags are independent.
	 */
	private boolean timeSortAs = true, amountSortAs = true;
	/**
	 * Sent as OrderBy; empty until a header is tapped, then "column asc" or "column desc".
	 */
	private String sortBy = "";

	// 筛选
	private String timeStart = "", timeEnd = "", areaNum = "", statusArea = "", statusRisk = "";

	/**
	 * 初始化视图
	 */
	@Override
	protected void initViewData() {
		super.initViewData();
		titleBar.showTitleRightIcon();
		titleBar.setOnTitleBackListener(this);
		// Load-more stays off until a page of at least 10 rows arrives.
		mlistView.setPullLoadEnable(false);
		mlistView.setXListViewListener(this);
		mlistView.setOnItemClickListener(this);
		Resources res = getResources();
		drawableAs = res.getDrawable(R.drawable.order_ascend);// 升序
		drawableDes = res.getDrawable(R.drawable.order_descend);// 降序
		drawableDefault = res.getDrawable(R.drawable.order_default);
		// setCompoundDrawables draws with the drawable's own bounds, so each one is given its
		// intrinsic size here.
		drawableAs.setBounds(0, 0, drawableAs.getMinimumWidth(), drawableAs.getMinimumHeight());
		drawableDes.setBounds(0, 0, drawableDes.getMinimumWidth(), drawableDes.getMinimumHeight());
		drawableDefault.setBounds(0, 0, drawableDefault.getMinimumWidth(), drawableDefault.getMinimumHeight());
		colorTheme = res.getColor(R.color.sys_theme_color);
		colorGray = res.getColor(R.color.sys_txt_color);

		// listview适配器
		madapter = new QuickAdapter<WithDrawBean>(mContext, R.layout.check_cash_item_layout, mlist) {

			@Override
			protected void convert(BaseAdapterHelper helper, WithDrawBean item, int position) {
				helper.setText(R.id.check_cash_item_account_tv, item.getMOBILE());
				helper.setText(R.id.check_cash_item_name_tv, item.getREALNAME());
				helper.setText(R.id.check_cash_item_area_tv, item.getAREA());
				TextView tvItemAmount = helper.getView(R.id.check_cash_item_amount_tv);
				TextView tvItemState = helper.getView(R.id.check_cash_item_state_tv);
				TextView tvItemTime = helper.getView(R.id.check_cash_item_time_tv);
				// Each branch sets all three colors, so a row never keeps colors from an earlier
				// bind; state -1 gets the theme color.
				if (item.getAREAAUDITSTATE() == -1) {
					tvItemAmount.setTextColor(colorTheme);
					tvItemState.setTextColor(colorTheme);
					tvItemTime.setTextColor(colorTheme);
				} else {
					tvItemAmount.setTextColor(Color.BLACK);
					tvItemState.setTextColor(Color.BLACK);
					tvItemTime.setTextColor(Color.BLACK);
				}

				// 1 不显示图标，8 十年老人，9 服务店会员
				ImageView imgType = helper.getView(R.id.check_cash_item_type_img);
				// Values other than 1, 8 and 9 show no icon.
				switch (item.getOPERATIONTTYPE()) {
				case 1:
					imgType.setImageDrawable(null);
					break;
				case 8:
					imgType.setImageResource(R.drawable.check_icon_old);
					break;
				case 9:
					imgType.setImageResource(R.drawable.check_icon_member);
					break;
				default:
					imgType.setImageDrawable(null);
					break;
				}

				// The cast truncates the amount, e.g. 12.9 shows as "￥12".
				tvItemAmount.setText("￥" + (int) item.getAMOUNT());
				tvItemState.setText(item.getSTATETEXT());
				// Keeps only the text before the first space of the submission time.
				tvItemTime.setText(item.getSUBMISSIONTIME().split(" ")[0]);

				// Tapping the account number opens a call dialog for this row's mobile, separate
				// from the row click.
				helper.setOnClickListener(R.id.check_cash_item_account_tv, new OnItemClick(item.getMOBILE()));
			}
		};
		mlistView.setAdapter(madapter);

		// Built with the still-empty names list; requestAreaData replaces it once names arrive.
		// Its height is display height minus status bar height.
		popView = new PopupWithDrawView(this, DensityUtil.getDisPlayWidth(mContext), DensityUtil.getDisPlayHeight(mContext)
				- getStatusBarHeight(), lsAreaName);
		popView.setOnPopItemClick(this);

		// 获取地区信息
		requestAreaData();
		requestListData(true, true);
	}

	/**
	 * Holds the phone captured when the row was bound.
	 */
	private class OnItemClick implements View.OnClickListener {

		private String phone = "";

		public OnItemClick(String phone) {
			this.phone = phone;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.callPhoneDialog(AreaCheckCashActivity.this, phone);
		}

	}

	/**
	 * 获取网络数据
	 * 
	 * @param isRefresh
	 */
	private void requestListData(final boolean isRefresh, boolean showDialog) {
		// Without a network no request is sent: the empty view shows, the indicators stop and a
		// load-more steps its page back.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			layoutEmpty.setVisibility(View.VISIBLE);
			if (!isRefresh) {
				pageIndex -= 1;
			}
			mlistView.stopRefresh();
			mlistView.stopLoadMore();
			return;
		}
		if (showDialog) {
			showNetLoadingDialog();
		}
		// A refresh always restarts at page 1, even when the caller already reset it.
		if (isRefresh) {
			pageIndex = 1;
		}

		// Parameters are read from the fields when the request is built, so the filter and sort
		// values at that moment are sent.
		new QuickThreadHandler<WithDrawValue<WithDrawBean>>(this, "Api/User/AreaManager/BusinessWithdrawList") {

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<WithDrawValue<WithDrawBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("PageIndex", pageIndex + "");
				params.addBodyParameter("Area", areaNum);
				params.addBodyParameter("OrderBy", sortBy);
				params.addBodyParameter("BeginTime", timeStart);
				params.addBodyParameter("EndTime", timeEnd);
				params.addBodyParameter("BusinessName", "");
				params.addBodyParameter("AreaAuditStatus", statusArea);
				params.addBodyParameter("Status", statusRisk);
				return params;
			}

			@Override
			public void onSuccessEnd(ResponseBean<WithDrawValue<WithDrawBean>> responseBean) {
				dismissNetLoadingDialog();
				// C holds the page's rows; CustomData holds totals, of which only the first entry
				// is used.
				ArrayList<WithDrawBean> tempLs = (ArrayList<WithDrawBean>) responseBean.getValue().getC();
				ArrayList<WithDrawAccBean> lsAcc = (ArrayList<WithDrawAccBean>) responseBean.getValue().getCustomData();
				if (lsAcc != null && lsAcc.size() > 0) {
					WithDrawAccBean bean = lsAcc.get(0);
					tvWithdrawAlready.setText("￥" + (int)bean.getGETAMOUNT());
					tvWithdrawApply.setText("￥" + (int)bean.getAMOUNT());
				} else {
					tvWithdrawAlready.setText("￥0");
					tvWithdrawApply.setText("￥0");
				}

				// On an empty refresh the empty view shows and the adapter is cleared; on an empty
				// load-more the shown rows stay.
				if (tempLs == null || tempLs.size() == 0) {
					mlistView.setPullLoadEnable(false);
					if (isRefresh) {
						layoutEmpty.setVisibility(View.VISIBLE);
						tvEmpty.setText("暂无兑换审核数据");
						madapter.setDataList(null);
					}
				} else {
					layoutEmpty.setVisibility(View.GONE);
					madapter.setDataList(tempLs, pageIndex);
					// Ten rows is taken as a full page: 7 rows turns load-more off, 10 turns it
					// on.
					if (tempLs.size() < 10) {
						mlistView.setPullLoadEnable(false);
					} else {
						mlistView.setPullLoadEnable(true);
					}

				}
				dismissNetLoadingDialog();
				mlistView.stopRefresh();
				mlistView.stopLoadMore();
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
				// A failed refresh shows the empty view without clearing rows.
				if (isRefresh) {
					layoutEmpty.setVisibility(View.VISIBLE);
				} else {
					pageIndex -= 1;
				}
				mlistView.stopRefresh();
				mlistView.stopLoadMore();
			}
		}.startThread(null);

	}

	/** 获取地区信息 */
	private void requestAreaData() {
		new QuickThreadHandler<ArrayList<AreaBean>>(this, "Api/User/AreaManager/AreaList") {

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ArrayList<AreaBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}

			@Override
			public void onSuccessEnd(ResponseBean<ArrayList<AreaBean>> responseBean) {
				// A null reply puts back an empty list, so the field is never left null.
				lsArea = responseBean.getValue();
				if (lsArea != null) {
					lsAreaName.clear();
					lsAreaName.add("全部");
					for (AreaBean areaBean : lsArea) {
						lsAreaName.add(areaBean.getAREA_NAME());
					}
					// With no areas only "全部" remains; clearing it makes the next filter tap fetch
					// areas again.
					if (lsAreaName.size() == 1) {
						lsAreaName.clear();
					}
					// The popup is rebuilt so it holds the new names, and the listener is set
					// again on the new instance.
					popView = new PopupWithDrawView(AreaCheckCashActivity.this, DensityUtil.getDisPlayWidth(mContext), DensityUtil
							.getDisPlayHeight(mContext)
							- getStatusBarHeight(), lsAreaName);
					popView.setOnPopItemClick(AreaCheckCashActivity.this);
				} else {
					lsArea = new ArrayList<AreaBean>();
				}

			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
			}

		}.startThread(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The time header takes the theme color and an arrow; the amount header goes back to gray
		// and the default icon. Two taps give "submissiontime asc", then "submissiontime desc".
		case R.id.check_cash_time_tv:
			tvAmount.setTextColor(colorGray);
			tvAmount.setCompoundDrawables(null, null, drawableDefault, null);
			tvTime.setTextColor(colorTheme);
			if (timeSortAs) {
				sortBy = "submissiontime asc";
				tvTime.setCompoundDrawables(null, null, drawableAs, null);
			} else {
				sortBy = "submissiontime desc";
				tvTime.setCompoundDrawables(null, null, drawableDes, null);
			}
			timeSortAs = !timeSortAs;
			requestListData(true, true);
			break;
		case R.id.check_cash_amount_tv:
			tvTime.setTextColor(colorGray);
			tvTime.setCompoundDrawables(null, null, drawableDefault, null);
			tvAmount.setTextColor(colorTheme);
			if (amountSortAs) {
				sortBy = "amount asc";
				tvAmount.setCompoundDrawables(null, null, drawableAs, null);
			} else {
				sortBy = "amount desc";
				tvAmount.setCompoundDrawables(null, null, drawableDes, null);
			}
			amountSortAs = !amountSortAs;
			requestListData(true, true);
			break;
		case R.id.check_cash_filter_tv:
			// The popup opens at once with the current names; a fetch started here only affects a
			// later tap.
			if (lsAreaName == null || lsAreaName.size() == 0) {
				requestAreaData();
			}
			popView.showPopupWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 筛选框按钮
	 */
	@Override
	public void popBtnClick(int id, String[] dates) {
		// Expected order: area audit status, status, area index as text, begin time, end time.
		// Index 0 means all areas and sends an empty Area; index 2 sends the id of lsArea entry 1.
		statusArea = dates[0];
		statusRisk = dates[1];
		int areaIndex = Integer.valueOf(dates[2]);
		areaNum = areaIndex == 0 ? "" : String.valueOf(lsArea.get(areaIndex - 1).getAREA_ID());
		timeStart = dates[3];
		timeEnd = dates[4];
		requestListData(true, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a data row, so data row n sits at position n+1.
		if(position==0){
			return;
		}
		WithDrawBean bean = madapter.getDataList().get(position - 1);
		Intent intent = new Intent(mContext, AreaCheckDetailActivity.class);
		intent.putExtra("withdraw_id", bean.getID());
		intent.putExtra("business_id", bean.getMERCHANTID());
		// onActivityResult does not check this code; any RESULT_OK reloads page 1.
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			requestListData(true, true);
		}
	}

	@Override
	public void leftListener() {
	}

	@Override
	public void rightListener() {
	}

	@Override
	public void onBackClick() {
	}

	@Override
	public void onRightClick() {
		// The title's right icon opens the search screen.
		startActivity(new Intent(mContext, AreaCheckSearchActivity.class));
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh shows its own indicator, so no loading dialog.
		pageIndex = 1;
		requestListData(true, false);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; requestListData steps it back on a failed load-more.
		pageIndex += 1;
		requestListData(false, false);
	}

	private int getStatusBarHeight() {
		// Stays -1 when the platform resource is missing, making the popup height display height
		// plus one, e.g. 1920 gives 1921.
		int statusBarHeight = -1;
		// 获取status_bar_height资源的ID
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			// 根据资源ID获取响应的尺寸值
			statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
}
