package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for an Umeng QQ sign-in handler (see UMSsoHandler). */
public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
