package com.brilelin.driver.model.api.service;

import com.brilelin.driver.model.api.Api;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DictionaryEntity;
import com.brilelin.driver.model.entity.Login;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.request.UpdatePwdRequest;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.model.entity.response.RateDetailEntity;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述: 登录及通用接口
 *
 */

public interface CommonService {
    /** 获取司机信息 */
    @POST(Api.GET_CURRENT_DRIVER_INFO)
    Observable<BaseData<LoginEntity>> getDriverInfo();

    /**
     * 司机登录
     *
     * @param login
     * @return
     */
    @POST(Api.LOGIN)
    Observable<BaseData<LoginEntity>> login(@Body Login login);

    /**
     * 切换账户并退出登录
     *
     * @param DeviceType
     * @return
     */
    @GET(Api.SWITCH_ACCOUNT)
    Observable<BaseData<LoginEntity>> switchAccount(@Query("DeviceType") String DeviceType);

    /**
     * 获取航班信息
     *
     * @param flightNo
     * @param date
     * @param serviceType
     * @return
     */
    @GET(Api.FLIGHT)
    Observable<BaseData<List<FlightDataNew>>> getAirLineInfo(@Query("flightNo") String flightNo,
                                                             @Query("date") String date, @Query("serviceType") int serviceType);

    /**
     * 获取版本信息
     *
     * @return
     */
    @GET(Api.GET_LATEST_VERSION)
    Observable<BaseData<AppVersionEntity>> getLatestVersion();

    /**
     * 获取字典表
     *
     * @return
     */
    @GET(Api.GET_DICTIONARY)
    Observable<BaseData<List<DictionaryEntity>>> getDictionary();

    /**
     * 上传头像
     *
     * @return
     */
    @POST(Api.UPLOAD_AVATAR)
    Observable<BaseData> uploadAvatar(@Body RequestBody requestBody, @Query("type") String type);

    /**
     * 更新密码
     *
     * @param updatePwdRequest
     * @return
     */
    @POST(Api.UPDATE_PWD)
    Observable<BaseData<Boolean>> updatePwd(@Body UpdatePwdRequest updatePwdRequest);

    /**
     * 获取系统消息
     *
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @GET(Api.GET_SYSTEM_MESSAGE)
    Observable<BaseData<SystemMessageResponse>> getSystemMessage(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    /**
     * 获取等级规则信息
     *
     * @return
     */
    @GET(Api.GET_RATE_DETAIL)
    Observable<BaseData<RateDetailEntity>> getRateDetail();
}
