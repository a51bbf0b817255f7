/*
 * Drives the driver's personal data screen. setView copies the stored driver profile into the
 * view, masking the phone and ID numbers and prefixing the avatar value with the APP_DOMAIN
 * string. ActionSheetDialog offers camera or album, and both routes hand one image path to the
 * same square crop request. uploadAvatar sends a file through the model and, on success, posts a
 * tagged EventBus event. The application and other collaborators come in through the constructor
 * and are cleared in onDestroy, so the methods that read them must run before onDestroy.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Application;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.DriverInfo;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class PersonalDataPresenter extends BasePresenter<PersonalDataContract.Model, PersonalDataContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Built on the first ActionSheetDialog call and reused on later calls, so its item labels come
     * from that first call.
     */
    private ActionSheetDialog dialog;



    /**
     * Model and view go to BasePresenter, which the methods below read back as mModel and
     * mRootView; the other collaborators are kept here.
     */
    @Inject
    public PersonalDataPresenter(PersonalDataContract.Model model, PersonalDataContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Runs the base cleanup, then drops the collaborator references; setView and the picker and
     * crop steps read mApplication, so they depend on running before this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

    }

    /**
     * Each profile field reaches the view only when it is non-empty, so a blank stored value
     * leaves whatever the view already shows.
     */
    public void setView() {

        // The profile is dereferenced without a null check, so a stored profile must exist when
        // this runs.
        DriverInfo mLoginEntity = UserInfoUtils.getInstance().getDriverInfo(mApplication);

        if (!TextUtils.isEmpty(mLoginEntity.getCode())) {
            mRootView.setTvDriverCord(mLoginEntity.getCode());
        }
        if (!TextUtils.isEmpty(mLoginEntity.getName())) {
            mRootView.setTvDriverName(mLoginEntity.getName());
        }
        if (!TextUtils.isEmpty(mLoginEntity.getPhone())) {
            // The phone number goes through CommonUtil's masking helper before display, as does
            // the ID card below.
            mRootView.setTvDriverPhone(CommonUtil.hidePhoneNum(mLoginEntity.getPhone()));
        }
        if (!TextUtils.isEmpty(mLoginEntity.getIDCard())) {
            mRootView.setTvDriverIdCard(CommonUtil.hideIDCord(mLoginEntity.getIDCard()));
        }
        if (!TextUtils.isEmpty(mLoginEntity.getSupplierName())) {
            mRootView.setTvNameOfTheSupplier(mLoginEntity.getSupplierName());
        }
        if (!TextUtils.isEmpty(mLoginEntity.getCityName())) {
            mRootView.setTvDriverWorkingCity(mLoginEntity.getCityName());
        }

        if (!TextUtils.isEmpty(mLoginEntity.getAvatar())) {
            // The view gets the APP_DOMAIN string with the stored avatar value appended, not the
            // bare avatar value.
            mRootView.setIvHead(mApplication.getString(R.string.APP_DOMAIN) + mLoginEntity.getAvatar());
        }

    }

    /**
     * Shows a two-item sheet built from the camera and album strings, in that order, which is why
     * position 0 opens the camera and position 1 the album.
     */
    public void ActionSheetDialog() {
        String[] stringItems = {mApplication.getString(R.string.camera), mApplication.getString(R.string.photo_album_select)};

        if (dialog == null) {
            dialog = new ActionSheetDialog(mRootView.getActivity(), stringItems, null);
            dialog.isTitleShow(false).titleTextSize_SP(14.5f);
        }
        dialog.show();
        // The listener is attached again on every call; clicks only arrive after the user taps, so
        // setting it after show() still catches them.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        camera();
                        break;
                    case 1:
                        image();
                        break;
                }

                // Any tapped item dismisses the sheet, including positions outside the two cases.
                dialog.dismiss();

            }
        });
    }


    /**
     * 从相册中读取
     */
    private void image() {
        // Single-choice album picker under request code 1001, with a white toolbar and
        // primary-colored status and navigation bars.
        Album.image(mRootView.getActivity())
                .singleChoice()
                .requestCode(1001)
                .widget(
                        Widget.newLightBuilder(mRootView.getActivity())
                                .title(mApplication.getString(R.string.photo_album))
                                .toolBarColor(Color.WHITE)
                                .statusBarColor(ContextCompat.getColor(mRootView.getActivity(), R.color.colorPrimary))
                                .navigationBarColor(ContextCompat.getColor(mRootView.getActivity(), R.color.colorPrimary))
                                .mediaItemCheckSelector(Color.GREEN, Color.RED)
                                .bucketItemCheckSelector(Color.GREEN, Color.RED)
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(mRootView.getActivity())
                                                .setButtonSelector(Color.WHITE, Color.GRAY)
                                                .build())
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Because of singleChoice the result list holds the picked file at index
                        // 0, and its path goes straight to cropping.
                        Durban(result.get(0).getPath());
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling the picker does nothing further; the sheet was already dismissed
                    // when the item was tapped.
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {

                    }
                })
                .start();
    }

    /**
     * 裁剪
     */
    private void Durban(String imagePath) {
        // Crops one image under request code 1003 to a 1:1 aspect ratio with output capped at 300
        // by 300 and compression quality 80; a 1200 by 800 photo therefore ends as a square of at
        // most 300 by 300 pixels.
        Durban.with(mRootView.getActivity())
                // 标题
                .title(mApplication.getString(R.string.crop))
                .statusBarColor(ContextCompat.getColor(mRootView.getActivity(), R.color.colorPrimaryDark))
                .toolBarColor(ContextCompat.getColor(mRootView.getActivity(), R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(mRootView.getActivity(), R.color.colorPrimaryDark))
                // 图片路径
                .inputImagePaths(imagePath)
                .requestCode(1003)
                //宽度 最大宽度 300
                .maxWidthHeight(300, 300)
                //宽高比
                .aspectRatio(1, 1)
                //输出格式
                .compressFormat(1)
                .compressQuality(80)

                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                // 支持比例缩放
                                .scale(true)
                                .scaleTitle(true)
                                .build()
                )
                .start();
    }

    /**
     * 相机拍摄
     */
    private void camera() {
        // Takes a photo and passes its file path to the same crop step the album uses, so both
        // sources end in one identical crop request.
        Album.camera(mRootView.getActivity())
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        Durban(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                    }
                })
                .start();
    }




    /**
     * Uploads the file under the "DriverAvatar" label; RxUtils.applySchedulers ties the request to
     * the view, and failures go to the injected RxErrorHandler instead of onNext.
     */
    public void uploadAvatar(File tempFile){
        mModel.uploadAvatar(tempFile, "DriverAvatar")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler){
                    @Override
                    public void onNext(@NonNull BaseData data) {
                        // A success posts an empty payload under the "driver_info_refresh" tag and
                        // shows a confirmation toast; a reply without success shows the server's
                        // message.
                        if (data.isSuccess()){
                            EventBus.getDefault().post("","driver_info_refresh");
                            ToastUtils.showToast("更换成功");
                        }else {
                            ToastUtils.showToast(data.getMessage());
                        }
                    }
                });
    }

}
