/*
 * Shows an area manager's member and merchant statistics for one chosen area. On start it loads
 * the area list, picks the first area, then chains two requests: a count request fills the totals
 * and, only when it returns data, a statistics request fills the point and amount figures. The
 * shared areaId field carries the chosen area into both requests and into the details screen, and
 * picking another area from the drop-down popup reruns the count-then-statistics chain. Switching
 * the radio group only changes which layout is visible and makes no request.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaStatisBean;
import com.brarebex.yhsq.bean.UserStatistBean;
import com.brarebex.yhsq.user.ClientFilesAc;
import com.brarebex.yhsq.views.popup.BasePopupWindow;
import com.brarebex.yhsq.views.popup.PopupTopSelectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @decs: 区域负责人 数据统计界面
 */
@ContentView(R.layout.area_statist_layout)
public class AreaStatistManAc extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, BasePopupWindow.OnDismissListener,
		PopupTopSelectView.OnPopLvItemClick {

	@ViewInject(R.id.area_statist_type_group)
	private RadioGroup groupType;
	@ViewInject(R.id.statist_member_layout)
	private LinearLayout layoutMember;
	@ViewInject(R.id.statist_merchant_layout)
	private LinearLayout layoutMerchant;

	@ViewInject(R.id.area_statist_type_tv)
	private TextView tvAreaChoose;
	@ViewInject(R.id.statist_member_total)
	private TextView tvMemSumTotal;
	@ViewInject(R.id.statist_member_ava_total)
	private TextView tvMemSumAva;
	@ViewInject(R.id.statist_member_register_total)
	private TextView tvMemSumRegist;
	@ViewInject(R.id.statist_merchant_total)
	private TextView tvBusSumTotal;
	@ViewInject(R.id.statist_merchant_ava_total)
	private TextView tvBusSumAva;
	@ViewInject(R.id.statist_merchant_register_total)
	private TextView tvBusRegist;
	@ViewInject(R.id.statist_member_integer_accumulate)
	private TextView tvMemAccumulate;
	@ViewInject(R.id.statist_member_integer_surplus)
	private TextView tvMemSurplus;
	@ViewInject(R.id.statist_member_integer_ava)
	private TextView tvMemAva;
	@ViewInject(R.id.statist_member_integer_point)
	private TextView tvMemPoint;
	@ViewInject(R.id.statist_member_today_ava)
	private TextView tvMemTodayAva;
	@ViewInject(R.id.statist_member_today_ratio)
	private TextView tvMemTodayRatio;
	@ViewInject(R.id.statist_merchant_ads_total)
	private TextView tvBusTotalAds;
	@ViewInject(R.id.statist_merchant_change_total)
	private TextView tvBusTotalChange;
	@ViewInject(R.id.statist_merchant_old_total)
	private TextView tvBusOldTotal;
	@ViewInject(R.id.statist_merchant_old_already)
	private TextView tvBusOldClear;
	@ViewInject(R.id.statist_merchant_old_unclear)
	private TextView tvBusOldUnclear;
	@ViewInject(R.id.statist_merchant_today_ads)
	private TextView tvBusTodayAds;
	@ViewInject(R.id.statist_merchant_today_change)
	private TextView tvBusTodayChange;

	@ViewInject(R.id.statist_enter_details)
	private Button btnEnterDetails;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;

	// 下拉列表
	private PopupTopSelectView popArea;
	// 区域LS
	private ArrayList<AreaBean> areaLs = new ArrayList<>();
	// 请求参数
	private String areaId = "";
	// 区域开关图标
	private Drawable drawableStateLight;
	/**
	 * Arrow shown on the area text while the popup is open; onDismiss swaps it back to
	 * drawableRightClose.
	 */
	private Drawable drawableRightOpen;
	private Drawable drawableRightClose;

	@Override
	protected void initViewData() {
		super.initViewData();
		// 右侧按钮隐藏
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("统计管理");
		nodata_txt_view.setText("暂无统计数据");
		groupType.setOnCheckedChangeListener(this);
		Resources res = getResources();
		// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
		// draws nothing for a drawable with empty bounds.
		drawableStateLight = res.getDrawable(R.drawable.area_filter_txt);
		drawableStateLight.setBounds(0, 0, drawableStateLight.getMinimumWidth(),
				drawableStateLight.getMinimumHeight());
		drawableRightClose = res.getDrawable(R.drawable.area_filter_close);
		drawableRightClose.setBounds(0, 0,
				drawableRightClose.getMinimumWidth(),
				drawableRightClose.getMinimumHeight());
		drawableRightOpen = res.getDrawable(R.drawable.area_filter_open);
		drawableRightOpen.setBounds(0, 0,
				drawableRightOpen.getMinimumWidth(),
				drawableRightOpen.getMinimumHeight());
		// The loading dialog is shown once here and dismissed by whichever request ends the chain,
		// on success, empty data or error.
		showNetLoadingDialog();
		requestAreaData();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both layouts are filled by the same requests, so switching tabs only swaps visibility
		// and the button label without reloading anything.
		switch (checkedId) {
		case R.id.area_statist_member_rbtn:// 会员统计
			layoutMerchant.setVisibility(View.GONE);
			layoutMember.setVisibility(View.VISIBLE);
			btnEnterDetails.setText("查看会员信息");
			break;
		case R.id.area_statist_merchant_rbtn:// 商家统计
			layoutMember.setVisibility(View.GONE);
			layoutMerchant.setVisibility(View.VISIBLE);
			btnEnterDetails.setText("查看商家信息");
			break;
		default:
			break;
		}
	}

	// 下拉列表消失
	@Override
	public void onDismiss() {
		// Called when the popup closes by any means, so the closed arrow returns even if no item
		// was picked.
		tvAreaChoose.setCompoundDrawables(drawableStateLight, null,
				drawableRightClose, null);
	}

	// 下拉列表选择事件
	@Override
	public void popItemClick(int id, Object txt) {
		// The position indexes areaLs directly, which works because the popup's names were built
		// from areaLs in the same order.
		AreaBean bean = areaLs.get(id);
		areaId = bean.getAREA_ID() + "";
		tvAreaChoose.setText((String) txt);
		// Each new pick reruns the count request, and on success the statistics request, with the
		// updated areaId.
		requestCountData();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.area_statist_type_tv:
			// A tap before the area list request has finished is ignored.
			if (popArea == null) {
				break;
			}
			// 弹出下拉列表
			tvAreaChoose.setCompoundDrawables(drawableStateLight, null,
					drawableRightOpen, null);
			// popArea is created only when the area list request ends, either with data, with an
			// empty list or with an error.
			popArea.showPopupWindow();
			break;
		case R.id.statist_enter_details:// 查看详情
			Intent mIntent = new Intent(mContext, ClientFilesAc.class);
			// The extra is true only for the member tab; the merchant tab gives false.
			if (groupType.getCheckedRadioButtonId() == R.id.area_statist_member_rbtn) {
				mIntent.putExtra("area_statist_type", true);
			} else {
				mIntent.putExtra("area_statist_type", false);
			}
			// Sends the current areaId, which stays an empty string when the area list came back
			// empty or failed.
			mIntent.putExtra("area_statist_area", areaId);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * @decs: 获取区域列表
	 */
	private void requestAreaData() {
		// Posts the member number, and on success with data stores the list, selects its first
		// area, builds the popup and starts the count request.
		QuickThreadHandler<List<AreaBean>> threadHandler = new QuickThreadHandler<List<AreaBean>>(
				this, "Api/User/AreaManager/AreaList"){
			@Override
			public void onSuccessEnd(ResponseBean<List<AreaBean>> httpResult) {
				// The cast relies on Gson building a List field as an ArrayList by default.
				ArrayList<AreaBean> areaBeans = (ArrayList<AreaBean>) httpResult.getValue();
				// With no areas the dialog is closed and a popup with null items is still built,
				// so tapping the area text keeps working; no count request is made and areaId
				// stays empty.
				if (areaBeans == null || areaBeans.size() == 0) {
					dismissNetLoadingDialog();
					popArea = new PopupTopSelectView(AreaStatistManAc.this, null);
					popArea.setOnPopItemClick(AreaStatistManAc.this);
					popArea.setOnDismissListener(AreaStatistManAc.this);
					return;
				}
				areaLs = areaBeans;
				// The first area is the default: for areas A with id 3 and B with id 7, areaId
				// becomes "3" and the label shows A's name.
				areaId = areaLs.get(0).getAREA_ID() + "";
				tvAreaChoose.setText(areaLs.get(0).getAREA_NAME());
				ArrayList<String> templs = new ArrayList<>();
				// Names are copied in list order so popup position i matches areaLs.get(i) in
				// popItemClick.
				for (int i = 0; i < areaLs.size(); i++) {
					templs.add(areaLs.get(i).getAREA_NAME());
				}
				popArea = new PopupTopSelectView(AreaStatistManAc.this, templs);
				popArea.setOnPopItemClick(AreaStatistManAc.this);
				popArea.setOnDismissListener(AreaStatistManAc.this);
				// The loading dialog stays up here because the chain continues into the count
				// request.
				requestCountData();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}
			
			// The error path does the same as the empty-list path: close the dialog and build an
			// empty popup with the same listeners.
			public void onErrorEnd(Object error){
				super.onErrorEnd(error);
				dismissNetLoadingDialog();
				popArea = new PopupTopSelectView(AreaStatistManAc.this, null);
				popArea.setOnPopItemClick(AreaStatistManAc.this);
				popArea.setOnDismissListener(AreaStatistManAc.this);
			}
			
			public Type getRequestType() {
				// The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
				// parse the value as a list of AreaBean.
				return new TypeToken<ResponseBean<List<AreaBean>>>(){}.getType();
			}
		};
		
		threadHandler.startThread(null);
	}

	/**
	 * @decs: 统计数据
	 */
	private void requestCountData() {
		// Hides any no-data notice left from a previous area before the new request runs.
		search_nodata_layout.setVisibility(View.GONE);
		
		QuickThreadHandler<List<AreaStatisBean>> threadHandler = 
				new QuickThreadHandler<List<AreaStatisBean>>(this, "Api/User/AreaManager/BusinessUserCount"){
			@Override
			public void onSuccessEnd(ResponseBean<List<AreaStatisBean>> httpResult) {
				ArrayList<AreaStatisBean> templs = (ArrayList<AreaStatisBean>) httpResult.getValue();
				// An empty count result ends the chain here: the statistics request is not sent
				// and the notice is shown.
				if (templs == null || templs.size() == 0) {
					dismissNetLoadingDialog();
					search_nodata_layout.setVisibility(View.VISIBLE);
					return;
				}
				// Only the first element is read; any further entries are ignored.
				AreaStatisBean mRespondBean = templs.get(0);
				tvMemSumTotal.setText(mRespondBean.getUSERCOUNT() + "");
				tvMemSumAva.setText(mRespondBean.getUSERVALIDCOUNT() + "");
				tvMemSumRegist.setText(mRespondBean.getUSERINVALIDCOUNT() + "");
				tvBusSumTotal.setText(mRespondBean.getBUSINESSCOUNT() + "");
				tvBusSumAva.setText(mRespondBean.getBUSINESSVALIDCOUNT() + "");
				tvBusRegist.setText(mRespondBean.getBUSINESSINVALIDCOUNT() + "");
				// The statistics request starts only after the count request has succeeded with
				// data.
				requestListData();
			}
			
			public void onErrorEnd(Object error) {
				super.onErrorEnd(error);
				search_nodata_layout.setVisibility(View.VISIBLE);
				dismissNetLoadingDialog();
			}
			
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AreaStatisBean>>>(){}.getType();
			}
			
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				// Area carries the id chosen in requestAreaData or popItemClick.
				params.addBodyParameter("Area", areaId);
				
				return params;
			}
		};
		
		threadHandler.startThread(null);
	}

	/**
	 * @decs: 统计列表
	 */
	private void requestListData() {
		QuickThreadHandler<List<UserStatistBean>> threadHandler = 
				new QuickThreadHandler<List<UserStatistBean>>(this, "Api/User/AreaManager/BusinessUserStatistics"){
			@Override
			public void onSuccessEnd(ResponseBean<List<UserStatistBean>> httpResult) {
				// This request always ends the chain, so the dialog is closed first on success,
				// whether or not data came back.
				dismissNetLoadingDialog();
				ArrayList<UserStatistBean> tmpls = (ArrayList<UserStatistBean>) httpResult.getValue();
				// An empty list result shows the no-data notice.
				if (tmpls == null || tmpls.size() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
					return;
				}
				// As with the counts, only the first element's figures are shown.
				UserStatistBean mRespondBean = tmpls.get(0);
				tvMemAccumulate.setText(mRespondBean.getUSERINTEGRAMOUNT() + "");
				tvMemSurplus.setText(mRespondBean.getUSERSHOPPINGINTEGRAL()
						+ "");
				tvMemAva.setText(mRespondBean.getUSERINTEGRAL() + "");
				tvMemPoint.setText(mRespondBean.getUSERINTEGRALPOINT() + "");
				tvMemTodayAva.setText(mRespondBean.getINTEGRAL() + "");
				tvMemTodayRatio.setText(mRespondBean.getRATIO() + "");
				tvBusTotalAds.setText(mRespondBean.getRECHARGEAMOUNT() + "");
				tvBusTotalChange.setText(mRespondBean.getWITHDRAWAMOUNT() + "");
				tvBusOldTotal.setText(mRespondBean.getGOODSAMOUNT() + "");
				tvBusOldClear.setText(mRespondBean.getGOODSMONEY() + "");
				tvBusOldUnclear.setText(mRespondBean.getGOODSBALANCE() + "");
				tvBusTodayAds
						.setText(mRespondBean.getRECHARGEDAYAMOUNT() + "");
				tvBusTodayChange.setText(mRespondBean.getWITHDRAWDAYAMOUNT()
						+ "");
			}
			
			// A failed statistics request shows the no-data notice while the totals already filled
			// by the count request stay on screen.
			public void onErrorEnd(Object error) {
				super.onErrorEnd(error);
				search_nodata_layout.setVisibility(View.VISIBLE);
				dismissNetLoadingDialog();
			}
			
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<UserStatistBean>>>(){}.getType();
			}
			
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("Area", areaId);

				return params;
			}
		};
		
		threadHandler.startThread(null);
	}

	@Override
	public void leftListener() {
		// The title's left button closes this screen.
		finish();
	}

	/**
	 * The right title layout is hidden in initViewData, so this listener has nothing to do.
	 */
	@Override
	public void rightListener() {

	}
}
