package com.brarebex.yhsq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 game opened from a home advert: loads the game page of extra "game_params" full screen, with
 * a loading view until the page has finished.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game);
		final View loadingView = findViewById(R.id.game_loading_view);
		WebView webView = (WebView) findViewById(R.id.game_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("game_params"));
	}
}
