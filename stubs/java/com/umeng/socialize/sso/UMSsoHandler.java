package com.umeng.socialize.sso;

/** Stand-in for the common base of the Umeng platform sign-in handlers; there is no service to add them to. */
public abstract class UMSsoHandler {
    public void addToSocialSDK() {
    }

    public void setTargetUrl(String url) {
    }
}
