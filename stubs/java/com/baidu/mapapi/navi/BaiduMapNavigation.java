package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Stand-in for the Baidu navigation launcher. The Baidu Maps app is not here, so it fails as the
 * SDK does then: it throws, and the caller shows its install-or-upgrade dialog.
 */
public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        throw new IllegalStateException("Baidu Maps app is not installed");
    }
}
