package com.brarebex.yhsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the plain list adapters: keeps the context, the rows and an inflater. Subclasses build
 * each row in getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List<?> mlist;
    protected LayoutInflater inflater;

    public MyBaseAdapter(Context context, List<?> mlist) {
        this.context = context;
        this.mlist = mlist;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
