/*
 * Plain holder for the player's in-game role, which the game hands to SysaRiaSDK.updateRoleInfo
 * and which SZSDK passes along on login. Levels and most ids are kept as text; only the server id
 * and type are ints. An int field never set reads as 0, and a string field never set reads as
 * null, so readers must allow for both.
 */
package com.sysaria.sdk.base.model;

public class SZRoleInfo {

    /**
     * An int unlike the other ids, so an unset value reads as 0 rather than null.
     */
    private int roleServerId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverName;
    private String vipLevel;
    private String gameAccountId;
    private String ce;
    private String coin;
    private String partyId;
    private String partyName;
    private int type;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCe() {
        return ce;
    }

    public String getCoin() {
        return coin;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getRoleServerId() {
        return roleServerId;
    }

    public int getType() {
        return type;
    }

    public void setRoleServerId(int roleServerId) {
        this.roleServerId = roleServerId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }
}
