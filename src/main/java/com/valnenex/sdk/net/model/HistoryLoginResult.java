package com.valnenex.sdk.net.model;

import java.util.List;

/**
 * JSON answer of the history account query (do=getuuid / do=autogetuuid).
 */
public class HistoryLoginResult
{
    private List<LoginInfo> data;

    public List<LoginInfo> getData()
    {
        return data;
    }
}
