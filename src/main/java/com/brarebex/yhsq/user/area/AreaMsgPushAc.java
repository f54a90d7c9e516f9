/*
 * Lets the user pick areas and the businesses in them, then sends a titled message to that
 * selection. On start it loads the area list, selects the first area and fetches that area's
 * business list one page at a time. Each loaded list is stored on its area bean, and its last page
 * is kept in areaPageIndex, so switching back to an area needs no new request. Selection is kept
 * at two levels: a checked flag on each business, and an all flag plus SELECTCOUNT on each area.
 * Two header checkboxes push their state down to these levels. Submit checks the title, the
 * content and the total of SELECTCOUNT, then builds one RecipientList entry for each area that has
 * something selected.
 */
package com.brarebex.yhsq.user.area;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.custom.FSVListView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaMerBean;
import com.brarebex.yhsq.bean.PushAreaBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_area_msg_push)
public class AreaMsgPushAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.user_area_layout)
    private LinearLayout user_area_layout;

    @ViewInject(R.id.msg_push_count)
    private TextView msg_push_count;

    @ViewInject(R.id.msg_area_list)
    private FSVListView msg_area_list;

    @ViewInject(R.id.msg_menber_list)
    private PullToRefreshListView msg_menber_list;

    @ViewInject(R.id.msg_push_title)
    private EditText msg_push_title;

    @ViewInject(R.id.msg_push_content)
    private EditText msg_push_content;

    @ViewInject(R.id.msg_menber_check)
    private CheckBox msg_menber_check;

    @ViewInject(R.id.msg_area_check)
    private CheckBox msg_area_check;

    /**
     * The business-list page for the selected area. It is set back to 1 on pull-down or when the
     * area changes, and raised by one on pull-up.
     */
    private int PageIndex = 1;

    /**
     * Areas from the AreaList request, or null until that request succeeds. areaIndex and the keys
     * of areaPageIndex are positions in this list.
     */
    private ArrayList<PushAreaBean> areaData;
    /**
     * Businesses shown for the selected area. After each load it is also stored on that area
     * through setMerBeans.
     */
    private ArrayList<AreaMerBean> areaMerData;

    private QuickAdapter<PushAreaBean> areaQuickAdapter;

    private QuickAdapter<AreaMerBean> menberQuickAdapter;

    /**
     * The selected area. It stays null until the areas load, and pull refresh does nothing while
     * it is null.
     */
    private PushAreaBean areaBean;

    @Override
    protected void initViewData() {
        super.initViewData();

        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("消息推送");

        // Each area row shows its selected count when anything is selected or the all flag is set.
        // The left marker appears only on rows whose checked flag is set.
        areaQuickAdapter = new QuickAdapter<PushAreaBean>(AreaMsgPushAc.this,
                R.layout.user_push_area_item) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                                   PushAreaBean item, int position) {
                TextView checkBox = helper.getView(R.id.item_push_check);
                checkBox.setText(item.getAREA_NAME());
                View item_push_left = helper.getView(R.id.item_push_left);
                helper.setText(R.id.item_push_num,
                        "(" + item.getSELECTCOUNT() + ")");
                // For example, SELECTCOUNT 0 with the all flag off hides the count, while
                // SELECTCOUNT 3 shows "(3)".
                if (item.getSELECTCOUNT() > 0 || item.isAll()) {
                    helper.setVisible(R.id.item_push_num, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.item_push_num, View.INVISIBLE);
                }
                if (item.isChecked()) {
                    item_push_left.setVisibility(View.VISIBLE);
                } else {
                    item_push_left.setVisibility(View.INVISIBLE);
                }

            }
        };
        msg_area_list.setAdapter(areaQuickAdapter);
        msg_area_list.setOnItemClickListener(areaItemClick);

        // The row checkbox only mirrors isChecked. Toggling is handled by menberItemClick on the
        // list item.
        menberQuickAdapter = new QuickAdapter<AreaMerBean>(AreaMsgPushAc.this,
                R.layout.user_area_push_item) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                                   AreaMerBean item, int position) {
                CheckBox checkBox = helper.getView(R.id.item_push_check);
                checkBox.setText(item.getREGISTERED_NAME());
                checkBox.setChecked(item.isChecked());

            }
        };
        // BOTH allows pull-down to reload page 1 and pull-up to load the next page.
        msg_menber_list.setMode(PullToRefreshBase.Mode.BOTH);
        msg_menber_list.setAdapter(menberQuickAdapter);
        msg_menber_list.setOnItemClickListener(menberItemClick);
        msg_menber_list.setOnRefreshListener(onRefreshListener);

        // The dialog is dismissed in both callbacks of requestAreaData.
        showNetLoadingDialog();
        requestAreaData();
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no area selected, only the refresh animation is ended, so the list does not
            // stay in the refreshing state.
            if (areaBean == null) {
                msg_menber_list.onRefreshComplete();
            } else {
                PageIndex = 1;
                requestBusinessList();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (areaBean == null) {
                msg_menber_list.onRefreshComplete();
            } else {
                // The page is raised before the request, and onErrorEnd lowers it again if the
                // load fails.
                PageIndex++;
                requestBusinessList();
            }
        }
    };

    // 商户区域
    private AdapterView.OnItemClickListener areaItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
            // Defaults to page 1. This is replaced by the stored page when the area already has
            // businesses.
            PageIndex = 1;
            areaBean = areaQuickAdapter.getItem(pos);
            areaIndex = pos;

            // The member header box shows whether the whole area is selected.
            msg_menber_check.setChecked(areaBean.isAll());

            if (areaBean.getMerBeans() != null) {
                // Restores the last loaded page so that pull-up goes on after the stored rows. For
                // example, an area stored at page 3 asks for page 4 on the next pull-up.
                PageIndex = areaPageIndex.get(pos, 1);
                areaMerData = areaBean.getMerBeans();
                menberQuickAdapter.setDataList(areaBean.getMerBeans());
				((ListView)msg_menber_list.getRefreshableView()).setSelectionAfterHeaderView();
            } else {
                // areaBean and PageIndex are already set for the clicked area, so the request
                // fetches its page 1.
                requestBusinessList();
            }

            // Only the clicked area gets the left marker.
            for (int i = 0; i < areaData.size(); i++) {
                if (i == pos) {
                    areaData.get(i).setChecked(true);
                } else {
                    areaData.get(i).setChecked(false);
                }
            }
            areaQuickAdapter.setDataList(areaData);
            // Shows the area's own business count. A later successful fetch replaces it with the
            // server row count.
            msg_push_count.setText("(" + areaBean.getBUSINESSCOUNT() + ")");
        }
    };

    // 商户列表
    private AdapterView.OnItemClickListener menberItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
            // Positions from the pull-to-refresh list count its header row, so the first business
            // is at position 1. That is why 1 is subtracted here and at the next set.
            AreaMerBean merBean = menberQuickAdapter.getItem(pos - 1);
            merBean.setChecked(!merBean.isChecked());
            areaMerData.set(pos - 1, merBean);
            menberQuickAdapter.setDataList(areaMerData);

            // Counts the checked businesses. Any unchecked one clears both header boxes and the
            // area's all flag.
            int menberNum = 0;
            for (int i = 0; i < areaMerData.size(); i++) {
                if (!areaMerData.get(i).isChecked()) {
                    msg_area_check.setChecked(false);
                    msg_menber_check.setChecked(false);
                    areaBean.setAll(false);
                } else {
                    menberNum++;
                }
            }
            // The all flag is only set when every business of the area is loaded and checked.
            if (menberNum == areaMerData.size() && menberNum >= areaBean.getBUSINESSCOUNT()) {
                areaBean.setAll(true);
            }
            // SELECTCOUNT counts only loaded, checked businesses, and statisticsNum adds these
            // counts up before sending.
            areaBean.setSELECTCOUNT(menberNum);
            // Writes the area back at its position so the area row redraws its count.
            areaData.set(areaIndex, areaBean);
            areaQuickAdapter.setDataList(areaData);
        }
    };

    /**
     * Position of the selected area in areaData. It starts at 0 to match the first area, which is
     * selected automatically.
     */
    private int areaIndex = 0;

    /**
     * Last loaded page number of each area's cached business list, keyed by index in areaData.
     */
    private SparseIntArray areaPageIndex = new SparseIntArray();

    /**
     * The xUtils Event annotation routes clicks on these three views here.
     */
    @Event({R.id.push_label_submit, R.id.msg_area_check, R.id.msg_menber_check})
    private void onViewClick(View view) {
        if (view.getId() == R.id.push_label_submit) {
            String title = msg_push_title.getEditableText().toString();
            // A title made only of whitespace counts as empty.
            if (StringUtils.isEmpty(title.trim())) {
                showToast("请输入推送消息标题!");
            } else {
                String conteng = msg_push_content.getEditableText().toString();
                if (StringUtils.isEmpty(conteng.trim())) {
                    showToast("请输入推送消息内容!");
                } else if (statisticsNum() > 0) {
                    requestMessageSend();
                } else {
                    showToast("请选择商户进行消息推送!");
                }
            }
        } else if (view.getId() == R.id.msg_area_check) {
            // Checking every area also checks the header box for the current area.
            msg_menber_check.setChecked(msg_area_check.isChecked());
            if (areaData != null && areaData.size() > 0) {
                for (int i = 0; i < areaData.size(); i++) {
                    areaData.get(i).setChecked(msg_area_check.isChecked());
                    // With the area box checked every area shows the marker. With it unchecked
                    // only the selected area keeps the marker.
                    if (i == areaIndex) {
                        areaData.get(i).setChecked(true);
                    }
                    areaData.get(i).setAll(msg_area_check.isChecked());
                    // SELECTCOUNT is set to BUSINESSCOUNT even for areas whose businesses have not
                    // loaded, so statisticsNum counts them. The all flag makes the send use "all"
                    // for those areas.
                    if (msg_area_check.isChecked()) {
                        areaData.get(i).setSELECTCOUNT(
                                areaData.get(i).getBUSINESSCOUNT());
                    } else {
                        areaData.get(i).setSELECTCOUNT(0);
                    }

                    // Only stored lists are updated here. Areas loaded later get checked rows from
                    // the header-box test in onSuccessEnd.
                    ArrayList<AreaMerBean> merBeans = areaData.get(i).getMerBeans();
                    if (merBeans != null) {
                        for (AreaMerBean merBean : merBeans) {
                            merBean.setChecked(msg_area_check.isChecked());
                        }
                    }
                }
                areaQuickAdapter.setDataList(areaData);

                // Redraws the current area's businesses. This list is null if that area has not
                // loaded yet.
                menberQuickAdapter.setDataList(areaData.get(areaIndex).getMerBeans());
            }
        } else if (view.getId() == R.id.msg_menber_check) {
            // Has no effect before an area is selected.
            if (areaBean != null) {
                areaBean.setAll(msg_menber_check.isChecked());
                if (msg_menber_check.isChecked()) {
                    areaBean.setSELECTCOUNT(areaBean.getBUSINESSCOUNT());
                } else {
                    // Unchecking one area also clears the all-areas box. Checking one area does
                    // not set it.
                    msg_area_check.setChecked(msg_menber_check.isChecked());
                    areaBean.setSELECTCOUNT(0);
                }

                if (areaMerData != null) {
                    for (AreaMerBean merBean : areaMerData) {
                        merBean.setChecked(msg_menber_check.isChecked());
                    }
                    menberQuickAdapter.setDataList(areaMerData);
                }
                areaData.set(areaIndex, areaBean);
                areaQuickAdapter.setDataList(areaData);
            }
        }
    }

    @Override
    public void rightListener() {

    }

    @Override
    public void leftListener() {
        // The title bar's left button closes the screen.
        finish();
    }

    /**
     * Totals SELECTCOUNT over the areas, where a fully selected area counts its whole
     * BUSINESSCOUNT. Returns 0 while the areas are not loaded.
     */
    private int statisticsNum() {
        int Recipient = 0;
        if (areaData != null) {
            for (PushAreaBean bean : areaData) {
                Recipient += bean.getSELECTCOUNT();
            }
        }
        return Recipient;
    }

    private void requestBusinessList() {
        // Captures the area and page at request time. A late response for a different area is then
        // dropped, and the error rollback applies only if nothing changed meanwhile.
        final PushAreaBean requestArea = areaBean;
        final int requestPage = PageIndex;
        QuickThreadHandler<ValueBean<AreaMerBean>> threadHandler = new QuickThreadHandler<ValueBean<AreaMerBean>>(
                AreaMsgPushAc.this, "Api/User/AreaManager/BusinessList") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaMerBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                params.addBodyParameter("Area",
                        String.valueOf(areaBean.getAREA_ID()));
                return params;
            }

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaMerBean>> json) {
                msg_menber_list.onRefreshComplete();
                // The user switched areas while the request was in flight, so the result is
                // discarded. The refresh animation was already ended above.
                if (requestArea != areaBean) {
                    return;
                }
                ValueBean<AreaMerBean> menberBean = json.getValue();
                if (menberBean != null && menberBean.getC() != null) {
                    // The header count becomes the server's total row count for the area.
                    msg_push_count.setText("(" + menberBean.getS().getRowCount() + ")");
                    // Page 1 replaces the list and later pages are appended to it.
                    if (PageIndex == 1) {
                        areaMerData = (ArrayList<AreaMerBean>) menberBean.getC();
                    } else {
                        areaMerData.addAll((ArrayList<AreaMerBean>) menberBean.getC());
                    }
                    // New rows take the header state, so a page loaded while "select all" is on
                    // shows as checked.
                    if (msg_menber_check.isChecked() || msg_area_check.isChecked())
                        if (areaMerData != null) {
                            for (int i = 0; i < areaMerData.size(); i++) {
                                areaMerData.get(i).setChecked(true);
                            }
                        }
                } else if (PageIndex == 1) {
                    areaMerData = new ArrayList<AreaMerBean>();
                }

                menberQuickAdapter.setDataList(areaMerData);
                // Stores the list and page under areaIndex so that selecting this area again
                // restores them without a request.
                areaBean.setMerBeans(areaMerData);
                areaPageIndex.put(areaIndex, PageIndex);
                areaData.set(areaIndex, areaBean);
                areaQuickAdapter.setDataList(areaData);
				((ListView)msg_menber_list.getRefreshableView()).setSelectionAfterHeaderView();
            }

            @Override
            public void onErrorEnd(Object json) {
                super.onErrorEnd(json);
                msg_menber_list.onRefreshComplete();
                // Example: pull-up raised PageIndex from 2 to 3 and the request failed, so it goes
                // back to 2 and the next pull-up asks for page 3 again.
                if (requestArea == areaBean && requestPage > 1 && PageIndex == requestPage) {
                    PageIndex = requestPage - 1;
                }
            }
        };
        threadHandler.startThread(null);
    }

    /**
     * Runs once from initViewData. Everything else waits for areaData.
     */
    private void requestAreaData() {
        QuickThreadHandler<List<PushAreaBean>> threadHandler = new QuickThreadHandler<List<PushAreaBean>>(
                AreaMsgPushAc.this, "Api/User/AreaManager/AreaList") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<PushAreaBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }

            @Override
            public void onSuccessEnd(ResponseBean<List<PushAreaBean>> json) {
                dismissNetLoadingDialog();
                areaData = (ArrayList<PushAreaBean>) json.getValue();
                if (areaData != null && areaData.size() > 0) {
                    // The first area is selected and its businesses are fetched at once.
                    areaData.get(0).setChecked(true);
                    areaBean = areaData.get(0);
                    requestBusinessList();
                }
                // Runs even when the list is null or empty, so the area adapter is always given
                // the result.
                areaQuickAdapter.setDataList(areaData);
            }

            @Override
            public void onErrorEnd(Object json) {
                super.onErrorEnd(json);
                dismissNetLoadingDialog();
            }
        };
        threadHandler.startThread(null);
    }

    // Each recipient entry is "areaId:all" or "areaId:businessId,businessId,..."
    private void requestMessageSend() {
        // Dismissed in both callbacks. On success the screen also closes.
        showNetLoadingDialog();
        // Title and content are read when submit is clicked and captured for getRequestParam.
        final String title = msg_push_title.getEditableText().toString();
        final String conteng = msg_push_content.getEditableText().toString();
        QuickThreadHandler<String> threadHandler = new QuickThreadHandler<String>(
                AreaMsgPushAc.this, "Api/Comon/Message/Send") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("SendNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("SendType", "area");
                params.addBodyParameter("SendTitle", title);
                params.addBodyParameter("SendContent", conteng);

                // Running count of checked businesses across partial areas. merNum stores its
                // value before each area to tell whether that area added any business.
                int Recipient = 0;

                for (PushAreaBean areaBean : areaData) {
                    String str = areaBean.getAREA_ID() + ":";
                    // An area with the all flag sends only "id:all", whether or not its businesses
                    // were loaded.
                    if (areaBean.isAll()) {
                        str += "all";
                        params.addBodyParameter("RecipientList[]", str);
                    } else {
                        ArrayList<AreaMerBean> merBeans = areaBean.getMerBeans();
                        int merNum = Recipient;
                        if (merBeans != null) {
                            for (AreaMerBean merBean : merBeans) {
                                if (merBean.isChecked()) {
                                    str += merBean.getBUSINESSID() + ",";
                                    Recipient++;
                                }
                            }
                        }
                        // Example: area 7 with businesses 11 and 12 checked builds "7:11,12," and
                        // the trailing comma is cut to give "7:11,12". An area with nothing
                        // checked sends no entry.
                        if (Recipient > merNum) {
                            String list = str.subSequence(0, str.length() - 1).toString();
                            params.addBodyParameter("RecipientList[]", list);
                        }
                    }
                }
                return params;
            }

            @Override
            public void onErrorEnd(Object json) {
                super.onErrorEnd(json);
                dismissNetLoadingDialog();
            }

            @Override
            public void onSuccessEnd(ResponseBean<String> json) {
                dismissNetLoadingDialog();
                finish();
            }
        };
        threadHandler.startThread(null);
    }
}
