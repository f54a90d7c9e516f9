/*
 * Row of page dots for a ScrollLayout: binding records the page count, draws the dots and redraws
 * them on each screen change. Dots come in groups of six holding the current page, with an extra
 * dot before the group when earlier pages exist and after it when later ones do.
 */
package com.brarebex.yhsq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarebex.yhsq.R;

/** 
 * 页数控制
 */  
public class PageControlView extends LinearLayout {
	private Context context;
	private int count;

	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
		// The page count is the child count at bind time; children added later are not counted.
		this.count = scrollViewGroup.getChildCount();
		
		generatePageControl(scrollViewGroup.getCurrentScreenIndex());
		
		scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			
			@Override
			public void onScreenChange(int currentIndex) {// 此处的currentIndex是从0开始的
				generatePageControl(currentIndex);
			}
		});
	}
	
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
	}

	/**
	 * 根据当前页生成页码小圆点
	 * @param currIndex 从0开始的当前页
	 */
	private void generatePageControl(int currIndex) {
		//清除所有view  
		this.removeAllViews(); 
		int  displayPer  =  6;//每页显示个数
        int  curpage  =  currIndex  +  1;//当前第几页
        int  pages  =  count;//总页数

		if(pages>1){
            // firstp is the zero-based first page of the group of six holding the current page:
            // curpage 6 gives 0, curpage 7 gives 6; a currIndex of -1 would give -6, which the
            // clamp below turns into 0.
            int  firstp  =  (curpage  %  displayPer  ==  0  ?  (curpage/displayPer)-1  :  (curpage/displayPer))  *  displayPer  ;
            if(firstp  <  0)  firstp  =  0;
           
	    	if (curpage>displayPer) {
                //生成省略开头点  

	    		ImageView page_dot_head = new ImageView(context);
	    		page_dot_head.setPadding(5, 0, 5, 0);
	    		page_dot_head.setImageResource(R.drawable.circle_white);
	    		this.addView(page_dot_head);
             }
            //生成小圆点  
            for(int  i=0;i<displayPer;i++){
                if(firstp+i+1>pages  ||  pages  <2) break;
                ImageView page_dot = new ImageView(context);
                page_dot.setPadding(5, 0, 5, 0);

                if(firstp+i+1==curpage){
                	page_dot.setImageResource(R.drawable.circle_white);
                }  else  {
                	page_dot.setImageResource(R.drawable.circle_transparent);
                }   
                this.addView(page_dot);
            }
            //生成结尾点  
            if(pages>firstp+displayPer){
            	ImageView page_dot_end = new ImageView(context);
            	page_dot_end.setPadding(5, 0, 5, 0);
            	page_dot_end.setImageResource(R.drawable.circle_transparent);
 	    		this.addView(page_dot_end);
            }
		}
	}
}
