/*
 * Plain bean of fourteen string fields describing one certificate: its serial number and common
 * name, a set of identity codes for persons and organisations, and the two values rbUUID and
 * wsbUUID. It has no constructor logic, validation or other behaviour. Each field has a getter and
 * setter pair that stores and returns the given reference, so a field never set stays null. Unlike
 * the request bean in the same package, it does not implement Serializable.
 */
package com.alderel.eausp.openapi.auth.vo;

public class CertificateInfo {
    // 证书序列号
    private String certSN;   
    // 证书通用名
    private String commonName;
    //个人社会保障号
    private String socialSecurity;
    //工商注册号
    private String businessCode;
    //组织机构代码
    private String organizationCode;
    //税务登记号
    private String taxCode;
    //个人公积金账号
    private String housingFundAccount;
    //事业单位法人代码
    private String institutionLegalCode;
    //机构法人代码
    private String organizationLegalCode;
    //政府机构代码
    private String governmentLegalCode;
    //通用编号
    private String commonCode;
    //特殊编号
    private String specialCode;
    /**
     * No format is enforced for this value or the next one; any string, including an empty one or
     * null, is kept exactly as set.
     */
    private String rbUUID;
    private String wsbUUID;
    /**
     * The accessors all follow one pattern with no checks or conversion, so an empty string and
     * null stay distinct, and callers must handle a missing code themselves.
     */
    public String getCertSN() {
        return certSN;
    }
    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }
    public String getCommonName() {
        return commonName;
    }
    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }
    public String getSocialSecurity() {
        return socialSecurity;
    }
    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }
    public String getBusinessCode() {
        return businessCode;
    }
    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
    public String getOrganizationCode() {
        return organizationCode;
    }
    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }
    public String getTaxCode() {
        return taxCode;
    }
    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }
    public String getHousingFundAccount() {
        return housingFundAccount;
    }
    public void setHousingFundAccount(String housingFundAccount) {
        this.housingFundAccount = housingFundAccount;
    }
    public String getInstitutionLegalCode() {
        return institutionLegalCode;
    }
    public void setInstitutionLegalCode(String institutionLegalCode) {
        this.institutionLegalCode = institutionLegalCode;
    }
    public String getOrganizationLegalCode() {
        return organizationLegalCode;
    }
    public void setOrganizationLegalCode(String organizationLegalCode) {
        this.organizationLegalCode = organizationLegalCode;
    }
    public String getGovernmentLegalCode() {
        return governmentLegalCode;
    }
    public void setGovernmentLegalCode(String governmentLegalCode) {
        this.governmentLegalCode = governmentLegalCode;
    }
    public String getCommonCode() {
        return commonCode;
    }
    public void setCommonCode(String commonCode) {
        this.commonCode = commonCode;
    }
    public String getSpecialCode() {
        return specialCode;
    }
    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }
    /**
     * These two accessors match the others in behaviour, so the field names alone decide how a
     * caller reaches each value.
     */
    public String getRbUUID() {
        return rbUUID;
    }
    public void setRbUUID(String rbUUID) {
        this.rbUUID = rbUUID;
    }
    public String getWsbUUID() {
        return wsbUUID;
    }
    public void setWsbUUID(String wsbUUID) {
        this.wsbUUID = wsbUUID;
    }
    
}
