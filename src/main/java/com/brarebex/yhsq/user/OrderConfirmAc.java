/*
 * Runs the order confirmation screen: it loads order details and the member's point balances
 * through two independent requests, fills the labels, and lets the user take money off the price
 * with two kinds of points through checkboxes. onCheckedChanged recalculates the payable amount
 * and the points to spend. That amount lives as text in order_payment_txt, which is later parsed
 * back by onCheckedChanged and commitIntData. Submitting either posts the payment straight away
 * or, when any points box is checked, first shows a confirmation dialog and possibly a points
 * password prompt. The payment result then opens a status screen or a payment web page, and this
 * screen closes.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.PayResultDTO;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.WebviewLoadAc;
import com.brarebex.yhsq.bean.OrderDetBean;
import com.brarebex.yhsq.bean.OrderPayBean;
import com.brarebex.yhsq.views.CustomDialog;
import com.brarebex.yhsq.views.CustomPayDialog;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 确认订单界面
 */
@ContentView(R.layout.user_order_confirm)
public class OrderConfirmAc extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
    // 总价
    @ViewInject(R.id.order_total_txt)
    private TextView order_total_txt;

    // 标题栏
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    // 标题
    @ViewInject(R.id.order_title_txt)
    private TextView order_title_txt;

    // 单价
    @ViewInject(R.id.order_price_txt)
    private TextView order_price_txt;

    // 购买数量
    @ViewInject(R.id.order_num_txt)
    private TextView order_num_txt;

    // 返现积分
    @ViewInject(R.id.order_integral_txt)
    private TextView order_integral_txt;

    // 可消费转赠积分复选框
    @ViewInject(R.id.order_integral_consume_box)
    private CheckBox boxConsume;

    // 可返现积分复选框
    @ViewInject(R.id.order_integral_box)
    private CheckBox boxAva;

    // 可消费的购物积分
    @ViewInject(R.id.order_integral_consume_txt)
    private TextView tvConsumeInt;

    // 抵现比例
    @ViewInject(R.id.order_integer_ratio_tv)
    private TextView tvRatioLabel;

    // 消费积分选择布局
    @ViewInject(R.id.order_integer_consume_layout)
    private RelativeLayout layoutConsume;

    // 应付款项
    @ViewInject(R.id.order_payment_txt)
    private TextView order_payment_txt;

    // 银联选中框
    @ViewInject(R.id.pay_unionpay_check)
    private CheckBox pay_unionpay_check;

    // 快钱选中框
    @ViewInject(R.id.pay_onlinepay_check)
    private CheckBox pay_onlinepay_check;

    /**
     * Null until the order detail request succeeds; while it is null, onCheckedChanged unchecks
     * any box the user ticks.
     */
    private OrderDetBean detBean;

    /**
     * rightUnable is shown on whichever box is disabled; rightEnable belongs to the consume box
     * and drawableAva to the available-points box.
     */
    private Drawable rightUnable, rightEnable, drawableAva;

    // 消费积分选中标识
    private String checkedConsume = "8";

    // 返现积分选中标识
    private String checkedAva = "3";

    // 积分兑换比例
    private int ratio = 10;

    // 积分信息初始值
    private int intConsume = 0;
    /**
     * The available-points balance from OrderPayInfo; the payable-amount arithmetic subtracts it
     * directly from yuan amounts.
     */
    private float intAva = 0;
    /**
     * Consume points to spend, sent as TransIntegral; every value set in onCheckedChanged is a
     * multiple of ratio, e.g. balance 125 with ratio 10 gives 120.
     */
    private int costComsumeInt = 0;
    /**
     * Available points to spend, sent as Integral and shown in the confirm dialog; as a float it
     * goes out as text such as "30.0".
     */
    private float costAvaInt = 0;

    /**
     * Read from the launching intent, sent with all three requests and passed on to the status
     * screen.
     */
    private String OrderId;

    @Override
    protected void initViewData()
    {
        super.initViewData();

        // The right title area is hidden, so rightListener has nothing to do.
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("确认订单");
        Resources res = getResources();
        // setCompoundDrawables draws using each drawable's own bounds, so the setBounds calls
        // below are required or the checkbox icons get no size.
        rightUnable = res.getDrawable(R.drawable.checkbox_unable);
        rightEnable = res.getDrawable(R.drawable.sys_checkbox_selector);
        drawableAva = res.getDrawable(R.drawable.sys_checkbox_selector2);
        rightUnable.setBounds(0, 0, rightUnable.getMinimumWidth(), rightUnable.getMinimumHeight());
        rightEnable.setBounds(0, 0, rightEnable.getMinimumWidth(), rightEnable.getMinimumHeight());
        drawableAva.setBounds(0, 0, drawableAva.getMinimumWidth(), drawableAva.getMinimumHeight());

        OrderId = getIntent().getStringExtra("OrderId");

        // Both boxes share one listener; onCheckedChanged tells them apart by comparing
        // buttonView.
        boxConsume.setOnCheckedChangeListener(this);
        boxAva.setOnCheckedChangeListener(this);

        // The two requests are not chained and may finish in either order, so each success handler
        // updates the payable amount when it has the data it needs.
        requestOrderDetail(OrderId);

        requestMenuberDetail();
    }

    /**
     * Branches compare the clicked view with three layout ids; a click from any other view in this
     * list does nothing.
     */
    @Event({ 2131362730, 2131362727, 2131362769, 2131362763 })
    private void xOnClickI(View view)
    {
        // Ignores a click that comes too soon after the last one, so a double tap cannot submit
        // twice.
        if (SysUtils.isFastClick())
        {// 快速点击屏蔽
            return;
        }
        // The two payment-method boxes are kept mutually exclusive here; the checked one later
        // picks the ORDER_PAYMENT code and the web page title.
        if (view.getId() == R.id.pay_unionpay_layout)
        {
            pay_unionpay_check.setChecked(true);
            pay_onlinepay_check.setChecked(false);
        }
        else
        {
            if (view.getId() == R.id.pay_onlinepay_layout)
            {
                pay_unionpay_check.setChecked(false);
                pay_onlinepay_check.setChecked(true);
            }
            else
            {
                if (view.getId() == R.id.order_label_submit)
                {// 提交订单
                    // With any points box checked, the user confirms the points and cash split in
                    // a dialog first; with none checked the payment is posted at once with no
                    // password.
                    if (boxAva.isChecked() || boxConsume.isChecked())
                    {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setTitle("提示").setMessage("将要扣除消费积分：" + costComsumeInt + "\n可用积分：" + costAvaInt + "\n支付现金："
                                + order_payment_txt.getText().toString())
                                .setNegativeButton("返回修改", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                        // The dialog is dismissed before the next step, which may
                                        // open another dialog.
                                        commitIntData();
                                    }
                                }).create().show();
                    }
                    else
                    {
                        requestUserOrderPay(null);
                    }

                }
            }
        }
    }

    private void commitIntData()
    {
        // The amount is kept as a float, so a payable amount of "0.5元" is not 0. Only a zero
        // amount asks for the points password. Anything else goes to the online payment page
        // without a password.
        float orderAmunt = Float.parseFloat(order_payment_txt.getText().toString().replace("元", ""));
        // 验证积分密码
        if (orderAmunt == 0)
        {
            // Declared final so the click listener can read the typed password from the same
            // builder.
            final CustomPayDialog.Builder builder = new CustomPayDialog.Builder(mContext);
            builder.setTitle("请输入积分支付密码");
            // The cancel action is registered through setPositiveButton and the submit action
            // through setNegativeButton; keep this pairing when changing the labels.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    String payPasswd = builder.getPaymentPasswd();
                    // An empty password only shows a toast and leaves the dialog open; a non-empty
                    // one is submitted and the dialog closes.
                    if (StringUtils.isEmpty(payPasswd))
                    {
                        showToast("请输入积分支付密码!");
                    }
                    else
                    {
                        requestUserOrderPay(payPasswd);
                        dialog.dismiss();
                    }
                }
            });
            builder.create().show();
        }
        else
        {
            requestUserOrderPay(null);
        }
    }

    /**
     * 初始化商铺订单信息
     */
    private void initOrderView()
    {
        // Skips everything until the order detail has arrived.
        if (detBean != null)
        {
            order_title_txt.setText(detBean.getProductName());
            // Price and total are cut to whole yuan by the cast, e.g. 99.9 is shown as "99元".
            order_price_txt.setText((int) detBean.getCircle() + "元");
            order_num_txt.setText(detBean.getOrderCount() + "");
            order_total_txt.setText((int) detBean.getOrderAmunt() + "元");
            // When the available box is checked, the whole balance shown in order_integral_txt is
            // subtracted with a floor of zero: total 50 and balance "30.0" show "20元", balance 80
            // shows "0元".
            if (boxAva.isChecked())
            {
                int orderAmunt = (int) detBean.getOrderAmunt();
                // order_integral_txt holds the balance text set by requestMenuberDetail, e.g.
                // "30.0", so it is parsed as a float before truncating.
                int order_integral = (int) Float.parseFloat(order_integral_txt.getText().toString());
                if (order_integral > orderAmunt)
                {
                    order_payment_txt.setText("0元");
                }
                else
                {
                    order_payment_txt.setText((orderAmunt - order_integral) + "元");
                }
            }
            else
            {
                order_payment_txt.setText((int) detBean.getOrderAmunt() + "元");
            }
        }
    }

    /**
     * 线上购买商品订单支付
     * 
     */
    @SuppressWarnings("serial")
    private void requestUserOrderPay(final String Password)
    {
        // The loading dialog is dismissed in both the success and error handlers.
        showNetLoadingDialog();
        new QuickThreadHandler<PayResultDTO>(OrderConfirmAc.this, "Api/User/UserOrder/Pay")
        {
            public void onSuccessEnd(ResponseBean<PayResultDTO> responseBean)
            {
                dismissNetLoadingDialog();
                // A non-empty password marks a points-only payment, which needs no web step and
                // goes straight to the success status screen.
                if (!StringUtils.isEmpty(Password))
                {// 积分支付
                    Intent intent = new Intent(mContext, OrderPayStatueAc.class);
                    intent.putExtra("success", true);
                    intent.putExtra("OrderId", OrderId);
                    startActivity(intent);
                    // Every outcome calls finish, so going back does not return to this screen.
                    finish();
                }
                else
                {// 快钱支付
                    // Otherwise the server's pay URL opens in WebviewLoadAc, titled by whichever
                    // payment-method box is checked.
                    PayResultDTO result = responseBean.getValue();
                    Intent intent = new Intent(mContext, WebviewLoadAc.class);
                    intent.putExtra("web_url", result.getPayUrl());
                    if (pay_unionpay_check.isChecked())
                    {
                        intent.putExtra("web_title", "银联促销");
                    }
                    else
                    {
                        intent.putExtra("web_title", "快钱促销");
                    }
                    startActivity(intent);
                    finish();
                }
            }

            // Any request failure opens the status screen with success false and closes this
            // screen.
            @Override
            public void onErrorEnd(Object obj)
            {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
                Intent intent = new Intent(mContext, OrderPayStatueAc.class);
                intent.putExtra("success", false);
                intent.putExtra("OrderId", OrderId);
                startActivity(intent);
                finish();
            }

            @Override
            public Type getRequestType()
            {
                // The anonymous TypeToken subclass captures the full generic type so the response
                // can be deserialized into ResponseBean<PayResultDTO>.
                return new TypeToken<ResponseBean<PayResultDTO>>()
                {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params)
            {
                params.addBodyParameter("OrderId", OrderId);
                params.addBodyParameter("TransIntegral", costComsumeInt + "");
                params.addBodyParameter("Integral", costAvaInt + "");
                if (!StringUtils.isEmpty(Password))
                {
                    params.addBodyParameter("Password", Password);
                    // With a password, the code joins the two selection flags: "38" when both
                    // boxes are checked, "3" or "8" when only one is.
                    params.addBodyParameter("ORDER_PAYMENT", checkedAva + checkedConsume);
                }
                else
                {
                    // Without a password, the code is "6" when the first payment-method box is
                    // checked, otherwise "1".
                    params.addBodyParameter("ORDER_PAYMENT", pay_unionpay_check.isChecked() ? "6" : "1");
                }
                // The member number comes from userBean, which is not declared in this class.
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        }.startThread(null);
    }

    /**
     * 订单详情
     * 
     * @param OrderId
     */
    @SuppressWarnings("serial")
    private void requestOrderDetail(final String OrderId)
    {
        // The OrderId parameter shadows the field; initViewData passes the field, so both hold the
        // same value.
        new QuickThreadHandler<OrderDetBean>(OrderConfirmAc.this, "Api/User/UserOrder/OrderDetail")
        {
            public void onSuccessEnd(ResponseBean<OrderDetBean> responseBean)
            {
                // After storing the bean, initOrderView fills the labels and the points boxes can
                // be checked from now on.
                detBean = responseBean.getValue();
                initOrderView();

            }

            @Override
            public void onErrorEnd(Object obj)
            {
                super.onErrorEnd(obj);
                // Without order details no points box can stay checked, so the screen closes.
                finish();
            }

            @Override
            public Type getRequestType()
            {
                return new TypeToken<ResponseBean<OrderDetBean>>()
                {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params)
            {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("OrderId", OrderId);
                return params;
            }
        }.startThread(null);
    }

    /**
     * 获取会员信息积分信息
     * 
     */
    @SuppressWarnings("serial")
    private void requestMenuberDetail()
    {
        // Loads both point balances and the exchange ratio, then enables or disables each box
        // depending on whether its balance is above zero.
        new QuickThreadHandler<OrderPayBean>(OrderConfirmAc.this, "Api/User/UserOrder/OrderPayInfo")
        {
            public void onSuccessEnd(ResponseBean<OrderPayBean> responseBean)
            {
                OrderPayBean bean = responseBean.getValue();
                if (bean != null)
                {
                    intAva = bean.getIntegral();
                    intConsume = (int) bean.getShoppingIntegral();
                    ratio = (int) bean.getRatio();

                    if (intAva > 0)
                    {
                        boxAva.setEnabled(true);
                        boxAva.setCompoundDrawables(null, null, drawableAva, null);
                    }
                    else
                    {
                        boxAva.setEnabled(false);
                        boxAva.setCompoundDrawables(null, null, rightUnable, null);
                    }
                    if (intConsume > 0)
                    {
                        boxConsume.setEnabled(true);
                        boxConsume.setCompoundDrawables(null, null, rightEnable, null);
                    }
                    else
                    {
                        boxConsume.setEnabled(false);
                        boxConsume.setCompoundDrawables(null, null, rightUnable, null);
                    }
                    // 如果允许抵现并且有抵现比例
                    if (bean.isIsShoppingPay() && ratio != 0)
                    {
                        layoutConsume.setVisibility(View.VISIBLE);
                        // The label spells out the ratio, e.g. ratio 10 reads "10个消费积分抵1元".
                        tvRatioLabel.setText(ratio + "个消费积分抵1元");
                    }
                    else
                    {
                        layoutConsume.setVisibility(View.GONE);
                        ratio = 10;
                    }
                    order_integral_txt.setText(intAva + "");
                    tvConsumeInt.setText(intConsume + "");
                }
                // 更新可支付金额
                if (detBean != null)
                {
                    if (boxAva.isChecked())
                    {
                        int orderAmunt = (int) detBean.getOrderAmunt();
                        int order_integral = (int) Float.parseFloat(order_integral_txt.getText().toString());
                        if (order_integral > orderAmunt)
                        {
                            order_payment_txt.setText("0元");
                        }
                        else
                        {
                            order_payment_txt.setText((orderAmunt - order_integral) + "元");
                        }
                    }
                    else
                    {
                        order_payment_txt.setText((int) detBean.getOrderAmunt() + "元");
                    }
                }
            }

            public Type getRequestType()
            {
                return new TypeToken<ResponseBean<OrderPayBean>>()
                {
                }.getType();
            }

            // On failure only the base handling runs; the balances stay at zero and the boxes keep
            // their layout state.
            public void onErrorEnd(Object obj)
            {
                super.onErrorEnd(obj);
            }

            public RequestParams getRequestParam(RequestParams params)
            {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("OrderId", OrderId);
                return params;
            }
        }.startThread(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A null result intent is ignored.
        if (data != null)
        {
            String msg = "";
            // 获取支付结果
            String payResult = data.getExtras().getString("pay_result");
            // The three known results each map to a toast message; any other value leaves msg
            // empty.
            if (payResult.equalsIgnoreCase("success"))
            {
                msg = "支付成功！";
            }
            else if (payResult.equalsIgnoreCase("fail"))
            {
                msg = "支付失败！";
            }
            else if (payResult.equalsIgnoreCase("cancel"))
            {
                msg = "用户取消了支付";
            }
            showToast(msg);
        }
    }

    @Override
    public void leftListener()
    {
        finish();
    }

    @Override
    public void rightListener()
    {
    }

    /**
     * Recalculates the points to spend and the payable text whenever either points box changes,
     * and enables or disables the other box when one already covers the whole order.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (detBean == null)
        {// 订单详情未返回
            // Unchecking here calls this listener again with isChecked false; that call hits the
            // same guard, and since the box is already unchecked no further callback follows.
            buttonView.setChecked(false);
            return;
        }
        // Whole yuan the consume points can cover, rounded down: 125 points at ratio 10 gives 12.
        int consumeAmount = intConsume / ratio;// 消费积分可抵现金额
        int orderAmountOrig = (int) detBean.getOrderAmunt();// 订单总额
        // The payable text may be "12元" or "12.0元" depending on which branch last wrote it; both
        // parse after "元" is removed, and the value already includes the other box's deduction.
        int orderAmunt = (int) Float.parseFloat(order_payment_txt.getText().toString().replace("元", "")); // 应付款额
        if (buttonView == boxConsume)
        {
            // These flags make up the ORDER_PAYMENT code sent with a password payment.
            checkedConsume = isChecked ? "8" : "";
            if (isChecked)
            { // 如果选择消费积分，把积分相加，可换购的金额分别计算，并更新页面
                costComsumeInt = (intConsume / ratio) * ratio;
                // When the points cover more than the order, only ratio times the total is spent
                // (total 10, ratio 10: 100 points) and the payable amount becomes zero; an equal
                // amount goes to the else branch instead.
                if (consumeAmount > orderAmountOrig)
                { // 如果可抵现金额 大于订单总额
                    costComsumeInt = ratio * orderAmountOrig;// 消耗的积分数量
                    order_payment_txt.setText("0元");
                    if (!boxAva.isChecked())
                    {
                        // With nothing left to pay, the unchecked available box is disabled until
                        // the consume box is unchecked.
                        boxAva.setEnabled(false);
                        boxAva.setCompoundDrawables(null, null, rightUnable, null);
                    }
                    else
                    {
                        // In this branch consumeAmount is larger than the total, so the remainder
                        // is clamped to 0 and no available points are spent.
                        int residAmount = orderAmountOrig - consumeAmount; // 剩余应付
                        if (residAmount <= 0)
                            residAmount = 0;
                        costAvaInt = residAmount;
                    }
                }
                else
                {
                    // Deducts consume points from the full total, then available points up to the
                    // remainder: total 50, consumeAmount 12 and intAva 30 spend 30 and show
                    // "8.0元".
                    float residAmount = orderAmountOrig - consumeAmount; // 剩余应付
                    if (boxAva.isChecked())
                    {
                        costAvaInt = (residAmount > intAva ? intAva : residAmount); // 需要消费可用积分的数量
                        residAmount = residAmount - intAva;
                    }
                    order_payment_txt.setText(((residAmount > 0 ? residAmount : 0)) + "元");
                }
            }
            else
            { // 如果取消消费积分
                // Recalculates against the full total with available points only: total 50 with
                // intAva 30 spends 30 and shows "20.0元"; intAva 80 spends 50 and shows "0.0元".
                costComsumeInt = 0;
                if (boxAva.isChecked())
                {
                    float residAmount = orderAmountOrig - intAva;// 剩余应付
                    costAvaInt = residAmount > 0 ? intAva : orderAmountOrig;
                    order_payment_txt.setText(((residAmount > 0 ? residAmount : 0)) + "元");
                }
                else
                {
                    if (intAva > 0)
                    {
                        // Re-enables the available box that may have been disabled when consume
                        // points alone covered the order.
                        boxAva.setEnabled(true);
                        boxAva.setCompoundDrawables(null, null, drawableAva, null);
                    }
                    order_payment_txt.setText(orderAmountOrig + "元");
                }
            }
        }
        else
        {
            checkedAva = isChecked ? "3" : "";
            if (isChecked)
            { // 如果选择可使用积分
                // Compares against the current payable amount, which may already be reduced by
                // consume points, rather than the total.
                if (intAva > orderAmunt)
                {
                    // When the balance covers what is left, only that amount is spent (payable 38,
                    // balance 50: spend 38), and an unchecked consume box is disabled.
                    costAvaInt = orderAmunt;
                    order_payment_txt.setText("0元");
                    if (!boxConsume.isChecked())
                    {
                        boxConsume.setEnabled(false);
                        boxConsume.setCompoundDrawables(null, null, rightUnable, null);
                    }
                }
                else
                {
                    costAvaInt = intAva;
                    // Otherwise the whole balance is spent: 50 minus 30.0 shows "20.0元".
                    order_payment_txt.setText((orderAmunt - intAva) + "元");
                }
            }
            else
            {
                costAvaInt = 0;
                if (boxConsume.isChecked())
                {
                    // Falls back to the consume deduction alone, using whole yuan with a floor of
                    // zero: total 50, consumeAmount 12 shows "38元".
                    int residAmount = orderAmountOrig - consumeAmount;
                    order_payment_txt.setText(((residAmount <= 0 ? 0 : residAmount)) + "元");
                }
                else
                {
                    if (intConsume > 0)
                    {
                        // Re-enables the consume box that may have been disabled when available
                        // points alone covered the order.
                        boxConsume.setEnabled(true);
                        boxConsume.setCompoundDrawables(null, null, rightEnable, null);
                    }
                    order_payment_txt.setText(orderAmountOrig + "元");
                }
            }
        }
    }
}
