/*
 * Shows the about page in a WebView loaded from the base request URL plus "help/aboutus". A
 * horizontal progress bar follows the load and disappears at full progress. With no network, both
 * views are hidden and a stub layout is inflated instead. Any view routed to onClick closes the
 * screen.
 */
package com.brarebex.yhsq.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.utils.SysUtils;
import com.base.utils.SystemBarTintManager;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.CustomHorizontalProgressBar;

public class AboutUsActivity extends Activity {
	
	private WebView webView;
	private CustomHorizontalProgressBar progressBar;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs window features requested before setContentView, which is why this and the
		// window flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// On KitKat and later, the status and navigation bars are made translucent and the status
		// bar area is tinted with the theme color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.sys_theme_color));
			tintManager.setStatusBarTintEnabled(true);
		}
		setContentView(R.layout.activity_about_us);
		progressBar = (CustomHorizontalProgressBar) findViewById(R.id.about_progressbar);
		webView = (WebView) findViewById(R.id.about_webview);
		if (!SysUtils.isNetworkAvailable(this)) {
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			ViewStub stub = (ViewStub) findViewById(R.id.about_stub);
			// The ViewStub inflates its layout only on this branch, so the offline view is never
			// built while the network is up.
			stub.inflate();
		}else {
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBlockNetworkImage(false);
			String url = SysUtils.getRequestUrl() + "help/aboutus";
			webView.loadUrl(url);
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					progressBar.setProgress(newProgress);
					// Progress runs from 0 to 100, and the bar stays visible at any lower value.
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * 点击事件
	 * @param view
	 */
	public void onClick(View view){
		finish();
	}
}
