/*
 * Serializable bean holding the credentials and the filters of an authorization query. Every field
 * is a String, set and read through a plain accessor pair with no checks, defaults or derived
 * values, so a field left unset reads back as null.
 */
package com.alderel.eausp.openapi.app.vo;

import java.io.Serializable;

/**
 * 查询应用授权信息的条件
 */
public class AppAuthorizeQryVO implements Serializable {
    // 应用编码
    private String appCode;

    // 应用密码
    private String appPWD;

    // 用户名
    private String userName;

    // 社会安全号
    private String socialSecurityNumber;

    // 营业执照号
    private String businessCode;

    // 税号
    private String taxCode;

    // 组织机构代码
    private String organiationCode;

    // 开始时间 yyyyMMddHHmmss
    private String beginTime;

    // 结束时间 yyyyMMddHHmmss
    private String endTime;

    public String getAppCode() {
        return appCode;
    }

    /**
     * Together with appPWD this names the calling application; the remaining fields only narrow
     * the query.
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppPWD() {
        return appPWD;
    }

    public void setAppPWD(String appPWD) {
        this.appPWD = appPWD;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getOrganiationCode() {
        return organiationCode;
    }

    public void setOrganiationCode(String organiationCode) {
        this.organiationCode = organiationCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Kept as a raw string: nothing here checks the yyyyMMddHHmmss form or that the value comes
     * before endTime.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Like beginTime, this is stored unchecked, and null means it was never set.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
