package com.alderel.eausp.openapi.strategy;

import java.io.Serializable;
import java.util.List;

/**
 * A resource of a service provider; resources, its sub-resources, stays null until the parser sets it.
 */
public class Resource implements Serializable {
    // 名称
    private String name;

    // 编码
    private String code;

    // 地址
    private String url;

    // 下级权限
    private List<Resource> resources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null rather than an empty list when the element had no child Resource elements. Check before
     * iterating.
     */
    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }
}
