/*
 * Shows one merchant's detail screen: initViewData starts a location fix, reads the ShopId extra,
 * sets up the product and review adapters and asks the server for the shop detail. A successful
 * detail response fills the header, address, phone, service text, favourite icon, banner count and
 * product list, then requests a three-item review preview. The first usable location fix sends the
 * detail request again with a "longitude,latitude" Location parameter. The fields written by these
 * async callbacks (merchantDelBean, value, BusinessId, LINESHOPCELL, Location) are what the click
 * handlers read. So review, dial, banner, navigation and favourite taps do nothing, or only show a
 * toast, until the matching response has arrived.
 */
package com.brarebex.yhsq.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.custom.FSVGridView;
import com.base.custom.FSVListView;
import com.base.custom.SysPictureScanAc;
import com.base.custom.imge.RoundImageView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.EvaluateBean;
import com.brarebex.yhsq.bean.EvaluateValue;
import com.brarebex.yhsq.bean.MerBannerBean;
import com.brarebex.yhsq.bean.MerDelProBean;
import com.brarebex.yhsq.bean.MerShopBean;
import com.brarebex.yhsq.bean.MerchantDelBean;
import com.brarebex.yhsq.utils.SysTools;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家详情页面
 */
@ContentView(R.layout.home_merchant_details)
public class MerchantDetailAc extends BaseActivity {

    // 控件
    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;
    @ViewInject(R.id.title_right_txt)
    private TextView title_right_txt;

    @ViewInject(R.id.merchant_list_cover)
    private RoundImageView merchant_list_cover;
    @ViewInject(R.id.merchant_img_count)
    private TextView merchant_img_count;
    @ViewInject(R.id.merchant_name_txt)
    private TextView merchant_name_txt;
    @ViewInject(R.id.merchant_list_name)
    private TextView merchant_list_name;
    @ViewInject(R.id.merchant_list_rateingbar)
    private RatingBar merchant_list_rateingbar;
    @ViewInject(R.id.merchant_list_evaluate)
    private TextView merchant_list_evaluate;
    @ViewInject(R.id.merchant_list_address)
    private TextView merchant_list_address;
    @ViewInject(R.id.merchant_list_distance)
    private TextView merchant_list_distance;

    // 商户地址
    @ViewInject(R.id.merchant_address_txt)
    private TextView merchant_address_txt;
    // 商户电话
    @ViewInject(R.id.merchant_phone_txt)
    private TextView merchant_phone_txt;
    // 商户提供服务
    @ViewInject(R.id.merchant_service_txt)
    private TextView merchant_service_txt;

    // 评论
    @ViewInject(R.id.merchant_evaluate_list)
    private FSVListView merchant_evaluate_list;
    @ViewInject(R.id.merchant_evaluate_more)
    private TextView merchant_evaluate_more;
    // 产品列表
    @ViewInject(R.id.merchant_product_list)
    private FSVListView merchant_product_list;

    @ViewInject(R.id.merchat_data_layout)
    private LinearLayout merchat_data_layout;

    // 参数
    private MerchantDelBean merchantDelBean;// 商家详情bean
    /**
     * Review page set by requestEvaluateList; the "view all" click uses its total count to choose
     * between opening the full list and a toast.
     */
    private EvaluateValue value;// 评论bean
    private QuickAdapter<MerDelProBean> proAdapter;
    private QuickAdapter<EvaluateBean> evaAdapter;

    /**
     * Read from the intent in initViewData, sent in every request here and passed on to the review
     * and product screens.
     */
    private String ShopId;
    /**
     * Set from the shop's LINESHOP_ID when the detail loads; the "view all" click only checks it
     * for null, as a sign that the detail has arrived.
     */
    private String BusinessId;
    /**
     * First number of the comma-separated phone field, for example "111,222" gives "111"; used to
     * build the dial URI while the full text stays on screen.
     */
    private String LINESHOPCELL;

    /**
     * Created and started in initViewData; onDestroy unregisters the listener and stops it.
     */
    private LocationService locationService;

    /**
     * "longitude,latitude" text from the latest usable fix; null until the first fix, which the
     * listener uses to send the detail request only once.
     */
    private String Location;

    /**
     * Both adapters are set on their lists before requestMerchant runs, so the success callbacks
     * can call setDataList on them directly.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_img.setImageResource(R.drawable.menu_01);
        SysUtils.setTextIcon(mContext, title_right_txt, R.drawable.collection, 0);
        title_right_txt.setOnClickListener(this);
        title_right_img.setOnClickListener(this);

        // 百度定位
        locationService = new LocationService(this);
        // 注册监听
        locationService.registerListener(mListener);
        // 使用默认定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // 开始定位
        locationService.start();

        setCenterText("商家详情");

        ShopId = getIntent().getStringExtra("ShopId");

        proAdapter = new QuickAdapter<MerDelProBean>(this, R.layout.home_mer_product_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, MerDelProBean item, int position) {
                // Only the first product row shows the recommend label; INVISIBLE rather than GONE
                // keeps the same row layout for the others.
                if (position == 0) {
                    helper.setVisible(R.id.list_recommend_txt, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.list_recommend_txt, View.INVISIBLE);
                }
                helper.setText(R.id.list_title_txt, item.getPACKAGENAME());
                // The int cast drops any fractional part of the value before it is turned into
                // text.
                helper.setText(R.id.list_circle_txt, (int) item.getCIRCLE() + "");
                helper.setText(R.id.list_already_txt, "已售" + item.getSALENUM());
            }
        };
        merchant_product_list.setAdapter(proAdapter);
        merchant_product_list.setOnItemClickListener(listener);

        evaAdapter = new QuickAdapter<EvaluateBean>(this, R.layout.home_mer_evaluate_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, EvaluateBean item, int position) {
                helper.setText(R.id.evaluate_name_txt, item.getMENBERD_NAME());
                String evaluate_time = item.getCREATETIME();
                // Keeps only the first 10 characters of the time text; for example, a 19-character
                // value is cut to its first 10, and shorter or empty values are shown as they are.
                if (!StringUtils.isEmpty(evaluate_time) && evaluate_time.length() > 10) {
                    evaluate_time = evaluate_time.substring(0, 10);
                }
                helper.setText(R.id.evaluate_time_txt, evaluate_time);
                RatingBar evaluate_rating = (RatingBar) helper.getView(R.id.evaluate_rating);
                evaluate_rating.setRating(item.getSERVICEVALUE());
                helper.setText(R.id.evaluate_content_txt, item.getCONTENT());
                helper.setText(R.id.evaluate_report_txt, item.getREPLYCONTENT());
                FSVGridView evaluate_img_grid = (FSVGridView) helper.getView(R.id.evaluate_img_grid);
                String IMGLIST = item.getIMGLIST();
                // The image grid is shown only when the review has an image list, so rows without
                // images take no space.
                if (!StringUtils.isEmpty(IMGLIST)) {
                    evaluate_img_grid.setVisibility(View.VISIBLE);
                    initEvaluateImgGrid(item, evaluate_img_grid, IMGLIST);
                } else {
                    evaluate_img_grid.setVisibility(View.GONE);
                }
            }
        };
        merchant_evaluate_list.setAdapter(evaAdapter);

        merchant_img_count.setVisibility(View.VISIBLE);
        showNetLoadingDialog();
        requestMerchant();
    }

    /**
     * Splits the review's image list and shows at most five thumbnails; when there are more, the
     * fifth thumbnail carries the total count. Tapping any thumbnail opens the picture viewer with
     * the full, uncapped array.
     */
    private void initEvaluateImgGrid(final EvaluateBean item, FSVGridView evaluate_img_grid, String IMGLIST) {
        if (!StringUtils.isEmpty(IMGLIST)) {
            // 图片地址以 "|||" 分隔
            final String[] IMGS = IMGLIST.split("\\|\\|\\|");
            if (IMGS != null && IMGS.length > 0) {
                final ArrayList<String> arrayList = new ArrayList<String>();
                int count = IMGS.length;
                // For example, eight URLs give five thumbnails, while IMGS still holds all eight
                // for the viewer.
                if (count > 5) {
                    count = 5;
                }
                for (int i = 0; i < count; i++) {
                    arrayList.add(IMGS[i]);
                }
                QuickAdapter<String> adapter = new QuickAdapter<String>(this, R.layout.eva_list_img_item) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, String item, int position) {
                        ImageView view = (ImageView) helper.getView(R.id.eva_list_img);
                        ImageLoadUtils.loadImgUrl(item, view);
                        TextView eva_list_size = (TextView) helper.getView(R.id.eva_list_size);
                        // With eight images, position 4 (the last of the five shown) gets the text
                        // "共8张"; with five or fewer, no thumbnail shows a count.
                        if (IMGS.length > 5) {
                            if (position == arrayList.size() - 1) {
                                eva_list_size.setText("共" + IMGS.length + "张");
                                eva_list_size.setVisibility(View.VISIBLE);
                            } else {
                                eva_list_size.setVisibility(View.GONE);
                            }
                        } else {
                            eva_list_size.setVisibility(View.GONE);
                        }
                    }
                };
                evaluate_img_grid.setAdapter(adapter);
                evaluate_img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // The caption is built from the reviewer name and a 10-character time, and
                        // stored in a shared static field rather than in the intent.
                        String CREATETIME = item.getCREATETIME();
                        if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10) {
                            CREATETIME = CREATETIME.substring(0, 10);
                        }
                        SysConstant.evaContent = item.getMENBERD_NAME() + "上传于" + CREATETIME;
                        Intent intent = new Intent(mContext, SysPictureScanAc.class);
                        // Thumbnails are the first entries of IMGS, so the clicked grid position
                        // is also the right start index in the full array.
                        intent.putExtra("image_position", arg2);
                        intent.putExtra("IMGS", IMGS);
                        startActivity(intent);
                    }
                });
                evaluate_img_grid.setSelector(R.drawable.sys_listview_selector);
            }
        }
    }

    /**
     * Posts ShopId, plus the member number and location when known, to the shop detail endpoint.
     * It runs from initViewData and again on the first location fix, so the success path can run
     * twice and refill every view.
     */
    private void requestMerchant() {
        QuickThreadHandler handler = new QuickThreadHandler<MerchantDelBean>(this, "Api/OfflineShop/Shop/Detail") {
            @Override
            public void onSuccessEnd(ResponseBean<MerchantDelBean> responseBean) {
                // The loading dialog is closed on both success and error, so a failed request does
                // not leave it up.
                dismissNetLoadingDialog();
                merchantDelBean = responseBean.getValue();
                if (merchantDelBean != null) {
                    MerShopBean bean = merchantDelBean.getShop();
                    if (bean != null) {
                        // Reviews are requested only after a detail with a non-null shop arrives;
                        // since the detail can load twice, the review request can run twice too.
                        BusinessId = bean.getLINESHOP_ID();
                        requestEvaluateList();// 查询评论列表

                        ImageLoadUtils.loadImgUrl(bean.getLINESHOP_LOGOPIC(), merchant_list_cover, R.drawable.load_image_default);
                        merchant_name_txt.setText(bean.getCONTACTPERSON());

                        merchant_list_name.setText(bean.getLINESHOP_NAME());
                        merchant_list_rateingbar.setRating(bean.getEVALUATIONPOINTS());
                        merchant_list_evaluate.setText(bean.getNUMERICALLY() + "评价");
                        merchant_list_address.setText(bean.getLINESHOP_ADDRESS());
                        // Distances over 1000 are shown in km with one decimal, for example 2340
                        // becomes "2.3km"; 1000 or less is shown as the raw value followed by "m".
                        if (merchantDelBean.getDistance() > 1000) {
                            merchant_list_distance.setText(String.format("%.1f", merchantDelBean.getDistance() / 1000) + "km");
                        } else {
                            merchant_list_distance.setText(merchantDelBean.getDistance() + "m");
                        }
                        merchant_address_txt.setText(bean.getLINESHOP_ADDRESS());
                        String LINESHOP_CELL = bean.getLINESHOP_CELL();
                        if (!StringUtils.isEmpty(LINESHOP_CELL)) {
                            merchant_phone_txt.setText(LINESHOP_CELL);
                            // A non-empty string always gives at least one element, so
                            // LINESHOPCELL is set whenever the phone field has text.
                            String[] LINESHOPCELLS = LINESHOP_CELL.split(",");
                            if (LINESHOPCELLS.length > 0) {
                                LINESHOPCELL = LINESHOPCELLS[0];
                            }
                        }
                        // With no service text, the label is still shown with an empty value.
                        if (StringUtils.isEmpty(bean.getPROVIDESERVICE())) {
                            merchant_service_txt.setText("提供服务：");
                        } else {
                            merchant_service_txt.setText("提供服务：" + bean.getPROVIDESERVICE());
                        }
                        // A flag of 1 shows the filled favourite icon; onClick reads the same flag
                        // to decide between add and delete.
                        if (merchantDelBean.getIsCollection() == 1) {
                            SysUtils.setTextIcon(mContext, title_right_txt, R.drawable.collectioned, 0);
                        } else {
                            SysUtils.setTextIcon(mContext, title_right_txt, R.drawable.collection, 0);
                        }

                        List<MerBannerBean> bannerBeans = merchantDelBean.getBannerList();
                        if (bannerBeans != null) {
                            // Only the count is shown here; the banner URLs are read again when
                            // the cover image is tapped.
                            merchant_img_count.setText(bannerBeans.size() + "");
                        }
                    }
                    // Runs even when the shop part is null; the cast requires the product list to
                    // be an ArrayList.
                    proAdapter.setDataList((ArrayList<MerDelProBean>) merchantDelBean.getProdcutList());
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<MerchantDelBean>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // The member number is sent only when a user is logged in, and Location only after
                // a fix, so the first request goes without them.
                if (userBean != null) {
                    params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                }
                params.addBodyParameter("ShopId", ShopId);
                if (!StringUtils.isEmpty(Location)) {
                    params.addBodyParameter("Location", Location);
                }
                return params;
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
            }
        };
        handler.startThread(null);
    }

    /**
     * Fetches the first three reviews for ShopId. It sets the "view all N" text and the review
     * rows, and hides the review block when nothing is shown.
     */
    private void requestEvaluateList() {
        QuickThreadHandler handler = new QuickThreadHandler<EvaluateValue>(this, "Api/Comon/Evaluation/List") {
            @Override
            public void onSuccessEnd(ResponseBean<EvaluateValue> responseBean) {
                value = responseBean.getValue();
                if (value != null && value.getEvaluate() != null) {
                    merchant_evaluate_more.setText("查看全部" + value.getEvaluateCount() + "条评论");
                    evaAdapter.setDataList((ArrayList<EvaluateBean>) value.getEvaluate().getC());
                }
                // The adapter count is checked even when the response has no review data, so the
                // block's visibility follows whatever the adapter holds at that point.
                if (evaAdapter.getCount() == 0) {
                    merchat_data_layout.setVisibility(View.GONE);
                } else {
                    merchat_data_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<EvaluateValue>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("ShopId", ShopId);
                // A fixed first page of three is only a preview; the full list is reached through
                // EvaluationDetailsAc.
                params.addBodyParameter("PageIndex", "1");
                params.addBodyParameter("PageSize", "3");
                return params;
            }
        };
        handler.startThread(null);
    }

    /**
     * Bound by xUtils for three views; each branch is skipped when SysUtils.isFastClick reports a
     * repeated tap.
     */
    @Event(value = { R.id.merchant_evaluate_more, R.id.merchant_phone_txt, R.id.merchant_list_cover })
    private void xOnClickI(View v) {
        if (v.getId() == R.id.merchant_evaluate_more && !SysUtils.isFastClick()) {// 查看全部
            // Before the detail loads BusinessId is null, and the tap does nothing, not even a
            // toast.
            if (BusinessId != null) {
                if (value != null && value.getEvaluateCount() > 0) {
                    Intent intent = new Intent(mContext, EvaluationDetailsAc.class);
                    intent.putExtra("ShopId", ShopId);
                    startActivity(intent);
                } else {
                    showToast("暂无评论数据!");
                }
            }
        } else if (v.getId() == R.id.merchant_phone_txt && !SysUtils.isFastClick()) {// 拨打电话
            if (StringUtils.isEmpty(LINESHOPCELL)) {
                showToast("店铺未留下联系电话!");
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setMessage("是否拨打电话？");
                builder.setTitle("温馨提示");
                // The positive slot carries the "取消" label and only closes the dialog; the
                // negative slot carries "确定" and starts dialing.
                builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("tel:" + LINESHOPCELL);
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else if (v.getId() == R.id.merchant_list_cover && !SysUtils.isFastClick()) {// 点击店铺照片
            // Before the detail loads, or when it has no banners, the tap does nothing; otherwise
            // the viewer opens at the first banner.
            List<MerBannerBean> bannerBeans = merchantDelBean != null ? merchantDelBean.getBannerList() : null;
            if (bannerBeans != null) {
                String[] IMGS = new String[bannerBeans.size()];
                for (int i = 0; i < bannerBeans.size(); i++) {
                    IMGS[i] = bannerBeans.get(i).getPICURL();
                }
                Intent intent = new Intent(mContext, SysPictureScanAc.class);
                intent.putExtra("image_position", 0);
                intent.putExtra("IMGS", IMGS);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the product detail for the tapped row, passing the shop id and that product's number.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MerDelProBean bean = proAdapter.getItem(position);
            Intent intent = new Intent(mContext, ProductDetailsAc.class);
            intent.putExtra("ShopId", ShopId);
            intent.putExtra("ProductId", bean.getPCT_NUMBER());
            startActivity(intent);
        }
    };

    @Override
    public void leftListener() {
        finish();
    }

    /**
     * The listener is removed and location stopped before super.onDestroy, so no later fix can
     * start a detail request for a closed screen.
     */
    @Override
    protected void onDestroy() {
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    @Override
    public void rightListener() {

    }

    /**
     * The right image opens navigation with the shop's coordinates and name once the detail has
     * loaded. The right text toggles the favourite state, but only for a logged-in user with the
     * detail loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right_img) {// 导航
            if (merchantDelBean != null) {
                MerShopBean bean = merchantDelBean.getShop();
                if (bean != null) {
                    Intent intent = new Intent(mContext, MerNavigationAc.class);
                    intent.putExtra("LATITUDE", bean.getLINESHOP_LATITUDE());
                    intent.putExtra("LONGITUDE", bean.getLINESHOP_LONGITUDE());
                    intent.putExtra("merchantName", bean.getLINESHOP_NAME());
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.title_right_txt) {
            if (SysTools.isLogin(this)) {// 判断是否登录
                if (merchantDelBean != null) {
                    // A flag of 0 adds the favourite; any other value deletes it.
                    if (merchantDelBean.getIsCollection() == 0) {
                        requestUserShopCollection();
                    } else {
                        requestDelCollect();
                    }
                }
            }
        }
    }

    // 取消收藏
    private void requestDelCollect() {
        // Reached from onClick only after SysTools.isLogin returned true, and it reads userBean
        // for the member number.
        QuickThreadHandler handler = new QuickThreadHandler<String>(this, "Api/User/UserShopCollection/Delete") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // The local flag is flipped on success, so the next tap sends the opposite request
                // without reloading the detail.
                merchantDelBean.setIsCollection(0);
                SysUtils.setTextIcon(mContext, title_right_txt, R.drawable.collection, 0);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("ShopId", ShopId);
                return params;
            }
        };
        handler.startThread(null);
    }

    // 收藏商家
    private void requestUserShopCollection() {
        QuickThreadHandler handler = new QuickThreadHandler<Object>(this, "Api/User/UserShopCollection/Add") {
            @Override
            public void onSuccessEnd(ResponseBean<Object> responseBean) {
                // Same pattern as the delete: the flag becomes 1 and the icon switches to the
                // filled one.
                merchantDelBean.setIsCollection(1);
                SysUtils.setTextIcon(mContext, title_right_txt, R.drawable.collectioned, 0);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<Object>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("ShopId", ShopId);
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        };
        handler.startThread(null);
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first usable fix triggers a second detail request carrying the location;
            // later fixes just refresh Location. Failed fixes are ignored.
            if (location != null && !LocationService.isFailed(location)) {
                if (Location == null) {
                    // Longitude comes first; for example, a fix at longitude 120.1 and latitude
                    // 30.2 gives "120.1,30.2".
                    Location = location.getLongitude() + "," + location.getLatitude();
                    requestMerchant();// 查询商家
                } else {
                    Location = location.getLongitude() + "," + location.getLatitude();
                }
            }
        }
    };

}
