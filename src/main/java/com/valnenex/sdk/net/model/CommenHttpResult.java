package com.valnenex.sdk.net.model;

/**
 * Common JSON answer: ret (1 = success), error code, message and session id.
 */
public class CommenHttpResult
{
    private int ret;
    private int error;
    private String msg;
    private String sessionid;

    public int getRet()
    {
        return ret;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public int getError()
    {
        return error;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getSessionid()
    {
        return sessionid;
    }
}
