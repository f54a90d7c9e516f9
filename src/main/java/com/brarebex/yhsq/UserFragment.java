/*
 * A personal-center screen that loads member data and opens other screens from its items. Views
 * are injected through xUtils annotations, and initViews sets up the title bar and the
 * pull-to-refresh listener. Member detail, integral statistics and invite statistics each come
 * from their own QuickThreadHandler request, which supplies the endpoint, the Gson type used to
 * parse the reply and the MemberNumber body parameter, then fills text views on success. initDatas
 * loads only member detail, while onResume, onHiddenChanged and pull-down rerun all three, and
 * only when userBean is non-null. xOnClickI maps clicks on the listed view ids to activities, some
 * with extras.
 */
package com.brarebex.yhsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.app.BaseFragment;
import com.base.custom.CircleImageView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshScrollView;
import com.base.utils.ImageLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.bean.IntegralBean;
import com.brarebex.yhsq.bean.InviteBean;
import com.brarebex.yhsq.bean.MenberBean;
import com.brarebex.yhsq.user.CollectManagerAc;
import com.brarebex.yhsq.user.ConfirmOderAc;
import com.brarebex.yhsq.user.IntegerPresInfoActivity;
import com.brarebex.yhsq.user.UserClientAc;
import com.brarebex.yhsq.user.UserConsumRecAc;
import com.brarebex.yhsq.user.UserDocDealAc;
import com.brarebex.yhsq.user.UserIntegralAc;
import com.brarebex.yhsq.user.UserInvitationAc;
import com.brarebex.yhsq.user.UserOrderAc;
import com.brarebex.yhsq.user.UserProfitAc;
import com.brarebex.yhsq.user.UserSettingAc;
import com.brarebex.yhsq.user.area.AreaManagerAc;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心
 *
 **/
@ContentView(R.layout.user_fragment_layout)
public class UserFragment extends BaseFragment {


    @ViewInject(R.id.title_left_layout)
    private LinearLayout title_left_layout;//标题左边布局

    @ViewInject(R.id.title_center_txt)
    private TextView title_center_txt;//标题中间布局

    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;//标题右边布局

    @ViewInject(R.id.title_right_txt)
    private TextView title_right_txt;//标题右边布局


    /**
     * Pull-to-refresh container whose spinner must be stopped explicitly with onRefreshComplete,
     * which the listener's null branch and requestMenuberDetail's success and error callbacks do.
     */
    @ViewInject(R.id.user_refrensh_scroll)
    private PullToRefreshScrollView user_refrensh_scroll;


    @ViewInject(R.id.user_head_img)
    private CircleImageView user_head_img;//用户头像


    @ViewInject(R.id.user_name_txt)
    private TextView user_name_txt;//用户名称


    /**
     * Filled from the member-detail reply and also read back by xOnClickI as an extra for
     * UserDocDealAc.
     */
    @ViewInject(R.id.user_integral_txt)
    private TextView user_integral_txt;//用户积分
    /**
     * Made visible only when the member-detail reply has ISEXTENSION equal to 1.
     */
    @ViewInject(R.id.user_area_manager_layout)
    private LinearLayout user_area_manager_layout;//区域管理布局


    /**
     * 积分布局的显示
     */

    @ViewInject(R.id.user_give_integral)
    private TextView user_give_integral;//赠送积分总数
    /**
     * This and the other integral text views above and below are written only by requestIntegral's
     * success callback.
     */
    @ViewInject(R.id.user_old_ava_integral)
    private TextView tvOldAva;//老可用积分

    @ViewInject(R.id.user_balance_integral)
    private TextView user_balance_integral; //当前余额

    @ViewInject(R.id.user_integral_point)
    private TextView user_integral_point;//累计积分总数

    @ViewInject(R.id.user_old_consume_integral)
    private TextView tvOldConsume; //老消费积分
    @ViewInject(R.id.user_old_point)
    private TextView tvOldPoint;//老累计积分
    @ViewInject(R.id.user_already_consumed)
    private TextView user_already_consumed;//已经消费积分









    /**
     * 邀请布局
     */

    @ViewInject(R.id.user_invite_frinend)
    private TextView user_invite_frinend;//邀请好友
    /**
     * These three counts are written only by requestUserInviterStatis and stay at the layout's
     * initial text until a non-empty reply arrives.
     */
    @ViewInject(R.id.user_invite_mer)
    private TextView user_invite_mer;//邀请商家
    @ViewInject(R.id.user_invite_num)
    private TextView user_invite_num;//邀请总数

    /**
     * Pull-down reruns all three requests, and pull-up is left empty.
     */
    private PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // With no userBean, no request is started, so nothing else would stop the spinner;
            // getRequestParam would also dereference userBean.
            if (userBean == null) {
                user_refrensh_scroll.onRefreshComplete();
                return;
            }
            // Only this request's callbacks end the refresh, so the spinner stops when member
            // detail returns, whether or not the other two have finished.
            requestMenuberDetail();
            requestIntegral();
            requestUserInviterStatis();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        }
    };


    @Override
    protected void initViews(View view) {
        // INVISIBLE hides the left title area but keeps its space, unlike GONE used for the right
        // text.
        title_left_layout.setVisibility(View.INVISIBLE);
        title_right_img.setImageResource(R.drawable.user_set_icon);
        title_right_txt.setVisibility(View.GONE);
        title_center_txt.setText("个人中心");
        // Without this listener a pull-down would show the spinner but start no requests.
        user_refrensh_scroll.setOnRefreshListener(listener);
    }

    /**
     * One handler for all listed ids, dispatched by comparing getId in an if-else chain; an id not
     * listed here never reaches it, and the QR code icon is listed but does nothing.
     */
    @Event({R.id.title_right_layout, R.id.user_qrcode_icon, R.id.user_order_layout
            , R.id.user_pending_payment, R.id.user_tobe_used, R.id.user_tobe_evaluated
            , R.id.user_integral_layout, R.id.user_profit_txt, R.id.user_customer_txt
            , R.id.user_consumption_txt, R.id.user_conrecord_txt, R.id.user_collect_txt
            , R.id.user_nearby_txt, R.id.user_unconfirm_order, R.id.user_area_manager, R.id.user_invite_layout
            , R.id.user_friend_layout, R.id.user_merchant_layout})
    private void xOnClickI(View itemViw) {
        if (itemViw.getId() == R.id.title_right_layout) {//用户设置
            Intent intent = new Intent(mContext, UserSettingAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_qrcode_icon) {//二维码，无操作
        } else if (itemViw.getId() == R.id.user_order_layout) {//我的订单列表
            Intent intent = new Intent(mContext, UserOrderAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_pending_payment) {//待支付订单
            Intent intent = new Intent(mContext, UserOrderAc.class);
            // The three order shortcuts open the same UserOrderAc with "Status" 0, 5 or 7, while
            // the plain order entry sends no Status; the receiving activity decides what each
            // value selects.
            intent.putExtra("Status", 0);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_tobe_used) {//待使用订单
            Intent intent = new Intent(mContext, UserOrderAc.class);
            intent.putExtra("Status", 5);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_tobe_evaluated) {//待评价订单
            Intent intent = new Intent(mContext, UserOrderAc.class);
            intent.putExtra("Status", 7);
            startActivity(intent);

        } else if (itemViw.getId() == R.id.user_integral_layout) {//我的积分
            Intent intent = new Intent(mContext, UserIntegralAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_profit_txt) {//收益流水
            Intent intent = new Intent(mContext, UserProfitAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_customer_txt) {//客户列表
            Intent intent = new Intent(mContext, UserClientAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_consumption_txt) {//扫码消费
            Intent intent = new Intent(mContext, UserDocDealAc.class);
            // Passes the CharSequence currently shown, so before any member-detail success it is
            // the layout's initial text rather than a fetched value.
            intent.putExtra("user_integral", user_integral_txt.getText());
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_conrecord_txt) {//消费记录
            Intent intent = new Intent(mContext, UserConsumRecAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_nearby_txt) {//附近客户
            Intent intent = new Intent(mContext, IntegerPresInfoActivity.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_unconfirm_order) {//待确认订单
            Intent intent = new Intent(mContext, ConfirmOderAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_collect_txt) {//收藏管理
            Intent intent = new Intent(mContext, CollectManagerAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_area_manager) {//区域管理
            Intent intent = new Intent(mContext, AreaManagerAc.class);
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_invite_layout) {//邀请总数
            Intent intent = new Intent(mContext, UserInvitationAc.class);
            // The invite total, friend and merchant entries all open UserInvitationAc and differ
            // only in the REQUEST_TYPE string INVITATION, FRIEND or MERCHANT.
            intent.putExtra("REQUEST_TYPE", "INVITATION");
            startActivity(intent);
        } else if (itemViw.getId() == R.id.user_friend_layout) {//邀请好友
            Intent intent = new Intent(mContext, UserInvitationAc.class);
            intent.putExtra("REQUEST_TYPE", "FRIEND");
            startActivity(intent);

        } else if (itemViw.getId() == R.id.user_merchant_layout) {//邀请商户
            Intent intent = new Intent(mContext, UserInvitationAc.class);
            intent.putExtra("REQUEST_TYPE", "MERCHANT");
            startActivity(intent);
        }
    }

    /**
     * Refreshes every time the fragment resumes, so values changed in the activities opened above
     * show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userBean != null) {
            requestMenuberDetail();
            requestIntegral();
            requestUserInviterStatis();
        }
    }

    /**
     * When fragments are switched with show and hide, onResume does not run again, so this refresh
     * fires only on the change to visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (userBean != null) {
                requestMenuberDetail();
                requestIntegral();
                requestUserInviterStatis();
            }
        }
    }

    /**
     * DESP:请求邀请统计
     */
    private void requestUserInviterStatis() {
        // Posts MemberNumber and expects a list; only the first element is used, and a null or
        // empty list leaves the three counts unchanged.
        QuickThreadHandler<List<InviteBean>> threadHandler = new QuickThreadHandler<List<InviteBean>>(getActivity(), "Api/User/UserInviter/UserInviterStatis") {
            @Override
            public void onSuccessEnd(ResponseBean<List<InviteBean>> responseBean) {
                List<InviteBean> beanList = responseBean.getValue();
                if (beanList != null && beanList.size() > 0) {
                    InviteBean inviteBean = beanList.get(0);
                    // Appending "" turns the numeric counts into strings so setText does not treat
                    // them as resource ids.
                    user_invite_num.setText(inviteBean.getTOTALCOUNT() + "");
                    user_invite_frinend.setText(inviteBean.getMEMBERCOUNT() + "");
                    user_invite_mer.setText(inviteBean.getBUSINESSCOUNT() + "");
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<InviteBean>>>() {
                }.getType();
            }

            // userBean is read when the request is built, so callers check it for null before
            // calling this method.
            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        };
        threadHandler.setShowMessage(false);
        threadHandler.startThread(null);
    }

    /**
     * DESP:请求积分
     */
    private void requestIntegral() {
        // Expects a single IntegralBean object rather than a list, unlike the other two requests.
        QuickThreadHandler<IntegralBean> threadHandler = new QuickThreadHandler<IntegralBean>(getActivity(), "Api/User/UserIntegral/Statistics") {
            @Override
            public void onSuccessEnd(ResponseBean<IntegralBean> responseBean) {
                IntegralBean beanList = responseBean.getValue();
                // The balance and the three old values are shown as returned, while the three sums
                // below are cast to int, so a fractional value such as 12.9 would display as 12.
                user_balance_integral.setText(beanList.getZengSongBalancePoints() + "");
                user_give_integral.setText((int) beanList.getZengSongPointsSum() + "");
                user_integral_point.setText(((int) beanList.getIntergralPoints() + ""));
                user_already_consumed.setText((int) beanList.getXiaoFeiPointsSum() + "");
                tvOldAva.setText(beanList.getOldAvaInteger() + "");
                tvOldConsume.setText(beanList.getOldShoppingIntegral() + "");
                tvOldPoint.setText(beanList.getOldIntergralPoints() + "");
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<IntegralBean>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        };
        threadHandler.setShowMessage(false);
        threadHandler.startThread(null);
    }

    /**
     * DESP:请求个人信息
     */
    private void requestMenuberDetail() {
        // Loads avatar, name, integral and the extension flag, and is the only request whose
        // callbacks end the pull-to-refresh.
        QuickThreadHandler<List<MenberBean>> threadHandler = new QuickThreadHandler<List<MenberBean>>(getActivity(), "Api/User/UserInfo/Detail") {

            @Override
            public void onSuccessEnd(ResponseBean<List<MenberBean>> responseBean) {
                //1.加载头像
                // 2.加载积分
                // 3. 加载名字
                user_refrensh_scroll.onRefreshComplete();
                // onRefreshComplete runs before the list is checked, so the spinner stops even
                // when the reply has no members.
                List<MenberBean> memberList = responseBean.getValue();
                if (memberList != null && memberList.size() > 0) {
                    MenberBean menberBean = memberList.get(0);
                    // While the URL loads, the avatar shows loading_image_head.
                    ImageLoadUtils.loadImgUrl(menberBean.getMENBERD_HEADIMAGE(), user_head_img, R.drawable.loading_image_head);
                    user_integral_txt.setText(menberBean.getMENBERD_INTEGRALPOINT() + "");
                    user_name_txt.setText(menberBean.getMENBERD_NAME());
                    // Any value other than 1 uses INVISIBLE rather than GONE, so the area-manager
                    // row keeps its space in the layout.
                    if (menberBean.getISEXTENSION() == 1) {
                        user_area_manager_layout.setVisibility(View.VISIBLE);
                    } else {
                        user_area_manager_layout.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<MenberBean>>>() {
                }.getType();
            }

            // The error path also ends the refresh, so a failed request does not leave the spinner
            // running.
            @Override
            public void onErrorEnd(Object value) {
                super.onErrorEnd(value);
                user_refrensh_scroll.onRefreshComplete();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        };
        threadHandler.setShowMessage(false);
        threadHandler.startThread(null);

    }


    /**
     * Only member detail is requested here; integral and invite figures come from onResume,
     * onHiddenChanged or a pull-down.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        if (userBean != null) {
            requestMenuberDetail();
        }
    }
}
