/*
 * Shows a paged list of businesses for one grade, with an area filter chosen from a popup.
 * initViewData reads the grade id from the intent and builds a row adapter that draws each score
 * as a seekbar and a level icon. It then starts the area-list request and the first page request
 * together. The area response builds the popup, and picking an entry sets areaId and reloads from
 * page 1. PageIndex is shared by requestListData, onRefresh and onLoadMore, and it is stepped back
 * when a later page fails.
 */
package com.brarebex.yhsq.user.area;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.bean.PageBean;
import com.base.bean.ValueBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.GradeBussBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.PopupTopSelectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地区 档位详情页面
 *
 */
@ContentView(R.layout.activity_area_grade_details)
public class AreaGradeDetailsActivity extends BaseActivity implements XListView.IXListViewListener,PopupTopSelectView.OnPopLvItemClick {

	@ViewInject(R.id.loading_empty_root_view)
	private RelativeLayout layoutEmpty;
	@ViewInject(R.id.loading_empty_text_tv)
	private TextView tvEmpty;
	@ViewInject(R.id.grade_detail_local_tv)
	private TextView tvFilterState;
	@ViewInject(R.id.grade_detail_num_tv)
	private TextView tvPeopleNum;
	@ViewInject(R.id.grade_detail_lv)
	private XListView mlistView;

	private QuickAdapter<GradeBussBean> madatper;
	/**
	 * Backs the popup by position, so popItemClick indexes it directly. After a successful area
	 * response its last entry is the blank bean added in requestAreaData.
	 */
	private ArrayList<AreaBean> areaLs = new ArrayList<AreaBean>();
	private Drawable drawableStateLight, drawableRightClose,drawableRightOpen;
	private SelPopuWindow<AreaBean> statePopWindow;
	private PopupTopSelectView popArea;
	/**
	 * Sent as the "Area" body parameter. It is an empty string when no area is chosen.
	 */
	private String areaId = "";
	/**
	 * A 1-based page number sent with each list request. onLoadMore raises it before the request,
	 * while refresh and a filter change reset it to 1.
	 */
	private int PageIndex = 1;
	private String gradeId = "";
	
	@Override
	protected void initViewData() {
		super.initViewData();
		gradeId = getIntent().getStringExtra(AreaGradeActivity.GRADE_ID);
		// Load-more starts off here, and the response handler turns it on when a full page arrives.
		mlistView.setPullLoadEnable(false);
		mlistView.setXListViewListener(this);
		Resources res = getResources();
		drawableStateLight = res.getDrawable(R.drawable.area_filter_txt);
		// setCompoundDrawables in onClick only draws drawables whose bounds are set, so each icon
		// gets its intrinsic minimum size here.
		drawableStateLight.setBounds(0, 0, drawableStateLight.getMinimumWidth(), drawableStateLight.getMinimumHeight());
		drawableRightClose = res.getDrawable(R.drawable.area_filter_close);
		drawableRightClose.setBounds(0, 0, drawableRightClose.getMinimumWidth(), drawableRightClose.getMinimumHeight());
		drawableRightOpen = res.getDrawable(R.drawable.area_filter_open);
		drawableRightOpen.setBounds(0, 0, drawableRightOpen.getMinimumWidth(), drawableRightOpen.getMinimumHeight());
		madatper = new QuickAdapter<GradeBussBean>(mContext,R.layout.grade_detail_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, GradeBussBean item,int position) {
				helper.setText(R.id.gdi_name_tv, item.getREALNAME());
				helper.setText(R.id.gdi_local_tv, item.getAREA_NAME());
				helper.setText(R.id.gdi_score_current_tv, item.getINTEGRAL() + "");
				helper.setText(R.id.gdi_score_total_tv, "/"+item.getEND_INTEGRAL());
				// Starts from the level-five resources, so a GRADE_VALUE outside 1–5 falls through
				// default and keeps them.
				int resId = R.drawable.rating_five;
				int drawableId = R.drawable.seekbar_five_drawable;
				switch (item.getGRADE_VALUE()) {
					case 1:
						resId = R.drawable.rating_one;
						drawableId = R.drawable.seekbar_one_drawable; break;
					case 2 :
						drawableId = R.drawable.seekbar_two_drawable;
						resId = R.drawable.rating_two;break;
					case 3:
						drawableId = R.drawable.seekbar_three_drawable;
						resId = R.drawable.rating_three;break;
					case 4 :
						drawableId = R.drawable.seekbar_four_drawable;
						resId = R.drawable.rating_four;break;
					case 5 :
						drawableId = R.drawable.seekbar_five_drawable;
						resId = R.drawable.rating_five;break;
					default:break;
				}
				SeekBar bar = helper.getView(R.id.gdi_score_seekbar);
				// The bar spans 0..END_INTEGRAL with progress INTEGRAL, so for example 30 of 100
				// fills 30% of it.
				bar.setMax(item.getEND_INTEGRAL());
				bar.setProgress(item.getINTEGRAL());
				bar.setProgressDrawable(getResources().getDrawable(drawableId));
				helper.setImageResource(R.id.gdi_level_icon_img, resId);
			}
		};
		mlistView.setAdapter(madatper);
		// Both requests run at the same time. Taps on the filter are ignored until the area
		// request has built the popup.
		requestAreaData();
		requestListData(true);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// popArea stays null until the area request finishes, whether it succeeds or fails.
		if (popArea == null) {
			return;
		}
		// Switches the right-hand arrow to the open icon before showing the popup.
		tvFilterState.setCompoundDrawables(drawableStateLight, null, drawableRightOpen, null);
		popArea.showPopupWindow(view);
	}

	@Override
	public void popItemClick(int id, Object txt) {
		// The last index is the blank entry appended in requestAreaData, shown as "全部". Choosing
		// it clears the area filter.
		if(id != areaLs.size()-1){
			AreaBean item = areaLs.get(id);
			areaId = item.getAREA_ID()+"";
		}else{
			areaId = "";
		}
		// txt is the label built in requestAreaData, so the header shows the chosen name.
		tvFilterState.setText((String)txt);
		// A new filter has to start again from the first page.
		PageIndex = 1;
		requestListData(true);


	}

	private void requestAreaData() {
		new QuickThreadHandler<List<AreaBean>>(this,"Api/User/AreaManager/AreaList") {
			@Override
			public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
				ArrayList<AreaBean> areaBeans = (ArrayList<AreaBean>) responseBean.getValue();
				if(areaBeans == null){
					areaBeans = new ArrayList<AreaBean>();
				}
				// This blank bean has no name, so the loop below labels it "全部". Any server area
				// with an empty name gets the same label.
				AreaBean bean = new AreaBean();
				areaBeans.add(bean);
				areaLs = areaBeans;

				ArrayList<String> templs = new ArrayList<String>();
				for(int i = 0 ;i<areaLs.size(); i++){
					if(StringUtils.isEmpty(areaLs.get(i).getAREA_NAME())){
						templs.add("全部");
					}else{
						templs.add(areaLs.get(i).getAREA_NAME());
					}
				}

				popArea = new PopupTopSelectView(AreaGradeDetailsActivity.this, templs);
				popArea.setOnPopItemClick(AreaGradeDetailsActivity.this);

			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				// On failure the popup is still built, but with a null list, so the filter control
				// keeps working.
				popArea = new PopupTopSelectView(AreaGradeDetailsActivity.this,null);
				popArea.setOnPopItemClick(AreaGradeDetailsActivity.this);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AreaBean>>>() {
				}.getType();
			}
		}.startThread(null);
	}

	private void requestListData(final boolean showDialog) {

		// When offline, the empty view is shown and the page bump from onLoadMore is undone so the
		// next pull retries the same page. Both pull indicators are also stopped.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			layoutEmpty.setVisibility(View.VISIBLE);
			if (PageIndex > 1) {
				PageIndex--;
			}
			mlistView.stopLoadMore();
			mlistView.stopRefresh();
		} else {
			if (showDialog) {
				showNetLoadingDialog();
			}
			new QuickThreadHandler<ValueBean<GradeBussBean>>(this,"api/StarSystem/AreaManagerStart/List") {

				@Override
				public void onSuccessEnd(ResponseBean<ValueBean<GradeBussBean>> responseBean) {
					dismissNetLoadingDialog();
					mlistView.stopLoadMore();
					mlistView.stopRefresh();
					ArrayList<GradeBussBean> templs = (ArrayList<GradeBussBean>) responseBean.getValue().getC();
					madatper.setDataList(templs, PageIndex);
					PageBean pageBean = responseBean.getValue().getS();
					// This shows the row count from the response's page info, not the number of
					// rows loaded so far.
					tvPeopleNum.setText("商家数量：" + pageBean.getRowCount());
					// Pages are taken to hold 10 rows. A short or null page turns load-more off,
					// while exactly 10 rows keeps it on, so a total of 20 needs a third request
					// that comes back short.
					if (templs == null || templs.size() < 10) {
						mlistView.setPullLoadEnable(false);
					} else {
						mlistView.setPullLoadEnable(true);
					}
					 // The empty message only appears when page 1 comes back null. An empty but
					 // non-null list hides the empty view.
					 if(PageIndex == 1 && templs == null) {
					 layoutEmpty.setVisibility(View.VISIBLE);
					 	tvEmpty.setText("该区域暂无数据");
					 }else {
					 layoutEmpty.setVisibility(View.GONE);
					 }
				}
				
				@Override
				public void onErrorEnd(Object obj) {
					super.onErrorEnd(obj);
					// Undoes onLoadMore's increment so that a retry asks for the same page again.
					if (PageIndex > 1) {
						PageIndex--;
					}
					dismissNetLoadingDialog();
					mlistView.stopLoadMore();
					mlistView.stopRefresh();
					layoutEmpty.setVisibility(View.VISIBLE);
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<ValueBean<GradeBussBean>>>() {
					}.getType();
				}

					@Override
					public RequestParams getRequestParam(RequestParams params) {
						params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
						// PageIndex is read here, at the moment the request is built, so the value
						// set by refresh, load-more or the filter is the one sent.
						params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
						params.addBodyParameter("Area", areaId);
						params.addBodyParameter("GradeId", gradeId);
						return params;
					}
			}.startThread(null);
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
		// Resets to page 1 without the loading dialog, because the list's own pull indicator is
		// showing.
		PageIndex = 1;
		requestListData(false);
	}

	@Override
	public void onLoadMore() {
		PageIndex++;
		requestListData(false);
	}

}
