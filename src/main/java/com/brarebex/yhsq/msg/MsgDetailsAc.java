/*
 * Shows one message in full. The JSON message in the "BEAN_DATA" extra is parsed only for its ID,
 * and that ID is posted to the message detail endpoint. The first record returned fills the title,
 * sender, time and content views. A loading dialog is shown before the request and dismissed in
 * both the success and the error callbacks. If the extra is empty, no request is made and the
 * views keep their layout text.
 */
package com.brarebex.yhsq.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.MsgBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.msg_details_layout)
public class MsgDetailsAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.msg_title_txt)
	private TextView msg_title_txt;
	@ViewInject(R.id.msg_send_txt)
	private TextView msg_send_txt;
	@ViewInject(R.id.msg_time_txt)
	private TextView msg_time_txt;
	@ViewInject(R.id.msg_content_txt)
	private TextView msg_content_txt;
	
	/**
	 * Holds the parsed extra at first, then is replaced by the first record of the server
	 * response.
	 */
	private MsgBean msgBean;
	
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("消息详情");
		String BEAN_DATA = getIntent().getStringExtra("BEAN_DATA");
		if (!StringUtils.isEmpty(BEAN_DATA)){
			msgBean = SysUtils.getInstance().fromJson(BEAN_DATA, MsgBean.class);
			showNetLoadingDialog();
			requestMsgDetails(msgBean.getID()+"");
		}
	}
	
	private void requestMsgDetails(final String Id){
		QuickThreadHandler<List<MsgBean>> threadHandler = new QuickThreadHandler<List<MsgBean>>(this,"Api/Comon/Message/Detail") {
			@Override
			public void onSuccessEnd(ResponseBean<List<MsgBean>> responseBean) {
				dismissNetLoadingDialog();
				List<MsgBean> msgBeans = responseBean.getValue();
				// A null or empty list leaves every text view unchanged, but the dialog has
				// already been dismissed above.
				if (msgBeans != null && msgBeans.size() > 0){
					msgBean = msgBeans.get(0);
					msg_title_txt.setText(msgBean.getTITLE());
					String SENDERNO = msgBean.getSENDERNO();
					// An empty sender number is shown as the system sender label rather than a
					// blank name.
					if (StringUtils.isEmpty(SENDERNO)){
						msg_send_txt.setText("发送者:系统");
					}else {
						msg_send_txt.setText("发送者:"+SENDERNO);
					}
					String CREATETIME = msgBean.getCREATETIME();
					// A longer time string is cut to its first 10 characters: a 19-character
					// timestamp shows 10, while one of 10 or fewer is shown as is.
					if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10){
						CREATETIME = CREATETIME.substring(0, 10);
					}
					msg_time_txt.setText("发送时间:"+CREATETIME);
					msg_content_txt.setText(msgBean.getCONTENT());
				}
			}
			
			@Override
			public Type getRequestType() {
				// The anonymous TypeToken subclass keeps the nested generic type, so Gson can
				// build a list of MsgBean inside the response wrapper.
				return new TypeToken<ResponseBean<List<MsgBean>>>(){}.getType();
			}
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Id", Id);
				return params;
			}
		};
		threadHandler.setShowMessage(false);
		threadHandler.startThread(null);
	}
	
	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
	}
}
