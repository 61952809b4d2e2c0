/*
 * Carries the input of an approval request: the application code and password, plus the
 * application form's serial number and status. RequestFormatUtil.formatApprovalAppAuthorizeVO
 * turns it into XML. Both ints default to 0, and that builder omits any int element whose value is
 * 0, so a 0 can never be sent.
 */
package com.alderel.eausp.openapi.app.vo;

import java.io.Serializable;

/**
 * 审核应用授权对象
 */
public class ApprovalAppAuthorizeVO implements Serializable {

    /** 应用编码 */
    private String appCode;

    /** 应用密码 */
    private String appPWD;

    /** 申请表流水号 */
    private int applyId;

    /** 申请表状态 */
    private int applyStatus;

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

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

}
