/*
 * Shows the signed-in member's point history on two tabs, each a ContentFragment, with a header
 * above the pager for the tab being shown. Each fragment reports its totals through
 * onFragmentChange, and the activity stores them in two pairs of fields. Selecting a page copies
 * the matching pair and its labels into the header. A click opens IntegerPresentActivity, and a
 * RESULT_OK reply reattaches the adapter to refresh both pages.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.PagerItem;
import com.brarebex.yhsq.views.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 赠送积分明细 */
@ContentView(R.layout.activity_member_integer)
public class IntegerPresInfoActivity extends BaseActivity implements ContentFragment.OnFragmentChangeListener, ViewPager.OnPageChangeListener {

	@ViewInject(R.id.present_info_group)
	private SlidingTabLayout groupInfo;
	
	@ViewInject(R.id.present_info_label_ava)
	private TextView labelAva;
	
	@ViewInject(R.id.present_info_label_consume)
	private TextView labelConsume;
	
	
	@ViewInject(R.id.present_info_ava_tv)
	private TextView tvAva;
	
	@ViewInject(R.id.present_info_consume_tv)
	private TextView tvConsume;
	
	@ViewInject(R.id.present_info_pager)
	private ViewPager pager;
	private ViewPagerAdapter madapter;
	
	/**
	 * outAvaInt and outConsumeInt are filled by the fragment reporting id 1 and shown on page 0;
	 * the "in" pair below holds any other id and is shown on page 1.
	 */
	private String outAvaInt;
	private String outConsumeInt;
	private String inAvaInt;
	private String inConsumeInt;
	
	/**
	 * tabLs and fragmentLs are parallel lists: index i of each belongs to the same page. The
	 * adapter counts pages from tabLs but takes fragments from fragmentLs, so both must stay the
	 * same length.
	 */
	private ArrayList<PagerItem> tabLs = new ArrayList<PagerItem>();
	private ArrayList<Fragment> fragmentLs = new ArrayList<Fragment>();
	
	@Override
	protected void initViewData() {
		super.initViewData();
		PagerItem item = new PagerItem("赠送积分", "1", userBean.getMEMBER_NO());
		ContentFragment fragment1 = (ContentFragment) item.createFragment();
		// Registering the activity lets each fragment push its totals into onFragmentChange.
		fragment1.setOnFragmentChangeListener(this);
		
		PagerItem item2 = new PagerItem("获得积分", "2", userBean.getMEMBER_NO());
		ContentFragment fragmetn2 = (ContentFragment) item2.createFragment();
		fragmetn2.setOnFragmentChangeListener(this);
		
		fragmentLs.add(fragment1);
		fragmentLs.add(fragmetn2);
		
		tabLs.add(item);
		tabLs.add(item2);
		
		// The tabs are bound to the pager only after its adapter is set, and page changes reach
		// this activity through the tab layout.
		madapter = new ViewPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(madapter);
		groupInfo.setViewPager(pager);
		groupInfo.setViewPagerOnChangeListener(this);
	}
	
	/**
	 * Serves the prebuilt fragments by position and gives SlidingTabLayout each tab title from
	 * tabLs.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter implements SlidingTabLayout.TabItemName{

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentLs.get(position);
		}

		@Override
		public int getCount() {
			return tabLs.size();
		}
		
		@Override
		public String getTabName(int position) {
			return tabLs.get(position).getTitle();
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// onActivityResult checks only the result code, so request code 1001 is not compared
		// there.
		startActivityForResult(new Intent(mContext, IntegerPresentActivity.class), 1001);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			// Setting the same adapter again and rebinding the tabs refreshes the pages after a
			// successful gift. Calling onPageSelected directly then redraws the header for the
			// page that is already showing.
			pager.setAdapter(madapter);
			groupInfo.setViewPager(pager);
			onPageSelected(pager.getCurrentItem());
		}
	}
	
	@Override
	public void leftListener() {}
	
	@Override
	public void rightListener() {}

	@Override
	public void onFragmentChange(int id, String ava, String consume) {
		// Id 1 is written to the text views at once while page 0 is showing; any other id is
		// only stored and appears when page 1 is selected.
		if(id==1){
			outAvaInt = ava;
			outConsumeInt = consume;
			if(pager.getCurrentItem()==0){
				tvAva.setText(outAvaInt);
				tvConsume.setText(outConsumeInt);
			}
		}else{
			inAvaInt = ava;
			inConsumeInt = consume;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Until a fragment reports its totals, the fields are null and the text views show empty
		// text.
		if(position==0){
			tvAva.setText(outAvaInt);
			tvConsume.setText(outConsumeInt);
			labelAva.setText("赠送可用积分");
			labelConsume.setText("赠送消费积分");
		}else{
			tvAva.setText(inAvaInt);
			tvConsume.setText(inConsumeInt);
			labelAva.setText("获得可用积分");
			labelConsume.setText("获得消费积分");
		}
	}
	
}
