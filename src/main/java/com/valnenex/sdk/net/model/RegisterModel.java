package com.valnenex.sdk.net.model;

/**
 * JSON answer of the register calls (do=reg, do=reg_phone).
 */
public class RegisterModel
{
    private int ret;
    private int error;
    private String msg;

    public int getRet()
    {
        return ret;
    }

    public int getError()
    {
        return error;
    }

    public String getMsg()
    {
        return msg;
    }
}
