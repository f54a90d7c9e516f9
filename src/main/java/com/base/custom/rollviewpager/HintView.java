package com.base.custom.rollviewpager;

/**
 * 提示指示器的接口，如果轮播指示器想自定义，直接实现HintView接口即可
 */
public interface HintView {
    /**
     * 初始化指示器个数
     * @param length 指示器个数
     * @param gravity HintView对齐方式
     */
    void initView(int length, int gravity);

    /**
     * 设置当前选中
     * @param position
     */
    void setCurrent(int position);
}
