package com.brarebex.yhsq.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.utils.AppUtils;
import com.base.utils.SysConstant;
import com.base.utils.SystemBarTintManager;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CopyrightActivity extends Activity{

    @ViewInject(R.id.copyright_tv)
    private TextView tvCopyRight;
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup must come before setContentView, because requesting a window feature after
        // content has been added throws.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.sys_theme_color));
            tintManager.setStatusBarTintEnabled(true);
        }


        setContentView(R.layout.activity_copyright);
        // Injection runs after setContentView so that tvCopyRight can be found in the inflated
        // layout.
        x.view().inject(this);

        // A "测试版" suffix is appended to the version name whenever SysConstant.IS_ONLINE is false.
        tvCopyRight.setText("版权信息\nCopyright©示例应用\n" + AppUtils.getVersionName(this)  + (SysConstant.IS_ONLINE ? "" : "测试版"));

    }


    /**
     * Public with a single View parameter, so it can serve as a layout click handler; any click
     * routed here closes the page.
     */
    public void onClick(View v) {
            finish();
    }
}
