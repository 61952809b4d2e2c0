package com.alderel.eausp.openapi.common.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * Result of a service call: RetCode and RetMsg of the reply, the children of its Response elements by name, and a timestamp reply.
 */
public class ResultVO implements Serializable {
    // 返回码
    private String retCode;

    // 返回信息
    private String retMsg;

    // Response 下的返回值
    private Map<String, String> resValues;

    // 时间戳
    private String timestamp;

    /**
     * retCode is a String here, unlike the int in AuthResponseVO and SignDataResponseVO, so it is
     * compared as text and can be null.
     */
    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Callers such as CipherServices.main look up element names like Base64Pdf here. get returns
     * null for a name the reply did not carry.
     */
    public Map<String, String> getResValues() {
        return resValues;
    }

    public void setResValues(Map<String, String> resValues) {
        this.resValues = resValues;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
