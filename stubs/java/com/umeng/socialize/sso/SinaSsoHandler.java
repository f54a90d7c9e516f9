package com.umeng.socialize.sso;

/** Stand-in for the Umeng Sina Weibo sign-in handler (see UMSsoHandler). */
public class SinaSsoHandler extends UMSsoHandler {
}
