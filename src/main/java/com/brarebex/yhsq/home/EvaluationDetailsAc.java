/*
 * Shows the evaluations for a shop or product: a header with the average rating, the evaluation
 * count and selectable tag chips, over a paged pull-to-refresh list. initViewData reads ShopId and
 * ProductId, builds the header (which also requests the tags), wires the list adapter, then loads
 * page 1. PageIndex, IsPicture and TagId are shared fields that requestListData reads when it
 * builds its parameters. Tag clicks, the two filter buttons and pull gestures change these fields
 * first and then call requestListData. The header summary is filled from the first successful list
 * response only.
 */
package com.brarebex.yhsq.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.custom.FSVGridView;
import com.base.custom.SysPictureScanAc;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.EvaTagBean;
import com.brarebex.yhsq.bean.EvaluateBean;
import com.brarebex.yhsq.bean.EvaluateValue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品评价详情
 */
@ContentView(R.layout.home_mer_evaluate)
public class EvaluationDetailsAc extends BaseActivity {

    /**
     * Filter button for all evaluations. Its label is replaced by the total count on the first
     * successful load.
     */
    @ViewInject(R.id.evaluate_evaluate)
    private RadioButton evaluate_evaluate;
    /**
     * Filter button for picture evaluations. Its label becomes the picture count on the first
     * load.
     */
    @ViewInject(R.id.evaluate_imgeval)
    private RadioButton evaluate_imgeval;

    /**
     * Read from the Intent extras. A null or empty value is simply left out of both requests.
     */
    private String ShopId; // 店铺ID
    private String ProductId; // 商品ID

    /**
     * Lives in the inflated header layout rather than the activity layout, so it is found in
     * addHeaderView instead of being injected.
     */
    private RatingBar evaluate_rating;
    private TextView evaluate_score_txt; // 评分
    private TextView evaluate_num_txt; // 评价数量
    // 评价内容标签
    private FSVGridView evalyate_content_grid;

    // 评价列表
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    /**
     * Adapter for the header's tag chips. Its data is the same tagBeans list that the click
     * listener edits.
     */
    private QuickAdapter<EvaTagBean> evaTagAdapter;
    private QuickAdapter<EvaluateBean> quickAdapter;
    /**
     * Stays null until the tag request succeeds. The chip click listener iterates it, so it
     * depends on that request having returned.
     */
    private ArrayList<EvaTagBean> tagBeans;
    
    /**
     * 是否是第一次加载
     */
    private boolean isFirst = true;

    /**
     * The order matters here: the header is built first, so its views and the tag request exist
     * before the list adapter is set and page 1 is requested.
     */
    @Override
    protected void initViewData() {
        super.initViewData();

        ShopId = getIntent().getStringExtra("ShopId");
        ProductId = getIntent().getStringExtra("ProductId");

        // 添加头部数据
        listview_content.getRefreshableView().addHeaderView(addHeaderView());
        // 初始化列表数据的适配器
        quickAdapter = new QuickAdapter<EvaluateBean>(this,
                R.layout.home_mer_evaluate_item) {

            // Binds one evaluation row: name, shortened time, rating, content, reply and an
            // optional image grid.
            @Override
            protected void convert(BaseAdapterHelper helper, EvaluateBean item,
                    int position) {
                // 昵称
                helper.setText(R.id.evaluate_name_txt, item.getMENBERD_NAME());

                // Keeps only the first 10 characters when the timestamp is longer. For example, a
                // 19-character date-time string becomes its 10-character date part; shorter or
                // empty values are shown unchanged.
                String evaluate_time = item.getCREATETIME();
                if (!StringUtils.isEmpty(evaluate_time)
                        && evaluate_time.length() > 10) {
                    evaluate_time = evaluate_time.substring(0, 10);
                }
                // 评论时间
                helper.setText(R.id.evaluate_time_txt, evaluate_time);

                // This local row rating bar shadows the header field of the same name; the
                // header's average rating is not touched here.
                RatingBar evaluate_rating = (RatingBar) helper
                        .getView(R.id.evaluate_rating);
                // 评分
                evaluate_rating.setRating(item.getSERVICEVALUE());
                // 评论内容
                helper.setText(R.id.evaluate_content_txt, item.getCONTENT());
                // 评论回复
                helper.setText(R.id.evaluate_report_txt, item.getREPLYCONTENT());

                // 评论图片
                FSVGridView evaluate_img_grid = (FSVGridView) helper
                        .getView(R.id.evaluate_img_grid);
                // Visibility is set in both branches, so the grid's state depends only on this
                // item's IMGLIST.
                if (!StringUtils.isEmpty(item.getIMGLIST())) {
                    // 处理图片
                    evaluate_img_grid.setVisibility(View.VISIBLE);
                    initEvaluateImgGrid(item, evaluate_img_grid,
                            item.getIMGLIST());
                } else {
                    evaluate_img_grid.setVisibility(View.GONE);
                }
            }
        };
        listview_content.setAdapter(quickAdapter);
        // A ColorDrawable built with no colour is transparent, so tapping a row shows no
        // highlight.
        listview_content.getRefreshableView().setSelector(new ColorDrawable());
        // BOTH enables pull-down and pull-up, which refreshListener maps to reloading page 1 and
        // loading the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnRefreshListener(refreshListener);

        // 申请列表数据
        requestListData();
    }

    /**
     * 评价头部分布视图
     * 
     */
    @SuppressLint("InflateParams")
    private View addHeaderView() {
        // 加载分布
        View view = getLayoutInflater().inflate(
                R.layout.home_evaluation_list_head, null);

        // These lookups must run on the freshly inflated header view before the adapter and the
        // tag request use them.
        evaluate_rating = (RatingBar) view.findViewById(R.id.evaluate_rating);
        evaluate_score_txt = (TextView) view
                .findViewById(R.id.evaluate_score_txt);
        evaluate_num_txt = (TextView) view.findViewById(R.id.evaluate_num_txt);
        evalyate_content_grid = (FSVGridView) view
                .findViewById(R.id.evalyate_content_grid);

        evaTagAdapter = new QuickAdapter<EvaTagBean>(this,
                R.layout.user_order_evaluate_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, EvaTagBean item,
                    int position) {
                // 标签说明
                TextView evaluate_tag = (TextView) helper.getView(R.id.evaluate_tag_txt);
                // Joins the tag name and its count with no separator. For example, name "Fast" and
                // count 3 gives "Fast3".
                evaluate_tag.setText(item.getTAGNAME() + item.getTOTALCOUNT());

                // The selected chip gets the theme border and colour and every other chip the
                // plain style, so each chip's look follows its bean's selected flag alone.
                if (item.isSelected()) {
                    evaluate_tag
                            .setBackgroundResource(R.drawable.round_border_evaluate);

                    evaluate_tag.setTextColor(getResources().getColor(
                            R.color.sys_theme_color));
                } else {
                    evaluate_tag
                            .setBackgroundResource(R.drawable.round_border_search_item);

                    evaluate_tag.setTextColor(getResources().getColor(
                            R.color.sys_txt_color));
                }
            }
        };

        // 为GridView提供适配器
        evalyate_content_grid.setAdapter(evaTagAdapter);
        // 绑定选择监听
        evalyate_content_grid.setOnItemClickListener(listener);

        // 获得评价标签
        requestEvaluationTag();

        return view;
    }

    /**
     * 获得评价标签
     * 
     */
    private void requestEvaluationTag() {
        // Loads the tag chips once, while the header is built. It sends only the non-empty ids.
        new QuickThreadHandler<List<EvaTagBean>>(this,
                "Api/Comon/Evaluation/TagStaticList") {

            @Override
            public void onSuccessEnd(ResponseBean<List<EvaTagBean>> responseBean) {
                // Keeps the list so the click listener can change selection flags on the same
                // objects the adapter shows.
                tagBeans = (ArrayList<EvaTagBean>) responseBean.getValue();
                evaTagAdapter.setDataList(tagBeans);
            }

            @Override
            public Type getRequestType() {
                // The anonymous TypeToken subclass keeps the full generic type, including its
                // element type, available at runtime for parsing.
                return new TypeToken<ResponseBean<List<EvaTagBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                if (!StringUtils.isEmpty(ShopId)) {
                    params.addBodyParameter("ShopId", ShopId);
                }

                if (!StringUtils.isEmpty(ProductId)) {
                    params.addBodyParameter("ProductId", ProductId);
                }

                return params;
            }
        }.startThread(null);
    }

    /**
     * gridview选择事件监听
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        // Selects exactly the tapped chip and clears all others. For example, tapping position 2
        // of 4 sets TagId to bean 2's TAGID and unselects beans 0, 1 and 3. TagId then stays set
        // until another chip is tapped; the filter buttons do not clear it.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            for (int i = 0; i < tagBeans.size(); i++) {
                EvaTagBean bean = tagBeans.get(i);
                if (position == i) {
                    TagId = bean.getTAGID();
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
            }

            // Hands the list back to the adapter so the changed selection flags are drawn again.
            evaTagAdapter.setDataList(tagBeans);
            // Must be reset before the request, because getRequestParam reads PageIndex when the
            // request is built.
            PageIndex = 1;
            // 申请列表数据
            requestListData();
        }
    };

    // 起始页
    private int PageIndex = 1;
    // 是否显示晒图评论
    private String IsPicture;
    // 标签ID
    private String TagId;

    @Event({ R.id.img_evalue_back, R.id.evaluate_evaluate,
            R.id.evaluate_imgeval })
    private void xOnClickI(View view) {
        if (view.getId() == R.id.img_evalue_back) {
            finish();
        } else if (view.getId() == R.id.evaluate_evaluate) {
            // A null IsPicture is skipped in the request parameters, so the request asks for all
            // evaluations. The picture branch sends the string "true".
            IsPicture = null;
            evaluate_evaluate
                    .setTextColor(getResources().getColor(R.color.sys_white_color));

            evaluate_imgeval
                    .setTextColor(getResources().getColor(R.color.sys_theme_color));

            // A filter change always restarts at page 1, but TagId stays as it was.
            PageIndex = 1;
            // 申请列表数据
            requestListData();
        } else if (view.getId() == R.id.evaluate_imgeval) {
            // String.valueOf(true) yields "true", which is sent as the IsPicture parameter.
            IsPicture = String.valueOf(true);
            evaluate_evaluate
                    .setTextColor(getResources().getColor(R.color.sys_theme_color));

            evaluate_imgeval
                    .setTextColor(getResources().getColor(R.color.sys_white_color));

            PageIndex = 1;
            // 申请列表数据
            requestListData();
        }
    }

    /**
     * 处理评论图片的显示
     * @param evaluate_img_grid
     * @param IMGLIST
     */
    private void initEvaluateImgGrid(final EvaluateBean item,
            FSVGridView evaluate_img_grid, final String IMGLIST) {
        // 图片地址以"|||"分隔
        final String[] IMGS = IMGLIST.split("\\|\\|\\|");
        if (IMGS != null && IMGS.length > 0) {
            // 1.提取评论图片集合，最多显示5张
            final ArrayList<String> arrayList = new ArrayList<String>();

            // At most 5 cells are shown. For example, 8 image URLs give 5 cells, and the fifth
            // cell carries the "共8张" overlay.
            int count = IMGS.length;
            if (count > 5) {
                count = 5;
            }
            for (int i = 0; i < count; i++) {
                arrayList.add(IMGS[i]);
            }

            QuickAdapter<String> adapter = new QuickAdapter<String>(this,
                    R.layout.eva_list_img_item, arrayList) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item,
                        int position) {

                    ImageView view = (ImageView) helper.getView(R.id.eva_list_img);
                    ImageLoadUtils.loadImgUrl(item, view,
                            R.drawable.load_image_default);
                    // 显示大小
                    TextView eva_list_size = (TextView) helper.getView(R.id.eva_list_size);
                    // The total-count overlay appears only on the last shown cell, and only when
                    // there are more images than cells.
                    if (IMGS.length > 5 && position == arrayList.size() - 1) {
                        eva_list_size.setText("共" + IMGS.length + "张");
                        eva_list_size.setVisibility(View.VISIBLE);
                    } else {
                        eva_list_size.setVisibility(View.GONE);
                    }
                }
            };

            // 2.为Gridview提供适配器
            evaluate_img_grid.setAdapter(adapter);

            // 3.跳转大图显示查看界面
            evaluate_img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3) {

                    // Cuts the time to its first 10 characters for the viewer caption, the same
                    // rule the row uses.
                    String CREATETIME = item.getCREATETIME();
                    if (!StringUtils.isEmpty(CREATETIME)
                            && CREATETIME.length() > 10) {
                        CREATETIME = CREATETIME.substring(0, 10);
                    }

                    // 大图界面显示上传者名字和上传时间
                    SysConstant.evaContent = item.getMENBERD_NAME() + "上传于"
                            + CREATETIME;

                    // The viewer receives the tapped position and the full IMGS array, not only
                    // the 5 shown. Positions 0 to 4 therefore index IMGS directly.
                    Intent intent = new Intent(mContext,
                            SysPictureScanAc.class);
                    intent.putExtra("image_position", arg2);
                    intent.putExtra("IMGS", IMGS);
                    startActivity(intent);
                }
            });

            evaluate_img_grid.setSelector(R.drawable.sys_listview_selector);
        }
    }

    // 申请列表数据
    private void requestListData() {
        // Builds its parameters from the current ShopId, ProductId, PageIndex, IsPicture and
        // TagId, so callers change those fields before calling it.
        new QuickThreadHandler<EvaluateValue>(this,
                "Api/Comon/Evaluation/List") {

            @Override
            public void onSuccessEnd(ResponseBean<EvaluateValue> responseBean) {

                // The refresh indicator is stopped on both success and error, so a pull gesture
                // never stays stuck spinning.
                listview_content.onRefreshComplete();
                EvaluateValue value = responseBean.getValue();

                // The rows are handed to the adapter together with the page number they were
                // requested for.
                quickAdapter.setDataList(
                        (ArrayList<EvaluateBean>) value.getEvaluate().getC(),
                        PageIndex);

                // The summary is filled only once. Later filters or pages leave it unchanged. For
                // example, 7 evaluations without pictures and 3 with pictures give "评价10" and
                // "晒图3".
                if (isFirst) {
                    isFirst = false;
                    // 评价笔数
                    evaluate_evaluate.setText("评价"
                            + (value.getNoPictureCount() + value
                                    .getPictureCount()));
                    // 晒图笔数
                    evaluate_imgeval.setText("晒图" + value.getPictureCount());

                    // 平均得分
                    evaluate_rating.setRating(value.getAverage());
                    // The average is shown both as stars and as its float text.
                    evaluate_score_txt.setText(String.valueOf(value
                            .getAverage()));
                    // 人数
                    evaluate_num_txt.setText(value.getEvaluateCount() + "人评价");
                }

            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                listview_content.onRefreshComplete();
                // Undoes the increment made by a failed pull-up, so the next pull-up asks for the
                // same page again. For example, going from 2 to 3 fails and PageIndex returns to
                // 2. Page 1 never drops below 1.
                if (PageIndex > 1) {
                    PageIndex = PageIndex - 1;
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<EvaluateValue>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                if (!StringUtils.isEmpty(ShopId)) {
                    params.addBodyParameter("ShopId", ShopId);
                }

                if (!StringUtils.isEmpty(ProductId)) {
                    params.addBodyParameter("ProductId", ProductId);
                }

                // Always sent, and 1-based.
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                // Each optional filter is added only when it is non-empty, so null means no
                // filter.
                if (!StringUtils.isEmpty(IsPicture)) {
                    params.addBodyParameter("IsPicture", IsPicture);
                }
                if (!StringUtils.isEmpty(TagId)) {
                    params.addBodyParameter("TagId", TagId);
                }

                return params;
            }
        }.startThread(null);
    }

    /**
     * Closes the screen, the same way as the back image.
     */
    @Override
    public void leftListener() {
        finish();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void rightListener() {
    }

    /**
     * 列表刷新监听
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down always reloads from page 1 with the current filters.
            PageIndex = 1;
            // 申请列表数据
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is incremented before the request, and onErrorEnd rolls it back if the
            // request fails.
            PageIndex = PageIndex + 1;
            // 申请列表数据
            requestListData();
        }
    };
}
