/*
 * Splash screen that shows a bundled image, swaps in the first advert cover the server returns,
 * and meanwhile fetches an MD5 key and then an app token, saving each with SPUtils. When the MD5
 * request fails, or once the token request finishes, the handler is messaged after 3000 ms and
 * decides where to go. It opens the guide on first use, logs in with the saved phone and password,
 * or goes straight to MainActivity when those or the inherited userBean are missing. Every branch
 * that starts another screen also finishes this one.
 */
package com.brarebex.yhsq.acount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.base.app.NBaseActivity;
import com.base.bean.AdvertBean;
import com.base.bean.UserBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ACache;
import com.base.utils.ImageLoadUtils;
import com.base.utils.SPUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.MainActivity;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.layout_start_main)
public class StartActivity extends NBaseActivity {

    //----------------need view-----------------
    @ViewInject(R.id.start_content_img)
    ImageView start_content_img;

    /**
     * Saved credentials as SPUtils.get returns them; they stay Object and are turned into strings
     * with "" + before the emptiness check.
     */
    Object userPhone;
    Object passwd;

    /**
     * The message content is ignored, so any message runs the routing below. Each run of
     * initViewData leads to at most one delayed post, from the MD5 failure path or from the token
     * request's onFinished.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // First use wins over any saved login, so the guide is shown even when credentials
            // exist.
            if (application.isFirstUse(StartActivity.this)) {
                //第一次使用, 显示引导界面
                startActivity(new Intent(StartActivity.this, GuideActivity.class));
                finish();
            } else {
                userPhone = SPUtils.get(mContext, "USER_PHONE", "");
                passwd = SPUtils.get(mContext, "USER_PASSWD", "");
                // Any one of the three missing means no auto-login. The cached USER_BEAN is
                // blanked so no stale user survives, and MainActivity opens directly.
                if (StringUtils.isEmpty("" + userPhone) || StringUtils.isEmpty("" + passwd) || userBean == null) {
                    ACache.get(getApplicationContext()).put("USER_BEAN", "");
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                } else {
                    // The only branch that waits on the network again; leaving this screen then
                    // happens in requestLogin's callbacks.
                    requestLogin(userPhone.toString(), passwd.toString());
                }

            }
        }
    };

    /**
     * Asks for adverts with the keyword app_opening and loads only the first entry's cover over
     * the default image. A null or empty list, or an error, leaves the bundled image in place.
     */
    private void requestStartAdvert() {
        new QuickThreadHandler<List<AdvertBean>>(this, "Api/User/Advert/List", false) {

            @Override
            public void onSuccessEnd(ResponseBean<List<AdvertBean>> responseBean) {
                List<AdvertBean> beans = responseBean.getValue();
                if (beans != null && beans.size() > 0) {
                    ImageLoadUtils.loadImgUrl(beans.get(0).getCOVER(), start_content_img);
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AdvertBean>>>() {
                }.getType();
            }

            @Override
            public void onErrorEnd(Object o) {

            }

            @Override
            public RequestParams getRequestParam(RequestParams mParam) {
                mParam.addBodyParameter("KeyWord", "app_opening");

                return mParam;
            }
        }.startThread(null);
    }

    @Override
    protected void initViewData() {
        // Shows the bundled image first so the screen is not blank while the advert request runs.
        ImageLoadUtils.loadImgUrl("drawable://" + R.drawable.start_content_img, start_content_img);
        // Both requests start together and neither waits for the other; only the MD5 chain leads
        // to navigation.
        requestStartAdvert();
        requestMd5();
    }

    /**
     * Posts REQUEST_ACOUNT and REQUEST_PASSWD joined into one string. It saves the MD5STRING field
     * of the response's Value object under the MD5STRING key, which requestRequestToken then sends
     * as KEY.
     */
    private void requestMd5() {

        RequestParams params = new RequestParams(SysUtils.getRequestUrl() + "api/Comon/Encrypt/GetMd5");
        params.addBodyParameter("MD5STRING", SysConstant.REQUEST_ACOUNT + SysConstant.REQUEST_PASSWD);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false means the cached body is not trusted, so the request still goes
                // to the network.
                return false;
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);

                    // getJSONObject throws when Value is missing, which lands in the catch below
                    // rather than saving an empty key.
                    JSONObject object = jsonObject.getJSONObject("Value");
                    String MD5STRING = object.optString("MD5STRING");
                    SPUtils.put(mContext, "MD5STRING", MD5STRING);

                    // Chained here so the token request always finds the freshly saved key; on
                    // this path the delayed navigation message comes from the token request
                    // instead.
                    requestRequestToken();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Without the key no token is requested, so the splash still moves on after
                    // 3000 ms.
                    handler.sendEmptyMessageDelayed(0, 3000);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Same 3000 ms fallback for a network failure, so the user is never stuck on the
                // splash.
                handler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the app account, password and saved MD5 key, and saves the returned TOKEN under
     * REQUEST_TOKEN.
     */
    private void requestRequestToken() {

        RequestParams params = new RequestParams(SysUtils.getRequestUrl() + "api/Token/AppToken/GetAppToken");
        params.addBodyParameter("APPACCOUNT", SysConstant.REQUEST_ACOUNT);
        params.addBodyParameter("APPPWD", SysConstant.REQUEST_PASSWD);
        params.addBodyParameter("KEY", "" + SPUtils.get(mContext, "MD5STRING", ""));

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    JSONObject object = jsonObject.optJSONObject("Value");
                    String TOKEN = object.optString("TOKEN");
                    SPUtils.put(mContext, "REQUEST_TOKEN", TOKEN);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after onSuccess or onError, so the splash advances 3000 ms later
                // whether or not a token was saved.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        });

    }

    /**
     * Logs in with the saved credentials and ends on MainActivity either way. Success caches the
     * returned UserBean under USER_BEAN and sets the inherited userBean. Failure blanks USER_BEAN
     * and erases USER_PHONE and USER_PASSWD, so the next launch takes the no-auto-login branch.
     */
    private void requestLogin(String Account, final String Pwd) {

        QuickThreadHandler<UserBean> threadHandler = new QuickThreadHandler<UserBean>(this, "Api/User/UserInfo/Login") {

            @Override
            public void onSuccessEnd(ResponseBean<UserBean> responseBean) {
                userBean = responseBean.getValue();
                ACache.get(getApplicationContext()).put("USER_BEAN", userBean);
                Intent intent = new Intent(StartActivity.this.mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onErrorEnd(Object object) {
                ACache.get(getApplicationContext()).put("USER_BEAN", "");
                SPUtils.put(StartActivity.this.mContext, "USER_PHONE", "");
                SPUtils.put(StartActivity.this.mContext, "USER_PASSWD", "");
                Intent intent = new Intent(StartActivity.this.mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<UserBean>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams mParam) {
                mParam.addBodyParameter("UserName", Account);
                mParam.addBodyParameter("UserPwd", Pwd);
                return mParam;
            }
        };
        threadHandler.setShowMessage(false);
        threadHandler.startThread(null);
    }

    @Override
    public void leftListener() {

    }

    @Override
    public void rightListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
