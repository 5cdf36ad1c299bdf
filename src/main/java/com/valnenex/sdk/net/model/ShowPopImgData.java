package com.valnenex.sdk.net.model;

/**
 * JSON bean of the news answer (do=news); only passed on as a callback result.
 */
public class ShowPopImgData
{
}
