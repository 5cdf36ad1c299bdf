package com.valnenex.sdk.net.model;

/**
 * JSON answer of the private key query (do=getprivkey).
 */
public class PrivateKeyResult
{
    private String pri_k2;

    public String getPri_k2()
    {
        return pri_k2;
    }
}
