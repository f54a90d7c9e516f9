/*
 * Entry screen for member order creation. It offers two buttons that both open UserDocDealAc and
 * differ only in the BUS_DOC_TYPE extra: 0 for the scan button and 1 for the phone button. The
 * right title area is hidden, and its listener does nothing.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 会员制单 **/
@ContentView(value = R.layout.home_bus_documents)
public class UserDocumentsAc extends BaseActivity {

	@ViewInject(value = R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("会员制单");
	}

	/**
	 * xUtils binds clicks on both view ids to this one method, which branches on the clicked id.
	 */
	@Event(value = { R.id.bus_doc_scan, R.id.bus_doc_phone })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.bus_doc_scan) {
			Intent intent = new Intent(mContext, UserDocDealAc.class);
			intent.putExtra("BUS_DOC_TYPE", 0);
			startActivity(intent);
		}

		else if (view.getId() == R.id.bus_doc_phone) {
			Intent intent = new Intent(mContext, UserDocDealAc.class);
			intent.putExtra("BUS_DOC_TYPE", 1);
			startActivity(intent);
		}
	}

	@Override
	public void leftListener() {
		finish();
	}

	/**
	 * Left empty because the right title layout is made invisible in initViewData.
	 */
	@Override
	public void rightListener() {

	}

}
