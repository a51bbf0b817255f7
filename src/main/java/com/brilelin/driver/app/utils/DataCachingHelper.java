/*
 * Keeps in-memory copies of the login record and the driver record, and persists each through
 * DataSecretHelper's encrypted "config" storage under the keys login_new and driverInfo. A save
 * replaces the cached copy and then writes it. A get returns the cached copy unless it is null or
 * has an empty phone; in that case it reloads from storage, which can yield null. Removing the
 * login record also drops the loginInfo entry and clears the cache.
 */
package com.brilelin.driver.app.utils;

import android.text.TextUtils;

import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.DriverInfo;

public class DataCachingHelper {

    public static DataCachingHelper mDataCachingHelper;
    LoginEntity mLoginEntity = new LoginEntity();

    DriverInfo driverInfo = new DriverInfo();

    public static DataCachingHelper getInstance() {
        if (mDataCachingHelper == null) {
            mDataCachingHelper = new DataCachingHelper();
        }
        return mDataCachingHelper;
    }

    /**
     * Returns false when the secret store fails to serialize or write; the cached copy is replaced
     * either way.
     */
    public <T> boolean saveLoginData(LoginEntity mLoginEntity) {

        this.mLoginEntity = mLoginEntity;
        boolean isSaveLogin = DataSecretHelper.getInstance().saveSecretDeviceData("login_new", mLoginEntity);
        return isSaveLogin;
    }

    public LoginEntity getLoginData() {
        // An empty phone counts as nothing cached, so an entity without a phone is re-read from
        // storage on every call.
        if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.getPhone())) {

            mLoginEntity = (LoginEntity) DataSecretHelper.getInstance().getSecretDeviceData("login_new");
        }
        return mLoginEntity;
    }

    public void removeLoginData() {

        DataHelper.getInstance().removeSF("loginInfo");
        DataHelper.getInstance().removeSF("login_new");
        // Clearing the cache makes the next getLoginData call read storage again.
        mLoginEntity = null;
    }


    public <T> boolean saveDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
        return DataSecretHelper.getInstance().saveSecretDeviceData("driverInfo", driverInfo);
    }

    public DriverInfo getDriverInfo() {
        if (driverInfo == null || TextUtils.isEmpty(driverInfo.getPhone())) {
            driverInfo = (DriverInfo) DataSecretHelper.getInstance().getSecretDeviceData("driverInfo");
        }
        return driverInfo;
    }
}
