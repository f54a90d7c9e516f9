/*
 * Full-screen popup that shows three linked ListViews of AreaBean rows. Each row binding colours
 * the row from the item's checked flag, then hands the row to the SelPopuWindowI callback's
 * convert. A click marks only that row checked through getCheckAreaList, rebinds that list's
 * adapter and then reports the click to the callback, which is expected to feed the next level
 * through setChildrenDataList or setThreeDataList. backgroundAlpha changes the host activity
 * window's alpha, and every dismissal sets it back to 1.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.R;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.bean.AreaBean;
import com.base.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * AreaFilterWindow
 */
public class AreaFilterWindow extends PopupWindow{
	/**
	 * One adapter per level; each is created once in initPopupWindow and rebound whenever its data
	 * list is replaced or re-checked.
	 */
	private QuickAdapter<AreaBean> parentAdapter,childrenAdapter,threeAdapter;
	private ListView parent_list_content,children_list_content,three_list_content;
	/**
	 * The lists start empty and are replaced wholesale by the set...DataList methods; click
	 * handlers change the checked flags of these same lists in place.
	 */
	private ArrayList<AreaBean> parentData = new ArrayList<AreaBean>();
	private ArrayList<AreaBean> childrenData = new ArrayList<AreaBean>();
	private ArrayList<AreaBean> threeData = new ArrayList<AreaBean>();
	private  SelPopuWindowI<AreaBean> areaItemClickI; 
	private Activity mContext ; 
	/**
	 * Pixel height given to custom_area_layout when above 0; the first two constructors use the
	 * screen height.
	 */
	private int windowHeight;

	/**
	 * Takes no callback, so areaItemClickI stays null.
	 */
	public AreaFilterWindow(Activity context){
		super(context);
		mContext = context;
		windowHeight = ScreenUtils.getScreenHeight(mContext);
		initPopupWindow();
	}
	
	public AreaFilterWindow(Activity context , SelPopuWindowI<AreaBean> areaItemClickI){
		super(context);
		this.mContext = context;
		this.areaItemClickI = areaItemClickI;
		windowHeight = ScreenUtils.getScreenHeight(mContext);
		initPopupWindow();
	}
	
	/**
	 * Lets the caller size the list area; 0 or a negative value leaves the layout's own height in
	 * place.
	 */
	public AreaFilterWindow(Activity context , SelPopuWindowI<AreaBean> areaItemClickI , int windowHeight){
		super(context);
		this.mContext = context;
		this.areaItemClickI = areaItemClickI;
		this.windowHeight = windowHeight;
		initPopupWindow();
	}
	
	@SuppressLint("InflateParams")
	private void initPopupWindow() {
		LinearLayout rootView =(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_area_filter_window, null);
		LinearLayout custom_area_layout = (LinearLayout) rootView.findViewById(R.id.custom_area_layout);
		// The area outside the list panel is a separate view, so tapping it closes the popup even
		// though the popup covers the whole screen.
		rootView.findViewById(R.id.custom_other_layout).setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View v) {dismiss();}});
		
		parent_list_content = (ListView) rootView.findViewById(R.id.parent_list_content);
		// A checked row gets a grey background and theme text colour, any other row white and main
		// text colour; convert on the callback runs last, so it can override these.
		parentAdapter = new QuickAdapter<AreaBean>(mContext,R.layout.custom_filter_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AreaBean item,int position) {
				TextView area_list_name = helper.getView(R.id.area_list_name);
				RelativeLayout rootView = helper.getView(R.id.view_parent);
				if(item.isChecked()){
					rootView.setBackgroundColor(0xffeeeeee);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_theme_color));
				}else{
					rootView.setBackgroundColor(0xffffffff);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_main_color));
				}
				areaItemClickI.convert(helper, item, position);
			}};parent_list_content.setAdapter(parentAdapter);
		// An empty ColorDrawable as selector hides the default press highlight, leaving the
		// checked flag as the only visible cue.
		parent_list_content.setSelector(new ColorDrawable());
		parent_list_content.setOnItemClickListener(parentListener);
		
		
		children_list_content = (ListView) rootView.findViewById(R.id.children_list_content);
		children_list_content.setSelector(new ColorDrawable());
		childrenAdapter = new QuickAdapter<AreaBean>(mContext,R.layout.custom_filter_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AreaBean item,int position) {
				TextView area_list_name = helper.getView(R.id.area_list_name);
				RelativeLayout rootView = helper.getView(R.id.view_parent);
				if(item.isChecked()){
					rootView.setBackgroundColor(0xffeeeeee);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_theme_color));
				}else{
					rootView.setBackgroundColor(0xffffffff);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_main_color));
				}
				areaItemClickI.convert(helper, item, position);
			}};three_list_content = (ListView) rootView.findViewById(R.id.three_list_content);
		three_list_content.setSelector(new ColorDrawable());
		// The third level uses a different row layout whose root is a LinearLayout, so its
		// view_parent cast differs from the first two adapters.
		threeAdapter = new QuickAdapter<AreaBean>(mContext,R.layout.custom_areas_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, AreaBean item,int position) {
				TextView area_list_name = helper.getView(R.id.area_list_name);
				LinearLayout rootView = helper.getView(R.id.view_parent);
				if(item.isChecked()){
					rootView.setBackgroundColor(0xffeeeeee);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_theme_color));
				}else{
					rootView.setBackgroundColor(0xffffffff);
					area_list_name.setTextColor(context.getResources().getColor(R.color.sys_main_color));
				}
				areaItemClickI.convert(helper, item, position);
			}};three_list_content.setAdapter(threeAdapter);
		three_list_content.setOnItemClickListener(threeListener);
		// All three adapters and listeners are attached before setContentView, so the order among
		// them does not matter.
		children_list_content.setAdapter(childrenAdapter);children_list_content.setOnItemClickListener(childrenListener);
		
		//设置弹出窗体的View
		this.setContentView(rootView);
		//设置弹出窗体的宽  
		this.setWidth(ScreenUtils.getScreenWidth(mContext));
		//设置弹出窗体的高，为全屏高度  
		this.setHeight(ScreenUtils.getScreenHeight(mContext));
		// Only a positive windowHeight resizes the list area; the popup itself stays at full
		// screen width and height.
		if(windowHeight > 0){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) custom_area_layout.getLayoutParams();
			params.height = windowHeight;custom_area_layout.setLayoutParams(params);
		}
		// With focus, outside touches enabled and the background drawable set below, key input and
		// touches go to the popup and touches outside it can dismiss it.
		this.setOutsideTouchable(true);this.setFocusable(true);this.setTouchable(true);this.update();
		//实例化一个ColorDrawable颜色为半透明  
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);setOnDismissListener(dismissListener);
	}
	
	/**
	 * Callback for the three lists: the click methods fire after that list's checked flags are
	 * updated and rebound, and convert is called at the end of every row binding on every level.
	 */
	public interface SelPopuWindowI<T> {
		public void onItemParentClick(AdapterView<?> parent, View view, int position, long id);
		public void onItemChildrenClick(AdapterView<?> parent, View view, int position,long id);
		public void onItemThreeClick(AdapterView<?> parent, View view, int position, long id);
		public void convert(BaseAdapterHelper helper, T item_entrance,int position);
	}
	
	
	/**
	 * Checks only the clicked row before notifying, so the callback sees the new state; for
	 * example, clicking position 1 of three rows leaves the flags false, true, false.
	 */
	private AdapterView.OnItemClickListener parentListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			parentData = getCheckAreaList(parentData, position);parentAdapter.setDataList(parentData);
			areaItemClickI.onItemParentClick(parent, view, position, id);
		}};private AdapterView.OnItemClickListener childrenListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				childrenData = getCheckAreaList(childrenData, position);childrenAdapter.setDataList(childrenData);
				areaItemClickI.onItemChildrenClick(parent, view, position, id);
			}};
	private AdapterView.OnItemClickListener threeListener = new AdapterView.OnItemClickListener(){@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			threeData = getCheckAreaList(threeData, position);threeAdapter.setDataList(threeData);
			areaItemClickI.onItemThreeClick(parent, view, position, id);
		}};
	/**
	 * 设置指定项被选中
	 */public void setParentSelectedPos(int position){
		// Accepts 0 through size - 1: with three items, position 2 passes (3 >= 3) and position 3
		// fails (3 >= 4 is false). It sets the ListView's checked position and scrolls to it, but
		// leaves the AreaBean flags, and so the row colours, unchanged.
		if((parentData != null && parentData.size() >= position+1 ) && position >= 0){
			parent_list_content.setItemChecked(position, true);parent_list_content.smoothScrollToPosition(position);
		}
	}
	
	public void setChildSelectedPos(int parentPos,int position){
		// Positions the parent list first, so one call sets up both levels.
		setParentSelectedPos(parentPos);
		if((childrenData != null && childrenData.size() >= position+1) && position >= 0){
			children_list_content.smoothScrollToPosition(position);children_list_content.setItemChecked(position, true);
		}
	}
	
	public void setThirdSelectedPos(int parentPos,int childPos,int position){
		// Calls down through setChildSelectedPos, which in turn calls setParentSelectedPos, so all
		// three lists are positioned by one call.
		setChildSelectedPos(parentPos,childPos);
		if((threeData != null && threeData.size() >= position+1) && position >= 0){
			three_list_content.smoothScrollToPosition(position);three_list_content.setItemChecked(position, true);
		}
	}
	
	/**
	 * Changes the flags in place and returns the same list. A position outside the list clears
	 * every flag, and an empty list is left untouched.
	 */
	private ArrayList<AreaBean> getCheckAreaList(ArrayList<AreaBean> areaBeans,int position){
		for(int i = 0;i < areaBeans.size(); i++){
			if(i == position){
				areaBeans.get(i).setChecked(true);
			}else{
				areaBeans.get(i).setChecked(false);
			}
		}return areaBeans;
	}public ArrayList<AreaBean> getParentDataList() {
		return parentData;
	}

	public void setParentDataList(ArrayList<AreaBean> dataList) {
		// Replaces the list and rebinds it at once; the flags already set in the new list decide
		// which row is drawn as checked.
		this.parentData = dataList;this.parentAdapter.setDataList(parentData);
	}

	public ArrayList<AreaBean> getChildrenDataList() {
		return childrenData;
	}

	public void setChildrenDataList(ArrayList<AreaBean> dataList) {
		this.childrenData = dataList;this.childrenAdapter.setDataList(childrenData);
	}
	
	public ArrayList<AreaBean> getThreeDataList() {
		return threeData;
	}

	public void setThreeDataList(ArrayList<AreaBean> threeData) {
		this.threeData = threeData;this.threeAdapter.setDataList(threeData);
	}
	
	/**
	 * Sets the alpha of the host activity's whole window, where 1 is fully opaque and lower values
	 * fade it.
	 */
	public void backgroundAlpha(float bgAlpha) {  
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();  
        lp.alpha = bgAlpha;mContext.getWindow().setAttributes(lp);  
	}

	/**
	 * Registered in initPopupWindow, so every way of closing the popup, whether by the other-area
	 * tap, an outside touch or dismiss(), restores the window alpha.
	 */
	private  OnDismissListener dismissListener = new OnDismissListener(){    //添加pop窗口关闭事件  
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);//恢复popupWindow外的背景透明度
		}
	};
}
