/*
 * Turns the user's trip choice into a request. createOrder packs start city, end city and
 * departure time into a map and returns the Observable from TaskService.createShareOrder, obtained
 * through the repository manager. Gson and Application are stored but not read here and are
 * cleared in onDestroy.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CreateInterCityOrderModel extends BaseModel implements CreateInterCityOrderContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public CreateInterCityOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * 包车生成二维码
     *
     * @param time  时间戳
     */
    @Override
    public Observable<BaseData<ShareInfo>> createOrder(String start, String end, long time) {
        // The map keys are the field names sent to the service. DepartTime carries the long
        // exactly as the time picker delivered it to the activity.
        Map<String, Object> map = new HashMap<>();
        map.put("OriginCityName", start);
        map.put("DestCityName", end);
        map.put("DepartTime", time);
        return mRepositoryManager.obtainRetrofitService(TaskService.class).createShareOrder(map);
    }
}
