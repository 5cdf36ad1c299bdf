/*
 * Read-only customer service answer with ret and state as ints and three contact strings. If
 * JsonUtility builds it, absent keys leave the ints at 0 and the strings at null.
 */
package com.valnenex.sdk.net.model;

/**
 * JSON answer of the customer service address query.
 */
public class KfAddress
{
    private int ret;
    private String phonenum;
    private String contact_url;
    private String qq_url;
    private int state;

    public int getRet()
    {
        return ret;
    }

    public String getPhonenum()
    {
        return phonenum;
    }

    public String getContact_url()
    {
        return contact_url;
    }

    public String getQq_url()
    {
        return qq_url;
    }

    public int getState()
    {
        return state;
    }
}
