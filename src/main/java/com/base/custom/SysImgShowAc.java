/*
 * Full-screen single image viewer: it takes the "path" extra, keeps only the part before the first
 * "@", and loads it into a ZoomImageView through Universal Image Loader with
 * ImageLoadUtils.listOptions. A loading dialog that outside touches cannot dismiss is shown when
 * loading starts and dismissed on failure, completion or cancel, and a tap on the image may close
 * the screen.
 */
package com.base.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.base.R;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示图片
 */
public class SysImgShowAc extends Activity {

    private ZoomImageView sys_show_img;

    private SysImgLoadDialog dialog;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_image_show_layout);
        sys_show_img = (ZoomImageView) findViewById(R.id.sys_show_img);
        path = getIntent().getStringExtra("path");
        // Strips any suffix after "@": for "a.jpg@200w" paths[0] is "a.jpg", a string without "@"
        // is kept whole, and a null or empty path goes to the loader unchanged.
        if(!StringUtils.isEmpty(path)){
            String [] paths = path.split("@");
            path = paths[0];
        }
        dialog = new SysImgLoadDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        ImageLoader loader =  ImageLoader.getInstance();
        loader.displayImage(path, sys_show_img, ImageLoadUtils.listOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        dialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        dialog.dismiss();
                    }
                });
        sys_show_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes the screen only when SysUtils.isFastClick() returns true;
                // otherwise it is ignored.
                if (SysUtils.isFastClick())
                    finish();
            }
        });
    }
}
