/*
 * Hashes text with MD5 and formats the digest as hex, turning the checked lookup and encoding
 * exceptions into an unchecked one.
 */
package com.valnenex.sdk.net.utilss;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
    /**
     * MD5 of the UTF-8 bytes of text as 32 lower-case hex digits.
     */
    public static String getMD5String(String text)
    {
        try
        {
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest)
            {
                // Each byte gives two digits, high nibble first; masking with 0xF removes the
                // sign, so byte -1 (0xFF) gives "ff", and forDigit yields lower-case letters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
