/*
 * Serializable bean for the outcome of SSO token parsing. ret and retMsg report the check, and the
 * other fields give the user and organization identity, a numeric paper type with its number, and
 * one SPInfo tree whose resources lists may be null. All members are plain accessors with no
 * checks, so unset fields read as false, 0 or null.
 */
package com.alderel.eausp.openapi.sso;

import com.alderel.eausp.openapi.strategy.SPInfo;
import java.io.Serializable;

/**
 * Result of parsing an SSO token: ret tells whether it passed, retMsg why, and the rest what the token says of the user.
 */
public class SSOTokenInfo implements Serializable {
    // 是否通过
    private boolean ret;

    // 结果信息
    private String retMsg;

    // 单位名称
    private String userName;

    // 登录名
    private String loginName;

    // 组织机构代码
    private String organizationCode;

    // 证件类型
    private int paperType;

    // 证件号码
    private String paperNo;

    // 通用实体唯一标识
    private String commonCode;

    // 社会保险号
    private String socialSecurityNumber;

    // 角色名称
    private String roleName;

    // 服务提供者及其权限
    private SPInfo spInfo;

    /**
     * Follows the is-prefix bean convention for a boolean, so property-based mappers see it as
     * ret; a fresh instance reports false.
     */
    public boolean isRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public int getPaperType() {
        return paperType;
    }

    /**
     * The allowed values are not defined here, and an unset instance reports 0.
     */
    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getCommonCode() {
        return commonCode;
    }

    public void setCommonCode(String commonCode) {
        this.commonCode = commonCode;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public SPInfo getSpInfo() {
        return spInfo;
    }

    /**
     * Holds a single SPInfo rather than a list like RoleStrategyInfo.spInfos. The reference is
     * stored as given, so changes made through either holder are seen by both.
     */
    public void setSpInfo(SPInfo spInfo) {
        this.spInfo = spInfo;
    }
}
