/*
 * Base for one POST call to SysUtils.getRequestUrl() plus an action path, sent with xUtils and
 * carrying a TOKEN body parameter read from SharedPreferences. A caller runs startThread or
 * startThreadRefresh; after a network check the subclass fills the shared params through
 * getRequestParam. The call then goes out directly, or goes through a token fetch first when no
 * token is stored. That fetch needs an MD5STRING key, which requestMd5 obtains when it is missing,
 * and a new token replaces TOKEN in params and restarts startThread. The reply is parsed with
 * getRequestType into a ResponseBean for onSuccessEnd, while failures reach onErrorEnd, which can
 * insert a tap-to-retry view.
 */
package com.base.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.base.R;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.utils.SPUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;
import com.base.utils.SysUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public abstract class QuickThreadHandler<T> {

    private Activity context;
    private String action;// 地址
    /**
     * Reused across retries: the token chain replaces TOKEN in this same object before calling
     * startThread again.
     */
    public RequestParams params;
    private PullToRefreshBase refreshBase;
    private View statueView;
    private boolean isCache = false;
    private boolean showMessage = true;

    public QuickThreadHandler(Activity context, String action) {
        this.context = context;
        this.action = action;
        // TOKEN is attached at construction from the stored value; a token fetched later replaces
        // it in requestToken.
        this.params = new RequestParams(SysUtils.getRequestUrl() + action);
        params.addBodyParameter("TOKEN", SPUtils.get(context, "REQUEST_TOKEN", "") + "");
    }

    public QuickThreadHandler(Activity context, String action, boolean isCache) {
        this.context = context;
        this.isCache = isCache;
        this.action = action;
        this.params = new RequestParams(SysUtils.getRequestUrl() + action);
        params.addBodyParameter("TOKEN", SPUtils.get(context, "REQUEST_TOKEN", "") + "");
    }

    /**
     * Only this entry point sets refreshBase; while it is null, no refresh completion or status
     * view is handled.
     */
    public void startThreadRefresh(PullToRefreshBase refreshBase, Object pageNo) {
        this.refreshBase = refreshBase;
        startThread(pageNo);
    }

    public void startThread(Object pageNo) {
        // Offline: onErrorEnd(null) sets the fail view but shows no toast, since the message is
        // null.
        if (!SysUtils.isNetworkAvailable(context)) {
            onErrorEnd(null);
            return;
        }
        if (statueView != null && refreshBase != null)
            refreshBase.removeView(statueView);
        // getRequestParam runs on every start, retries included, and receives the same params
        // object each time.
        this.params = getRequestParam(params);
        String REQUEST_TOKEN = SPUtils.get(context, "REQUEST_TOKEN", "") + "";
        if (StringUtils.isEmpty(REQUEST_TOKEN)) {
            requestToken();
        } else {
            requestHttpData(params);
        }
    }

    private void requestHttpData(RequestParams params) {
        // 1000*60*60*72 ms is 259,200,000 ms, a 72-hour cache age.
        if (isCache)
            params.setCacheMaxAge(1000 * 60 * 60 * 72);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            // Holds whichever body arrived last, cached or from the network; onFinished parses
            // only this value.
            String result;

            @Override
            public boolean onCache(String result) {
                this.result = result;
                return isCache;// true: 信任缓存.
            }

            @Override
            public void onSuccess(String result) {
                this.result = result;
                SysUtils.println(action + ":" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    onErrorEnd(context.getResources().getString(R.string.http_request_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Refresh completion runs before any parsing, so the pull-to-refresh view stops
                // even when parsing fails.
                if (refreshBase != null)
                    refreshBase.onRefreshComplete();
                // An empty result, as after a network error, skips parsing entirely; onError has
                // already reported it.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        ResponseBean<T> responseBean = SysUtils.getInstance().fromJson(result,
                                getRequestType());
                        if (responseBean == null || !responseBean.isSuccess()) {
                            // Codes -403 and -4032 start a new token fetch, which on success
                            // reruns this request; the other listed codes map to fixed messages,
                            // and any other failure shows the server's message.
                            if(responseBean.getCode()==-400){
                                onErrorEnd("帐号或密码错误!");
                            }else if(responseBean.getCode()==-401){
                                onErrorEnd("APP账号已被冻结!");
                            }else if(responseBean.getCode()==-402){
                                onErrorEnd("接口已关闭!");
                            }else if(responseBean.getCode()==-403){
                                requestToken();
                            }else if(responseBean.getCode()==-4031){
                                onErrorEnd("接口不存在或未配置!");
                            }else if(responseBean.getCode()==-4032){
                                requestToken();
                            }else{
                                onErrorEnd(responseBean.getMessage());
                            }
                        } else {
                            onSuccessEnd(responseBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onErrorEnd("数据解析错误!");
                    }
                }
            }

        });

    }

    /**
     * Fetches a token with the account, the password and the stored MD5STRING as KEY; with no key
     * stored it calls requestMd5 first, which calls back here once it has one.
     */
    private void requestToken() {
        RequestParams params = new RequestParams(SysUtils.getRequestUrl() + "api/Token/AppToken/GetAppToken");
        params.addBodyParameter("APPACCOUNT", SysConstant.REQUEST_ACOUNT);
        params.addBodyParameter("APPPWD", SysConstant.REQUEST_PASSWD);
        String MD5STRING = SPUtils.get(context, "MD5STRING", "") + "";
        if (StringUtils.isEmpty(MD5STRING)) {
            requestMd5();
        } else {
            params.addBodyParameter("KEY", MD5STRING);
            org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
                boolean gotToken;

                @Override
                public boolean onCache(String result) {
                    return false;// true: 信任缓存.
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject valueObject = jsonObject.optJSONObject("Value");
                        // optString yields an empty string when TOKEN is absent, so gotToken stays
                        // false and onFinished reports failure; the empty value is still written
                        // to storage.
                        final String TOKEN = valueObject.optString("TOKEN");
                        SPUtils.put(context, "REQUEST_TOKEN", TOKEN);
                        gotToken = !StringUtils.isEmpty(TOKEN);
                        // Removing before adding keeps exactly one TOKEN in the pending request's
                        // params.
                        QuickThreadHandler.this.params.removeParameter("TOKEN");
                        QuickThreadHandler.this.params.addBodyParameter("TOKEN", TOKEN);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs whether or not the token call succeeded; only a new token restarts
                    // the request, otherwise the failure is reported.
                    if (gotToken) {
                        startThread(null);
                    } else {
                        onChainFail();
                    }
                }

            });

        }
    }

    private void requestMd5() {
        RequestParams params = new RequestParams(SysUtils.getRequestUrl()
                + "api/Comon/Encrypt/GetMd5");
        // The key source is the account and the password joined with no separator.
        params.addBodyParameter("MD5STRING",
                SysConstant.REQUEST_ACOUNT + SysConstant.REQUEST_PASSWD);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;// true: 信任缓存.
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject valueObject = jsonObject.optJSONObject("Value");
                    final String MD5STRING = valueObject.optString("MD5STRING");
                    SPUtils.put(context, "MD5STRING", MD5STRING);
                    // The chain continues only after a successful parse; on error or cancel
                    // onFinished reports the failure.
                    if (!StringUtils.isEmpty(MD5STRING))
                        requestToken();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Checks storage rather than the reply, so a key already saved by an earlier run
                // also counts as success.
                if (StringUtils.isEmpty(SPUtils.get(context, "MD5STRING", "") + ""))
                    onChainFail();
            }

        });
    }

    /**
     * Ends a failed token or key chain: it stops the refresh view and reports the generic request
     * error.
     */
    private void onChainFail() {
        if (refreshBase != null)
            refreshBase.onRefreshComplete();
        onErrorEnd(context.getResources().getString(R.string.http_request_error));
    }

    public String getParamData() {
        return "";
    }

    public int getPageSize() {
        return 10;
    }

    public abstract Type getRequestType();

    public abstract void onSuccessEnd(ResponseBean<T> responseBean);

    public abstract RequestParams getRequestParam(RequestParams params);

    /**
     * Always sets the fail view; a toast appears only for a non-empty message while showMessage is
     * true.
     */
    public void onErrorEnd(Object obj) {
        setStatueFail();
        if (obj != null && !StringUtils.isEmpty(obj.toString())) {
            if (showMessage)
                SysUtils.showToast(context, obj.toString());
        }
    }

    @SuppressLint("InflateParams")
    public void setStatueFail() {
        if (refreshBase != null) {
            // Inflated against refreshBase without attaching, then added at index 0; a tap removes
            // it and restarts with a null page argument.
            statueView = context.getLayoutInflater().inflate(
                    R.layout.network_statue_fail, refreshBase, false);
            refreshBase.addView(statueView, 0);
            statueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshBase.removeView(statueView);
                    startThread(null);
                }
            });
        }
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @SuppressLint("InflateParams")
    public void setStatueNoData() {
        if (refreshBase != null) {
            statueView = context.getLayoutInflater().inflate(
                    R.layout.network_statue_nodata, refreshBase, false);
            refreshBase.addView(statueView, 0);
        }
    }

}
