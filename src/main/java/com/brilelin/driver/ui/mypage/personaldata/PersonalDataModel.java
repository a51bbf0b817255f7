/*
 * Uploads a picture file for the driver. uploadAvatar wraps the file in a multipart form body and
 * passes it with the type string to CommonService. The call runs only when the returned Observable
 * is subscribed to. Gson and Application are kept from injection and cleared in onDestroy.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料: uploads the driver's avatar.
 */
@ActivityScope
public class PersonalDataModel extends BaseModel implements PersonalDataContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public PersonalDataModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * @param file the cropped picture
     * @param type the upload type query, "DriverAvatar" from the presenter
     */
    @Override
    public Observable<BaseData> uploadAvatar(File file, String type) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // type travels beside the body as a separate argument of the service call.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .uploadAvatar(body, type);
    }
}
