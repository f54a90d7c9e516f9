/*
 * Lets a user review and edit how a business's income share is split among referees, then send the
 * split to the server. initViewData reads the business id and registered name from the intent,
 * builds the row adapter and the header and footer, then loads the saved list with
 * requestListData. Typing a valid mobile number in a row calls requestRecommendDetail, which fills
 * that row's login name and member name. The footer's add and submit buttons go through onClick,
 * which checks the rows before requestAddRecommend posts them as a JSON array. All of these share
 * dataList and the adapter's data list.
 */
package com.brarebex.yhsq.user.area;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.RecommendBean;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域指定-该业务的收益类型-收益类型-分配比例
 */
@ContentView(R.layout.sys_listview_layout)
public class AreaAllocationAc extends BaseActivity {
	@ViewInject(R.id.top_title_layout)
	private View view_parent;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	private TextView area_filter_txt;
	private TextView referee_allocat_add;
	private TextView referee_label_submit;
	
	/**
	 * Rows on screen. requestListData replaces it with the server list, the add button appends to
	 * it and the delete icon removes from it. Each change is followed by setDataList so the
	 * adapter redraws.
	 */
	private ArrayList<RecommendBean> dataList = new ArrayList<RecommendBean>();
	private QuickAdapter<RecommendBean> quickAdapter;
	
	/**
	 * Both come from intent extras in initViewData. BusinessId is sent with the list and submit
	 * requests, and REGISTERED_NAME is shown in the header.
	 */
	private String REGISTERED_NAME;
	private String BusinessId;
	
	@Override
	protected void initViewData() {
		super.initViewData();

		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("收益分配比例");
		
		// These must be read before addHeadView runs further down, because the header copies
		// REGISTERED_NAME when it is built.
		REGISTERED_NAME=getIntent().getStringExtra("REGISTERED_NAME");
		BusinessId=getIntent().getStringExtra("BusinessId");
		
		quickAdapter = new QuickAdapter<RecommendBean>(this,
				R.layout.user_area_allocat_item) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					RecommendBean item, int position) {
				
				// A row with no phone yet shows the editable field. After requestRecommendDetail
				// stores the phone, the read-only text view shows it instead. The name fields
				// below follow the same rule.
				if(StringUtils.isEmpty(item.getMEMBER_CELL())){
					helper.setVisible(R.id.referee_phone_edit, true);
					helper.setVisible(R.id.referee_phone_txt, false);
				}else{
					helper.setVisible(R.id.referee_phone_edit, false);
					helper.setVisible(R.id.referee_phone_txt, true);
					
					helper.setText(R.id.referee_phone_txt, item.getMEMBER_CELL());
				}
				
				if(StringUtils.isEmpty(item.getMENBERD_NAME())){
					helper.setVisible(R.id.referee_name_edit, true);
					helper.setVisible(R.id.referee_name_txt, false);
				}else{
					helper.setVisible(R.id.referee_name_edit, false);
					helper.setVisible(R.id.referee_name_txt, true);
					
					helper.setText(R.id.referee_name_txt, item.getMENBERD_NAME());
				}
				
				final EditText referee_allocat_edit=helper.getView(R.id.referee_allocat_edit);
				// Row views are recycled, so a watcher added for an earlier item is kept as a tag
				// and removed here. Without this, the setText below would fire the old watcher and
				// write this row's proportion into the previous item.
				if(referee_allocat_edit.getTag(R.id.referee_allocat_edit) instanceof TextWatcher){
					referee_allocat_edit.removeTextChangedListener((TextWatcher)referee_allocat_edit.getTag(R.id.referee_allocat_edit));
				}
				// No allocation watcher is attached at this point, so loading the stored value
				// runs no validation and shows no toast.
				helper.setText(R.id.referee_allocat_edit, item.getPROPORTION());
				
				ImageView referee_delete_img = helper.getView(R.id.referee_delete_img);
				referee_delete_img.setOnClickListener(new OnClickImpl(item));
				
				final EditText referee_phone=helper.getView(R.id.referee_phone_edit);
				if(referee_phone.getTag(R.id.referee_phone_edit) instanceof TextWatcher){
					referee_phone.removeTextChangedListener((TextWatcher)referee_phone.getTag(R.id.referee_phone_edit));
				}
				TextWatcher phoneWatcher=new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String phone=referee_phone.getEditableText().toString();
						// A lookup is sent only once the text passes checkMobilePhone. The
						// captured position tells the callback which row to update.
						if(StringUtils.checkMobilePhone(phone)){
							requestRecommendDetail(phone,item,position);
						}
					}
				};
				referee_phone.addTextChangedListener(phoneWatcher);
				referee_phone.setTag(R.id.referee_phone_edit, phoneWatcher);
				
				TextWatcher allocatWatcher=new TextWatcher() {
					String editable;
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// A leading zero clears the field, so "05" becomes "". Text longer than
						// three digits or above 100 loses its last character, so "101" becomes
						// "10" with a toast. Each setText here re-enters this watcher with the new
						// text, so the checks run again on it.
						editable=referee_allocat_edit.getText().toString();
						if(editable!=null && editable.startsWith("0")){
							referee_allocat_edit.setText("");
						}
						if(!StringUtils.isEmpty(editable) && (editable.length()>3 || Integer.parseInt(editable)>100)){ 
			                referee_allocat_edit.setText(editable.substring(0, editable.length()-1));
			                showToast("请输入1-100的整数!");
						}
			            
						// Stores the corrected text on the item, because isAllocatFull sums these
						// stored values rather than the views.
						item.setPROPORTION(referee_allocat_edit.getText().toString());
						
						// The over-100 case only warns and moves the cursor to the end. The value
						// stays on the item until the user edits it.
						if(!isAllocatFull()){
							showToast("比例分配超出100，请重新分配!");
							referee_allocat_edit.setSelection(referee_allocat_edit.getText().toString().length());
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				};
				referee_allocat_edit.addTextChangedListener(allocatWatcher);
				referee_allocat_edit.setTag(R.id.referee_allocat_edit, allocatWatcher);
			}
		};
		quickAdapter.setDataList(dataList);

		listview_content.getRefreshableView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
		listview_content.getRefreshableView().setSelector(new ColorDrawable());
		listview_content.getRefreshableView().setDividerHeight(5);

		listview_content.getRefreshableView().addHeaderView(addHeadView());
		listview_content.getRefreshableView().addFooterView(addFootView());
		listview_content.setAdapter(quickAdapter);

		requestListData();
	}
	
	/**
	 * 判断分配是否超出100
	 */
	private boolean isAllocatFull(){
		// Returns true while the total is at most 100, so a true result means "not over". For
		// example, 60 and 50 give 110 and return false. Rows with an empty proportion count as 0.
		boolean isFull=true;
		int max=0;
		
		List<RecommendBean> dataList=quickAdapter.getDataList();
		
		for (int i = 0; i < dataList.size(); i++) {
			RecommendBean item=dataList.get(i);
			if(!StringUtils.isEmpty(item.getPROPORTION())){
				max+=Integer.parseInt(item.getPROPORTION());
			}
		}
		if(max>100){
			isFull=false;
		}
		return isFull;
	}
	
	/**
	 * 判断是否输入完整
	 */
	private boolean isAllocatPerfect(){
		// True only if every row has a LOGINNAME, which is set only by a successful number lookup.
		// An empty list returns true.
		boolean isPerfect=true;
		
		List<RecommendBean> dataList=quickAdapter.getDataList();
		
		for (int i = 0; i < dataList.size(); i++) {
			RecommendBean item=dataList.get(i);
			if(StringUtils.isEmpty(item.getLOGINNAME())){
				isPerfect=false;
			}
		}
		
		return isPerfect;
	}

	@SuppressLint("InflateParams")
	private View addHeadView() {
		// The header is inflated with no parent and shows the registered name passed in the
		// intent.
		View viewHead = getLayoutInflater().inflate(
				R.layout.user_area_allocat_head, null);

		area_filter_txt = (TextView) viewHead.findViewById(R.id.area_filter_txt);
		area_filter_txt.setText(REGISTERED_NAME);

		return viewHead;
	}
	
	@SuppressLint("InflateParams")
	private View addFootView() {
		View viewHead = getLayoutInflater().inflate(
				R.layout.user_area_allocat_foot, null);

		// Both footer buttons send their clicks to this activity's onClick, which tells them apart
		// by view id.
		referee_allocat_add = (TextView) viewHead.findViewById(R.id.referee_allocat_add);
		referee_allocat_add.setOnClickListener(this);
		referee_label_submit = (TextView) viewHead.findViewById(R.id.referee_label_submit);
		referee_label_submit.setOnClickListener(this);

		return viewHead;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Submit checks completeness first and the total second, so an unresolved row is reported
		// even when the total is also over 100.
		if(v.getId()==R.id.referee_label_submit){
				if(!isAllocatPerfect()){
					showToast("请完善比例分配信息!");
				}else if(!isAllocatFull()){
					showToast("比例分配超出100，请重新分配!");
				}else{
					requestAddRecommend();
				}
		}else if(v.getId()==R.id.referee_allocat_add){
			// A blank row is added only when the last row already has a login name. This keeps at
			// most one unresolved row at the end of the list. An empty list always gets its first
			// row.
			if(dataList.size()>0){
				RecommendBean item=dataList.get(dataList.size()-1);
				
				if(!StringUtils.isEmpty(item.getLOGINNAME())){
					dataList.add(new RecommendBean());
					quickAdapter.setDataList(dataList);
				}else{
					showToast("请先完善已添加分配比例信息!");
				}
			}else{
				dataList.add(new RecommendBean());
				quickAdapter.setDataList(dataList);
			}
		}
	}
	
	/**
	 * Each delete icon gets its own listener holding the bean of the row it was bound for.
	 * Clicking it removes that bean from dataList and refreshes the adapter.
	 */
	private class OnClickImpl implements View.OnClickListener {
		RecommendBean item;

		public OnClickImpl(RecommendBean item) {
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			dataList.remove(item);
			quickAdapter.setDataList(dataList);
		}
	}
	
	/**
	 * 新增推荐人
	 */
	private void requestAddRecommend(){
		new QuickThreadHandler<List<RecommendBean>>(this,
				"Api/User/AreaManager/AddRecommend") {
			@Override
			public void onSuccessEnd(ResponseBean<List<RecommendBean>> responseBean) {
				// A successful submit closes the screen. Errors go to the base handler, and the
				// screen stays open.
				finish();
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<RecommendBean>>>() {}.getType();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("MemberNumber",
						userBean.getMEMBER_NO());
				
				requestParams.addBodyParameter("BusinessId", BusinessId);
				
				// Each row that has both a login name and a proportion becomes an object
				// {MemberName, Scale}. Rows missing either value are left out of the array.
				JSONArray jsonArray=new JSONArray();
				
				try {
					ArrayList<RecommendBean> dataList=(ArrayList<RecommendBean>)quickAdapter.getDataList();
					
					for (int i = 0; i < dataList.size(); i++) {
						
						if(!StringUtils.isEmpty(dataList.get(i).getLOGINNAME()) && !StringUtils.isEmpty(dataList.get(i).getPROPORTION())){
							JSONObject object=new JSONObject();
							object.put("MemberName", dataList.get(i).getLOGINNAME());
							object.put("Scale", dataList.get(i).getPROPORTION());
							jsonArray.put(object);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				SysUtils.println("推荐人列表:"+jsonArray.toString());
				// The referee list travels as a single form field holding the JSON array text,
				// next to MemberNumber and BusinessId.
				requestParams.addBodyParameter("RecommendList", jsonArray.toString());
				
				return requestParams;
			}

		}.startThread(null);
	}
	
	/**
	 * 请求获取推荐人详情
	 */
	private void requestRecommendDetail(final String Phone,final RecommendBean item,final int position){
		new QuickThreadHandler<List<RecommendBean>>(this,"Api/User/AreaManager/RecommendDetail") {
			@Override
			public void onSuccessEnd(ResponseBean<List<RecommendBean>> responseBean) {
				List<RecommendBean> recommentList=responseBean.getValue();
				
				// Only the first match is used. Its login and display names, plus the number the
				// user typed, are copied into the row. quickAdapter.set redraws the row, which
				// swaps the edit fields for text views. An empty result leaves the row unchanged
				// and shows a toast.
				if(recommentList!=null && recommentList.size()>0){
					RecommendBean result=recommentList.get(0);
					item.setLOGINNAME(result.getLOGINNAME());
					item.setMEMBER_CELL(Phone);
					item.setMENBERD_NAME(result.getMENBERD_NAME());
					
					quickAdapter.set(position, item);
				}else{
					showToast("电话号码没有推荐人权限!");
				}
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<RecommendBean>>>() {}.getType();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("Phone", Phone);
				
				return requestParams;
			}
			
		}.startThread(null);
	}
	
	private void requestListData() {
		new QuickThreadHandler<List<RecommendBean>>(this,"Api/User/AreaManager/RecommendList") {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessEnd(ResponseBean<List<RecommendBean>> responseBean) {
				// The pull-to-refresh indicator is stopped on both the success and error paths.
				listview_content.onRefreshComplete();
				

				ArrayList<RecommendBean> recommentList=(ArrayList<RecommendBean>) responseBean.getValue();
				
				// A null or empty response keeps the current list, so a business with no saved
				// referees starts with no rows until the add button is used.
				if(recommentList!=null && recommentList.size()>0){
					dataList=recommentList;
					quickAdapter.setDataList(dataList);
				}
			}

			@Override
			public void onErrorEnd(Object responseBean) {
				super.onErrorEnd(responseBean);
				listview_content.onRefreshComplete();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<RecommendBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams requestParams) {
				requestParams.addBodyParameter("MemberNumber",
						userBean.getMEMBER_NO());
				requestParams.addBodyParameter("BusinessId", BusinessId);
				
				return requestParams;
			}

		}.startThread(null);
	}
	
	@Override
	public void leftListener() {
		// The back action closes the screen without submitting, so any unsaved edits are dropped.
		finish();
	}
	
	@Override
	public void rightListener() {
		// Shows the search popup anchored below the view injected as view_parent.
		SerchPopuWindow serchPopuWindow=new SerchPopuWindow(this);
		serchPopuWindow.showAsDropDown(view_parent);
	}

}
