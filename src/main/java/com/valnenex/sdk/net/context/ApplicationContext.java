package com.valnenex.sdk.net.context;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Holds the device id (UDID) and the private key the server hands out (SystemService.getPrivateKey).
 */
public class ApplicationContext
{
    private static ApplicationContext instance;

    public String UDID;
    public PrivateKey privateKey;

    public static synchronized ApplicationContext shareContext()
    {
        if (instance == null)
        {
            instance = new ApplicationContext();
        }
        return instance;
    }

    /**
     * key: the RSA private key as Base64 text of its PKCS#8 encoding.
     */
    public void constructPrivateKey(String key) throws Exception
    {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
}
