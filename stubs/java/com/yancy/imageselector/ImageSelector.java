package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

/** Replacement for the image selector's entry point, written from the app's calls. */
public class ImageSelector {
    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
