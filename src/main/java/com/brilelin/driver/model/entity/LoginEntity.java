/*
 * Carries the result of a token request: the access token with its type and timing values, plus
 * the account's profile (name, code, phone, ID card, city, supplier, referral code, avatar and
 * service type). It extends BaseData and adds only stored fields with accessors. No value is
 * derived or checked here, so callers must judge token expiry from the Issued, Expires and
 * ExpiresIn values.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

/**
 * 描述：获取token接口返回实体类
 */
public class LoginEntity extends BaseData implements Serializable {


    /**
     * AccessToken : <ACCESS_TOKEN>
     * TokenType : bearer
     * ExpiresIn : 86399
     * Issued : 1491728686
     * Expires : 1491815086
     */

    private String Sid;
    private String Tid;
    private String Trid;
    private String DID;
    private String Name;
    private String Code;
    private String Phone;
    private String AccessToken;
    private String TokenType;
    /**
     * In the sample, Expires minus Issued is 1491815086 - 1491728686 = 86400, one more than the
     * ExpiresIn of 86399. The class stores all three as given and does not relate them.
     */
    private long ExpiresIn;
    private long Issued;
    private long Expires;
    private String ReferralCode;
    private String IDCard;
    private String CityName;
    private String SupplierName;
    private String CityID;
    /**
     * Has only a getter here, so it reads false unless set by means other than this class's
     * methods.
     */
    private boolean HasTwoAccount;
    private int ServiceType;
    private String CityIdentity;

    public String getCityIdentity() {
        return CityIdentity;
    }

    public void setCityIdentity(String cityIdentity) {
        CityIdentity = cityIdentity;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public String getTrid() {
        return Trid;
    }

    public void setTrid(String trid) {
        Trid = trid;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public boolean isHasTwoAccount() {
        return HasTwoAccount;
    }

    /**
     * This is an int, so it reads 0 when never set; this class defines no constants for its
     * values.
     */
    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getDID() {
        return DID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    /**
     * Declared after its accessors, which is legal in Java since field order doesn't affect
     * access.
     */
    private String Avatar;

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setTokenType(String TokenType) {
        this.TokenType = TokenType;
    }

    public String getTokenType() {
        return TokenType;
    }

    /**
     * Accepts an int, which Java widens to the long field, so values beyond the int range can't be
     * set through this method; setIssued and setExpires work the same way.
     */
    public void setExpiresIn(int ExpiresIn) {
        this.ExpiresIn = ExpiresIn;
    }

    public long getExpiresIn() {
        return ExpiresIn;
    }

    public void setIssued(int Issued) {
        this.Issued = Issued;
    }

    public long getIssued() {
        return Issued;
    }

    public void setExpires(int Expires) {
        this.Expires = Expires;
    }

    public long getExpires() {
        return Expires;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String mIDCard) {
        this.IDCard = mIDCard;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String mCityName) {
        this.CityName = mCityName;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String mSupplierName) {
        this.SupplierName = mSupplierName;
    }
}
