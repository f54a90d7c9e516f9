/*
 * A dialog with no title whose only content is an indeterminate spinner.
 */
package com.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 图片加载中对话框: a bare spinner shown while SysImgShowAc loads the full image.
 */
public class SysImgLoadDialog extends Dialog {

    public SysImgLoadDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // A transparent window background leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
