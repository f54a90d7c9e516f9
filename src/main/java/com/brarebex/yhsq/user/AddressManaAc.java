/*
 * Shows the user's saved addresses in a pull-to-refresh list whose rows have a swipe menu, and
 * opens AddressNewlyAc to add one. requestListData posts the member number and PageIndex to the
 * customer list endpoint. Pulling down resets to page 1 and pulling up advances the page. The
 * success callback replaces or extends dataList, then hands it to the adapter. Swiping a row shows
 * a delete item that opens a confirmation dialog.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshSwipeListView;
import com.base.pulltorefresh.swipemenu.SwipeMenu;
import com.base.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.base.pulltorefresh.swipemenu.SwipeMenuItem;
import com.base.pulltorefresh.swipemenu.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AddressBean;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_address_manager)
public class AddressManaAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.listview_content)
	private PullToRefreshSwipeListView listview_content;
	private QuickAdapter<AddressBean> quickAdapter;
	/**
	 * Starts empty; a page-1 response replaces this reference with the returned list, and later
	 * pages are appended to it.
	 */
	private ArrayList<AddressBean> dataList = new ArrayList<AddressBean>();
	
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("地址管理");
		quickAdapter = new QuickAdapter<AddressBean>(this, R.layout.user_address_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AddressBean item, int position) {
			}
		};
		
		// Builds the swipe menu; only items passed to addMenuItem appear, here the delete item,
		// 200 wide, with an icon.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.sys_theme_color)));
				// set item width
				openItem.setWidth(200);
				// set item title
				openItem.setTitle("Open");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(R.drawable.swipemenu_delete_color);
				// set item width
				deleteItem.setWidth(200);
				// set a icon
				deleteItem.setIcon(R.drawable.del_icon_normal);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listview_content.getRefreshableView().setMenuCreator(creator);
		listview_content.getRefreshableView().setOnMenuItemClickListener(onMenuItemClickListener);
		listview_content.setAdapter(quickAdapter);
		listview_content.setOnRefreshListener(refreshListener);
		quickAdapter.setDataList(dataList);
		// The first page loads at once with PageIndex still 1; no loading dialog is shown for it.
		requestListData();
	}
	
	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setMessage("是否删除该地址？");
			builder.setTitle("温馨提示");
			// The positive button carries the cancel label and the negative button the confirm
			// label; each listener dismisses the dialog.
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	};
	
	/**
	 * Declared after initViewData, but as a field initializer it is already 1 once the object is
	 * constructed.
	 */
	private int PageIndex = 1;
	private PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};
	
	private void requestListData(){
		QuickThreadHandler<ValueBean<AddressBean>> threadHandler = new QuickThreadHandler<ValueBean<AddressBean>>(this,"Api/User/UserCustomer/List") {
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<AddressBean>> responseBean) {
				listview_content.onRefreshComplete();
				ValueBean<AddressBean> valueBean = responseBean.getValue();
				// Pages above 1 are appended at the end of the current list: ten rows plus a
				// second page of ten gives twenty. Page 1 swaps in the response list instead.
				if (PageIndex > 1) {
					dataList.addAll(dataList.size(), valueBean.getC());
				} else {
					dataList = (ArrayList<AddressBean>) valueBean.getC();
				}
				// Called after every response, because a page-1 response makes dataList a
				// different list object from the one the adapter was given earlier.
				quickAdapter.setDataList(dataList);
			}
			
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				listview_content.onRefreshComplete();
				// Rolls back a failed pull-up so the same page is requested next time; page 1 is
				// kept as it is.
				if (PageIndex > 1) {
					PageIndex--;
				}
			}
			
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<AddressBean>>>(){}.getType();
			}
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				return params;
			}
		};
		threadHandler.startThread(null);
	}
	
	@Event(value = { R.id.address_add_txt })
	private void xOnClickI(View view) {
		switch (view.getId()) {
		case R.id.address_add_txt:
			// Opens the add screen; nothing here reloads the list when the user returns.
			Intent intent = new Intent(mContext, AddressNewlyAc.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
	}
}
