/*
 * Adapter for one page of the home menu grid: it copies at most four categories from the full list
 * and shows each one's icon, loaded from its icon path, with its name.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.ImageLoadUtils;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ProTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单
 */
public class MenuGridAdapter extends BaseAdapter {

	/** 一页显示数据的数量 */
	public static final int APP_PAGE_SIZE = 4;
	/** 页面数据集合 */
	private List<ProTypeBean> mList;
	/** 页面Context容器 */
	private Context mContext;
	
	/**
	 * 构造方法
	 */
	public MenuGridAdapter(Context context, List<ProTypeBean> apps, int page) {
		mContext = context;
		mList = new ArrayList<ProTypeBean>();
		// Copies indices page*4 to page*4+3, cut at the list end; for 10 categories, page 2 gives
		// items 8 and 9 and page 3 gives none.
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
		// Returned ids restart at 0 on each page.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		
        ProTypeBean model = mList.get(position);
        HolderView holderView;
        // The icon and name views are looked up once per inflated row and reused afterwards
        // through the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_menu_grid_item, null);
            holderView = new HolderView();
            
            holderView.menu_img_item = (ImageView) convertView.findViewById(R.id.menu_img_item);
            holderView.menu_name_item = (TextView) convertView.findViewById(R.id.menu_name_item);
            
            convertView.setTag(holderView);
        } else {
            holderView =  (HolderView) convertView.getTag();
        }
        // Both image and name are rebound on each call so a recycled row never keeps the previous
        // category.
        ImageLoadUtils.loadImgUrl(model.getICOPATH(), holderView.menu_img_item);
        holderView.menu_name_item.setText(model.getCTG_NAME());
       
		return convertView;
	}
	
	class HolderView{
		ImageView menu_img_item;
		TextView menu_name_item;
	}

}
