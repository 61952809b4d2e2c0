/*
 * Serializable bean that carries the six string values of an authentication request: an
 * application code and password, a random value, a certificate, signature data and the name of the
 * signature algorithm. It holds no logic, so any checking or signature verification happens in the
 * code that fills or reads it.
 */
package com.alderel.eausp.openapi.auth.vo;

import java.io.Serializable;

public class AuthRequestVO implements Serializable {
    // 应用代码
    private String appCode;

    // 应用密码
    private String appPwd;

    // 随机数
    private String random;

    // 证书
    private String cert;

    // 签名值
    private String signData;

    // 签名算法
    private String signAlg;

    /**
     * Every accessor stores or returns the reference unchanged, with no trimming or null check, so
     * unset fields read back as null.
     */
    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppPwd() {
        return appPwd;
    }

    public void setAppPwd(String appPwd) {
        this.appPwd = appPwd;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }
}
