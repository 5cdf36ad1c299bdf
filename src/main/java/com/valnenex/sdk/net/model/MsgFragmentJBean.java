package com.valnenex.sdk.net.model;

/**
 * JSON bean of the notice list answer (do=notice); only passed on as msg.obj.
 */
public class MsgFragmentJBean
{
}
