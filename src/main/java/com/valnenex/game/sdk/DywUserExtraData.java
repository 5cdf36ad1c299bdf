/*
 * Plain mutable record of role data that the game fills in and submits, for example through
 * DywUserAdapter.submitExtraData. Nothing is validated or converted here, and unset fields stay
 * null or 0.
 */
package com.valnenex.game.sdk;

/**
 * 角色数据，由游戏填写后提交
 */
public class DywUserExtraData {

    /**
     * A plain int code with no values defined in this class; it stays 0 when unset.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * roleLevel, power and vip are strings here, although DywPayParams holds level and VIP as
     * ints.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * An int, so it holds at most 2147483647.
     */
    private int moneyNum;
    /**
     * A long whose time unit this class does not fix.
     */
    private long roleCreateTime;
    private String power;
    private String profession;
    /**
     * profession, gender and power are free text; no allowed values are checked.
     */
    private String gender;
    private String vip;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
