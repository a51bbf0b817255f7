package com.brilelin.driver.model.entity;

/**
 * 微信支付参数（PayBooking，payMethod=WeChat、payWay=Driver 时 Data 的 JSON）。
 * PascalCase field names are the JSON keys, as in the other entities ("package" itself cannot be
 * a Java field name).
 */
public class WeChaTInfo {

    private String AppId;//应用ID
    private String PartnerId;//商户号
    private String PrepayId;//预支付交易会话ID
    private String Package;//扩展字段，如 "Sign=WXPay"
    private String NonceStr;//随机字符串
    private String TimeStamp;//时间戳（秒）
    private String Sign;//签名

    public String getAppId() {
        return AppId;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public String getPackage() {
        return Package;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getSign() {
        return Sign;
    }
}
