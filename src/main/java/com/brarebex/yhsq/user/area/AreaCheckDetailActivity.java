/*
 * Shows one withdrawal application to an area manager for audit and submits an approve or reject
 * decision. initViewData reads the application and business ids from the launching Intent and
 * calls requestDetailData. That request posts the ids with the member number, then fills the text
 * views and image previews from the first detail record and from the account and member summary
 * lists. Taps on the image previews open SysImgShowAc with the stored URL, and taps on the
 * recharge and withdrawal rows open record screens for the same business. Agree and reject set
 * replyState and a default replyContent, then showInputDialog collects the explanation and
 * commitWithdraw posts it, finishing with RESULT_OK.
 */
package com.brarebex.yhsq.user.area;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.custom.SysImgShowAc;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.WddValue;
import com.brarebex.yhsq.bean.WithDrawAccBean;
import com.brarebex.yhsq.bean.WithdrawDetailBean;
import com.brarebex.yhsq.views.CustomEditableDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描 述：区域：提现申请-详情
 */
@ContentView(R.layout.activity_area_check_detail)
public class AreaCheckDetailActivity extends BaseActivity {

    /**
     * Intent extra keys shared with launching screens; initViewData reads the application id and
     * business id through the first two.
     */
    public static final String CHECK_APPLY_ID = "withdraw_id";
    public static final String CHECK_BUSINESS_ID = "business_id";
    public static final String CHECK_BUSINESS_NAME = "business_name";

    @ViewInject(R.id.check_detail_amount_tv)
    private TextView          tvAmount;
    @ViewInject(R.id.check_detail_withdraw_amount_tv)
    private TextView          tvAccWithdraw;
    @ViewInject(R.id.check_detail_recharge_amount_tv)
    private TextView          tvAccRecharge;
    @ViewInject(R.id.check_detail_shop_name_tv)
    private TextView          tvShopName;
    @ViewInject(R.id.check_detail_bus_name_tv)
    private TextView          tvBusinessName;
    @ViewInject(R.id.check_detail_license_tv)
    private TextView          tvLicenseNum;
    @ViewInject(R.id.check_detail_area_tv)
    private TextView          tvBusinessArea;
    @ViewInject(R.id.check_detail_ic_name_tv)
    private TextView          tvIDName;
    @ViewInject(R.id.check_detail_ic_num_tv)
    private TextView          tvIDNum;
    @ViewInject(R.id.check_detail_bank_name_tv)
    private TextView          tvBankName;
    @ViewInject(R.id.check_detail_bank_num_tv)
    private TextView          tvCardNum;
    @ViewInject(R.id.check_detail_state_tv)
    private TextView          tvWithdrawState;
    @ViewInject(R.id.check_detail_type_tv)
    private TextView          tvWithdrawType;
    @ViewInject(R.id.check_detail_time_tv)
    private TextView          tvApplyTime;
    @ViewInject(R.id.check_detail_goods_acc_tv)
    private TextView          tvGoodsAcc;
    @ViewInject(R.id.check_detail_goods_remain_tv)
    private TextView          tvGoodsRemain;
    @ViewInject(R.id.check_detail_recharge_today_tv)
    private TextView          tvRechargeToday;
    @ViewInject(R.id.check_detail_withdraw_today_tv)
    private TextView          tvWithdrawToday;
    @ViewInject(R.id.check_detail_member_rigester_tv)
    private TextView          tvMemberRigeste;
    @ViewInject(R.id.check_detail_member_ava_tv)
    private TextView          tvMemberAva;
    @ViewInject(R.id.check_detail_reply_tv)
    private TextView          tvReply;

    @ViewInject(R.id.check_detail_ic_pos_img)
    private ImageView         imgICPos;
    @ViewInject(R.id.check_detail_ic_neg_img)
    private ImageView         imgICNeg;
    @ViewInject(R.id.check_detail_license_img)
    private ImageView         imgLicense;
    @ViewInject(R.id.check_cash_detail_bottom_layout)
    private LinearLayout      layoutBottom;
    /**
     * Image URLs stay "" until the detail response supplies a non-empty value, so tapping a
     * preview whose URL never arrived opens nothing.
     */
    private String            pathIDCardA   = "";
    private String            pathIDCardB   = "";
    private String            pathLicense   = "";

    /**
     * Kept in a field because the positive-button listener must read getMessage() from the same
     * builder after it is built; every showInputDialog call replaces it.
     */
    private CustomEditableDialog.Builder editableDialog;

    /**
     * applyId and businessId come from the Intent and are sent by both requests; replyState is "1"
     * for agree and "0" for reject, set in onClick before the dialog opens; replyContent prefills
     * the dialog and is then overwritten by the confirmed text.
     */
    private String applyId    = "";
    private String businessId = "";
    private String replyState = "";
    private String replyContent = "";
    
    @Override
    protected void initViewData() {
        super.initViewData();
        Intent data = getIntent();
        // getStringExtra returns null when the extra is absent, replacing the "" default, and that
        // value is then sent as a request parameter.
        applyId = data.getStringExtra(CHECK_APPLY_ID);
        businessId = data.getStringExtra(CHECK_BUSINESS_ID);
        // The screen's text and images stay at their layout defaults until this request succeeds.
        requestDetailData();
    }

    @Override
    public void leftListener() {

    }

    @Override
    public void rightListener() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // path stays "" for any view not matched below, so the check after the switch skips the
        // image viewer.
        String path = "";
        switch (view.getId()) {
            case R.id.check_detail_ic_pos_img:
                path = pathIDCardA;
                break;
            case R.id.check_detail_ic_neg_img:
                path = pathIDCardB;
                break;
            case R.id.check_detail_license_img:
                path = pathLicense;
                break;
            // Row taps and audit buttons return early so they never fall through to the
            // image-viewer code.
            case R.id.check_detail_recharge_amount_layout:
                Intent intent = new Intent(mContext, AreaRechargeRecordActivity.class);
                intent.putExtra("business_id",businessId);
                startActivity(intent);
                return;
            case R.id.check_detail_withdraw_amount_layout:
                Intent mintent = new Intent(mContext,AreaMerWithdrawActivity.class);
                mintent.putExtra("business_id",businessId);
                // Passes whatever name is currently displayed, which is the layout's initial text
                // if the detail response has not arrived yet.
                mintent.putExtra("business_name",tvBusinessName.getText().toString());
                startActivity(mintent);
                return;
            // Reject starts with empty text, so the reviewer must type a reason; the positive
            // button refuses an empty message.
            case R.id.check_detail_reject_tv:
                replyState = "0";
                replyContent = "";
                showInputDialog();
                return;
            // Agree prefills a default approval text, so the decision can be confirmed without
            // typing.
            case R.id.check_detail_agree_tv:
                replyState = "1";
                replyContent = "审核通过";
                showInputDialog();
                return;
        }

        if (!StringUtils.isEmpty(path)) {
            Intent intent = new Intent(mContext, SysImgShowAc.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /**
     * Builds a fresh dialog each time with a four-line minimum editor and setInputLength(30),
     * prefilled with replyContent.
     */
    private void showInputDialog() {
        editableDialog = new CustomEditableDialog.Builder(mContext)
                .setTitle("审核情况说明")
                .setMinEditorLine(4)
                .setInputLength(30)
                .setNegativeBtnText("取消")
                .setPositiveBtnText("确定")
                .setMessage(replyContent)
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty message keeps the dialog open with a toast; otherwise the
                        // entered text replaces replyContent and is submitted with the replyState
                        // chosen in onClick.
                        if (StringUtils.isEmpty(editableDialog.getMessage())) {
                            showToast("审核内容不能为空！");
                        } else {
                            dialog.dismiss();
                            replyContent = editableDialog.getMessage();
                            commitWithdraw();
                        }
                    }
                });
        editableDialog.create().show();
    }

    /**
     * 请求：审核-详情
     */
    private void requestDetailData() {
        // The loading dialog is dismissed in both onSuccessEnd and onErrorEnd, so it does not stay
        // on screen whichever way the request ends.
        showNetLoadingDialog();
        new QuickThreadHandler<WddValue<WithdrawDetailBean>>(this,"Api/User/AreaManager/BusinessWithdrawDetail") {
            @Override
            public void onSuccessEnd(ResponseBean<WddValue<WithdrawDetailBean>> responseBean) {
                dismissNetLoadingDialog();
                // Only the first detail record is displayed; the cast expects getC to return an
                // ArrayList.
                ArrayList<WithdrawDetailBean> lsDetail = (ArrayList<WithdrawDetailBean>) responseBean.getValue().getC();
                ArrayList<ArrayList<WithDrawAccBean>> lsAcc = responseBean.getValue().getCustomData();
                if(lsDetail != null && lsDetail.size()>0) {
                    WithdrawDetailBean bean = lsDetail.get(0);
                    // The int cast drops any fractional part, e.g. an amount of 120.75 is shown as
                    // ￥120.
                    tvAmount.setText("￥" + (int)bean.getAMOUNT());
                    // Each text field is set only when its value is non-empty, so missing values
                    // leave the layout's default text in place.
                    if(!StringUtils.isEmpty(bean.getSHOPNAME())) {
                        tvShopName.setText(bean.getSHOPNAME());
                    }
                    if(!StringUtils.isEmpty(bean.getREALNAME())) {
                        tvBusinessName.setText(bean.getREALNAME());
                    }
                    if(!StringUtils.isEmpty(bean.getB_NUMBER())) {
                        tvLicenseNum.setText(bean.getB_NUMBER());
                    }
                    if(!StringUtils.isEmpty(bean.getAREA())) {
                        tvBusinessArea.setText(bean.getAREA());
                    }
                    if(!StringUtils.isEmpty(bean.getBANKACCOUNTHOLDER())) {
                        tvIDName.setText(bean.getBANKACCOUNTHOLDER());
                    }
                    if(!StringUtils.isEmpty(bean.getIDCARD())) {
                        tvIDNum.setText(bean.getIDCARD());
                    }
                    if(!StringUtils.isEmpty(bean.getBANKNAME())) {
                        tvBankName.setText(bean.getBANKNAME());
                    }
                    if(!StringUtils.isEmpty(bean.getBANKACCOUNT())) {
                        tvCardNum.setText(bean.getBANKACCOUNT());
                    }
                    if(!StringUtils.isEmpty(bean.getOPERATIONTTYPE())) {
                        tvWithdrawType.setText(bean.getOPERATIONTTYPE());
                    }
                    if(!StringUtils.isEmpty(bean.getSUBMISSIONTIME())) {
                        tvApplyTime.setText(bean.getSUBMISSIONTIME());
                    }
                    if(!StringUtils.isEmpty(bean.getSTATETEXT())) {
                        tvWithdrawState.setText(bean.getSTATETEXT());
                    }
                    if(!StringUtils.isEmpty(bean.getRECEIPTCONTENT())) {
                        tvReply.setText(bean.getRECEIPTCONTENT());
                    }
                    // The URL is kept for the click handler as well as loaded into the preview,
                    // with load_image_default as the placeholder.
                    if(!StringUtils.isEmpty(bean.getIDCARD_IMAGE_A())) {
                        pathIDCardA = bean.getIDCARD_IMAGE_A();
                        ImageLoadUtils.loadImgUrl(bean.getIDCARD_IMAGE_A(),imgICPos,R.drawable.load_image_default);
                    }
                    if(!StringUtils.isEmpty(bean.getIDCARD_IMAGE_B())) {
                        pathIDCardB = bean.getIDCARD_IMAGE_B();
                        ImageLoadUtils.loadImgUrl(bean.getIDCARD_IMAGE_B(),imgICNeg,R.drawable.load_image_default);
                    }
                    if(!StringUtils.isEmpty(bean.getB_IMAGE())) {
                        pathLicense = bean.getB_IMAGE();
                        ImageLoadUtils.loadImgUrl(bean.getB_IMAGE(),imgLicense,R.drawable.load_image_default);
                    }
                    // The bottom action layout is made visible only when AREAAUDITSTATE equals -1;
                    // for other values it keeps its layout visibility.
                    if(bean.getAREAAUDITSTATE() == -1) {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                }

                // Needs at least two inner lists: the first list's first element holds account
                // amounts and the second list's first element holds member counts; get(0) is
                // called on each inner list without a size check.
                if(lsAcc != null && lsAcc.size() > 1) {
                    WithDrawAccBean acc = lsAcc.get(0).get(0);
                    WithDrawAccBean mem = lsAcc.get(1).get(0);
                    if(acc != null && mem != null) {
                        tvAccRecharge.setText("￥" + (int) acc.getRECHARGEAMOUNT());
                        tvAccWithdraw.setText("￥" + (int) acc.getWITHDRAWAMOUNT());

                        tvGoodsAcc.setText("￥" + (int) acc.getAMOUNT());
                        tvGoodsRemain.setText("￥" + (int) acc.getBALANCE());
                        // Today's amounts are concatenated without the int cast, so any fractional
                        // part is kept.
                        tvRechargeToday.setText("￥" + acc.getRECHARGEDAYAMOUNT());
                        tvWithdrawToday.setText("￥" + acc.getWITHDRAWDAYAMOUNT());

                        // Prefixing "" turns the count into text; passing an int to setText would
                        // be treated as a string resource id.
                        tvMemberRigeste.setText("" + (int) mem.getINVALIDCOUNT());
                        tvMemberAva.setText("" + (int) mem.getVALIDCOUNT());
                    }
                }
            }

            @Override
            public void onErrorEnd(Object resultStr) {
                super.onErrorEnd(resultStr);
                dismissNetLoadingDialog();
            }

            @Override
            public Type getRequestType() {
                // The TypeToken carries the full generic response type so the parser can build
                // WddValue<WithdrawDetailBean> rather than raw maps.
                return new TypeToken<ResponseBean<WddValue<WithdrawDetailBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Member number from userBean, plus the application id and business id read in
                // initViewData.
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("Id", applyId);
                params.addBodyParameter("BusinessId", businessId);
                return params;
            }
        }.startThread(null);
    }

    /**
     * 请求：审核-提交审核信息
     */
    private void commitWithdraw() {
        // No loading dialog is shown for the submission.
        new QuickThreadHandler<String>(this,"Api/User/AreaManager/BusinessWithdrawAudit") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // Reports RESULT_OK to the launching activity and closes this screen.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorEnd(Object resultStr) {
                // On failure only the base handling runs and the screen stays open, so the
                // reviewer can tap agree or reject again.
                super.onErrorEnd(resultStr);
            }

            @Override
            public Type getRequestType() {
                // The audit response is parsed as a plain string value, which onSuccessEnd does
                // not read.
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Sends the decision: State is "1" or "0" from onClick and ReceiptContent is the
                // non-empty text confirmed in the dialog.
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("Id", applyId);
                params.addBodyParameter("State", replyState);
                params.addBodyParameter("ReceiptContent", replyContent);
                return params;
            }
        }.startThread(null);
    }
}
