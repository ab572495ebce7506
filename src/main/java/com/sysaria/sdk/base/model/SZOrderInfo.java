/*
 * Holds, as a serializable object, the item and server details a game supplies when it creates a
 * payment order. Callers fill it through setters and read it back through getters, and toString
 * prints every field for logging. No field is validated or defaulted, so each string starts as
 * null and gameServerId starts as 0.
 */
package com.sysaria.sdk.base.model;

import java.io.Serializable;

/**
 * Description: 创建订单时的游戏信息
 */
public class SZOrderInfo implements Serializable {
    /**
     * 商品名称，eg,"60元宝"
     */
    private String itemName;
    /**
     * 跟游戏订单服产生的流水号
     */
    private String itemOrderId;
    /**
     * 商品描述，eg,"60元宝"
     */
    private String itemDetail;
    /**
     * 商品价格，单位:元，必填参数, 如商品价格为6元，应填"6"
     */
    private String itemPrice;
    /**
     *  商品在游戏的ID
     */
    private String itemId;
    /**
     * 认证码
     */
    private String authCode;
    /**
     * 其它参数 请数据类型一律为字符串; 只能传基本数据类型值,里面不能存json, 不能存空格,多个参数以&相连
     */
    private String extraParams;

    /**
     * 当前充值订单所在的游戏服ID
     */
    private int gameServerId;

    /**
     * 商品ID 的JSON_List 集合，用于在创建订单时上送到sdk
     */
    private String itemJson;

    /**
     * sdk的所属平台
     */
    private String platform;

    /**
     * Both platform accessors are private, so outside code can neither read nor write this field
     * through them; toString still prints it.
     */
    private String getPlatform() {
        return platform;
    }

    private void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemJson() {
        return itemJson;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    /**
     * Returned exactly as stored, with no parsing or format check, so a value such as "6.00" or ""
     * passes through unchanged.
     */
    public String getItemPrice() {
        return itemPrice;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Stored as given; the rules in the field's comment on plain values joined by & are not
     * enforced here.
     */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Zero is also the value when this is never called, so 0 cannot be told apart from an unset
     * server ID.
     */
    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and gameServerId is not; a null string field
        // prints as itemName='null'.
        return "SZOrderInfo{" +
                "itemName='" + itemName + '\'' +
                ", itemOrderId='" + itemOrderId + '\'' +
                ", itemDetail='" + itemDetail + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", itemId='" + itemId + '\'' +
                ", authCode='" + authCode + '\'' +
                ", extraParams='" + extraParams + '\'' +
                ", gameServerId=" + gameServerId +
                ", itemJson='" + itemJson + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
