/*
 * Generic request bean for cipher calls. appCode and appPwd identify the caller, and four
 * positional String parameters carry the operation's inputs, all stored without checks.
 */
package com.alderel.eausp.openapi.ciper.vo;

import java.io.Serializable;

/**
 * Request of a cipher operation; what param1 to param4 stand for depends on the operation (see ciper.xml.RequestFormatUtil).
 */
public class CipherRequestVO implements Serializable {
    // 应用代码
    private String appCode;

    // 应用密码
    private String appPwd;

    // 参数1
    private String param1;

    // 参数2
    private String param2;

    // 参数3
    private String param3;

    // 参数4
    private String param4;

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

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    /**
     * Of the requests in the tests, only the verify request sets this, to the Base64 signature
     * taken from a sign reply.
     */
    public void setParam4(String param4) {
        this.param4 = param4;
    }
}
