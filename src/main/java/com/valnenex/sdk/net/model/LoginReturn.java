package com.valnenex.sdk.net.model;

/**
 * JSON answer of the login call (do=login): the login session, kept as DywBaseInfo.gSessionObj.
 */
public class LoginReturn
{
    private int ret;
    private int error;
    private String msg;
    private String uid;
    private String uname;
    private String sessionid;
    private String fcm;
    private int check_verified;
    private int action_count;
    private int action_ecpm;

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

    public String getUid()
    {
        return uid;
    }

    public String getUname()
    {
        return uname;
    }

    public String getSessionid()
    {
        return sessionid;
    }

    public void setSessionid(String sessionid)
    {
        this.sessionid = sessionid;
    }

    public String getFcm()
    {
        return fcm;
    }

    public void setFcm(String fcm)
    {
        this.fcm = fcm;
    }

    public int getCheck_verified()
    {
        return check_verified;
    }

    public int getAction_count()
    {
        return action_count;
    }

    public int getAction_ecpm()
    {
        return action_ecpm;
    }

    // The bind state is asked of the platform each time (dywCheckBindPhone), so it is not kept here.
    public void setBindPhone(String bindPhone)
    {
    }
}
