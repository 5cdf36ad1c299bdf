/*
 * Data holder filled by DywVerify.auth. On success suc is true and the account fields come from
 * the answer's data object, while the two-argument constructor leaves every field except suc and
 * msg at its default.
 */
package com.valnenex.game.sdk.verify;

/**
 * Result of the login token check (DywVerify.auth): the verified account, or a failure with a
 * message (the failure code is taken and not kept).
 */
public class DywToken {

    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private String nickName;
    private String headUrl;
    private String msg;

    /**
     * Kept public with no arguments because DywVerify.auth builds successful tokens reflectively
     * by class name with newInstance; any subclass named there needs one too.
     */
    public DywToken() {
    }

    public DywToken(String msg, int code) {
        this.suc = false;
        this.msg = msg;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * sdkUsername, token, extension, nickName and headUrl have only setters, so their values
     * cannot be read back through this class.
     */
    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMsg() {
        return msg;
    }
}
