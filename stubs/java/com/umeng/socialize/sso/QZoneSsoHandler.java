package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for an Umeng QQ sign-in handler (see UMSsoHandler). */
public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
