package com.alderel.eausp.openapi.strategy;

import java.io.Serializable;
import java.util.List;

/**
 * A service provider of a role; resources stays null until the parser sets it.
 */
public class SPInfo implements Serializable {
    // 名称
    private String spName;

    // 编码
    private String spCode;

    // 地址
    private String spUrl;

    // 一级权限
    private List<Resource> resources;

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    /**
     * Matched exactly and case-sensitively against the caller's code when SSO permissions are
     * checked.
     */
    public String getSpCode() {
        return spCode;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public String getSpUrl() {
        return spUrl;
    }

    public void setSpUrl(String spUrl) {
        this.spUrl = spUrl;
    }

    /**
     * Null rather than an empty list when the SPInfo element had no Resource children. Only two
     * Resource levels are ever filled in.
     */
    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }
}
