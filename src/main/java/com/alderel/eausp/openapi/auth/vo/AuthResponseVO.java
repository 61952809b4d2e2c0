package com.alderel.eausp.openapi.auth.vo;

import java.io.Serializable;

/**
 * Reply of certificate verification; certInfo is filled only when the reply carries a CertInfo element.
 */
public class AuthResponseVO implements Serializable {
    // 返回码
    private int retCode;

    // 返回信息
    private String retMsg;

    // 证书信息
    private CertificateInfo certInfo;

    /**
     * retCode stays 0 when the reply has no RetCode or an empty one, because the parser sets it
     * only when that element carries text.
     */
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

    public CertificateInfo getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(CertificateInfo certInfo) {
        this.certInfo = certInfo;
    }
}
