package com.brarebex.yhsq;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.base.app.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * In-app browser: shows the page of extra "web_url" under the title of extra "web_title", with a
 * progress bar while it loads. Links open in the same view; back walks its history first.
 */
@ContentView(R.layout.sys_webview_layout)
public class WebviewLoadAc extends BaseActivity {
	@ViewInject(R.id.webview_content)
	private WebView webView;
	@ViewInject(R.id.progressbar)
	private ProgressBar progressBar;

	@Override
	protected void initViewData() {
		super.initViewData();
		setCenterText(getIntent().getStringExtra("web_title"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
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
