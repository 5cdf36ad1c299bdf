/*
 * Holds one ad event as seven string fields: slotID, adFormat, showID, ecpm, extension, event and
 * info. Every field starts null and changes only through its setter. Nothing is checked or
 * converted here, so values such as ecpm stay exactly the text the caller set.
 */
package com.valnenex.sdk.net.model;

/**
 * Ad log record, filled by the ad wrappers and uploaded by SystemService.
 */
public class DywADSlot
{
    private String slotID;
    private String adFormat;
    private String showID;
    /**
     * Kept as text, not a number, so any rounding or formatting is up to the code that fills it.
     */
    private String ecpm;
    private String extension;
    private String event;
    private String info;

    public String getSlotID()
    {
        return slotID;
    }

    public void setSlotID(String slotID)
    {
        this.slotID = slotID;
    }

    public String getAdFormat()
    {
        return adFormat;
    }

    public void setAdFormat(String adFormat)
    {
        this.adFormat = adFormat;
    }

    public String getShowID()
    {
        return showID;
    }

    public void setShowID(String showID)
    {
        this.showID = showID;
    }

    public String getEcpm()
    {
        return ecpm;
    }

    public void setEcpm(String ecpm)
    {
        this.ecpm = ecpm;
    }

    public String getExtension()
    {
        return extension;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public String getEvent()
    {
        return event;
    }

    public void setEvent(String event)
    {
        this.event = event;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }
}
