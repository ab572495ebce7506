/*
 * Collects an order's fields on top of DeviceInfo: pay order id and type, price, package channel,
 * the game's own order id, user, item, role, server, party and extra params. Every field here is
 * write-only through its setter. Most are Strings, even price and levels, while gameServerId and
 * channelType are ints that stay 0 if never set.
 */
package com.sysaria.sdk.external.model;

public class OrderRequest extends DeviceInfo {

    private String payOrderId;
    private String payType;
    /**
     * Kept as text, e.g. "6.00"; no parsing, format or range check happens here.
     */
    private String itemPrice;
    private String packageChannel;
    private String cpOrderId;
    private String uid;
    private String itemName;
    private String itemId;
    private String roleId;
    private String roleName;
    private String roleServerId;
    private String serverName;
    private String roleLevel;
    private String vipLevel;
    private String partyId;
    private String partyName;
    private String coin;
    private String ce;
    private String extraParams;
    /**
     * An int, so a server id that is never set reads as 0 rather than null.
     */
    private int gameServerId;
    private int channelType;

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    // The game id arrives as an Integer here; it is kept in DeviceInfo's String field.
    public void setGameId(Integer gameId) {
        // The String argument picks the setGameId(String) overload, not this one, so there is no
        // recursion. String.valueOf gives 1001 as "1001", and a null Integer as the text "null"
        // rather than throwing.
        setGameId(String.valueOf(gameId));
    }
}
