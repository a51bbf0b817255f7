/*
 * Runs the change-password flow. updatePwd reads the three passwords from the view and validates
 * them in basicJudge. Only if they pass does it send MD5 hashes of the old and new passwords, with
 * the DID from the cached login, through the model. The reply is delivered on schedulers that
 * RxUtils applies using the view. Success shows a toast and hands off to AppUtils; a failed result
 * shows the server's message, and errors go to the RxErrorHandler. onDestroy releases the helpers
 * held here.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import android.app.Application;
import android.text.TextUtils;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.LoginEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.Model, ChangePasswordContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public ChangePasswordPresenter(ChangePasswordContract.Model model, ChangePasswordContract.View rootView, RxErrorHandler handler
            , Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast for it. The old
     * password is checked for empty, then for 6 to 16 ASCII letters or digits; the same two checks
     * follow for the new and confirm passwords; last, new must equal confirm. For example, "abc12"
     * fails on length and "abc12!" fails on character. A new "abc123" with confirm "abc124" passes
     * each pattern but fails the match. The method returns true only when every check passes.
     */
    private boolean basicJudge(String oldPwd, String newPwd, String confirmPwd) {
        boolean isSuccess = false;
        if(TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(R.string.old_password_hint);
        } else if(!Pattern.matches("^[a-zA-Z0-9]{6,16}$", oldPwd)) {
            ToastUtils.showToast(R.string.password_error_hint);
        } else if(TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(R.string.new_password_hint);
        } else if(!Pattern.matches("^[a-zA-Z0-9]{6,16}$", newPwd)) {
            ToastUtils.showToast(R.string.password_error_hint);
        } else if(TextUtils.isEmpty(confirmPwd)){
            ToastUtils.showToast(R.string.confirm_password_hint);
        } else if(!Pattern.matches("^[a-zA-Z0-9]{6,16}$", confirmPwd)) {
            ToastUtils.showToast(R.string.password_error_hint);
        } else if(!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(R.string.confirm_password_judge);
        } else {
            isSuccess = true;
        }

        return isSuccess;
    }

    public void updatePwd() {
        // After validation the view getters are called again below, so the values hashed are
        // whatever the view returns at that later moment.
        if(basicJudge(mRootView.getOldPwd(), mRootView.getNewPwd(), mRootView.getConfirmPwd())) {
            // This assumes a cached login exists, because getDID is called on it without a null
            // check.
            LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
            mModel.updatePwd(CommonUtil.MD5Code(mRootView.getOldPwd()), CommonUtil.MD5Code(mRootView.getNewPwd()), loginEntity.getDID())
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseData<Boolean>>(mErrorHandler) {
                        @Override
                        public void onNext(@NonNull BaseData<Boolean> data) {
                            // isSuccess is the server's result flag. Only then does the code toast
                            // and call exitLoginStartLoginActivity; otherwise it shows the message
                            // the server returned.
                            if(data.isSuccess()) {
                                ToastUtils.showToast(R.string.change_password_sing_out);
                                AppUtils.getInstance().exitLoginStartLoginActivity(mApplication);
                            } else {
                                ArmsUtils.makeText(mApplication, data.getMessage());
                            }
                        }
                    });
        }
    }
}
