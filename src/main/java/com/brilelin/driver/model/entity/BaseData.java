package com.brilelin.driver.model.entity;

import com.brilelin.driver.model.api.Api;

import java.io.Serializable;

/**
 * 接口返回的统一外层：{"Status":int,"Message":String,"Data":T}
 * Field names are the JSON keys. Serializable because whole replies (and LoginEntity, which
 * extends this class) are written to the encrypted store with ObjectOutputStream.
 */
public class BaseData<T> implements Serializable {

    private int Status;//状态码，Api.RequestSuccess 表示成功
    private String Message;//提示信息
    private T Data;//数据

    /**
     * 当前请求是否成功
     */
    public boolean isSuccess() {
        return Status == Api.RequestSuccess;
    }

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }
}
