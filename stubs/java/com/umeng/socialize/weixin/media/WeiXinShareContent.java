package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for an Umeng WeChat share content (see BaseShareContent). */
public class WeiXinShareContent extends BaseShareContent {
}
