/*
 * Collects a game role's details on top of DeviceInfo: user and role ids, role name, server id and
 * name, role and vip levels, combat power, coin, party id and name, role type and a special flag.
 * All thirteen fields are Strings with setters and no getters, so numbers such as a level go in as
 * text, e.g. "45", and any field never set stays null.
 */
package com.sysaria.sdk.external.model;

public class RoleParams extends DeviceInfo {

    private String userId;
    private String roleId;
    private String roleName;
    private String roleServerId;
    private String serverName;
    private String roleLevel;
    private String vipLevel;
    private String combatPower;
    private String coin;
    private String partyId;
    private String partyName;
    private String roleType;
    private String specialFlag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleServerId(String roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCombatPower(String combatPower) {
        this.combatPower = combatPower;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSpecialFlag(String specialFlag) {
        this.specialFlag = specialFlag;
    }
}
