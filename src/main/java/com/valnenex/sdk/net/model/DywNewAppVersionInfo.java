package com.valnenex.sdk.net.model;

/**
 * JSON answer of the update check. state: 0 no update, 1 optional, 2 download and install, 3 forced.
 */
public class DywNewAppVersionInfo
{
    private int state;
    private String message;
    private String url;
    private String game_name;
    private String game_version;

    public int getState()
    {
        return state;
    }

    public String getMessage()
    {
        return message;
    }

    public String getUrl()
    {
        return url;
    }

    public String getGame_name()
    {
        return game_name;
    }

    public String getGame_version()
    {
        return game_version;
    }
}
