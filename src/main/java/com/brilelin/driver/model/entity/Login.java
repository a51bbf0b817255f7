package com.brilelin.driver.model.entity;

/**
 * 登录请求体（POST /api/Drivers/SignIn）：账号、密码、推送ID 和设备信息。
 * Field names are the JSON keys; the first three follow the names LoginContract uses.
 */
public class Login {

    private String login_id;//登录账号（手机号）
    private String password;//密码
    private String client_id;//极光推送 RegistrationID，可为 ""
    private UserData UserData;//设备及位置信息

    public Login(String login_id, String password, String client_id, UserData userData) {
        this.login_id = login_id;
        this.password = password;
        this.client_id = client_id;
        this.UserData = userData;
    }

    /**
     * 设备及位置信息。登录页创建时 DeviceType 为 ""，每次定位成功后更新经纬度。
     */
    public static class UserData {
        private String DeviceType;
        private String MAC;
        private String IMSI;
        private String IMEI;
        private double Latitude;
        private double Longitude;

        public UserData(String deviceType, String MAC, String IMSI, String IMEI) {
            this.DeviceType = deviceType;
            this.MAC = MAC;
            this.IMSI = IMSI;
            this.IMEI = IMEI;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }
    }
}
