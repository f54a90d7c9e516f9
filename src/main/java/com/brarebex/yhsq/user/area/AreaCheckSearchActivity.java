/*
 * Searches withdrawal records by business name and keeps a local history of past keywords in an
 * xUtils database. A search from the keyboard action, the search icon or a history row sets
 * searchKey, and typed searches also save it to history. It then posts a paged request whose
 * results fill an XListView with pull-to-refresh and load-more. Clearing the input switches the
 * screen back to the history list. Tapping a result opens its detail screen, and returning with
 * RESULT_OK reloads the first page.
 */
package com.brarebex.yhsq.user.area;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.adapter.ClientHistoryAdapter;
import com.brarebex.yhsq.bean.ClientHistoryBean;
import com.brarebex.yhsq.bean.WithDrawBean;
import com.brarebex.yhsq.bean.WithDrawValue;
import com.brarebex.yhsq.utils.DialogUtils;
import com.brarebex.yhsq.views.CustomDialog;
import com.brarebex.yhsq.views.XListView;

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

@ContentView(R.layout.activity_area_check_search)
public class AreaCheckSearchActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * One-based page number sent to the server: a refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int PageIndex = 1;
    @ViewInject(R.id.search_title_input_et)
    private EditText etSearch;
    @ViewInject(R.id.search_history_label_layout)
    private LinearLayout layoutHistoryLabel;
    @ViewInject(R.id.search_history_lv)
    private ListView lvHistory;
    private ClientHistoryAdapter adapterHistory;
    private List<ClientHistoryBean> lsHistory = new ArrayList<ClientHistoryBean>();
    @ViewInject(R.id.search_client_xlv)
    private XListView lvSearch;
    private QuickAdapter<WithDrawBean> quickAdapter;
    @ViewInject(R.id.search_empty_view_tv)
    private TextView tvEmpty;

    private DbManager db;
    /**
     * Keyword sent as BusinessName; it is set only when a search is run, not on each keystroke, so
     * later load-more pages reuse the last submitted keyword.
     */
    private String searchKey = "";

    @Override
    protected void initViewData() {
        super.initViewData();
        // Must run before the history adapter is built, because initDb replaces lsHistory with the
        // stored list; building the adapter first would bind it to the empty starting list.
        initDb();

        adapterHistory = new ClientHistoryAdapter(mContext, lsHistory);
        lvHistory.setAdapter(adapterHistory);
        lvHistory.setOnItemClickListener(this);

        quickAdapter = new QuickAdapter<WithDrawBean>(mContext, R.layout.check_cash_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, WithDrawBean item, int position) {
                helper.setText(R.id.check_cash_item_name_tv, item.getREALNAME());
                helper.setText(R.id.check_cash_item_account_tv, item.getMOBILE());
                helper.setText(R.id.check_cash_item_area_tv,
                        item.getAREA());
                // The (int) cast drops any fractional part of the amount, so 12.5 would be shown
                // as ￥12.
                helper.setText(R.id.check_cash_item_amount_tv, "￥"
                        + (int) item.getAMOUNT());
                helper.setText(R.id.check_cash_item_state_tv, item.getSTATETEXT());
                // Shows only the text before the first space of the submission time, so a value
                // made of a date part and a time part shows just the date part.
                helper.setText(R.id.check_cash_item_time_tv, item.getSUBMISSIONTIME().split(" ")[0]);
                // 联系人
                helper.setOnClickListener(R.id.check_cash_item_account_tv, new OnItemClick(item
                        .getMOBILE()));
            }
        };
        lvSearch.setAdapter(quickAdapter);
        lvSearch.setXListViewListener(this);
        // Load-more stays off until a response returns a full page of 10 rows.
        lvSearch.setPullLoadEnable(false);
        lvSearch.setOnItemClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isAction = false;
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString();
                    insertHistory();
                    requestListData(true, true);
                    isAction = true;
                }
                return isAction;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the input switches back to the history view; other edits leave the
                // current view alone until a search is run.
                if (s.length() == 0) {
                    tvEmpty.setVisibility(View.GONE);
                    layoutHistoryLabel.setVisibility(View.VISIBLE);
                    lvHistory.setVisibility(View.VISIBLE);
                    lvSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initDb() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("area_check_history.db")
                .setDbOpenListener(new DbManager.DbOpenListener() {

                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbVersion(1);
        db = x.getDb(daoConfig);
        try {
            // findAll may give null or an empty list; both become a fresh list and the history
            // label is hidden. If it throws, lsHistory keeps its empty starting list and the label
            // stays as it was.
            lsHistory = db.selector(ClientHistoryBean.class).findAll();
            if (lsHistory == null || lsHistory.size() == 0) {
                lsHistory = new ArrayList<ClientHistoryBean>();
                layoutHistoryLabel.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvHistory) {
            // History rows map straight to lsHistory; the keyword is not saved again because it
            // already comes from history.
            searchKey = lsHistory.get(position).getName();
            etSearch.setText(searchKey);
            requestListData(true, true);
        } else if (position != 0) {
            WithDrawBean entity = quickAdapter.getDataList().get(position - 1);
            Intent intent = new Intent(mContext, AreaCheckDetailActivity.class);
            intent.putExtra("withdraw_id", entity.getID());
            intent.putExtra("business_id", entity.getMERCHANTID());
            // Request code 1001 is not checked on return; any RESULT_OK result reloads the list.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当从审核页面返回的结果
        if (resultCode == RESULT_OK) {
            // Reloads from page 1 with the loading dialog so a record changed on the detail screen
            // shows its new state.
            requestListData(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.search_title_back_img:
            finish();
            break;
        case R.id.search_title_search_img:
            searchKey = etSearch.getText().toString();
            insertHistory();
            requestListData(true, true);
            break;
        case R.id.search_history_del_img:
            new CustomDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确认删除搜索历史？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears both the database table and the in-memory list; if the delete
                            // throws, the list and label stay unchanged but the dialog still
                            // closes.
                            try {
                                db.delete(ClientHistoryBean.class);
                                lsHistory.clear();
                                adapterHistory.notifyDataSetChanged();
                                layoutHistoryLabel.setVisibility(View.GONE);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            break;
        }
    }

    /**
     * Click listener built once per bound row, holding that row's phone number for the call
     * dialog.
     */
    private class OnItemClick implements View.OnClickListener {

        private String phone = "";

        public OnItemClick(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.callPhoneDialog(AreaCheckSearchActivity.this, phone);
        }
    }

    /**
     * isRefresh restarts at page 1 and decides how an empty or failed response is handled;
     * isDialogLoading only chooses whether a blocking dialog is shown, so pull gestures pass
     * false.
     */
    private void requestListData(final boolean isRefresh, boolean isDialogLoading) {
        if (isDialogLoading) {
            showNetLoadingDialog();
        }

        if (isRefresh) {
            PageIndex = 1;
        }
        new QuickThreadHandler<WithDrawValue<WithDrawBean>>(this,
                "Api/User/AreaManager/BusinessWithdrawList") {

            @Override
            public void onSuccessEnd(ResponseBean<WithDrawValue<WithDrawBean>> responseBean) {
                dismissNetLoadingDialog();
                // Reads the row list from the response value; tempLs may be null or empty.
                ArrayList<WithDrawBean> tempLs = (ArrayList<WithDrawBean>) responseBean
                        .getValue().getC();

                lvSearch.setPullLoadEnable(false);
                // An empty first page clears the results and shows the empty text; an empty
                // load-more page goes to the else branch instead and just turns load-more off.
                if (isRefresh && (tempLs == null || tempLs.size() == 0)) {
                    quickAdapter.setDataList(null);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    lvSearch.setVisibility(View.VISIBLE);
                    lvHistory.setVisibility(View.GONE);
                    layoutHistoryLabel.setVisibility(View.GONE);

                    // Passes the page number along with the rows so the adapter receives the page
                    // together with the data.
                    quickAdapter.setDataList(tempLs, PageIndex);
                    // A short page is read as the last one: 7 rows turn load-more off, 10 rows
                    // keep it on.
                    if (tempLs == null || tempLs.size() < 10) {
                        lvSearch.setPullLoadEnable(false);
                    } else {
                        lvSearch.setPullLoadEnable(true);
                    }
                }
                dismissNetLoadingDialog();

                // Both indicators are stopped on success and on error so a pull gesture never
                // stays spinning.
                lvSearch.stopRefresh();
                lvSearch.stopLoadMore();
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // Undoes onLoadMore's increment so a retry asks for the same page: if page 3
                // fails, PageIndex goes back to 2 and the next load-more requests page 3 again.
                if (!isRefresh) {
                    PageIndex--;
                }
                dismissNetLoadingDialog();
                lvSearch.stopRefresh();
                lvSearch.stopLoadMore();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<WithDrawValue<WithDrawBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Only BusinessName carries the search keyword; the other filters are sent as
                // empty strings.
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("PageIndex", PageIndex + "");
                params.addBodyParameter("Area", "");
                params.addBodyParameter("OrderBy", "");
                params.addBodyParameter("BeginTime", "");
                params.addBodyParameter("EndTime", "");// 申请结束时间
                params.addBodyParameter("BusinessName", searchKey); // (string)商户名称
                params.addBodyParameter("AreaAuditStatus", "");
                params.addBodyParameter("Status", "");// 是审核不通过还是通过还是审核中
                return params;
            }
        }
                .startThread(null);
    }

    @Override
    public void leftListener() {
    }

    @Override
    public void rightListener() {
    }

    @Override
    public void onRefresh() {
        // Sets page 1 before requestListData, which also resets it because isRefresh is true; no
        // dialog, as the pull indicator already shows progress.
        PageIndex = 1;
        requestListData(true, false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getRequestParam sends the next page; onErrorEnd rolls it
        // back on failure.
        PageIndex++;
        requestListData(false, false);
    }

    private void insertHistory() {
        // Empty keywords are not stored, and a keyword equal to an existing entry, compared
        // case-sensitively, is not stored twice.
        if (!StringUtils.isEmpty(searchKey)) {
            boolean isSame = false;
            // 判断有无相同的
            for (ClientHistoryBean histroyBean : lsHistory) {
                if (searchKey.equals(histroyBean.getName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                ClientHistoryBean bean = new ClientHistoryBean();
                bean.setName(searchKey);
                bean.setTime(new Date());
                bean.setDate(new java.sql.Date(new Date().getTime()));

                try {
                    // The entry joins the in-memory list only when the save succeeds, keeping the
                    // list and the database in step.
                    boolean isSuc = db.saveBindingId(bean);
                    if (isSuc) {
                        lsHistory.add(bean);
                        adapterHistory.notifyDataSetChanged();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
