/*
 * Builds on BaseQuickAdapter with BaseAdapterHelper, adding data replacement by page number and a
 * stored selection index.
 */
package com.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickAdapter 几个方法的封装
 * 
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

	private int index = 0;

	public QuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	public QuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
		super(context, data, multiItemSupport);
	}

	@Override
	protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
		// With a MultiItemTypeSupport, the layout is chosen per item from the data at position;
		// otherwise the single layoutResId is used.
		return mMultiItemSupport != null ? BaseAdapterHelper.get(this.context, convertView, parent,
				this.mMultiItemSupport.getLayoutId(position, this.data.get(position)), position) : BaseAdapterHelper.get(this.context,
				convertView, parent, this.layoutResId, position);

	}

	public void setDataList(ArrayList<T> dataList) {
		if (dataList != null) {
			super.replaceAll(dataList);
		} else {
			super.replaceAll(new ArrayList<T>());
		}
	}

	/**
	 * Non-null data replaces the list on page 1 or below and is appended on later pages. A null
	 * list clears the adapter only when pageNum is exactly 1, so a null page 3 keeps pages 1 and 2
	 * on screen.
	 */
	public void setDataList(ArrayList<T> dataList, int pageNum) {
		if (dataList != null) {
			if (pageNum > 1) {
				super.addAll(dataList);
			} else {
				super.replaceAll(dataList);
			}
		} else {
			if (pageNum == 1) {
				super.replaceAll(new ArrayList<T>());
			}
		}
	}

	/**
	 * Returns the data field itself, not a copy.
	 */
	public List<T> getDataList() {
		return data;
	}


	/**
	 * The index is only stored and returned; nothing in this class reads it.
	 */
	public void setSelectedIndex(int ind) {
		index = ind;
	}

	public int getSelectedIndex() {
		return index;
	}
}
