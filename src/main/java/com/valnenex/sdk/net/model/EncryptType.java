package com.valnenex.sdk.net.model;

/**
 * How the password given to LoginService.login is encoded: no (typed in) or md5 (stored hash).
 */
public enum EncryptType
{
    no, md5
}
