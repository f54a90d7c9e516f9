package com.base.adapter;

/**
 * This interface is for adaptation multl item type.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * Returns the layout for one item. QuickAdapter uses this instead of its single layoutResId
     * when a MultiItemTypeSupport is supplied.
     */
    public int getLayoutId(int position, T t);

    public int getViewTypeCount();

    public int getItemViewType(int postion, T t);
}
