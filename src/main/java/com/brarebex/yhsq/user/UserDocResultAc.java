/*
 * Shows the outcome of a member order. When the launching intent carries a QR code string, a
 * background task renders it to an image file, with the launcher icon embedded, and displays it.
 * Separately, a Handler asks the order-detail endpoint two seconds after setup and again every two
 * seconds. Polling continues while the first returned order line has a non-zero revoke state. It
 * stops when that state is 0, in which case the QR layout is swapped for the order details, or
 * when the list is empty, the request fails or the screen is destroyed.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.picture.CropHelper;
import com.base.picture.CropParams;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.SingleOrderBean;
import com.zxing.utils.QRCodeUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 会员制单结果 **/
@ContentView(value = R.layout.home_bus_doc_result)
public class UserDocResultAc extends BaseActivity {

	@ViewInject(value = R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(value = R.id.title_right_txt)
	private TextView title_right_txt;

	@ViewInject(value = R.id.bus_doc_phone_layout)
	private LinearLayout bus_doc_phone_layout;
	@ViewInject(value = R.id.bus_doc_qrcode_layout)
	private LinearLayout bus_doc_qrcode_layout;
	@ViewInject(value = R.id.bus_doc_qrcode)
	private ImageView bus_doc_qrcode;
	@ViewInject(value = R.id.doc_project_txt)
	private TextView doc_project_txt;
	@ViewInject(value = R.id.doc_paytype_txt)
	private TextView doc_paytype_txt;
	@ViewInject(value = R.id.doc_amount_txt)
	private TextView doc_amount_txt;
	@ViewInject(value = R.id.doc_integral_txt)
	private TextView doc_integral_txt;

	/**
	 * Both come from intent extras: QRCode is what gets rendered, and OrderId is sent with every
	 * poll.
	 */
	private String QRCode;
	private String OrderId;

	/**
	 * Its uri path is both where the QR image is written and where it is read back for display.
	 */
	private CropParams mCropParams;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		title_right_txt.setText("完成");
		setCenterText("会员制单");
		mCropParams = new CropParams(this, screenWidth);

		QRCode = getIntent().getStringExtra("QRCode");
		OrderId = getIntent().getStringExtra("OrderId");
		// An empty QR string only skips the image; polling below starts regardless.
		if (!StringUtils.isEmpty(QRCode)) {
			QRCodeAsyncTask asyncTask = new QRCodeAsyncTask();
			asyncTask.execute();
		}
		// Only the first poll is scheduled here; each later one is re-queued from onSuccessEnd.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * success is written on the background thread and read in onPostExecute on the main thread.
	 * The String result is always null and unused.
	 */
	private class QRCodeAsyncTask extends AsyncTask<Integer, Integer, String> {
		boolean success;

		@Override
		protected String doInBackground(Integer... params) {
			mCropParams.refreshUri();

			// The encoded payload looks like {"type":0,"Value":"<trimmed QRCode>"}.
			JSONObject object = new JSONObject();
			try {
				object.put("type", 0);
				object.put("Value", QRCode.trim());
				// The image is square at 80% of the screen width, e.g. 1080 px gives 864×864.
				int width = (int) (screenWidth * 0.8);
				int height = (int) (screenWidth * 0.8);
				success = QRCodeUtil.createQRImage(object.toString(), width, height,
						BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),
						mCropParams.uri.getPath());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (success) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage("file://" + mCropParams.uri.getPath(), bus_doc_qrcode);
			}
		}
	}

	/**
	 * Hides the QR layout and shows the order fields. An empty integral value is displayed as "0".
	 */
	private void initDocPhoneView(SingleOrderBean bean) {
		bus_doc_qrcode_layout.setVisibility(View.GONE);
		bus_doc_phone_layout.setVisibility(View.VISIBLE);
		doc_project_txt.setText(bean.getORDERLINE_NAME());
		doc_paytype_txt.setText(bean.getORDERLINE_CONSUMERSTYLE());
		doc_amount_txt.setText(bean.getORDERLINE_AMOUNT());
		if (StringUtils.isEmpty(bean.getPRESENTINTEGRAL())) {
			doc_integral_txt.setText("0");
		} else {
			doc_integral_txt.setText(bean.getPRESENTINTEGRAL());
		}
	}

	/**
	 * Set in onDestroy and checked before re-queuing, so a response that arrives after destruction
	 * cannot restart polling that removeCallbacksAndMessages already cleared.
	 */
	private boolean destroyed;

	/**
	 * Every message, whatever its what value, triggers one detail request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			requestUserSingleDetail();
		}
	};
	
	
	@Override
	protected void onDestroy() {
		CropHelper.clearCacheDir();
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	

	/**
	 * The local variable named handler shadows the field, which is why the re-queue below goes
	 * through UserDocResultAc.this.handler.
	 */
	private void requestUserSingleDetail() {
		QuickThreadHandler<List<SingleOrderBean>> handler = new QuickThreadHandler<List<SingleOrderBean>>(this,
				"Api/User/UserSingle/Detail") {
			@SuppressWarnings("serial")
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<SingleOrderBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("OrderId", OrderId);
				return params;
			}

			@Override
			public void onSuccessEnd(ResponseBean<List<SingleOrderBean>> responseBean) {
				// Only the first order line is inspected.
				List<SingleOrderBean> list = responseBean.getValue();
				if (list != null && list.size() > 0) {
					SingleOrderBean bean = list.get(0);
					// A revoke state of 0 ends polling and shows the details; any other value asks
					// again in 2000 ms. An empty list ends polling silently.
					if (bean.getORDERLINE_REVOKESTATE() == 0) {
						initDocPhoneView(bean);
					} else if (!destroyed) {
						UserDocResultAc.this.handler.sendEmptyMessageDelayed(0, 2000);
					}
				}
			}
		};
		handler.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	/**
	 * The right title text reads "完成" and, like the back button, just closes the screen.
	 */
	@Override
	public void rightListener() {
		finish();
	}

}
