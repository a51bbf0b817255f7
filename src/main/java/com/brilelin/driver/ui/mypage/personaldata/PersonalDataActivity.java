/*
 * Shows the driver's profile fields and avatar and starts an avatar change. initData sets the
 * title, builds Glide options and then asks the presenter to fill the view through setView, with
 * the presenter calling back the setters of the View interface. Tapping the avatar or the upload
 * row opens the presenter's action sheet. A crop result arriving with request code 1003 is shown
 * right away and passed to the presenter's uploadAvatar.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.ui.widget.group.TextTextView;
import com.brilelin.driver.ui.widget.roundangle.RoundImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

/**
 * Fields bound by ButterKnife from the layout returned by initView; all display text goes through
 * the View setters.
 */
public class PersonalDataActivity extends BaseWEActivity<PersonalDataPresenter> implements PersonalDataContract.View {

    @BindView(R.id.iv_head)
    RoundImageView mIvHead;
    @BindView(R.id.tv_driver_cord)
    TextTextView mTvDriverCord;
    @BindView(R.id.tv_driver_name)
    TextTextView mTvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextTextView mTvDriverPhone;
    @BindView(R.id.tv_driver_id_card)
    TextTextView mTvDriverIdCard;
    @BindView(R.id.tv_name_of_the_supplier)
    TextTextView mTvNameOfTheSupplier;
    @BindView(R.id.tv_driver_working_city)
    TextTextView mTvDriverWorkingCity;
    /**
     * Built in initData; it skips Glide's disk cache, so each avatar load fetches the image again
     * instead of reading a disk copy.
     */
    private RequestOptions options;
    private File tempFile;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module gets this activity as the View implementation, and inject fills mPresenter
        // along with the activity's other injected fields.
        DaggerPersonalDataComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .personalDataModule(new PersonalDataModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.personal_data));
        // The placeholder and the error image are both the default head image, so a missing or
        // failed avatar looks the same as one still loading.
        options = new RequestOptions()
                .placeholder(R.mipmap.ic_head_portrait)
                .error(R.mipmap.ic_head_portrait)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Called after options is assigned, so any setIvHead call that setView triggers already
        // has the Glide options in place.
        mPresenter.setView();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void setIvHead(String imageUrl) {
        // Accepts a remote URL or a local file path, which is how the cropped image is previewed
        // before upload.
        Glide.with(this).load(imageUrl).apply(options).into(mIvHead);
    }

    @Override
    public void setTvDriverCord(String tvDriverCord) {
        mTvDriverCord.setText(tvDriverCord);
    }

    @Override
    public void setTvDriverName(String tvDriverName) {
        mTvDriverName.setText(tvDriverName);
    }


    @Override
    public void setTvDriverPhone(String tvDriverPhone) {
        mTvDriverPhone.setText(tvDriverPhone);
    }

    @Override
    public void setTvDriverIdCard(String tvDriverIdCard) {
        mTvDriverIdCard.setText(tvDriverIdCard);
    }

    @Override
    public void setTvNameOfTheSupplier(String tvNameOfTheSupplier) {
        mTvNameOfTheSupplier.setText(tvNameOfTheSupplier);
    }

    @Override
    public void setTvDriverWorkingCity(String tvDriverWorkingCity) {
        mTvDriverWorkingCity.setText(tvDriverWorkingCity);
    }

    /**
     * Hands the presenter this Activity through the View interface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }



    @OnClick({R.id.ll_head_upload, R.id.iv_head})
    public void onViewClicked(View view) {
        // The upload row and the avatar image both lead to the same action sheet.
        switch (view.getId()) {
            case R.id.ll_head_upload:
            case R.id.iv_head:
                mPresenter.ActionSheetDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 裁剪结果
                case 1003: {
                    ArrayList<String> cropImageArray = Durban.parseResult(data);
                    String path = cropImageArray.get(0).replace("\\", "/");
                    setIvHead(path);
                    File file = new File(path);
                    mPresenter.uploadAvatar(file);
                    break;
                }
            }
        }
    }

}
