/*
 * Searches members or businesses by keyword. The "area_statist_type" intent flag picks the
 * endpoint, search hint, row layout, history database file and request parameter name. A keyword
 * from the editor's search action or the search button is saved to a local history table and sent
 * as a paged request; a keyword picked from the history list is only sent. A non-empty result list
 * replaces the history views, and clearing the box brings them back. The fields searchKey and
 * PageIndex hold the current query and page for all callbacks and for the request parameter
 * builder.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.adapter.ClientHistoryAdapter;
import com.brarebex.yhsq.bean.ClientHistoryBean;
import com.brarebex.yhsq.bean.CustomerFileReultModel;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.CustomDialog;
import com.brarebex.yhsq.views.XListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 客户搜索界面
 *
 */
@ContentView(R.layout.activity_client_search)
public class ClientSearchActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    //搜索框
    @ViewInject(R.id.search_title_input_et)
    private EditText etSearch;

    //搜索无结果提示
    @ViewInject(R.id.search_empty_view_tv)
    private TextView tvEmpty;

    //列表显示搜索结果
    @ViewInject(R.id.search_client_xlv)
    private XListView lvSearch;

    //显示历史搜索结果
    @ViewInject(R.id.search_history_lv)
    private ListView lvHistory;

    //搜索历史标题
    @ViewInject(R.id.search_history_label_layout)
    private LinearLayout layoutHistoryLabel;

    //搜索结果listview 适配器
    private QuickAdapter<CustomerFileReultModel> quickAdapter;

    //历史记录listview 适配器
    private ClientHistoryAdapter adapterHistory;

    /**
     * Opened in initDb and closed in onDestroy; it holds the ClientHistoryBean table that the
     * history list mirrors.
     */
    private DbManager db;

    /**
     * After initViewData, this is the same list object the history adapter displays. insertHistory
     * and the delete dialog change it in place and then call notifyDataSetChanged. Assigning a new
     * list later would detach it from the adapter.
     */
    private List<ClientHistoryBean> lsHistory = new ArrayList<>();

    /**
     * One-based page number sent with each request. onLoadMore increments it before requesting,
     * and an offline or failed load-more decrements it again, so a retry asks for the same page.
     */
    private int PageIndex = 1;
    private String searchKey = "";

    /**
     * Defaults to member mode when the extra is missing. It is read inside the row binder, so it
     * must be set before any rows are drawn.
     */
    private boolean isMember = true;
    private String url = "";
    private String area = "";


    @Override
    protected void initViewData() {
        super.initViewData();

        // area stays null when the extra is absent; it is sent unchanged as the Area parameter.
        isMember = getIntent().getBooleanExtra("area_statist_type", true);
        area = getIntent().getStringExtra("area_statist_area");

        if (!isMember) {//如果是商家, 则替换搜索框提示
            etSearch.setHint("商家名称");
            url = "Api/User/AreaManager/BusinessStatistics";
        } else { //如果是会员
            url = "Api/User/AreaManager/UserStatistics";
        }

        // Must run before adapterHistory is built, because initDb replaces lsHistory with the list
        // loaded from the database.
        initDb();

        /**
         * 初始化历史纪录 listview 及适配器
         */
        adapterHistory = new ClientHistoryAdapter(mContext, lsHistory);
        lvHistory.setAdapter(adapterHistory);
        lvHistory.setOnItemClickListener(this);

        /**
         * 初始化搜索结果 listview 及适配器
         */
        quickAdapter = new QuickAdapter<CustomerFileReultModel>(this, isMember ? R.layout.statist_member_item_layout : R.layout.home_client_files_item) {
            // Member rows show the member name and user type. Business rows show the real name,
            // business type and valid user count.
            @Override
            protected void convert(BaseAdapterHelper helper, CustomerFileReultModel item, int position) {

                if (isMember) {//如果是会员
                    helper.setText(R.id.client_ls_item_name_tv, item.getMENBERD_NAME());
                    helper.setText(R.id.client_ls_item_label_tv, item.getUSERTYPE() + "会员");
                } else {//如果是商家
                    helper.setText(R.id.client_ls_item_label_tv, item.getBUSINESSTYPE() + "商家");
                    helper.setText(R.id.client_ls_item_name_tv, item.getREALNAME());
                    // The int cast drops any fractional part before display, so 3.7 would show as
                    // "3".
                    helper.setText(R.id.client_ls_item_sum_tv, "" + (int) item.getUSERVALIDCOUNT());
                }

                helper.setText(R.id.client_ls_item_integer_tv, "" + (int) item.getORDERLINE_GIVEINTEGRAL());

                String client_time = item.getSHOPPINGTIME();
                // Only strings longer than ten characters are split: the first ten characters go
                // before the break and the rest follows. Shorter values are shown as they are, and
                // empty values clear the time view.
                if (!StringUtils.isEmpty(client_time) && client_time.length() > 10) {
                    if (isMember) {//如果是会员
                        helper.setText(R.id.client_ls_item_time_tv, client_time.substring(0, 10) + "\t" + client_time.substring(10));
                    } else {//如果是商家
                        // Business rows keep only the first ten characters and drop the rest,
                        // unlike member rows, which keep the tail after a tab.
                        helper.setText(R.id.client_ls_item_time_tv, client_time.substring(0, 10));
                    }
                } else {
                    helper.setText(R.id.client_ls_item_time_tv, StringUtils.isEmpty(client_time) ? "" : client_time);
                }
            }
        };
        lvSearch.setAdapter(quickAdapter);
        lvSearch.setXListViewListener(this);
        // Load-more stays off until a response returns at least ten items.
        lvSearch.setPullLoadEnable(false);


        /**
         * 搜索框发生变化时, 根据长度显示与隐藏搜索结果列表
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only an empty box changes the views here. Typing text leaves history showing
                // until a request succeeds with a non-empty list.
                if (s.length() == 0) {
                    tvEmpty.setVisibility(View.GONE);
                    layoutHistoryLabel.setVisibility(View.VISIBLE);
                    lvHistory.setVisibility(View.VISIBLE);
                    lvSearch.setVisibility(View.GONE);
                }
            }
        });


        /**
         * 搜索事件监听
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isSearch = true;
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString();
                    // The keyword is saved before the request is sent. Both insertHistory and
                    // requestData return early on an empty key, so pressing search on an empty box
                    // does nothing.
                    insertHistory();
                    requestData(true, true);
                } else {
                    isSearch = false;
                }

                return isSearch;
            }
        });

    }

    /**
     * 初始化本地数据库
     */
    private void initDb() {
        // Members and businesses use separate database files, so their search histories never mix.
        // WAL is enabled each time the database is opened.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName(isMember ? "client_mem_history.db" : "client_bus_history.db")
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbVersion(1);

        db = x.getDb(daoConfig);


        try {
            // findAll can return null for an empty table. An empty list is then put in its place
            // and the history label is hidden. On a DbException, lsHistory keeps its initial empty
            // list.
            lsHistory = db.selector(ClientHistoryBean.class).findAll();
            if (lsHistory == null || lsHistory.size() == 0) {
                lsHistory = new ArrayList<>();
                layoutHistoryLabel.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 历史记录点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // No insertHistory call is made, because the keyword already comes from history. The
        // setText below triggers afterTextChanged, but non-empty text changes nothing there.
        searchKey = lsHistory.get(position).getName();
        etSearch.setText(searchKey);

        requestData(true, true);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.search_title_back_img:
                finish();
                break;

            case R.id.search_title_search_img: //搜索按钮点击事件

                searchKey = etSearch.getText().toString();
                insertHistory();
                requestData(true, true);

                break;

            case R.id.search_history_del_img: //删除搜索历史记录

                CustomDialog.Builder builderServices = new CustomDialog.Builder(mContext);
                builderServices.setTitle("提示");
                builderServices.setMessage("确认删除搜索历史？");
                builderServices.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Deleting by class removes every history row. The in-memory list and
                            // label are cleared only if the delete does not throw.
                            db.delete(ClientHistoryBean.class);
                            lsHistory.clear();
                            adapterHistory.notifyDataSetChanged();
                            layoutHistoryLabel.setVisibility(View.GONE);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

                builderServices.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderServices.create().show();

                break;
        }
    }


    /**
     * 根据关键字搜索会员/商家
     */
    private void requestData(final boolean isShowDialog, final boolean isRefresh) {

        // An empty keyword sends no request and does not stop a running pull refresh or load-more.
        if (StringUtils.isEmpty(searchKey)) return;

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showToast("请检查网络！");
            // Offline, a load-more undoes the increment made in onLoadMore. A refresh needs no
            // rollback, because it always uses page 1.
            if (!isRefresh)
                PageIndex--;
            lvSearch.stopRefresh();
            lvSearch.stopLoadMore();
        } else {
            if (isShowDialog)
                showNetLoadingDialog();

            // A refresh always restarts at page 1. Otherwise the page already advanced by
            // onLoadMore is kept.
            PageIndex = isRefresh ? 1 : PageIndex;

            new QuickThreadHandler<ValueBean<CustomerFileReultModel>>(this, url) {
                @Override
                public void onSuccessEnd(ResponseBean<ValueBean<CustomerFileReultModel>> responseBean) {

                    // A missing result list is replaced by an empty one, so the size checks below
                    // never see null.
                    ArrayList<CustomerFileReultModel> tempLs = (ArrayList<CustomerFileReultModel>) responseBean.getValue().getC();
                    if (tempLs == null)
                        tempLs = new ArrayList<>();

                    lvSearch.setPullLoadEnable(false);

                    // An empty first page clears the adapter and shows the empty hint, but leaves
                    // the history and result views as they were. An empty later page falls through
                    // to the else branch with zero items.
                    if (isRefresh && (tempLs == null || tempLs.size() == 0)) {
                        quickAdapter.setDataList(null);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        lvSearch.setVisibility(View.VISIBLE);

                        lvHistory.setVisibility(View.GONE);
                        layoutHistoryLabel.setVisibility(View.GONE);

                        quickAdapter.setDataList(tempLs, PageIndex);

                        // A page with fewer than ten items is treated as the last one. For
                        // example, 7 items disables pull-up and 10 items enables it.
                        if (tempLs.size() < 10)
                            lvSearch.setPullLoadEnable(false);
                        else
                            lvSearch.setPullLoadEnable(true);
                    }

                    dismissNetLoadingDialog();
                    lvSearch.stopRefresh();
                    lvSearch.stopLoadMore();
                }

                @Override
                public void onErrorEnd(Object error) {
                    super.onErrorEnd(error);
                    // Same rollback as the offline case, so the next pull-up asks for the failed
                    // page again.
                    if (!isRefresh)
                        PageIndex--;
                    dismissNetLoadingDialog();
                    lvSearch.stopRefresh();
                    lvSearch.stopLoadMore();
                }

                @Override
                public Type getRequestType() {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // parse the nested ValueBean list.
                    return new TypeToken<ResponseBean<ValueBean<CustomerFileReultModel>>>() {
                    }.getType();
                }

                @Override
                public RequestParams getRequestParam(RequestParams params) {
                    params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                    params.addBodyParameter("PageIndex", PageIndex + "");
                    params.addBodyParameter("Area", area);

                    // The keyword goes under UserName in member mode and under BusinessName in
                    // business mode.
                    if (isMember)
                        params.addBodyParameter("UserName", searchKey);
                    else
                        params.addBodyParameter("BusinessName", searchKey);

                    return params;
                }

            }.startThread(null);

        }

    }


    @Override
    public void onRefresh() {
        // requestData also resets the page on refresh. It returns early on an empty keyword, so a
        // pull with an empty box sends nothing.
        PageIndex = 1;
        requestData(false, true);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request and decremented again by requestData if it
        // fails or the device is offline.
        PageIndex++;
        requestData(false, false);
    }


    @Override
    public void leftListener() {

    }

    @Override
    public void rightListener() {
    }


    /**
     * 将搜索关键字插入数据库
     */
    private void insertHistory() {

        // Duplicates are found by an exact, case-sensitive comparison with the in-memory list. A
        // keyword is added to that list only when saveBindingId returns true.
        if (StringUtils.isEmpty(searchKey)) return;

        for (ClientHistoryBean bean : lsHistory) { //遍历判断是否存在相同关键字
            if (searchKey.equals(bean.getName()))
                return;
        }

        ClientHistoryBean bean = new ClientHistoryBean();
        bean.setName(searchKey);
        bean.setTime(new Date());
        bean.setDate(new java.sql.Date(new Date().getTime()));

        try {
            boolean suc = db.saveBindingId(bean);

            if (suc) {
                lsHistory.add(bean);
                adapterHistory.notifyDataSetChanged();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // db can still be null if the activity is destroyed before initViewData runs.
        if (db != null) {
            try {
                db.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
