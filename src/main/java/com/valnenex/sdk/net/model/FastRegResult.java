/*
 * Read-only quick register answer with ret, uname, pwd and uid. If JsonUtility builds it, any key
 * the answer lacks keeps its default of 0 or null.
 */
package com.valnenex.sdk.net.model;

/**
 * JSON answer of the quick register call (do=fastreg).
 */
public class FastRegResult
{
    private int ret;
    private String uname;
    private String pwd;
    private String uid;

    public int getRet()
    {
        return ret;
    }

    public String getUname()
    {
        return uname;
    }

    public String getPwd()
    {
        return pwd;
    }

    public String getUid()
    {
        return uid;
    }
}
