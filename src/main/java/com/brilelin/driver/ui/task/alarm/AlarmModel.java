/*
 * Turns alarm calls into TaskService requests obtained from the repository manager. getAlarmNumber
 * passes straight through. DriverAlarm packs its two arguments into a map under the keys "POID"
 * and "CurrentPosition" before sending. onDestroy drops the held Gson and Application references
 * after the base cleanup.
 */
package com.brilelin.driver.ui.task.alarm;

import android.app.Application;

import com.google.gson.Gson;
import com.brilelin.driver.model.api.service.TaskService;
import com.brilelin.driver.model.entity.BaseData;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AlarmModel extends BaseModel implements AlarmContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public AlarmModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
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

    @Override
    public Observable<BaseData> getAlarmNumber() {

        return mRepositoryManager
                .obtainRetrofitService(TaskService.class)
                .getAlarmNumber();
    }

    @Override
    public Observable<BaseData> DriverAlarm(String poid, String currentPosition) {
        // A new map is built per call. The empty string that AlarmActivity sends for an unresolved
        // address is stored as is.
        Map<String,Object> map = new HashMap<>();
        map.put("POID",poid);
        map.put("CurrentPosition",currentPosition);
        return mRepositoryManager
                .obtainRetrofitService(TaskService.class)
                .DriverAlarm(map);
    }
}
