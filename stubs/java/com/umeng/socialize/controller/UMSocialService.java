package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng share service, an outside sign-in/share service. Only its type is
 * needed: the app takes one as a parameter and never obtains one, so nothing implements it.
 */
public interface UMSocialService {
    SocializeConfig getConfig();

    void setShareContent(String text);

    void setShareMedia(BaseShareContent content);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
