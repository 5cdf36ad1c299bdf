/*
 * Holds one header name and value, where names match regardless of case.
 */
package com.valnenex.sdk.net;

public class HeaderEntry implements Cloneable
{

    private HeaderEntry()
    {
    }

    public HeaderEntry(String key, String value)
    {

        // The key must be non-null because equals calls key.equalsIgnoreCase on it; the value may
        // be null.
        if (key == null)
        {

            throw new IllegalArgumentException("The Key can't be null");
        }
        this.key = key;
        this.value = value;

    }

    public String getKey()
    {

        return key;
    }

    public String getValue()
    {

        return value;
    }

    /**
     * Keys match ignoring case and values match exactly, with two null values counting as equal:
     * ("Accept","x") equals ("accept","x") but not ("Accept","X").
     */
    @Override
    public boolean equals(Object o)
    {

        int equalCount = 0;

        if (o instanceof HeaderEntry)
        {

            HeaderEntry other = (HeaderEntry) o;

            if (key.equalsIgnoreCase(other.getKey()))
            {
                equalCount++;
            }

            if (value != null)
            {
                if (value.equals(other.getValue()))
                {
                    equalCount++;
                }
            }
            else
            {

                if (other.getValue() == null)
                    equalCount++;

            }
        }

        return equalCount == 2;

    }

    /**
     * Joins the two parts with a bare colon, so a null value prints as "key:null".
     */
    @Override
    public String toString()
    {

        return key + ":" + value;

    }

    /**
     * Makes a shallow copy; both fields are immutable Strings, so the copy cannot change the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {

        return super.clone();

    }

    private String key;

    private String value;

}
