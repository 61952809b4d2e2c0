/*
 * Serializable reply of a sign call, holding an int return code, its message and the signature as
 * a String, with plain accessors and no checks.
 */
package com.alderel.eausp.openapi.ciper.vo;

import java.io.Serializable;

/**
 * Reply of the sign operation.
 */
public class SignDataResponseVO implements Serializable {
    // 返回码
    private int retCode;

    // 返回信息
    private String retMsg;

    // 签名值
    private String signData;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getSignData() {
        return signData;
    }

    /**
     * In CipherServicesTest this value is passed on unchanged as param4 of the verify request.
     */
    public void setSignData(String signData) {
        this.signData = signData;
    }
}
