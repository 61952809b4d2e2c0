/*
 * Carries the input of a revocation request, which RequestFormatUtil.formatRevokeAppAuthorizeVO
 * turns into XML. Strings left null are omitted from the XML. status is omitted when it is 0, its
 * default, so an unset status and an explicit 0 produce the same request.
 */
package com.alderel.eausp.openapi.app.vo;

import java.io.Serializable;

/**
 * 撤销应用授权对象
 */
public class RevokeAppAuthorizeVO implements Serializable {

    /** 应用编码 */
    private String appCode;

    /** 应用密码 */
    private String appPWD;

    /** 用户唯一标识码 */
    private String commonCode;

    /** 操作标识 */
    private int status;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppPWD() {
        return appPWD;
    }

    public void setAppPWD(String appPWD) {
        this.appPWD = appPWD;
    }

    public String getCommonCode() {
        return commonCode;
    }

    public void setCommonCode(String commonCode) {
        this.commonCode = commonCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
