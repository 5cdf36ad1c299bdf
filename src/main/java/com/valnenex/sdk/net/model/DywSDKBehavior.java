/*
 * Holds one SDK behaviour record: an int action id plus 21 string fields covering the account, the
 * channel and game ids, and a snapshot of the device. Each field has a plain getter and setter
 * with no checks or conversion, so the record holds exactly what the caller set. The device fields
 * use the same parameter keys that PhoneModel.getBase writes, such as device_id, system_version
 * and cpu_name. A record is usually filled from PhoneModel's static values plus the current user.
 * Fields that are never set stay null, or 0 for the action id.
 */
package com.valnenex.sdk.net.model;

/**
 * SDK behaviour record, filled by DywConnectSDK and uploaded by SystemService.
 */
public class DywSDKBehavior
{
    /**
     * The only numeric field; it stays 0 until setSdk_action_id is called, and no value is checked
     * against a known set of actions.
     */
    private int sdk_action_id;
    /**
     * The account fields stay null until set; nothing here requires a user to be present.
     */
    private String uid;
    private String user_name;
    private String device_id;
    private String channel_id;
    /**
     * These ids are text, so an id with leading zeros keeps them.
     */
    private String game_id;
    private String agent_id;
    private String site_id;
    /**
     * For three device fields the PhoneModel source has a different name: system feeds
     * system_version, processor_model feeds cpu_name and screen_resolution feeds resolution. The
     * other device fields share their names with PhoneModel.
     */
    private String device_brand;
    private String device_model;
    private String system_version;
    /**
     * network is not part of PhoneModel.getBase, so copying that string leaves it out; it has to
     * be set separately, from PhoneModel.network.
     */
    private String network;
    private String app_version;
    private String oaid;
    /**
     * Sizes, counts and frequencies are strings, as in PhoneModel, so they are not parsed here; a
     * null copied from PhoneModel stays null.
     */
    private String memory;
    private String remain_memory;
    private String cpu_name;
    private String cpu_count;
    private String cpu_max_frequency;
    private String disk_size;
    private String remain_disk_size;
    private String resolution;

    public int getSdk_action_id()
    {
        return sdk_action_id;
    }

    public void setSdk_action_id(int sdk_action_id)
    {
        this.sdk_action_id = sdk_action_id;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public void setUser_name(String user_name)
    {
        this.user_name = user_name;
    }

    public String getDevice_id()
    {
        return device_id;
    }

    public void setDevice_id(String device_id)
    {
        this.device_id = device_id;
    }

    public String getChannel_id()
    {
        return channel_id;
    }

    public void setChannel_id(String channel_id)
    {
        this.channel_id = channel_id;
    }

    public String getGame_id()
    {
        return game_id;
    }

    public void setGame_id(String game_id)
    {
        this.game_id = game_id;
    }

    public String getAgent_id()
    {
        return agent_id;
    }

    public void setAgent_id(String agent_id)
    {
        this.agent_id = agent_id;
    }

    public String getSite_id()
    {
        return site_id;
    }

    public void setSite_id(String site_id)
    {
        this.site_id = site_id;
    }

    public String getDevice_brand()
    {
        return device_brand;
    }

    public void setDevice_brand(String device_brand)
    {
        this.device_brand = device_brand;
    }

    public String getDevice_model()
    {
        return device_model;
    }

    public void setDevice_model(String device_model)
    {
        this.device_model = device_model;
    }

    public String getSystem_version()
    {
        return system_version;
    }

    public void setSystem_version(String system_version)
    {
        this.system_version = system_version;
    }

    public String getNetwork()
    {
        return network;
    }

    public void setNetwork(String network)
    {
        this.network = network;
    }

    public String getApp_version()
    {
        return app_version;
    }

    public void setApp_version(String app_version)
    {
        this.app_version = app_version;
    }

    public String getOaid()
    {
        return oaid;
    }

    public void setOaid(String oaid)
    {
        this.oaid = oaid;
    }

    public String getMemory()
    {
        return memory;
    }

    public void setMemory(String memory)
    {
        this.memory = memory;
    }

    public String getRemain_memory()
    {
        return remain_memory;
    }

    public void setRemain_memory(String remain_memory)
    {
        this.remain_memory = remain_memory;
    }

    public String getCpu_name()
    {
        return cpu_name;
    }

    public void setCpu_name(String cpu_name)
    {
        this.cpu_name = cpu_name;
    }

    public String getCpu_count()
    {
        return cpu_count;
    }

    public void setCpu_count(String cpu_count)
    {
        this.cpu_count = cpu_count;
    }

    public String getCpu_max_frequency()
    {
        return cpu_max_frequency;
    }

    public void setCpu_max_frequency(String cpu_max_frequency)
    {
        this.cpu_max_frequency = cpu_max_frequency;
    }

    public String getDisk_size()
    {
        return disk_size;
    }

    public void setDisk_size(String disk_size)
    {
        this.disk_size = disk_size;
    }

    public String getRemain_disk_size()
    {
        return remain_disk_size;
    }

    public void setRemain_disk_size(String remain_disk_size)
    {
        this.remain_disk_size = remain_disk_size;
    }

    public String getResolution()
    {
        return resolution;
    }

    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }
}
