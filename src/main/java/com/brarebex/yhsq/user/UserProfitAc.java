/*
 * Shows the user's income summary rows between a start month and an end month, loaded page by page
 * from the IncomeList endpoint into a pull-to-refresh list. The two months are held as "yyyy-MM"
 * style strings. A shared date popup writes either the start or the end month, depending on which
 * label was tapped last (isTimeBegin). The confirm click checks the order of the two months with
 * compare_date, resets the page and reloads. Tapping a row opens UserProDetailActivity with that
 * row's merchant id and month.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ProValueBean;
import com.brarebex.yhsq.bean.ProfitBean;
import com.brarebex.yhsq.views.popup.DatePickerPopup;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_pro_listview_layout)
public class UserProfitAc extends BaseActivity implements  android.widget.AdapterView.OnItemClickListener, DatePickerPopup.OnDatePopItemSelect {
    @ViewInject(R.id.listview_content)
     private PullToRefreshListView listview_content;
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    @ViewInject(R.id.pro_sum_consume_tv)
    private TextView tvConsumeSum;
    @ViewInject(R.id.pro_sum_profit_tv)
    private TextView tvProfitSum;
    @ViewInject(R.id.pro_time_from_tv)
    private TextView tvTimeFrom;
    @ViewInject(R.id.pro_time_to_tv)
    private TextView tvTimeTo;
    
    private DatePickerPopup popDate;
    private String timeFrom="2016-01";
    private String timeTo="";
    
    /**
     * True when the next popup selection should set the start month, false for the end month; set
     * by the label clicks before the popup opens.
     */
    private boolean isTimeBegin=true;
    private QuickAdapter<ProfitBean> quickAdapter;
    /**
     * One-based page number sent with each request; pull-down resets it to 1, and pull-up raises
     * it before the request.
     */
    private int PageIndex = 1;
    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("我的收益");
        nodata_txt_view.setText("暂无收益");
        // Only the first seven characters of the current time string are kept, to match the length
        // of the start month shown beside it.
        timeTo=TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE).substring(0,7);
        tvTimeFrom.setText(timeFrom);
        tvTimeTo.setText(timeTo);
        
        quickAdapter = new QuickAdapter<ProfitBean>(this, R.layout.user_profit_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProfitBean item, int position) {
                // CREATETIME must have at least seven characters, since substring(0, 7) throws on
                // shorter text.
                helper.setText(R.id.profit_date_tv, item.getCREATETIME().substring(0, 7));
                helper.setText(R.id.profit_num_txt, Math.round(item.getREFEREEPROFIT()*100)/(double)100+"");
                helper.setText(R.id.profit_consum_txt, (int)item.getPRESENTINTEGRAL()+"");
            }
        };
        listview_content.setAdapter(quickAdapter);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.setOnItemClickListener(this);
        // Pull-up loading starts off; it is switched on only after a page returns ten or more
        // rows.
        listview_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
        popDate=new DatePickerPopup(this, true);
        popDate.setOnPopItemClick(this);
        
        showNetLoadingDialog();
        requestListData();
    }
    
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.pro_time_from_tv:
            isTimeBegin = true;
            popDate.showPopupWindow();
            break;
            
        case R.id.pro_time_to_tv:
            isTimeBegin = false;
            popDate.showPopupWindow();
            break;  
        case R.id.pro_time_confirm_tv:
            
            // The end month comes first, so -1 means the end is earlier than the start. An
            // unparseable month makes compare_date return 0, which lets the request go ahead.
            int bl=compare_date(timeTo, timeFrom);
            if (bl<0) {
                showToast("结束日期不能小于开始日期！");
            } else {
                PageIndex = 1;
                requestListData();
            }
            break;      

        default:
            break;
        }
    }
    
    private void requestListData(){
        // The empty view is hidden before every request and shown again by the callbacks only if
        // the adapter ends up with no rows.
        search_nodata_layout.setVisibility(View.GONE);
        QuickThreadHandler<ProValueBean<ProfitBean>> hander=new QuickThreadHandler<ProValueBean<ProfitBean>>(this, "Api/User/UserIncome/IncomeList") {

            @Override
            public void onSuccessEnd(ResponseBean<ProValueBean<ProfitBean>> responseBean) {
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                ValueBean<ProfitBean> valueBean = responseBean.getValue();
                // getValue is null-checked here, so a response without a value shows 0 for both
                // totals instead of throwing.
                ArrayList<ProfitBean> customLs = responseBean.getValue() == null ? null : (ArrayList<ProfitBean>) responseBean.getValue().getCustomData();
                if (customLs!=null && customLs.size()>0) {
                    ProfitBean customData=customLs.get(0);
                    tvConsumeSum.setText(""+(int)customData.getPRESENTINTEGRAL());
                    tvProfitSum.setText(""+Math.round(customData.getREFEREEPROFIT()*100)/(double)100);
                } else {
                    tvConsumeSum.setText("0");
                    tvProfitSum.setText("0");
                }
                if (null != valueBean) {
                    ArrayList<ProfitBean> list = (ArrayList<ProfitBean>)valueBean.getC();
                    quickAdapter.setDataList(list, PageIndex);
                    // Ten or more rows allow pull-up for the next page; a shorter or null list is
                    // treated as the last page and leaves only pull-down.
                    if (null != list&& list.size() >= 10) {
                        
                        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listview_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                  
                }

                // Checked after the update, so it covers both a null value and an empty first
                // page.
                if (quickAdapter.getCount() == 0) {
                    listview_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            
            }

            @Override     
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // Undoes the pull-up increment so the failed page is requested again on the next
                // pull-up; page 1 is never lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ProValueBean<ProfitBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("BeginTime", timeFrom);
                params.addBodyParameter("EndTime", timeTo);
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                return params;
            }

        };
        hander.startThread(null);
        
        
    }
    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
    }

    /**
     * Pull-down reloads from page 1; pull-up requests the next page with the same month range.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex++;
            requestListData();
        }

    };
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indices, so position 0 has no row, and position
        // n maps to adapter item n-1.
        if (position==0) {
            return;
        }
        
        ProfitBean bean=quickAdapter.getItem(position-1);
        Intent mintent=new Intent(mContext,UserProDetailActivity.class);
        mintent.putExtra(UserProDetailActivity.BUSSINESS_ID, bean.getMERCHANT_ID());
        // The row's year-month becomes the period the detail screen sends as TimeYear.
        mintent.putExtra(UserProDetailActivity.TIME_TO, bean.getCREATETIME().substring(0, 7));
        
        startActivity(mintent);
    }
    
    @Override
    public void onDateItemSelected(String[] datetime) {
        // The first two elements are joined as year and month, for example "2024" and "03" become
        // "2024-03", and stored in the start or end month chosen by isTimeBegin.
        if (datetime==null || datetime.length==0) {
            return;
        }
        
        String date=datetime[0]+"-"+datetime[1];
        if (isTimeBegin) {
            tvTimeFrom.setText(date);
            timeFrom=date;
        } else {
            tvTimeTo.setText(date);
            timeTo=date;
        }


        
    }
    
    /**
     * Parses both strings with the yyyy-MM pattern and returns 1 if DATE1 is later, -1 if it is
     * earlier and 0 if they are equal. If either string fails to parse, the exception is printed
     * and 0 is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public int compare_date(String DATE1, String DATE2) {
        int compareResult=0;

          DateFormat df = new SimpleDateFormat("yyyy-MM");

          try {
                Date dt1 = df.parse(DATE1);

                Date dt2 = df.parse(DATE2);

                if (dt1.getTime() > dt2.getTime()) {

                compareResult= 1;

                } else if (dt1.getTime() < dt2.getTime()) {

                compareResult= -1;

                } else {

                compareResult= 0;

                }

          } catch (Exception exception) {

                exception.printStackTrace();

          }

          return compareResult;

      }
}
