/*
 * Settings screen that asks the server for the current app version when it opens and sets the
 * update label from the answer. It also sends each settings row to its own screen through a single
 * xUtils click handler. The exit row clears the cached user entry and restarts MainActivity on its
 * first tab.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ACache;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.MainActivity;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.UpdateBean;
import com.brarebex.yhsq.utils.Global;
import com.brarebex.yhsq.utils.UpdateVersionUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_set_layout)
public class UserSettingAc extends BaseActivity {
    @ViewInject(R.id.user_txt_update)
    private TextView user_txt_update;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("设置");
        requestUpdateVersion();
    }
    
    private void requestUpdateVersion(){
        // Reads the version record from the AppVersion endpoint; only the update label depends on
        // it.
        QuickThreadHandler<ArrayList<UpdateBean>> handler = new QuickThreadHandler<ArrayList<UpdateBean>>(this, "api/Comon/AppVersion/Detail") {
            
            @Override
            public void onSuccessEnd(ResponseBean<ArrayList<UpdateBean>> responseBean) {
                // Only the first element is read, so the response list must hold at least one
                // record.
                UpdateBean updateBean=responseBean.getValue().get(0);
                // The server version is stored in the shared Global field, where other code can
                // compare it with Global.localVersion.
                Global.serverVersion=(int)updateBean.getVERSION_NUMBER();
                
                // The label says the app is up to date when no package URL is given or the local
                // version is not lower. For example, local 5 and server 5 show up to date, while
                // local 4 and server 5 offer an update.
                if (StringUtils.isEmpty(updateBean.getPACKAGE_URL()) || Global.localVersion>=Global.serverVersion) {
                    user_txt_update.setText("已是最新版本");
                } else {
                    user_txt_update.setText("有新版本，立即更新");
                }
                
            }
            
            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ArrayList<UpdateBean>>>(){}.getType();
            }
            
            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                
            }
            
            
            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // A fixed Id selects which version record the server returns.
                params.addBodyParameter("Id", "201610191714246282");
                return params;
            }
        };
        handler.startThread(null);
    }
    
    
    /**
     * xUtils routes clicks on every listed view id to this one method, which branches on the id.
     */
    @Event({R.id.user_item_info,R.id.user_item_address,R.id.user_item_safe,R.id.user_item_phone,R.id.user_item_passwd,
        R.id.exit_label_submit,R.id.user_item_version,R.id.user_item_update,R.id.user_item_about})
    private void xOnClickI(View v){
        if (v.getId() == R.id.user_item_info) {
            Intent intent = new Intent(mContext, UserInfoDetailAc.class);
            startActivity(intent);
            
        } else if (v.getId() == R.id.user_item_address) {
            Intent intent = new Intent(mContext, AddressManaAc.class);
            startActivity(intent);
            
        } else if (v.getId() == R.id.user_item_safe) {
            Intent intent = new Intent(mContext, AcountSafeAc.class);
            startActivity(intent);
            
        } else if (v.getId() == R.id.user_item_phone) {
            Intent intent = new Intent(mContext, GetVerCodeAc.class);
            // The phone and password rows open the same verification-code screen; VerCodeType 0 or
            // 1 tells it which flow to run.
            intent.putExtra("VerCodeType", 0);
            startActivity(intent);
            
        } else if (v.getId() == R.id.user_item_passwd) {
            Intent intent = new Intent(mContext, GetVerCodeAc.class);
            intent.putExtra("VerCodeType", 1);
            startActivity(intent);
        } else if (v.getId()==R.id.user_item_version) {
    		Intent intent = new Intent(mContext, CopyrightActivity.class);
    		startActivity(intent);
    	}else if (v.getId() == R.id.user_item_update) {
            // The instance is not kept; creating it is the whole action this row takes.
            new UpdateVersionUtil(mContext, true);
            
        }else if (v.getId() == R.id.user_item_about) {
    		Intent intent = new Intent(mContext, AboutUsActivity.class);
    		startActivity(intent);
		} else if (v.getId() == R.id.exit_label_submit) {

            // The cached user entry is overwritten with an empty string under the USER_BEAN key.
            ACache.get(getApplicationContext()).put("USER_BEAN", "");
            
            Intent intent = new Intent(mContext, MainActivity.class);
            // MainActivity is started with NEW_TASK and selectIndex 0, and this screen then
            // finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectIndex", 0);
            startActivity(intent);
            finish();
        }
        
    }
    
    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
    }

    
}
