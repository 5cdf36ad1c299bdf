/*
 * Read-only pay answer: ret and msg give the outcome, orderid names the order, and pay_url,
 * pay_way and referer_url describe the page. There are no setters, so it is filled only by
 * reflection, as JsonUtility does.
 */
package com.valnenex.sdk.net.model;

/**
 * JSON answer of the pay calls: the pay page to open.
 */
public class RechargeWebJavaBean
{
    private int ret;
    private String msg;
    private String orderid;
    private String pay_url;
    private String pay_way;
    private String referer_url;

    public int getRet()
    {
        return ret;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public String getPay_url()
    {
        return pay_url;
    }

    public String getPay_way()
    {
        return pay_way;
    }

    public String getReferer_url()
    {
        return referer_url;
    }
}
