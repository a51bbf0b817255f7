/*
 * Gives access to the logged-in user's cached data through a lazily created singleton. getInfo and
 * getDriverInfo read from DataCachingHelper and fall back to new empty entities when no login data
 * is cached. setDriverInfo builds a DriverInfo from a LoginEntity.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.DriverInfo;

public class UserInfoUtils {

    public static UserInfoUtils userInfoUtils;

    public static UserInfoUtils getInstance() {

        // Created on first call and then shared by all callers.
        if (null == userInfoUtils) {
            userInfoUtils = new UserInfoUtils();
        }
        return userInfoUtils;
    }

    public LoginEntity getInfo(Context context) {

        LoginEntity loginEntity = new LoginEntity();

        // Without cached login data, the caller gets an empty LoginEntity rather than null.
        if (null != DataCachingHelper.getInstance().getLoginData()) {
            loginEntity = DataCachingHelper.getInstance().getLoginData();
        }

        return loginEntity;
    }

    public DriverInfo getDriverInfo(Context context) {
        DriverInfo driverEntity = new DriverInfo();

        // Cached driver info is read only when login data is cached; otherwise a new empty
        // DriverInfo is returned.
        if (null != DataCachingHelper.getInstance().getLoginData()) {
            driverEntity = DataCachingHelper.getInstance().getDriverInfo();
        }
        return driverEntity;
    }

    /**
     * 将登录相应储存的数据 转成司机数据
     */
    @NonNull
    public DriverInfo setDriverInfo(LoginEntity loginData) {
        // Builds a new DriverInfo by copying nine fields from loginData and stores nothing;
        // loginData must be non-null.
        DriverInfo mDriverInfo=new DriverInfo();
        mDriverInfo.setName(loginData.getName());
        mDriverInfo.setAvatar(loginData.getAvatar());
        mDriverInfo.setCityName(loginData.getCityName());
        mDriverInfo.setCode(loginData.getCode());
        mDriverInfo.setDID(loginData.getDID());
        mDriverInfo.setIDCard(loginData.getIDCard());
        mDriverInfo.setPhone(loginData.getPhone());
        mDriverInfo.setReferralCode(loginData.getReferralCode());
        mDriverInfo.setSupplierName(loginData.getSupplierName());
        return mDriverInfo;
    }
}
