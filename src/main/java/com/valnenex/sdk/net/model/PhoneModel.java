package com.valnenex.sdk.net.model;

import android.os.Build;

/**
 * Device information sent with the requests. The values Build gives are set here; the others are
 * set from the device by Util.getDeviceParams (network again on each manual login: DywLoginControl).
 */
public class PhoneModel
{
    public static String device_id;
    public static String oaid;
    public static String device_brand = Build.BRAND;
    public static String device_model = Build.MODEL;
    public static String system = Build.VERSION.RELEASE;
    public static String app_version;
    public static String network;
    public static String screen_resolution;
    public static String processor_model = Build.HARDWARE;
    public static String baseband;
    public static String memory;
    public static String remain_memory;
    public static String cpu_count = String.valueOf(Runtime.getRuntime().availableProcessors());
    public static String cpu_max_frequency;
    public static String disk_size;
    public static String remain_disk_size;

    /**
     * The device fields as request parameters, each one starting with '&'.
     */
    public static String getBase()
    {
        return "&device_id=" + device_id + "&oaid=" + oaid + "&device_brand=" + device_brand + "&device_model=" + device_model
                + "&system_version=" + system + "&app_version=" + app_version + "&memory=" + memory + "&remain_memory=" + remain_memory
                + "&cpu_name=" + processor_model + "&cpu_count=" + cpu_count + "&cpu_max_frequency=" + cpu_max_frequency
                + "&disk_size=" + disk_size + "&remain_disk_size=" + remain_disk_size + "&resolution=" + screen_resolution;
    }
}
