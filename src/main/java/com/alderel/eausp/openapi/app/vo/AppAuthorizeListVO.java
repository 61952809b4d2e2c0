/*
 * Holds the result of an application-authorization query.
 * ResponseFormatUtil.formatAppAuthorizeListVO fills it from the root children of the reply, adding
 * one ApplyInfoVO per ApplyInfo element. Fields missing from the reply keep their defaults, which
 * are 0 for the int codes and null for the strings. applyInfoSize is read from its own element and
 * is never compared with the length of the list.
 */
package com.alderel.eausp.openapi.app.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询应用授权结果
 */
public class AppAuthorizeListVO implements Serializable {

    /** 返回码 */
    private int retCode;

    /** 返回信息 */
    private String retMsg;

    /** 应用编码 */
    private String appCode;

    /** 应用授权数量 */
    private int applyInfoSize;

    /** 应用授权信息列表 */
    private List<ApplyInfoVO> applyInfo;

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

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getApplyInfoSize() {
        return applyInfoSize;
    }

    public void setApplyInfoSize(int applyInfoSize) {
        this.applyInfoSize = applyInfoSize;
    }

    public List<ApplyInfoVO> getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(List<ApplyInfoVO> applyInfo) {
        this.applyInfo = applyInfo;
    }

}
