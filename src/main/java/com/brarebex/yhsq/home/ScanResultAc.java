/*
 * Shows the text passed in the "scan_result" intent extra under a "提示" title. The right title area
 * is hidden, and the left action closes the screen.
 */
package com.brarebex.yhsq.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫描结果 页面
 */
@ContentView(R.layout.home_scan_result)
public class ScanResultAc extends BaseActivity {

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.scan_result_txt)
	private TextView scan_result_txt;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("提示");
		// The extra's value goes to setText unchanged, even when the extra is missing.
		String scan_result = getIntent().getStringExtra("scan_result");
		scan_result_txt.setText(scan_result);
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
