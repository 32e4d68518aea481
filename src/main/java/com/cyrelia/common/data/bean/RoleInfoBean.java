/*
 * Describes the game role a player is in, built by chaining setters that each return the same
 * bean. Only the role id and the server id can be read back. Platform stores the bean as the
 * current role when the game reports a role login, and UserInfoManager hands it out from then on.
 */
package com.cyrelia.common.data.bean;

public class RoleInfoBean {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleCreateTime;
    private int roleLevelUpTime;
    private int vipLevel;

    /**
     * Each setter returns this, so a role is built in one expression, e.g. new
     * RoleInfoBean().setRoleId("1").setRoleLevel(5).
     */
    public RoleInfoBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleInfoBean setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleInfoBean setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleInfoBean setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleInfoBean setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public RoleInfoBean setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public RoleInfoBean setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
        return this;
    }

    public RoleInfoBean setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
