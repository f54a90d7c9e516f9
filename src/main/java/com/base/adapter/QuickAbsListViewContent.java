/*
 * Ties a list or grid view, an optional pull-to-refresh wrapper, a QuickThreadHandler and a
 * QuickAdapter into a paged loader. Pulling down resets pageNow to 1 and pulling up increments it;
 * each then asks the handler to start a thread for that page. startThread sets pageNow directly
 * and calls startThreadRefresh instead. When results arrive, setSuccessEndData passes them to the
 * adapter together with pageNow, so pageNow must still match the request that produced the data.
 */
package com.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.AbsListView;

import com.base.http.QuickThreadHandler;
import com.base.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 描述：ListView,GridView内容加载封装控制器
 *
 *  使用顺序：setRefreshBase(Binding into the PullToRefreshListView view element) -->
 *            setQuickThreadHandler -->
 *            setQuickAdapter -->
 *            startThread(pageNo)
 */
public class QuickAbsListViewContent<T> {

    /**
     * Starts at 0 until startThread or a pull sets it; a pull up from 0 asks for page 1.
     */
    private int pageNow;// 当前页码

    private PullToRefreshBase refreshBase;

    private Context context;

    private AbsListView absListView; // ListView or GridView

    private QuickAdapter<T> quickAdapter; // 绑定的QuickAdapter

    private QuickThreadHandler quickHandler; // 线程类

    public PullToRefreshBase getRefreshBase() {
        return refreshBase;
    }

    /**
     * The listener is attached only when the wrapper is non-null and not DISABLED. The mode is
     * read once here, so enabling it later does not attach the listener.
     */
    public void setRefreshBase(PullToRefreshBase refreshBase) {
        this.refreshBase = refreshBase;
        if (this.refreshBase != null && this.refreshBase.getMode() != PullToRefreshBase.Mode.DISABLED) {
            this.refreshBase.setOnRefreshListener(refreshListener);
        }
    }

    public void setQuickThreadHandler(QuickThreadHandler quickHandler) {
        this.quickHandler = quickHandler;
    }

    // QuickAdapter的上下拉刷新实现
    private PullToRefreshBase.OnRefreshListener2<AbsListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<AbsListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<AbsListView> refreshView) {
            pageNow = 1;

            if (quickHandler != null) {
                quickHandler.startThread(pageNow);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<AbsListView> refreshView) {
            // There is no upper bound: each pull up requests the next page (1, then 2, then 3),
            // and the counter still advances when no handler is set.
            pageNow += 1;

            if (quickHandler != null) {
                quickHandler.startThread(pageNow);
            }

        }
    };

    public QuickAbsListViewContent(Context context, AbsListView absListView) {
        this.context = context;

        this.absListView = absListView;
    }

    /**
     * 设置QuickAdapter
     *
     * @param quickAdapter
     */
    @SuppressLint("NewApi")
    public void setQuickAdapter(QuickAdapter<T> quickAdapter) {

        this.quickAdapter = quickAdapter;

        // A null adapter is stored but not given to the view, so the view keeps whatever adapter
        // it had before.
        if (this.quickAdapter != null) {
            absListView.setAdapter(this.quickAdapter);
        }
    }

    /**
     * 启动线程
     *
     */
    public void startThread(Object pageNo) {
        // pageNow follows pageNo, so a pull up asks for the page after it and setSuccessEndData
        // replaces or appends by it.
        pageNow = Integer.parseInt(String.valueOf(pageNo));
        // pageNow has already changed at this point even if no handler exists, and
        // Integer.parseInt throws NumberFormatException first if pageNo does not print as an
        // integer.
        if (quickHandler != null) {
            quickHandler.startThreadRefresh(refreshBase, pageNo);
        }
    }

    /**
     * 服务器返回内容数据
     *
     * @param dataList
     */
    public void setSuccessEndData(List<T> dataList) {
        // Results are dropped when no adapter has been set.
        if (quickAdapter != null) {
            // dataList must be an ArrayList, or the cast throws.
            quickAdapter.setDataList((ArrayList<T>) dataList, pageNow);
        }
    }

}
