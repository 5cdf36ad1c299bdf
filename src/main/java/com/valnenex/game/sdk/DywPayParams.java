/*
 * Plain mutable holder for one purchase. The game sets the product, role, server, VIP level and
 * extension fields, and the order fields are written afterwards. Nothing is validated: strings
 * left unset stay null and ints stay 0.
 */
package com.valnenex.game.sdk;

/**
 * 支付参数，由游戏填写；订单号、折扣、实付金额和支付方式开关由下单结果写入
 */
public class DywPayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Price is held as an int, while discount and paid_amount are kept as strings.
     */
    private int price;
    private String roleId;
    private String roleName;
    /**
     * roleLevel and vip are ints here, but DywUserExtraData keeps role level and VIP as strings,
     * so values copied between the two need converting.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private int vip;
    /**
     * Opaque string from the game, stored and returned unchanged by this class.
     */
    private String extension;
    private String orderID;
    private String discount;
    /**
     * Kept as the string it arrives in; this class does no arithmetic on price, discount or paid
     * amount.
     */
    private String paid_amount;
    /**
     * The hide flags are plain ints with no values checked here; each stays 0 when the order
     * result does not set it.
     */
    private int hideAlipay;
    private int hideWx;
    private int hideUpmp;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public int getHideAlipay() {
        return hideAlipay;
    }

    public void setHideAlipay(int hideAlipay) {
        this.hideAlipay = hideAlipay;
    }

    public int getHideWx() {
        return hideWx;
    }

    public void setHideWx(int hideWx) {
        this.hideWx = hideWx;
    }

    public void setHideUpmp(int hideUpmp) {
        this.hideUpmp = hideUpmp;
    }
}
