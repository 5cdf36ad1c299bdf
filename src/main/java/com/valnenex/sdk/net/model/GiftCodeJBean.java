package com.valnenex.sdk.net.model;

/**
 * JSON bean of the gift code answer (do=get_gamecode); only passed on as msg.obj.
 */
public class GiftCodeJBean
{
}
