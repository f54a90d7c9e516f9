/*
 * Backs a list view with a private copy of the items. getView asks the subclass for a row helper
 * and then calls convert to fill that row. Each mutator changes the copy and calls
 * notifyDataSetChanged so the list redraws. With a MultiItemTypeSupport, both the type count and
 * each row's type come from it; without one, every row has type 0.
 */
package com.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the items: subclasses supply the row helper and fill each row
 * in convert.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

	protected final Context context;

	protected final int layoutResId;

	protected final List<T> data;

	protected MultiItemTypeSupport<T> mMultiItemSupport;

	public BaseQuickAdapter(Context context, int layoutResId) {
		this(context, layoutResId, null);
	}

	public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		// The caller's list is copied, so later changes to it do not reach the adapter; a null
		// list starts the adapter empty.
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	public BaseQuickAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport) {
		this(context, 0, data);
		this.mMultiItemSupport = multiItemSupport;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after set or replaceAll the same id may name a different
		// item.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The item handed to the type support is the one in the adapter's own copy, at the same
		// position.
		return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, data.get(position)) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The helper may belong to a recycled row, so convert has to set every view it uses or the
		// row keeps values from an earlier item.
		H helper = getAdapterHelper(position, convertView, parent);
		convert(helper, getItem(position), position);
		return helper.getView();
	}

	public void set(int position, T item) {
		data.set(position, item);
		notifyDataSetChanged();
	}

	public void addAll(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void replaceAll(List<T> items) {
		data.clear();
		data.addAll(items);
		notifyDataSetChanged();
	}

	protected abstract void convert(H helper, T item, int position);

	protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);
}
