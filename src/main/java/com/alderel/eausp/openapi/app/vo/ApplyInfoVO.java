/*
 * Serializable bean describing one authorization application as a query returns it. It carries an
 * int serial applyId, the applicant's identity numbers, certificate data, the handling person's
 * contact details and the apply time as a string. Every field is read and written through a plain
 * accessor pair with no checks, so unset String fields read as null and applyId as 0.
 */
package com.alderel.eausp.openapi.app.vo;

import java.io.Serializable;

/**
 * 应用授权申请信息
 */
public class ApplyInfoVO implements Serializable {
    // 申请表流水号
    private int applyId;

    // 用户名
    private String userName;

    // 社会安全号
    private String socialSecurityNumber;

    // 营业执照号
    private String businessCode;

    // 税号
    private String taxCode;

    // 组织机构代码
    private String organizationCode;

    // 用户唯一标识码
    private String commonCode;

    // 证书序列号
    private String certSN;

    // 经办人
    private String transactor;

    // 身份证号
    private String identityNumber;

    // 电话
    private String telephone;

    // 邮箱
    private String email;

    // 申请时间
    private String applyTime;

    public int getApplyId() {
        return applyId;
    }

    /**
     * Because the field is an int, an unset record reports 0, and nothing here rules out zero or
     * negative values.
     */
    public void setApplyId(int applyId) {
        this.applyId = applyId;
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

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getCommonCode() {
        return commonCode;
    }

    /**
     * commonCode is the value the revoke call takes in AppAuthorizeServicesTest (CC0002).
     * AppAuthorizeQryVO has no commonCode field, so a query result can be read by this value but a
     * query cannot filter on it.
     */
    public void setCommonCode(String commonCode) {
        this.commonCode = commonCode;
    }

    public String getCertSN() {
        return certSN;
    }

    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }

    public String getTransactor() {
        return transactor;
    }

    public void setTransactor(String transactor) {
        this.transactor = transactor;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getApplyTime() {
        return applyTime;
    }

    /**
     * Stored as a plain String. The query window in AppAuthorizeQryVO uses yyyyMMddHHmmss, but
     * nothing here enforces that form.
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
