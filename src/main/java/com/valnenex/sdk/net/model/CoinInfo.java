package com.valnenex.sdk.net.model;

/**
 * JSON bean of the game coin info (do=gameInfo).
 */
public class CoinInfo
{
    private int ret;

    public int getRet()
    {
        return ret;
    }
}
