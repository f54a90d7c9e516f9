/*
 * Shows a paged list of integral trades for one member, either sent (type 1) or received, inside a
 * pager. instance stores the type string and member id as arguments; initViews reads them, builds
 * the row adapter and requests page 1. requestIntegral posts MemberNumber, TradeType and
 * PageIndex, then fills the adapter and turns load-more on or off based on the page size. It also
 * shows an empty view inflated on first need and reports the totals from the first CustomData
 * entry to the registered OnFragmentChangeListener. pageIndex is shared: onRefresh resets it to 1,
 * onLoadMore increments it, and a failed load-more steps it back.
 */
package com.brarebex.yhsq.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseFragment;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.PresentBean;
import com.brarebex.yhsq.bean.PresentIntBean;
import com.brarebex.yhsq.bean.ReValueBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.pager_item)
public class ContentFragment extends BaseFragment implements XListView.IXListViewListener {


    /**
     * Found by id in initViews rather than injected, and set up there before the first request.
     */
    private XListView lvContent;

    @ViewInject(R.id.pager_stub_view)
    private ViewStub stubView;
    private int pageIndex = 1;
    private QuickAdapter<PresentBean> quickAdapter;
    private String msg;
    private String memberId;
    /**
     * True when the type argument is 1; it picks the wording of the empty state.
     */
    private boolean isPresent = true;
    /**
     * Guards the ViewStub, which can be inflated only once. Later empty states toggle its
     * visibility instead.
     */
    private boolean hasInfalted = false;
    private OnFragmentChangeListener fragmentChange;

    /**
     * The msg argument must be a decimal integer string, because initViews and convert parse it
     * with Integer.valueOf. "1" selects the sent view.
     */
    public static Fragment instance(String msg, String mMemberId) {
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("member_Id", mMemberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        msg = bundle.getString("msg");
        memberId = bundle.getString("member_Id");
        // Integer.valueOf throws NumberFormatException for a non-numeric msg, so a bad argument
        // stops here before any request is made.
        isPresent = Integer.valueOf(msg) == 1;
        lvContent = (XListView) view.findViewById(R.id.pager_item_ls);


        quickAdapter = new QuickAdapter<PresentBean>(getActivity(), R.layout.pager_ls_item_layout) {


            @Override
            protected void convert(BaseAdapterHelper helper, final PresentBean item, int position) {
                TextView tvState = helper.getView(R.id.pager_item_state_tv);

                // Sent trades show a status badge, yellow when the status text contains "成功" and
                // gray otherwise, plus the INTEGRAL amount. Received trades hide the badge and
                // show ARRIVAL. Both amounts are cast to int, so 12.9 shows as 12.
                if (Integer.valueOf(msg) == 1) {
                    tvState.setVisibility(View.VISIBLE);
                    if (item.getSTATUS().contains("成功")) {
                        tvState.setBackgroundResource(R.drawable.yellow_round_solid_shap);
                    } else {
                        tvState.setBackgroundResource(R.drawable.gray_round_solid_shap);
                    }
                    tvState.setText("赠送" + item.getSTATUS());
                    helper.setText(R.id.pager_item_integer_tv, (int) item.getINTEGRAL() + "");
                } else {
                    tvState.setVisibility(View.GONE);
                    helper.setText(R.id.pager_item_integer_tv, (int) item.getARRIVAL() + "");

                }
                helper.setText(R.id.pager_item_name_tv, item.getACCEPTNUMBER());
                helper.setText(R.id.pager_item_type_tv, item.getINTEGRALTYPE());
                helper.setText(R.id.pager_item_time_tv, item.getCREATETIME());

            }
        };


        lvContent.setAdapter(quickAdapter);
        lvContent.setXListViewListener(this);
        // Load-more stays off until a page returns at least 10 rows.
        lvContent.setPullLoadEnable(false);

        requestIntegral(true);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {


    }

    private void requestIntegral(final boolean isRefresh) {
        // When offline, nothing is sent, a load-more's page increment is undone, and the list's
        // refresh and load-more spinners are stopped.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showToast("请检查网络后重试！");
            if (!isRefresh) {
                pageIndex--;
            }
            dismissNetLoadingDialog();
            lvContent.stopLoadMore();
            lvContent.stopRefresh();
        } else {
            new QuickThreadHandler<ReValueBean<PresentBean>>(getActivity(), "Api/User/UserIntegral/TradeIntegralList") {

                @Override
                public void onSuccessEnd(ResponseBean<ReValueBean<PresentBean>> tValueBeanResponseBean) {
                    dismissNetLoadingDialog();
                    lvContent.stopLoadMore();
                    lvContent.stopRefresh();


                    ArrayList<PresentBean> tempLs = (ArrayList<PresentBean>) tValueBeanResponseBean.getValue().getC();
                    List<PresentIntBean> integerLs = tValueBeanResponseBean.getValue().getCustomData();

                    // Totals come only from the first CustomData entry. They are forwarded only if
                    // a listener has been set by the time the response arrives.
                    if (integerLs != null && integerLs.size() > 0) {
                        PresentIntBean bean = integerLs.get(0);
                        if (fragmentChange != null) {
                            //消息类型1:表示我赠送的积分；2:表示我收到的积分
                            fragmentChange.onFragmentChange(Integer.valueOf(msg), bean.getINTEGRAL() + "", (int) bean.getSHOPPINGINTEGRAL() + "");
                        }
                    }

                    // An empty page disables load-more. On refresh it also clears the adapter and
                    // shows the empty view, inflating it the first time. On load-more the existing
                    // rows stay and the empty view is left alone.
                    if (tempLs == null || tempLs.size() == 0) {
                        lvContent.setPullLoadEnable(false);
                        if (isRefresh) {
                            quickAdapter.setDataList(new ArrayList<PresentBean>(), pageIndex);
                        }
                        if (!hasInfalted && isRefresh) {
                            View v = stubView.inflate();
                            TextView tv = (TextView) v.findViewById(R.id.loading_empty_text_tv);
                            tv.setText(isPresent ? "暂未赠送积分" : "暂未获得积分");
                            hasInfalted = true;
                        } else if (isRefresh) {
                            stubView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (hasInfalted) {
                            stubView.setVisibility(View.GONE);
                        }

                        quickAdapter.setDataList(tempLs, pageIndex);
                        // Fewer than 10 rows is treated as the last page. For example, 7 rows
                        // disables load-more, while 10 rows enables it so another page can be
                        // pulled.
                        if (tempLs.size() < 10) {
                            lvContent.setPullLoadEnable(false);

                        } else {
                            lvContent.setPullLoadEnable(true);
                        }

                    }
                }

                @Override
                public Type getRequestType() {
                    return new TypeToken<ResponseBean<ReValueBean<PresentBean>>>() {
                    }.getType();
                }

                @Override
                public void onErrorEnd(Object errorBean) {
                    super.onErrorEnd(errorBean);
                    dismissNetLoadingDialog();
                    lvContent.stopLoadMore();
                    lvContent.stopRefresh();
                    // Any error disables load-more until a later page returns 10 or more rows.
                    lvContent.setPullLoadEnable(false);
                    // Undoes onLoadMore's increment so the same page is requested next time.
                    if (!isRefresh) {
                        pageIndex--;
                    }


                    // Inflated without setting its text, so the layout's own text is shown after a
                    // failed first refresh.
                    if (!hasInfalted && isRefresh) {
                        stubView.inflate();
                        hasInfalted = true;
                    }


                }

                @Override
                public RequestParams getRequestParam(RequestParams requestParams) {
                    requestParams.addBodyParameter("MemberNumber", memberId);
                    requestParams.addBodyParameter("TradeType", msg);
                    requestParams.addBodyParameter("PageIndex", pageIndex + "");
                    return requestParams;
                }
            }.startThread(null);
        }
    }

    public void setOnFragmentChangeListener(OnFragmentChangeListener fragmentChange) {
        this.fragmentChange = fragmentChange;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestIntegral(true);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        requestIntegral(false);

    }

    /**
     * Receives the trade type parsed from msg, the INTEGRAL total as text, and the
     * SHOPPINGINTEGRAL total truncated to an int, also as text.
     */
    public interface OnFragmentChangeListener {
        void onFragmentChange(int type, String integer, String montage);
    }


}
