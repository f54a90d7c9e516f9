/*
 * Lists the stores of one client in a popup titled with the client's registered name. The list
 * starts empty and is filled when a request to Api/User/AreaManager/ShopList, sent with the
 * client's merchant id, succeeds. Tapping a store opens UserClientNewlyAc with the merchant and
 * shop ids. The add button opens the same screen with only the merchant id. Both actions then
 * dismiss the popup. Construction dims the Activity window to 0.5 right away, and dismissal
 * restores it to 1.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.bean.ValueBean;
import com.base.custom.FSVListView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ClientBean;
import com.brarebex.yhsq.bean.StoresBean;
import com.brarebex.yhsq.user.UserClientNewlyAc;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

/**
 * 门店选择的pop
 * @FileName com.brarebex.yhsq.views.ClientStorePopuWindow.java
 */
public class ClientStorePopuWindow extends PopupWindow{
	private View conentView;
	private FSVListView area_list_content;
	private QuickAdapter<StoresBean> quickAdapter;
	private Activity mContext;
	private TextView client_popu_title;
	/**
	 * The client whose stores are shown; it supplies the title, the request parameter and the
	 * intent extras, so it must be non-null.
	 */
	private ClientBean item;
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, UserClientNewlyAc.class);
			intent.putExtra("MERCHANT_ID", item.getMERCHANT_ID());
			// The tapped position is used directly as the adapter index to fetch the store.
			intent.putExtra("shop_id", quickAdapter.getItem(position).getLINESHOP_ID());
			mContext.startActivity(intent);
			// Dismissing triggers dismissListener, which restores the Activity brightness.
			dismiss();
		}
	};
	
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			//恢复背景亮度
			backgroundAlpha(1f);
		}
	};
	
	/**
	 * Building the popup already sends the network request and dims the screen, before show is
	 * ever called.
	 */
	public ClientStorePopuWindow(Activity mContext,  ClientBean item) {
		this.mContext = mContext;
		this.item = item;
		initPopuWindow();
	}
	
	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		conentView = inflater.inflate(R.layout.custom_client_popuwindow, null);
		area_list_content = (FSVListView) conentView.findViewById(R.id.area_list_content);
		
		quickAdapter = new QuickAdapter<StoresBean>(mContext, R.layout.user_client_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, StoresBean item,int p) {
				ImageView view = (ImageView) helper.getView(R.id.client_cover_img);
				// Loads the store logo as a circle, with load_image_default shown until it arrives
				// or if it fails.
				ImageLoadUtils.loadCircleImgUrl(item.getLINESHOP_LOGOPIC(),view,R.drawable.load_image_default);
				helper.setText(R.id.client_name_txt,item.getLINESHOP_NAME());
			}
		};
		client_popu_title = (TextView) conentView.findViewById(R.id.client_popu_title);
		client_popu_title.setText(item.getREGISTERED_NAME());
		// Starts the same screen as a row tap, but without a shop_id extra.
		conentView.findViewById(R.id.client_popu_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserClientNewlyAc.class);
				intent.putExtra("MERCHANT_ID",item.getMERCHANT_ID());
				mContext.startActivity(intent);
				dismiss();
			}
		});
		conentView.findViewById(R.id.client_popu_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		area_list_content.setAdapter(quickAdapter);
		
		
		// The adapter is already attached, so the response can fill the list whenever it arrives.
		requestListData();
		area_list_content.setOnItemClickListener(clickListener);
		//设置弹出窗体的View
		this.setContentView(conentView);
		// Leaves a 70dp margin, e.g. 1080px at density 3 gives 1080 - 210 = 870px.
		this.setWidth(ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(70));//自定义宽度
		this.setHeight(ScreenUtils.getScreenHeight(mContext)-DensityUtil.dip2px(70));//自定义高度
		this.setFocusable(true);//设置弹出窗体可点击
		this.setTouchable(true);//设置弹出窗体可触摸
		// Dimming happens here, at construction time, rather than when the popup is shown.
		backgroundAlpha(0.5f);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable());//透明背景
		this.setAnimationStyle (R.style.AreaAnimationPreview);
		this.setOnDismissListener(dismissListener);
	}
	
	private void requestListData() {
		new QuickThreadHandler<ValueBean<StoresBean>>(mContext,"Api/User/AreaManager/ShopList"){
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<StoresBean>> responseBean) {
				ValueBean<StoresBean> valueBean = responseBean.getValue();
				// The cast requires getC to return an ArrayList at runtime; the new list replaces
				// whatever the adapter held.
				quickAdapter.setDataList((ArrayList<StoresBean>) valueBean.getC());
			}
			
			@Override
			public Type getRequestType() {
				// A TypeToken keeps the full generic type, so the response parses into
				// ResponseBean of ValueBean of StoresBean.
				return new TypeToken<ResponseBean<ValueBean<StoresBean>>>(){}.getType();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("BUSINESSID",item.getMERCHANT_ID());
				return params;
			}
		}.startThread(null);
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Acts on the Activity window; 0.5f dims it and 1f restores it.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		mContext.getWindow().setAttributes(lp);
	}
}
