package com.umeng.socialize.media;

/**
 * Stand-in for the common base of the Umeng per-platform share contents. It keeps nothing: there
 * is no share service here to send it.
 */
public abstract class BaseShareContent {
    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareMedia(UMImage image) {
    }

    public void setShareImage(UMImage image) {
    }
}
