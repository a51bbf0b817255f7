/*
 * Routes the app at startup: on Huawei or Honor devices it first starts the HMS push connection,
 * then after the splash delay opens IndexActivity when the cached login has a non-empty phone,
 * else LoginActivity. A push payload in the "getuiMessage" extra skips the wait: loginCheck
 * forwards it to IndexActivity and finishes, which makes the delayed Login do nothing. Every path
 * ends with finish, so back never returns here.
 */
package com.brilelin.driver.ui.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.brilelin.driver.HMSAgent;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.common.handler.ConnectHandler;
import com.brilelin.driver.push.handler.GetTokenHandler;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so the splash
        // closes at once without routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            initData(savedInstanceState);
        }
    }



    public void initData(Bundle savedInstanceState) {
        serviceInit();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        loginCheck();
        // Login runs after a 2000 ms delay so the splash stays visible for that long, unless the
        // splash was finished meanwhile (a push message already opened IndexActivity, or the
        // driver left).
        new Handler().postDelayed(() -> {
            if (!isFinishing()) Login();
        }, 2000);
    }



    /**
     * 集成消息推送服务
     */
    private void serviceInit() {
        try {
            // Only the exact brand strings HUAWEI and HONOR start the HMS connect; other devices
            // skip push setup here.
            if ("HUAWEI".equals(AppUtils.getDeviceBrand()) || "HONOR".equals(AppUtils.getDeviceBrand())) {
                // SDK需要调用HMSAgent.connect()触发连接操作。
                checkHuaweiInit();
            }
        } catch (Exception e) {
            // A failure is shown as a snackbar and reported to Umeng, and startup goes on to
            // routing.
            ArmsUtils.snackbarText(e.getMessage());
            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
        }
    }



    private void loginCheck() {
        if (getIntent().getSerializableExtra("getuiMessage") != null) {
            Intent intent1 = new Intent(this,IndexActivity.class);
            intent1.putExtra("getuiMessage",getIntent().getSerializableExtra("getuiMessage"));
            ArmsUtils.startActivity(intent1);
            finish();
        }
    }
    public void Login() {
        try {
            // A null login cache, or a null or empty phone, counts as logged out.
            if (DataCachingHelper.getInstance().getLoginData()!= null&& !TextUtils.isEmpty(DataCachingHelper.getInstance().getLoginData().getPhone())){
                Intent intent = new Intent(this, IndexActivity.class);
                if (getIntent().getSerializableExtra("getuiMessage") != null) {
                    intent.putExtra("getuiMessage", getIntent().getSerializableExtra("getuiMessage"));
                }
                startActivity(intent);
            }else {
                Intent intent=new Intent(this, LoginActivity.class);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either branch and after a caught exception, so the splash always closes here.
        finish();
    }

    private void checkHuaweiInit() {
        // Both result codes are only logged; routing does not wait for the connection or the
        // token.
        HMSAgent.connect(this, new ConnectHandler(){
            @Override
            public void onConnect(int rst) {
                Log.e("HMSConnect=",rst + "");
                HMSAgent.Push.getToken(new GetTokenHandler(){
                    @Override
                    public void onResult(int rst) {
                        Log.e("HMSToken-0=",rst + "");
                    }
                });
            }
        });
    }

}
