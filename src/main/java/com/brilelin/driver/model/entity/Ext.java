/*
 * Serializable generic holder of a name, a raw JSON string and a typed T value. Nothing keeps
 * JsonData and Data in sync, and serializing needs T to be Serializable.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class Ext<T> implements Serializable {

    private String JsonData;
    private String Name;
    private T Data;

    public String getJsonData() {
        return JsonData;
    }

    public void setJsonData(String JsonData) {
        this.JsonData = JsonData;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setData(T Data) {
        this.Data = Data;
    }

    public T getData() {
        return Data;
    }
}
