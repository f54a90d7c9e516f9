/*
 * Searches businesses by keyword and keeps a local history of past keywords in an xUtils database.
 * initDb opens the database and loads the saved keywords into lsHistory, and the history list
 * shows that list. A search from the keyboard or the search icon sets searchKey, saves it with
 * insertHistory, then calls requestData to load page 1. Tapping a history row reruns that keyword
 * without saving it again. Results take the place of the history views, and clearing the text
 * brings the history back. PageIndex is shared by requestData, onRefresh and onLoadMore.
 */
package com.brarebex.yhsq.user.area;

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
import android.widget.SeekBar;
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
import com.brarebex.yhsq.bean.GradeBussBean;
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
 * 商家搜索界面
 *
 */
@ContentView(R.layout.activity_client_search)
public class AreaGradeSearchActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.search_title_input_et)
	private EditText etSearch;
	@ViewInject(R.id.search_history_label_layout)
	private LinearLayout layoutHistoryLabel;
	@ViewInject(R.id.search_history_lv)
	private ListView lvHistory;
	@ViewInject(R.id.search_client_xlv)
	private XListView lvSearch;
	@ViewInject(R.id.search_empty_view_tv)
	private TextView tvEmpty;

	private QuickAdapter<GradeBussBean> quickAdapter;
	/**
	 * initDb replaces this list with the stored rows. After that, inserts and the clear action
	 * change this same list in place so that its adapter keeps seeing them.
	 */
	private List<ClientHistoryBean> lsHistory = new ArrayList<ClientHistoryBean>();
	private ClientHistoryAdapter adapterHistory;
	/**
	 * Opened in initDb and closed in onDestroy.
	 */
	private DbManager db;

	private int PageIndex = 1;
	/**
	 * The last submitted keyword, which getRequestParam sends. requestData does nothing while it
	 * is empty.
	 */
	private String searchKey = "";

	@Override
	protected void initViewData() {
		super.initViewData();
		etSearch.setHint("商家名称");
		// This must run before the history adapter is built, because initDb reassigns lsHistory.
		// An adapter built first would keep the old list.
		initDb();

		adapterHistory = new ClientHistoryAdapter(mContext, lsHistory);
		lvHistory.setAdapter(adapterHistory);
		lvHistory.setOnItemClickListener(this);

		quickAdapter = new QuickAdapter<GradeBussBean>(mContext,R.layout.grade_detail_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, GradeBussBean item,int position) {
				helper.setText(R.id.gdi_name_tv, item.getREALNAME());
				helper.setText(R.id.gdi_local_tv, item.getAREA_NAME());
				helper.setText(R.id.gdi_score_current_tv, item.getINTEGRAL() + "");
				helper.setText(R.id.gdi_score_total_tv, "/"+item.getEND_INTEGRAL());
				int resId = R.drawable.rating_five;
				int drawableId = R.drawable.seekbar_five_drawable;
				switch (item.getGRADE_VALUE()) {
					case 1:
						resId = R.drawable.rating_one;
						drawableId = R.drawable.seekbar_one_drawable; break;
					case 2 :
						drawableId = R.drawable.seekbar_two_drawable;
						resId = R.drawable.rating_two;break;
					case 3:
						drawableId = R.drawable.seekbar_three_drawable;
						resId = R.drawable.rating_three;break;
					case 4 :
						drawableId = R.drawable.seekbar_four_drawable;
						resId = R.drawable.rating_four;break;
					case 5 :
						drawableId = R.drawable.seekbar_five_drawable;
						resId = R.drawable.rating_five;break;
					default:break;
				}
				SeekBar bar = helper.getView(R.id.gdi_score_seekbar);
				bar.setMax(item.getEND_INTEGRAL());
				bar.setProgress(item.getINTEGRAL());
				bar.setProgressDrawable(getResources().getDrawable(drawableId));
				helper.setImageResource(R.id.gdi_level_icon_img, resId);
			}
		};
		lvSearch.setAdapter(quickAdapter);
		lvSearch.setXListViewListener(this);
		// Load-more stays off until a full page of results arrives.
		lvSearch.setPullLoadEnable(false);

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Only the keyboard's search action triggers a search. Other actions return false
				// so their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKey = etSearch.getText().toString();
					insertHistory();
					requestData(true,true);
					return true;
				}
				return false;
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only clearing the text switches back to the history view. Editing the text does
				// not search again, so the old results stay until the next submit.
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
		// The database is version 1, and write-ahead logging is turned on each time it opens.
		DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName("grade_bus_history.db").setDbOpenListener(new DbManager.DbOpenListener() {
			@Override
			public void onDbOpened(DbManager db) {
				db.getDatabase().enableWriteAheadLogging();
			}
		}).setDbVersion(1);
		db = x.getDb(config);
		try {
			lsHistory = db.selector(ClientHistoryBean.class).findAll();
			// A null or empty result leaves an empty list and hides the history label. On a
			// DbException, lsHistory keeps its initial empty list.
			if (lsHistory == null || lsHistory.size() == 0) {
				lsHistory = new ArrayList<ClientHistoryBean>();
				layoutHistoryLabel.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes lsHistory, the same list the adapter shows. The keyword is not saved
		// again.
		searchKey = lsHistory.get(position).getName();
		etSearch.setText(searchKey);
		requestData(true,true);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_title_back_img: {
			finish();
		}
			break;
		case R.id.search_title_search_img: {
			searchKey = etSearch.getText().toString();
			insertHistory();
			requestData(true,true);
		}
			break;
		case R.id.search_history_del_img: {
			new CustomDialog.Builder(mContext).setTitle("提示").setMessage("确认删除搜索历史？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Deletes every stored history row, then clears the in-memory list
								// so the adapter matches the table. If the delete throws, the list
								// is left as it was, and the dialog closes either way.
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
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
			break;

		default:
			break;
		}
	}

	private void requestData(final boolean showDialog,final boolean isRefresh) {
		if (StringUtils.isEmpty(searchKey)) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			showToast("请检查网络！");
			// Only a load-more step is undone, because a refresh already uses page 1.
			if (!isRefresh && PageIndex > 1) {
				PageIndex--;
			}
			lvSearch.stopRefresh();
			lvSearch.stopLoadMore();
			return;
		} else {
			if (showDialog) {
				showNetLoadingDialog();
			}
			// A refresh or a new search always asks for page 1, while load-more keeps the page
			// onLoadMore set.
			PageIndex = isRefresh?1:PageIndex;
			new QuickThreadHandler<ValueBean<GradeBussBean>>(this,"api/StarSystem/AreaManagerStart/List") {

				@Override
				public void onSuccessEnd(ResponseBean<ValueBean<GradeBussBean>> responseBean) {
					ArrayList<GradeBussBean> tempLs = (ArrayList<GradeBussBean>) responseBean.getValue().getC();
					// Load-more is turned off first and only turned back on below when a full page
					// arrives.
					lvSearch.setPullLoadEnable(false);
					// A refresh with no rows clears the results and shows the empty text. An empty
					// load-more page goes to the else branch and turns load-more off.
					if (isRefresh && (tempLs == null || tempLs.size() == 0)) {
						quickAdapter.setDataList(null);
						tvEmpty.setVisibility(View.VISIBLE);
					} else {
						tvEmpty.setVisibility(View.GONE);
						lvSearch.setVisibility(View.VISIBLE);
						lvHistory.setVisibility(View.GONE);
						layoutHistoryLabel.setVisibility(View.GONE);
						quickAdapter.setDataList(tempLs,PageIndex);
						// Pages are taken to hold 10 rows, so fewer than 10 means there are no
						// more pages.
						if(tempLs == null || tempLs.size()<10){
							lvSearch.setPullLoadEnable(false);
						}else{
							lvSearch.setPullLoadEnable(true);
						}
					}
					dismissNetLoadingDialog();
					lvSearch.stopRefresh();
					lvSearch.stopLoadMore();
				}
				
				@Override
				public void onErrorEnd(Object obj) {
					super.onErrorEnd(obj);
					if (!isRefresh && PageIndex > 1) {
						PageIndex--;
					}
					dismissNetLoadingDialog();
					lvSearch.stopRefresh();
					lvSearch.stopLoadMore();
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<ValueBean<GradeBussBean>>>() {
					}.getType();
				}

				@Override
				public RequestParams getRequestParam(RequestParams params) {
					params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
					params.addBodyParameter("PageIndex", PageIndex + "");
					params.addBodyParameter("Keyword", searchKey);
					return params;
				}
			}.startThread(null);
		}
	}

	private void insertHistory() {
		if (StringUtils.isEmpty(searchKey)) {
			return;
		}
		// A keyword is not stored twice. The match is exact, so case and spaces count.
		for (ClientHistoryBean his : lsHistory) {
			if (searchKey.equals(his.getName())) {
				return;
			}
		}
		ClientHistoryBean historyBean = new ClientHistoryBean();
		historyBean.setName(searchKey);
		historyBean.setTime(new Date());
		// The same moment is stored twice, once as a java.util.Date and once as a java.sql.Date.
		historyBean.setDate(new java.sql.Date(new java.util.Date().getTime()));
		try {
			boolean suc = db.saveBindingId(historyBean);
			// The list only grows when the save reports success, so the list and the table stay in
			// step.
			if (suc) {
				lsHistory.add( historyBean);
				adapterHistory.notifyDataSetChanged();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			try {
				db.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void leftListener() {
	}

	@Override
	public void rightListener() {
	}

	@Override
	public void onRefresh() {
		// requestData also sets page 1 when isRefresh is true, so both paths agree.
		PageIndex = 1;
		requestData(false, true);
	}

	@Override
	public void onLoadMore() {
		// requestData(false, false) keeps this page and steps it back if the request cannot be
		// made or fails.
		PageIndex++;
		requestData(false, false);
	}
}
