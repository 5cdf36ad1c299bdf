/*
 * Withdrawal request handed to DywWithDraw.cash: the amount as text and a free-form extension,
 * both stored without checks.
 */
package com.valnenex.game.sdk;

/**
 * 提现参数，由游戏填写
 */
public class DywCashParams {

    private String money;
    private String ext;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
