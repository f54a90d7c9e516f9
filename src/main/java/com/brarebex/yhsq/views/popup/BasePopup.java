package com.brarebex.yhsq.views.popup;

import android.view.View;

/**
 * 实现此接口完成对弹出布局view的获得，及弹出窗口中具体view的获取方法
 */

public interface BasePopup {

    /**
     * 需要使用动画的view
     *
     * @return
     */
    public View getAnimaView();

    /**
     * 最外层view
     *
     * @return
     */
    public View getPopupView();
}
