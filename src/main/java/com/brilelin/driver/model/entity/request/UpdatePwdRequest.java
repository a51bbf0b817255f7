/*
 * Password-change body made of three strings, all write-only. The class does no checking or
 * encoding, so every value goes out exactly as it was set.
 */
package com.brilelin.driver.model.entity.request;

/**
 * 修改密码请求体：旧密码、新密码（均为调用方传入的值）和司机 DID
 */
public class UpdatePwdRequest {
    private String OldPwd;
    private String NewPwd;
    private String DID;

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }
}
