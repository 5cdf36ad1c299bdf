package com.valnenex.sdk.net.model;

/**
 * JSON bean of the game list answer (do=gamelist); only passed on as msg.obj.
 */
public class DownLoadFragmentJBean
{
}
