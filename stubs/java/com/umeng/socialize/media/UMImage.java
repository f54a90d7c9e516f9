package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share image; there is no share service here to send it. */
public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }

    public void setTargetUrl(String url) {
    }
}
