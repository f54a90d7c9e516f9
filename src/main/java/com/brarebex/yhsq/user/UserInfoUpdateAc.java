/*
 * Runs the member profile edit screen: on start it fetches the member's details and fills the
 * form, then lets the user change them, pick a birthday, choose a province, city and county
 * through a popup, and pick an ID-card photo and a head photo. On submit it checks the fields in
 * order. If either photo path points to a local file, it uploads the images first, maps the
 * returned server paths back into identityPath and headPath, and only then sends the edit request;
 * otherwise it sends the edit request directly. AREA, identityPath, headPath and paramsList are
 * shared between the click handler, the three request callbacks and the image picker result.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MenberBean;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_info_update)
public class UserInfoUpdateAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.top_title_layout)
    private View view_parent;

    /**
     * 用户帐号
     */
    @ViewInject(R.id.user_account_txt)
    private TextView user_account_txt;
    /**
     * 用户手机
     */
    @ViewInject(R.id.user_phone_txt)
    private TextView user_phone_txt;

    /**
     * 注册时间
     */
    @ViewInject(R.id.user_time_txt)
    private TextView user_time_txt;

    /**
     * 用户姓名
     */
    @ViewInject(R.id.user_real_name)
    private EditText user_real_name;

    @ViewInject(R.id.user_sex_female)
    RadioButton user_sex_female;
    @ViewInject(R.id.user_sex_male)
    RadioButton user_sex_male;

    @ViewInject(R.id.user_birthday_txt)
    private TextView user_birthday_txt;

    @ViewInject(R.id.user_areas_txt)
    private TextView user_areas_txt;

    @ViewInject(R.id.user_address_txt)
    private EditText user_address_txt;

    @ViewInject(R.id.user_email_txt)
    private EditText user_email_txt;

    /**
     * 用户身份证号
     */
    @ViewInject(R.id.user_cardno_txt)
    private EditText user_cardno_txt;

    /**
     * 用户身份证照片
     */
    @ViewInject(R.id.user_cardno_img)
    private ImageView user_cardno_img;

    @ViewInject(R.id.user_head_img)
    private ImageView user_head_img;

    /**
     * Created anew on every tap of the area field; requestAreaData writes its results into this
     * popup, so area requests are only made after it exists.
     */
    private SelPopuWindow<AreaBean> selPopuWindow;

    /**
     * Encoded as "id:name" pairs joined by commas, one pair per level, for example
     * "11:A,1101:B,110101:C". It is loaded from the detail response or rebuilt by setAreaDataTxt,
     * and submit counts its comma-separated parts to require three levels.
     */
    private String AREA = "";

    /**
     * Remembers which image view opened the selector so onActivityResult knows which path and
     * preview to update; it starts as the ID-card image.
     */
    private int onClickImgId=R.id.user_cardno_img;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("个人信息修改");
        // The loading dialog shown here is dismissed by the detail request's success or error
        // callback.
        showNetLoadingDialog();
        requestMenuberDetail();
    }

    /**
     * Hold the currently chosen province, city and county; choosing a higher level clears the
     * levels below it, so a new province drops the old city and county.
     */
    private AreaBean proAreaBean;
    private AreaBean cityArea;
    private AreaBean couArea;

    /**
     * Stores the picked area at its level, then rebuilds both AREA and the display text from all
     * held levels. Example: picking level 1 (11, "A") gives AREA "11:A" and text "A"; then level 2
     * (1101, "B") gives "11:A,1101:B" and "A B".
     */
    private void setAreaDataTxt(AreaBean areaBean) {
        StringBuffer user_areas = new StringBuffer();
        // Reset first so AREA is rebuilt only from the levels still held after the clearing above.
        AREA = null;
        if (areaBean.getAREA_LEVEL() == 1) {
            proAreaBean = areaBean;
            cityArea = null;
            couArea = null;
        } else if (areaBean.getAREA_LEVEL() == 2) {
            cityArea = areaBean;
            couArea = null;
        } else if (areaBean.getAREA_LEVEL() == 3) {
            couArea = areaBean;
        }

        if (proAreaBean != null) {
            user_areas.append(proAreaBean.getAREA_NAME());
            AREA = proAreaBean.getAREA_ID() + ":" + proAreaBean.getAREA_NAME();
        }
        if (cityArea != null) {
            AREA += "," + cityArea.getAREA_ID() + ":" + cityArea.getAREA_NAME();
            user_areas.append(" " + cityArea.getAREA_NAME());

        }
        if (couArea != null) {
            AREA += "," + couArea.getAREA_ID() + ":" + couArea.getAREA_NAME();
            user_areas.append(" " + couArea.getAREA_NAME());
        }
        user_areas_txt.setText(user_areas.toString());
    }

    /**
     * Single click handler for five views, dispatched by view id; a failed submit check shows a
     * toast and returns before any network call.
     */
    @SuppressLint("SimpleDateFormat")
    @Event({R.id.user_birthday_txt, R.id.user_areas_txt, R.id.user_cardno_img,R.id.user_head_img, R.id.user_label_submit})
    private void xOnClickI(View view) {
        if (view.getId() == R.id.user_birthday_txt) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Reuses the current birthday text, which is in yyyy-MM-dd form when written by
            // onDateSet or loaded from the server. The month is reduced by one because
            // DatePickerDialog months are zero-based: "1990-05-07" opens at 1990, 4, 7.
            String birth = user_birthday_txt.getText().toString();
            if (!StringUtils.isEmpty(birth)) {
                String[] births = birth.split("-");
                year = Integer.parseInt(births[0]);
                month = Integer.parseInt(births[1]) - 1;
                day = Integer.parseInt(births[2]);
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Builds a zero-padded yyyy-MM-dd string; monthOfYear 4 and day 7 in 1990 give
                    // "1990-05-07", the same format the submit check parses.
                    String birthDay = String.valueOf(year);
                    if (monthOfYear + 1 < 10) {
                        birthDay += "-0" + (monthOfYear + 1);
                    } else {
                        birthDay += "-" + (monthOfYear + 1);
                    }
                    if (dayOfMonth < 10) {
                        birthDay += "-0" + dayOfMonth;
                    } else {
                        birthDay += "-" + dayOfMonth;
                    }
                    user_birthday_txt.setText(birthDay);
                }
            }, year, month, day);
            datePickerDialog.show();
        } else if (view.getId() == R.id.user_areas_txt) {
            // Each item click stores the area and, below level 3, loads that area's children into
            // the same popup; a level 3 pick closes it. The popup height is the screen height
            // minus 70dp.
            selPopuWindow = new SelPopuWindow<AreaBean>(this, new SelPopuWindow.SelPopuWindowI<AreaBean>() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaBean areaBean = (AreaBean) parent.getAdapter().getItem(position);
                    setAreaDataTxt(areaBean);
                    if (areaBean.getAREA_LEVEL() < 3) {
                        requestAreaData(areaBean.getAREA_ID() + "", null);
                    } else {
                        selPopuWindow.dismiss();
                    }
                }

                @Override
                public void convert(BaseAdapterHelper helper, AreaBean item, int position) {
                    helper.setText(R.id.area_list_name, item.getAREA_NAME());
                }
            }, ScreenUtils.getScreenHeight(mContext) - DensityUtil.dip2px(70));
            selPopuWindow.showAsDropDown(view_parent);
            // The top-level list is requested with parent id "0".
            requestAreaData("0", null);
        } else if (view.getId() == R.id.user_cardno_img) {
            openImgSelector(view.getId());
        }else if (view.getId() == R.id.user_head_img) {
            openImgSelector(view.getId());
        } else if (view.getId() == R.id.user_label_submit) {
            String real_name = user_real_name.getEditableText().toString();
            if (!StringUtils.checkRealName(real_name)) {
                showToast("请输入正确的真实姓名!");
                return;
            }
            String user_birthday = user_birthday_txt.getText().toString();
            if (StringUtils.isEmpty(user_birthday)) {
                showToast("请输入出生日期信息!");
                return;
            } else {
                // A birthday later than now is rejected; a ParseException is only logged, so an
                // unparsable date still passes this check.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(user_birthday);
                    if (date.getTime() > new Date().getTime()) {
                        showToast("出生日期不能大于当前时间!");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils.isEmpty(AREA)) {
                showToast("请选择区域信息!");
                return;
            } else {
                // Requires at least three comma-separated pairs, meaning a county was chosen; an
                // AREA loaded from the server passes if it already has three parts.
                String[] AREAS = AREA.split(",");
                if (AREAS.length < 3) {
                    showToast("区域选择必须到第三级!");
                    return;
                }
            }
            String user_address = user_address_txt.getEditableText().toString();
            if (StringUtils.isEmpty(user_address)) {
                showToast("请输入地址信息!");
                return;
            }
            String user_email = user_email_txt.getEditableText().toString();
            if (!StringUtils.isEmail(user_email)) {
                showToast("请输入正确的邮箱地址!");
                return;
            }
            String user_cardno = user_cardno_txt.getEditableText().toString();
            if (!StringUtils.IDCardValidate(user_cardno)) {
                showToast("请输入正确的身份证号码!");
                return;
            }
            // The dialog shown here is dismissed by whichever request ends the chain. Paths still
            // holding server values from the detail response are not existing local files, so they
            // do not trigger an upload.
            showNetLoadingDialog();
            if ((identityPath != null && new File(identityPath).exists())||(headPath != null && new File(headPath).exists())) {
                updateImgRequest();
            } else {
                requestMenuberEdit();
            }
        }
    }
    /**
     * Records which image parts were sent, in order, so the comma-separated upload reply can be
     * matched back by index; path is the list handed to the image selector config.
     */
    private LinkedList<String> paramsList=new LinkedList<String>();
    private ArrayList<String> path = new ArrayList<String>();
    /**
     * Each holds the server value from the detail response, a local file path after picking, or
     * the server path returned by the upload.
     */
    private String identityPath,headPath;

    private void updateImgRequest() {
        new QuickThreadHandler<String>(this, "Api/Comon/Resource/UpImage") {

            @Override
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                dismissNetLoadingDialog();
            }
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // Example: with both files sent, paramsList is ["identityPath", "headPath"] and a
                // reply "a,b" sets identityPath to a and headPath to b; if only the head photo was
                // sent, imgPaths[0] goes to headPath. An empty reply stops the chain with a toast.
                String path = responseBean.getValue();
                if (!StringUtils.isEmpty(path)) {
                    String[] imgPaths = path.split(",");
                    for (int i = 0; i < paramsList.size(); i++) {
                        String value=paramsList.get(i);
                        if("identityPath".equals(value)) {
                            identityPath = imgPaths[i];
                        }
                        if("headPath".equals(value)) {
                            headPath = imgPaths[i];
                        }
                    }
                    requestMenuberEdit();
                } else {
                    dismissNetLoadingDialog();
                    showToast("图片上传失败!");
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Cleared because the list is rebuilt each time request parameters are built,
                // keeping it in step with the parts of this upload.
                paramsList.clear();
                if (identityPath != null && new File(identityPath).exists()) {
                    params.addBodyParameter("identityPath", new File(identityPath));
                    paramsList.add("identityPath");
                }
                if (headPath != null && new File(headPath).exists()) {
                    params.addBodyParameter("headPath", new File(headPath));
                    paramsList.add("headPath");
                }
                // Sent as a multipart body so the File parameters travel as file parts.
                params.addBodyParameter("ResourceType", "member");
                params.setMultipart(true);
                return params;
            }
        }.startThread(null);
    }

    /**
     * 修改用户信息接口
     */
    private void requestMenuberEdit() {
        // Field text is read here, before the request is started, and captured as final values for
        // the anonymous handler.
        final String real_name = user_real_name.getEditableText().toString();
        final String user_birthday = user_birthday_txt.getText().toString();
        final String user_address = user_address_txt.getEditableText().toString();
        final String user_email = user_email_txt.getEditableText().toString();
        final String user_cardno = user_cardno_txt.getEditableText().toString();
        new QuickThreadHandler<String>(this, "Api/User/UserInfo/UserEdit") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                dismissNetLoadingDialog();
                finish();
            }

            @Override
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                dismissNetLoadingDialog();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();

            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Sex is "1" when the male button is checked and "0" otherwise.
                params.addBodyParameter("MemberNumber",
                        userBean.getMEMBER_NO());
                params.addBodyParameter("RealName", real_name);
                if (user_sex_male.isChecked()) {
                    params.addBodyParameter("Sex", "1");
                } else {
                    params.addBodyParameter("Sex", "0");
                }

                params.addBodyParameter("Birthday", user_birthday);

                SysUtils.println("Address:" + (AREA + "|" + user_address));

                // Address joins the encoded area and the street with "|", for example
                // "11:A,1101:B,110101:C|street".
                params.addBodyParameter("Address", (AREA + "|" + user_address));

                params.addBodyParameter("Email", user_email);

                params.addBodyParameter("IdCard", user_cardno);
                // A photo path is sent only when it does not start with "http", so a value still
                // holding an http URL from the detail response is left out of the edit.
                if(identityPath!=null&&!identityPath.startsWith("http")) {
                    params.addBodyParameter("IdPhotoA", identityPath);
                }
                if(headPath!=null&&!headPath.startsWith("http")) {
                    params.addBodyParameter("HeadPhoto", headPath);
                }
                return params;
            }
        }.startThread(null);
    }


    /**
     * 用户信息接口
     */
    private void requestMenuberDetail() {

        new QuickThreadHandler<List<MenberBean>>(this,
                "Api/User/UserInfo/Detail") {
            @Override
            public void onSuccessEnd(
                    ResponseBean<List<MenberBean>> responseBean) {
                // Only the first member in the list fills the form; an empty or null list leaves
                // it blank. The registration time is cut to its first 10 characters.
                dismissNetLoadingDialog();
                List<MenberBean> beans = responseBean.getValue();
                if (beans != null && beans.size() > 0) {
                    MenberBean bean = beans.get(0);
                    user_account_txt.setText(bean.getMEMBER_CELL());
                    user_phone_txt.setText(bean.getMEMBER_CELL());
                    user_time_txt.setText(bean.getMEMBER_REGISTERED().substring(0, 10));
                    user_real_name.setText(bean.getMENBERD_NAME());
                    String birth = bean.getMENBERD_BIRTH();
                    if (birth != null && birth.length() >= 10) {
                        user_birthday_txt.setText(birth.substring(0, 10));
                    }
                    // Only a value of 0 checks the female button; any other value leaves the
                    // layout's default selection.
                    if (bean.getMENBERD_SEX() == 0) {
                        user_sex_female.setChecked(true);
                    }
                    AREA = bean.getAREA();
                    if (!StringUtils.isEmpty(AREA)) {
                        // Shows only the area names by turning each run of digits, colons and
                        // commas into one space: "11:A,1101:B" displays as " A B".
                        user_areas_txt.setText(bean.getAREA().replaceAll("[\\d:,]+", " "));
                    }
                    user_address_txt.setText(bean.getMENBERD_ADDRESS());
                    user_email_txt.setText(bean.getMENBERD_EMAIL());
                    user_cardno_txt.setText(bean.getMENBERD_IDCARD());
                    // Keeps the server's photo values so submit skips the upload for them and the
                    // edit request can leave out the ones starting with "http".
                    identityPath = bean.getMENBERD_IDPHOTOA();
                    headPath = bean.getMENBERD_HEADIMAGE();
                    ImageLoadUtils.loadImgUrl(bean.getMENBERD_IDPHOTOA(),
                            user_cardno_img, R.drawable.load_image_default);
                    ImageLoadUtils.loadImgUrl(bean.getMENBERD_HEADIMAGE(),
                            user_head_img, R.drawable.loading_image_head);
                }
            }

            @Override
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                dismissNetLoadingDialog();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<MenberBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }
        }.startThread(null);
    }

    /**
     * 区域数据请求
     */
    private void requestAreaData(final String PARENT_ID,
                                 final String AREA_LEVEL) {
        // Each level's request shows the dialog again, and its result replaces the popup's list;
        // the cast expects the parsed list to be an ArrayList.
        showNetLoadingDialog();
        new QuickThreadHandler<List<AreaBean>>(this,
                "Api/Comon/WebsiteArea/GetList") {
            @Override
            public void onSuccessEnd(
                    ResponseBean<List<AreaBean>> responseBean) {
                dismissNetLoadingDialog();
                selPopuWindow
                        .setDataList((ArrayList<AreaBean>) responseBean
                                .getValue());
            }

            @Override
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                dismissNetLoadingDialog();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Null arguments are left out of the request; this class always passes a null
                // AREA_LEVEL and filters by parent only.
                if (PARENT_ID != null) {
                    params.addBodyParameter("PARENT_ID", PARENT_ID);
                }
                if (AREA_LEVEL != null) {
                    params.addBodyParameter("AREA_LEVEL", AREA_LEVEL);
                }
                // Sorts the returned areas by id in ascending order.
                params.addBodyParameter("OrderBy", "AREA_ID asc");
                return params;
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AreaBean>>>() {
                }.getType();
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        // The back action closes the screen without saving.
        finish();
    }

    @Override
    public void rightListener() {
    }

    //***********************相机选择**************************//

    private void openImgSelector(int resId) {
        // Stores which view opened the selector, then opens a single-select picker with a camera
        // option under request code 1000, the code matched in onActivityResult.
        onClickImgId=resId;
        ImageConfig imageConfig
                = new ImageConfig.Builder()
                .steepToolBarColor(getResources().getColor(R.color.sys_theme_color))
                .titleBgColor(getResources().getColor(R.color.sys_theme_color))
                .titleSubmitTextColor(getResources().getColor(R.color.sys_white_color))
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(path)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(1000)
                .build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    if(onClickImgId==R.id.user_cardno_img) {
                        identityPath=path;
                        ImageLoadUtils.loadImgUrl("file://" + identityPath, user_cardno_img);
                    }else if(onClickImgId==R.id.user_head_img){
                        headPath=path;
                        ImageLoadUtils.loadImgUrl("file://" + headPath, user_head_img);
                    }
                }
            }
        }
    }

}
