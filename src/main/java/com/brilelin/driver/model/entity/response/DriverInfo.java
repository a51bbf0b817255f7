/*
 * Mutable driver profile. Every field has a setter, and every field except DID and ReferralCode
 * has a getter, so those two can be stored but not read back through this class. The class is
 * Serializable and declares no serialVersionUID, so the JVM derives one from the class's shape.
 * Adding, removing or retyping a field can therefore make objects stored earlier fail to
 * deserialize.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

/**
 * 司机资料，由登录返回数据转换而来。Serializable because it is saved to the encrypted store
 * with ObjectOutputStream.
 */
public class DriverInfo implements Serializable {
    private String Name;
    private String Avatar;//头像相对路径
    private String CityName;
    private String Code;//司机编号
    private String DID;
    private String IDCard;
    private String Phone;
    private String ReferralCode;//推荐码
    private String SupplierName;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }
}
