package com.alderel.eausp.openapi.strategy;

import java.io.Serializable;
import java.util.List;

/**
 * A role and the service providers it may use; spInfos stays null until the parser sets it.
 */
public class RoleStrategyInfo implements Serializable {
    // 角色名称
    private String roleName;

    // 服务提供者
    private List<SPInfo> spInfos;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Null rather than an empty list when the strategy held no SPInfo element. Check before
     * iterating.
     */
    public List<SPInfo> getSpInfos() {
        return spInfos;
    }

    public void setSpInfos(List<SPInfo> spInfos) {
        this.spInfos = spInfos;
    }
}
