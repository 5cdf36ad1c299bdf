package com.valnenex.sdk.net.model;

/**
 * JSON bean of the gift list answer (do=gamecode); only passed on as msg.obj.
 */
public class GiftFragmentJBean
{
}
