/*
 * Loads one offline event, chosen by the ID passed in the intent, from
 * "Api/User/OfflineActivity/Detail". It fills the header fields and a WebView that renders the
 * event's HTML. initViewData reads the ID, puts a code-built WebView into the event_web_view
 * container, then starts the request. onSuccessEnd configures that WebView and loads its content,
 * and onDestroy detaches and destroys it.
 */
package com.brarebex.yhsq.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.EventsBean;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 线下活动详情
 */
@ContentView(R.layout.home_off_line_event_detail)
public class OFFLineEventDetail extends BaseActivity {
	@ViewInject(R.id.title_center_txt)
	private TextView title_center_txt;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.event_cover_img)
	private ImageView event_cover_img;
	@ViewInject(R.id.event_merchant_txt)
	private TextView event_merchant_txt;
	@ViewInject(R.id.event_theme_txt)
	private TextView event_theme_txt;
	@ViewInject(R.id.merchant_address_txt)
	private TextView merchant_address_txt;
	@ViewInject(R.id.event_surplus_txt)
	private TextView event_surplus_txt;
	@ViewInject(R.id.event_hold_txt)
	private TextView event_hold_txt;
	@ViewInject(R.id.event_address_txt)
	private TextView event_address_txt;
	@ViewInject(R.id.event_connect_txt)
	private TextView event_connect_txt;
	@ViewInject(R.id.event_web_view)
	private LinearLayout event_web_view;
	private WebView detailWebView; // 活动详情Html

	private int ID; // 活动 编号

	@Override
	protected void initViewData() {
		super.initViewData();

		title_right_layout.setVisibility(View.INVISIBLE);
		title_center_txt.setText("活动详情");

		// A missing "ID" extra gives 0, which is still sent as the Id parameter.
		ID = getIntent().getIntExtra("ID", 0);
		// Created in code with the application context and added to the LinearLayout container
		// rather than declared in the layout.
		detailWebView = new WebView(getApplicationContext());
		// Below API 19 image loading starts off and webViewClient turns it on in onPageFinished;
		// from API 19 images load at once.
		if (Build.VERSION.SDK_INT >= 19) {
			detailWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			detailWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		event_web_view.addView(detailWebView);

		requestDetailData();
	}

	/**
	 * 网络请求 活动详情数据
	 */
	private void requestDetailData() {
		new QuickThreadHandler<EventsBean>(this, "Api/User/OfflineActivity/Detail") {

			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void onSuccessEnd(ResponseBean<EventsBean> responseBean) {
				EventsBean valueBean = responseBean.getValue();
				// With no value in the reply, the fields stay empty and the WebView loads nothing.
				if (valueBean == null) {
					return;
				}

				ImageLoadUtils.loadCircleImgUrl(valueBean.getPATH(), event_cover_img, R.drawable.load_image_default);
				event_merchant_txt.setText(valueBean.getBUSSNAME());
				event_theme_txt.setText(valueBean.getTHEME());
				merchant_address_txt.setText("地址:" + valueBean.getAREA_NAME());
				// DSSUM fills the remaining-days label, e.g. 5 shows "剩余5天".
				event_surplus_txt.setText("剩余" + valueBean.getDSSUM() + "天");
				event_hold_txt.setText("主办地点:" + valueBean.getBUSSNAME());
				event_address_txt.setText("活动地址:" + valueBean.getADDERS());
				event_connect_txt.setText("联系方式:" + valueBean.getCONTACTINFORMATION());

				detailWebView.setWebViewClient(webViewClient); // 活动详情Html
				// JavaScript is enabled only here, just before the returned HTML is loaded.
				detailWebView.getSettings().setJavaScriptEnabled(true);
				detailWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// Renders the ACTIVITIES string directly as HTML, with no base URL.
				detailWebView.loadDataWithBaseURL(null, valueBean.getACTIVITIES(), "text/html", "utf-8", null); // 显示请求到的html代码
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<EventsBean>>() {
				}.getType();
			}

			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Id", String.valueOf(ID));
				return params;
			}
		}.startThread(null);
	}

	/**
	 * WebView 状态回调
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			// Second half of the pre-19 image deferral: images are enabled only after the page has
			// finished loading.
			if (!detailWebView.getSettings().getLoadsImagesAutomatically()) {
				detailWebView.getSettings().setLoadsImagesAutomatically(true);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open inside this same WebView; returning true tells the WebView that this code
			// has handled the URL.
			view.loadUrl(url);
			return true;
		}
	};

	@Override
	protected void onDestroy() {
		if (detailWebView != null) {
			// The WebView is taken out of its container before destroy() is called on it.
			event_web_view.removeView(detailWebView);
			detailWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
