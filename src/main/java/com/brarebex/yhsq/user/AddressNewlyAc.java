/*
 * Screen for adding a delivery address, where the area is picked in a drop-down that walks down
 * three levels of areas. Tapping the area row opens the popup and loads the top level. Each pick
 * adds its name to the area text and then does one of two things: it loads that area's children
 * through requestAreaData, or, at level 3, it stores the area ID in AREA and closes the popup. The
 * request callback fills whichever popup the selPopuWindow field holds when the response arrives.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_address_newly)
public class AddressNewlyAc extends BaseActivity {
    @ViewInject(value = R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.address_area_txt)
    private TextView address_area_txt;

    @ViewInject(value = R.id.top_title_layout)
    private View view_parent;


    /**
     * ID of the level-3 area picked last, kept as a string. It stays null until a pick has gone
     * all the way down to level 3.
     */
    private String AREA;
    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("添加收货地址");
    }

    /**
     * Only the area row is registered for clicks, so the handler is reached with that view alone.
     */
    @Event(value = {R.id.address_area_layout}
            ,type = View.OnClickListener.class)
    private void xOnClickI(View view){
        if(view.getId() == R.id.address_add_txt){

        }else if(view.getId() == R.id.address_area_layout){
            // A new popup is built on every tap of the area row and stored in selPopuWindow. Any
            // earlier selection text is kept until a level-1 pick replaces it.
            selPopuWindow = new SelPopuWindow<>(this, new SelPopuWindow.SelPopuWindowI<AreaBean>() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaBean areaBean = (AreaBean) parent.getAdapter().getItem(position);
                    // Level 1 starts a new path and replaces the text, while deeper levels append
                    // with a space. Picking A, then B, then C therefore shows "A B C".
                    if(areaBean.getAREA_LEVEL() == 1) {
                        address_area_txt.setText(areaBean.getAREA_NAME());
                    }else {
                        address_area_txt.setText(address_area_txt.getText()+" "+areaBean.getAREA_NAME());
                    }
                    // Levels below 3 load the next level; level 3 completes the selection
                    if(areaBean.getAREA_LEVEL() < 3) {
                        requestAreaData(areaBean.getAREA_ID() + "", null);
                    }else {
                        // Only a level-3 pick sets AREA. Closing the popup at an upper level
                        // leaves AREA as it was.
                        AREA = areaBean.getAREA_ID()+"";
                        selPopuWindow.dismiss();
                    }
                }
                @Override
                public void convert(BaseAdapterHelper helper,AreaBean item, int position) {
                    helper.setText(R.id.area_list_name,item.getAREA_NAME());
                }
            });
            selPopuWindow.showAsDropDown(view_parent);
            // Parent "0" requests the top level. The popup is shown first, so the response fills a
            // list that is already on screen.
            requestAreaData("0",null);
        }
    }


    private SelPopuWindow<AreaBean> selPopuWindow;
    /**
     * Posts the parent ID and level only when they are non-null; callers here pass a null level.
     * The response always replaces the list in the current popup.
     */
    private void requestAreaData(final String PARENT_ID, final String AREA_LEVEL){
        new QuickThreadHandler<List<AreaBean>>(this,"Api/Comon/WebsiteArea/GetList"){

            @Override
            public void onSuccessEnd(ResponseBean<List<AreaBean>> bean) {
                // The raw ArrayList cast hands the server's list straight to the popup. Each level
                // replaces the previous level's entries instead of adding to them.
                selPopuWindow.setDataList((ArrayList) bean.getValue());
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                if(PARENT_ID != null){
                    requestParams.addBodyParameter("PARENT_ID", PARENT_ID);
                }
                if(AREA_LEVEL != null){
                    requestParams.addBodyParameter("AREA_LEVEL", AREA_LEVEL);
                }
                // Areas are requested in ascending ID order.
                requestParams.addBodyParameter("OrderBy", "AREA_ID asc");
                return requestParams;
            }


            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AreaBean>>>(){}.getType();
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }
}
