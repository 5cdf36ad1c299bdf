package com.valnenex.sdk.net;

import java.util.ArrayList;

/**
 * The response header fields in order, plus the status line (top line).
 */
public class Header extends ArrayList<HeaderEntry>
{
    private String topLine;

    public Header()
    {
    }

    public void add(String key, String value)
    {
        add(new HeaderEntry(key, value));
    }

    public String getTopLine()
    {
        return topLine;
    }

    public void setTopLine(String topLine)
    {
        this.topLine = topLine;
    }
}
