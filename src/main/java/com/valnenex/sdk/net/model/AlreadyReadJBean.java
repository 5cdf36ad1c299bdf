package com.valnenex.sdk.net.model;

/**
 * JSON bean of the notice-read answer (do=notice_read); only passed on as msg.obj.
 */
public class AlreadyReadJBean
{
}
