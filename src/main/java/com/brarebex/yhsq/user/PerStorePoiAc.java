/*
 * Searches for places by keyword in the city passed as the "city" extra and lists their names.
 * Picking a place opens PerStoreNavAc at its coordinates so the user can adjust the point. When
 * that screen returns, its address and coordinates are stored and passed straight back to this
 * screen's caller with RESULT_OK. The return_Search button returns whatever has been stored so
 * far. Each edit of the search text and the keyboard search key start a new Baidu POI query, and
 * the results arrive asynchronously in onGetPoiResult.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.brarebex.yhsq.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 用于在城市范围内搜索位置
 * 
 */
@ContentView(R.layout.home_store_poi_layout)
public class PerStorePoiAc extends BaseActivity implements OnGetPoiSearchResultListener {
	private PoiSearch poiSearch;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	private QuickAdapter<PoiInfo> quickAdapter;
	@ViewInject(R.id.search_EditText)
	private EditText search_EditText;
	private String city;
	/**
	 * Request code that onActivityResult checks to recognise the result from PerStoreNavAc.
	 */
	private int GET_LOCATION = 101;
	/**
	 * Kept as strings between onActivityResult and sendResultMethod. They are null until a
	 * location has come back, and then sendResultMethod leaves those extras out.
	 */
	private String address, latitude, longitude;

	@Override
	protected void initViewData() {
		super.initViewData();
		city = getIntent().getStringExtra("city");
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		search_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key. The key press is
				// consumed even when the field is empty, but no query is sent for blank text.
				if (actionId == 3) {
					String KeyWord = search_EditText.getEditableText().toString();
					if (!StringUtils.isEmpty(KeyWord)) {
						citySearch(1, city, KeyWord);
					}
					return true;
				}
				return false;
			}
		});

		// 搜索输入事件监听
		search_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit starts a new search. Typing "park" sends four queries, one per
				// letter, and each one replaces the list when its result arrives.
				String KeyWord = search_EditText.getEditableText().toString();
				if (!StringUtils.isEmpty(KeyWord)) {
					citySearch(1, city, KeyWord);
				}
			}
		});

		quickAdapter = new QuickAdapter<PoiInfo>(PerStorePoiAc.this, R.layout.custom_areas_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, PoiInfo item, int position) {
				helper.setText(R.id.area_list_name, item.name);
			}
		};
		listview_content.setAdapter(quickAdapter);
		// Pull-to-refresh is turned off because the list changes only through search results.
		listview_content.setMode(PullToRefreshBase.Mode.DISABLED);
		listview_content.getRefreshableView().setDividerHeight(3);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
		listview_content.setOnItemClickListener(itemClickListener);
		findViewById(R.id.return_Search).setOnClickListener(this);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is one more than the adapter index here: the first row arrives as 1 and
			// maps to item 0.
			PoiInfo poiInfo = quickAdapter.getItem(position - 1);
			Intent intent = new Intent(mContext, PerStoreNavAc.class);
			intent.putExtra("latitude", poiInfo.location.latitude);
			intent.putExtra("longitude", poiInfo.location.longitude);
			startActivityForResult(intent, GET_LOCATION);
		}
	};

	private void citySearch(int page, String city, String keyword) {
		SysUtils.println("city:" + city + "|keyword:" + keyword);
		// Every search asks for page index 0 with room for 20 results, which is the first 20
		// matches in the city.
		PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
		citySearchOption.city(city);
		citySearchOption.keyword(keyword);
		citySearchOption.pageCapacity(20);// 一页20条
		citySearchOption.pageNum(0);// 页码
		poiSearch.searchInCity(citySearchOption);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.return_Search:
			sendResultMethod();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		poiSearch.destroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiResult) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		if (poiResult != null) {
			// RESULT_NOT_FOUND empties the list. Error codes other than NO_ERROR leave the
			// previous list on screen.
			if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				quickAdapter.setDataList(new ArrayList<PoiInfo>());
			} else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				quickAdapter.setDataList((ArrayList<PoiInfo>) poiResult.getAllPoi());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancel, keeps this screen open and stores nothing.
		if (resultCode == RESULT_OK && requestCode == GET_LOCATION) {
			address = data.getStringExtra("address");
			// PerStoreNavAc returns the coordinates as double extras
			latitude = data.hasExtra("latitude") ? String.valueOf(data.getDoubleExtra("latitude", 0)) : null;
			longitude = data.hasExtra("longitude") ? String.valueOf(data.getDoubleExtra("longitude", 0)) : null;
			SysUtils.println("latitude:" + latitude + "|longitude:" + longitude + "|address:" + address);
			sendResultMethod();
		}
	}

	/**
	 * Finishes with RESULT_OK even when no place was picked; in that case the intent carries no
	 * extras.
	 */
	private void sendResultMethod() {
		Intent mIntent = new Intent();
		if (address != null) {
			mIntent.putExtra("address", address);
		}
		if (!StringUtils.isEmpty(latitude)) {
			mIntent.putExtra("latitude", Double.parseDouble(latitude));
		}
		if (!StringUtils.isEmpty(longitude)) {
			mIntent.putExtra("longitude", Double.parseDouble(longitude));
		}
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void leftListener() {

	}

	@Override
	public void rightListener() {

	}

}
