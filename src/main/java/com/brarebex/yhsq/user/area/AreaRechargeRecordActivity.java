/*
 * Presents recharge records for one business in three tabs (all, this month and seven days), each
 * an AreaRecordFragment created with a range keyword and the business_id extra. The
 * ViewPagerAdapter reads fragmentLs and tabLs by the same index, so the two lists must be filled
 * in matching order and length.
 */
package com.brarebex.yhsq.user.area;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域账户充值记录
 */
@ContentView(R.layout.activity_area_recharge_record)
public class AreaRechargeRecordActivity extends BaseActivity {

    @ViewInject(R.id.arr_sliding_pager)
    private ViewPager pagerArea;
    @ViewInject(R.id.arr_sliding_tab)
    private SlidingTabLayout layoutTab;

    private ArrayList<String> tabLs = new ArrayList<>();
    private ArrayList<Fragment> fragmentLs = new ArrayList<>();
    private ViewPagerAdapter madapter;

    @Override
    protected void initViewData() {
        super.initViewData();
        // Looks up the pager and tab strip by id; both must be set before the adapter and the tab
        // strip are attached below.
        pagerArea = (ViewPager)findViewById(R.id.arr_sliding_pager);
        layoutTab = (SlidingTabLayout)findViewById(R.id.arr_sliding_tab);
        String bussId = getIntent().getStringExtra("business_id");
        fragmentLs.add(AreaRecordFragment.instance("all",bussId));
        fragmentLs.add(AreaRecordFragment.instance("month",bussId));
        fragmentLs.add(AreaRecordFragment.instance("week",bussId));
        tabLs.add("全部");
        tabLs.add("本月");
        tabLs.add("七天");
        madapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerArea.setAdapter(madapter);
        layoutTab.setViewPager(pagerArea);
    }

    @Override
    public void rightListener() {

    }

    @Override
    public void leftListener() {

    }

    /**
     * Also implements SlidingTabLayout.TabItemName to supply each tab's title from tabLs.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter implements SlidingTabLayout.TabItemName {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentLs.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so a fragment added without a title would
            // never be shown.
            return tabLs.size();
        }

        @Override
        public String getTabName(int i) {
            return tabLs.get(i);
        }
    }
}
