/*
 * Checks the login form, requests login through the model and, on success, caches the returned
 * account data and opens the main screen. login() reads the phone and password from the view,
 * validates them, fetches a push registration ID and subscribes to the model's Observable.
 * saveLoginInfo stores the login ID that showPhone reads back the next time the screen opens.
 * exit() keeps the time of the last back press in firstTime to implement press-twice-to-quit.
 */
package com.brilelin.driver.ui.mainpage.login;

import android.app.Application;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataSecretHelper;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.Login;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;

import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means none yet, so the first
     * press always sees a gap over 2000 ms.
     */
    private long firstTime = 0;
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Releases the injected references after the base class cleanup, so none of them may be
        // used once the presenter is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

    }


    /**
     * 登录验证
     */
    public void login(Login.UserData userData) {

        // Both values are read from the view at click time, not passed in.
        String phone = mRootView.getPhone();
        String passWord = mRootView.getPassWord();

        // Stays empty unless the registration ID lookup below returns one.
        String client_id = "";


        // If both fields are empty, the combined hint is shown; otherwise the phone length is
        // checked first, then an empty password, then the password pattern.
        if (phone.length() > 0 || passWord.length() > 0) {
            // Password rule: 6 to 16 ASCII letters or digits, so "abc123" passes while "abc12" (5
            // characters) and "abc 123" (contains a space) fail.
            String rule = "^[a-zA-Z0-9]{6,16}$";

            // Phone must be 11 to 18 characters; for example, an empty phone with a typed password
            // has length 0 and gets login_judge_hint.
            if (phone.length() < 11 || phone.length() > 18) {
                ArmsUtils.makeText(mApplication, mApplication.getString(R.string.login_judge_hint));
            } else {

                if (phone.length() <= 0) {
                    ArmsUtils.makeText(mApplication, mApplication.getString(R.string.login_hint));
                } else if (passWord.length() <= 0) {
                    ArmsUtils.makeText(mApplication, mApplication.getString(R.string.password_hint));
                } else if (!Pattern.matches(rule, passWord)) {
                    ArmsUtils.makeText(mApplication, mApplication.getString(R.string.password_error_hint));
                } else {
                    //获取极光ID
                    try {
                        // If the ID is empty, the push SDK is initialised when the network is up,
                        // otherwise a network error toast is shown; either way the request below
                        // still goes out with whatever client_id holds.
                        client_id = JPushInterface.getRegistrationID(mApplication);
                        if (TextUtils.isEmpty(client_id) && TextUtils.isEmpty(client_id)) {
                            boolean flag = CommonUtil.isNetWorkConnected(mApplication);
                            if (flag) {
                                JPushInterface.init(mApplication);
                            } else {
                                ToastUtils.showToast(mApplication.getResources().getString(R.string.netwrok_error_login));
                            }

                        }
                    } catch (Exception e) {
                        // Any exception from the push calls is printed and reported to analytics,
                        // and the login request still proceeds.
                        e.printStackTrace();
                        MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                    }
                    // Sends the validated phone and password with the client ID and userData;
                    // stream errors go to ErrorHandleSubscriber with mErrorHandler.
                    mModel.getLoginInfo(phone, passWord, client_id, userData)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe(new ErrorHandleSubscriber<BaseData<LoginEntity>>(mErrorHandler) {
                                @Override
                                public void onNext(@NonNull BaseData<LoginEntity> data) {

                                    // On success the steps run in order: resume push, show a
                                    // toast, post an empty event tagged mqtt_online, cache the
                                    // data, close this screen, open IndexActivity.
                                    if (data.isSuccess()) {
                                        JPushInterface.resumePush(mApplication);
                                        ArmsUtils.makeText(mApplication, mApplication.getString(R.string.login_success));
                                        EventBus.getDefault().post("", "mqtt_online");
                                        saveLoginInfo(data.getData());
                                        mRootView.killMyself(); //关闭此界面
                                        mAppManager.startActivity(IndexActivity.class); //跳转到主界面
                                    } else {
                                        // On failure the server's message text is shown.
                                        ArmsUtils.makeText(mApplication, data.getMessage());
                                    }

                                }

                            });

                }
            }

        } else {
            ArmsUtils.makeText(mApplication, mApplication.getString(R.string.login_password_hint));
        }

    }



    /**
     * 缓存登录信息
     */
    public void saveLoginInfo(LoginEntity loginEntity) {
        // Saves the whole login entity and the driver info that UserInfoUtils derives from it,
        // then stores the phone under allocationInfo/login_id, the key that showPhone reads.
        DataCachingHelper.getInstance().saveLoginData(loginEntity);
        DataCachingHelper.getInstance().saveDriverInfo(UserInfoUtils.getInstance().setDriverInfo(loginEntity));
        DataSecretHelper.getInstance().SetSecretStringSF("allocationInfo", "login_id", loginEntity.getPhone());
    }


    /**
     * 优化登录界面（防止重复输入账号）
     */
    public void showPhone(EditText mEtLoginID) {
        String login_id = DataSecretHelper.getInstance().getSecretStringSF("allocationInfo", "login_id");
        // An empty or missing saved ID leaves the field unchanged.
        if (!TextUtils.isEmpty(login_id)) {
            mEtLoginID.setText(login_id);
        }
    }


    /**
     * 账号规则
     */
    public void loginRegulation() {

    }

    /**
     * 连续点击两次物理返回键，退出程序
     */
    public boolean exit() {
        // Trace: with firstTime 0, a press at time t gives t - 0 > 2000, so the hint shows,
        // firstTime becomes t and true is returned. A second press at t+1500 falls within 2000 ms,
        // so exitApp() runs and false is returned, letting the activity pass the key to super. A
        // press at t+2500 restarts the window instead.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            ArmsUtils.makeText(mApplication, "再按一次退出程序");
            firstTime = secondTime;//更新firstTime
            return true;
        } else {                                                    //两次按键小于2秒时，退出应用
            AppUtils.getInstance().exitApp();
        }
        return false;
    }
}
