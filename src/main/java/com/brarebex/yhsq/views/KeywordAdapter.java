/*
 * Adapter that shows one fixed page of search keywords, copied out of a larger list when it is
 * built, and binds each keyword's text into a reused row view.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.KeyWBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词Adapter
 */
public class KeywordAdapter extends BaseAdapter {

	/** 一页显示数据的数量 */
	public static final int APP_PAGE_SIZE = 12;
	/** 页面数据集合 */
	private List<KeyWBean> mList;
	/** 页面Context容器 */
	private Context mContext;
	
	/**
	 * 构造方法
	 */
	public KeywordAdapter(Context context, List<KeyWBean> apps, int page) {
		mContext = context;
		// The adapter keeps its own list, so later additions or removals in the caller's list are
		// not seen.
		mList = new ArrayList<KeyWBean>();
		// Copies only one page: indices page*12 up to page*12+11, cut short at the list end. For
		// example, page 1 of 15 items gives items 12 to 14. A page past the end gives an empty
		// adapter.
		for (int i = page * APP_PAGE_SIZE, j = page * APP_PAGE_SIZE
				+ APP_PAGE_SIZE; i < apps.size() && i < j; i++) {
			mList.add(apps.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions within this page, so the same ids recur on every page.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		
		KeyWBean model = mList.get(position);
        HolderView holderView;
        // A new row is inflated only when no recycled view is offered; its holder is stored as the
        // tag so recycled rows skip the findViewById lookup.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_search_item, null);
            holderView = new HolderView();
            
            holderView.search_keyword_txt = (TextView) convertView.findViewById(R.id.search_keyword_txt);
            
            convertView.setTag(holderView);
        } else {
            holderView =  (HolderView) convertView.getTag();
        }
        
        // Text is set on every call because a recycled row still shows the previous keyword.
        holderView.search_keyword_txt.setText(model.getKEYWORD());
       
		return convertView;
	}
	
	class HolderView{
		TextView search_keyword_txt;
	}

}
