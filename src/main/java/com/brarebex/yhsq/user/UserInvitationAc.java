/*
 * Lists the member's invited users page by page in a pull-to-refresh list, with three header tabs
 * choosing which kind is shown. The REQUEST_TYPE extra picks the starting tab. Highlighting a tab
 * through changRadioStyle resets to page 1 and starts a request, and apart from the pull gestures
 * that is the only way data loads. requestListData chooses the endpoint and RegType from
 * REQUEST_TYPE and sends PageIndex. Page-1 replies replace the list, later pages are appended, and
 * a failed later page rolls PageIndex back.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.InvitationBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的邀请
 */
@ContentView(R.layout.sys_listview_layout)
public class UserInvitationAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;

    private QuickAdapter<InvitationBean> quickAdapter;
    /**
     * On a page-1 reply this field is replaced by the server's list rather than cleared, and later
     * pages are appended to that new list.
     */
    private ArrayList<InvitationBean> dataList = new ArrayList<InvitationBean>();

    private String REQUEST_TYPE = "INVITATION";
    /**
     * This is the 1-based page sent to the server: pull-down resets it to 1, pull-up adds one, and
     * a failed later page takes one back.
     */
    private int PageIndex = 1;

    private RadioButton invit_statue_invit;
    private RadioButton invit_statue_friend;
    private RadioButton invit_statue_merchant;

    @Override
    protected void initViewData() {
        super.initViewData();

        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("我的邀请");
        // getStringExtra returns null when the extra is absent. In that case no tab is
        // highlighted, nothing loads until the user pulls, and requests fall back to the inviter
        // endpoint without RegType.
        REQUEST_TYPE = getIntent().getStringExtra("REQUEST_TYPE");

        // The adapter is built before addHeadView runs because highlighting the starting tab there
        // already sends the first request, whose reply feeds this adapter.
        quickAdapter = new QuickAdapter<InvitationBean>(this, R.layout.user_invitation_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, InvitationBean item, int position) {
                ImageView invit_head_img = (ImageView) helper.getView(R.id.invit_head_img);
                ImageLoadUtils.loadImgUrl(item.getHEADIMGURL(), invit_head_img, R.drawable.loading_image_head);

                helper.setText(R.id.invit_name_txt, item.getNICKNAME());

                String CREATETIME = item.getCREATETIME();
                // Only the first 10 characters are kept, so a 19-character value is cut to 10,
                // while values of 10 characters or fewer are shown unchanged.
                if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10) {
                    CREATETIME = CREATETIME.substring(0, 10);
                }
                helper.setText(R.id.invit_time_txt, "注册时间:" + CREATETIME);
            }
        };

        listview_content.setAdapter(quickAdapter);
        // The header becomes the list's first row, so it scrolls with the items.
        listview_content.getRefreshableView().addHeaderView(addHeadView());
        quickAdapter.setDataList(dataList);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @SuppressLint("InflateParams")
    private View addHeadView() {
        View view = getLayoutInflater().inflate(R.layout.user_invitation_list_head, null);

        invit_statue_invit = (RadioButton) view.findViewById(R.id.invit_statue_invit);
        invit_statue_invit.setOnClickListener(this);

        invit_statue_friend = (RadioButton) view.findViewById(R.id.invit_statue_friend);
        invit_statue_friend.setOnClickListener(this);

        invit_statue_merchant = (RadioButton) view.findViewById(R.id.invit_statue_merchant);
        invit_statue_merchant.setOnClickListener(this);

        if ("INVITATION".equals(REQUEST_TYPE)) {
            changRadioStyle(invit_statue_invit);
        } else if ("FRIEND".equals(REQUEST_TYPE)) {
            changRadioStyle(invit_statue_friend);
        } else if ("MERCHANT".equals(REQUEST_TYPE)) {
            changRadioStyle(invit_statue_merchant);
        }

        return view;
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is incremented before the request so getRequestParam sends the new page,
            // and onErrorEnd undoes it if that page fails.
            PageIndex++;
            requestListData();
        }
    };

    private void requestListData() {

        String requestPath = "Api/User/UserInviter/List";
        // FRIEND and MERCHANT share one endpoint and differ only in the RegType value added in
        // getRequestParam.
        if ("INVITATION".equals(REQUEST_TYPE)) {
            requestPath = "Api/User/UserInviter/List";
        } else if ("FRIEND".equals(REQUEST_TYPE)) {
            requestPath = "Api/User/UserWeChatFriend/List";
        } else if ("MERCHANT".equals(REQUEST_TYPE)) {
            requestPath = "Api/User/UserWeChatFriend/List";
        }

        new QuickThreadHandler<ValueBean<InvitationBean>>(this, requestPath) {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<InvitationBean>> responseBean) {

                listview_content.onRefreshComplete();

                ValueBean<InvitationBean> valueBean = responseBean.getValue();

                // For example, with PageIndex 2 the second page goes after the first page's items,
                // and with PageIndex 1 the new list takes over and everything loaded before is
                // dropped.
                if (PageIndex > 1) {
                    dataList.addAll(dataList.size(), valueBean.getC());
                } else {
                    dataList = (ArrayList<InvitationBean>) valueBean.getC();
                }
                quickAdapter.setDataList(dataList);
            }

            @Override
            public void onErrorEnd(Object errorResponse) {
                super.onErrorEnd(errorResponse);
                listview_content.onRefreshComplete();
                // If page 3 fails, PageIndex drops to 2, so the next pull-up asks for page 3
                // again. Page 1 is left as is, so the value never goes below 1.
                if (PageIndex > 1) {
                    PageIndex--;
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<InvitationBean>>>() {
                }.getType();
            }

            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());

                if ("FRIEND".equals(REQUEST_TYPE)) {
                    requestParams.addBodyParameter("RegType", "0");
                } else if ("MERCHANT".equals(REQUEST_TYPE)) {
                    requestParams.addBodyParameter("RegType", "1");
                }

                requestParams.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                return requestParams;
            }
        }.startThread(null);

    }

    /**
     * A tab tap sets REQUEST_TYPE before calling changRadioStyle, because the reload it starts
     * reads that field to pick the endpoint and RegType.
     */
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.invit_statue_invit) {
            REQUEST_TYPE = "INVITATION";
            changRadioStyle(v);
        } else if (v.getId() == R.id.invit_statue_friend) {
            REQUEST_TYPE = "FRIEND";
            changRadioStyle(v);
        } else if (v.getId() == R.id.invit_statue_merchant) {
            REQUEST_TYPE = "MERCHANT";
            changRadioStyle(v);
        }
    }

    @SuppressLint("NewApi")
    private void changRadioStyle(View v) {

        // All three tabs return to the main colour first, so only the tapped tab ends up in the
        // theme colour.
        invit_statue_invit.setTextColor(getResources().getColor(R.color.sys_main_color));
        invit_statue_friend.setTextColor(getResources().getColor(R.color.sys_main_color));
        invit_statue_merchant.setTextColor(getResources().getColor(R.color.sys_main_color));

        if (v.getId() == R.id.invit_statue_invit) {
            invit_statue_invit.setTextColor(getResources().getColor(R.color.sys_theme_color));
        } else if (v.getId() == R.id.invit_statue_friend) {
            invit_statue_friend.setTextColor(getResources().getColor(R.color.sys_theme_color));
        } else if (v.getId() == R.id.invit_statue_merchant) {
            invit_statue_merchant.setTextColor(getResources().getColor(R.color.sys_theme_color));
        }

        // Every tab change, including a tap on the tab already selected, restarts from page 1 and
        // reloads.
        PageIndex = 1;
        requestListData();
    }

    public void leftListener() {
        //退出当前界面
        finish();
    }

    @Override
    public void rightListener() {

    }
}
