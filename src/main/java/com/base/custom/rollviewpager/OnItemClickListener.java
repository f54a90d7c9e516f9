package com.base.custom.rollviewpager;

/**
 * 自定义ViewPager中item的点击监听
 */
public interface OnItemClickListener {
    /**
     * item点击回调
     * @param position 点击位置
     */
    void onItemClick(int position);
}
