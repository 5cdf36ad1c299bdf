/*
 * Static readers that gather device facts as strings: identifiers and versions from Build, CPU
 * data from /proc and /sys files, network type from ConnectivityManager and memory from
 * ActivityManager. The file readers catch any failure and return a fallback, N/A for the frequency
 * and Build.HARDWARE for the CPU name.
 */
package com.valnenex.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Formatter;

import com.valnenex.statistics.util.Util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device information sent with the device-info upload and the role data.
 */
public class PhoneBaseInfoHelper {

	// 设备唯一id
	public static String getPhoneId(Context context) {
		return Util.getDeviceParams(context);
	}

	// 基带版本
	public static String getBaseband_Ver() {
		String radio = Build.getRadioVersion();
		return radio == null ? "" : radio;
	}

	// cpu型号：/proc/cpuinfo 的 Hardware 行，读不到时用 Build.HARDWARE
	public static String getCpuName(Context context) {
		String hardware = readCpuInfo("Hardware");
		return hardware == null ? Build.HARDWARE : hardware;
	}

	// cpu最大频率(KHz)
	public static String getMaxCpuFreq() {
		try {
			// Only cpu0 is read, so on devices whose cores differ the value is cpu0's; the text is
			// returned trimmed, not converted.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String line = reader.readLine();
			reader.close();
			return line == null ? "N/A" : line.trim();
		} catch (Exception e) {
			return "N/A";
		}
	}

	// 网络类型：WIFI、MOBILE 等，无网络时为 "NONE"
	public static String getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}

	// cpu核数
	public static int getNumCores() {
		// Counts the processors currently available to the VM, which can be fewer than the
		// physical cores when some are offline.
		return Runtime.getRuntime().availableProcessors();
	}

	// [0] 机型，[1] Android 版本
	public static String[] getSysVersion(Context context) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}

	// 总内存，如 "3.72 GB"
	public static String getTotalMemory(Context context) {
		return Formatter.formatFileSize(context, getMemoryInfo(context).totalMem);
	}

	// 可用内存，如 "1.20 GB"
	public static String getAvailMemory(Context context) {
		return Formatter.formatFileSize(context, getMemoryInfo(context).availMem);
	}

	/**
	 * Each memory getter takes a fresh snapshot, so the total and available values come from
	 * separate queries.
	 */
	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	private static String readCpuInfo(String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			String value = null;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(key)) {
					// Takes the first line that starts with key, even one such as HardwareX, and
					// keeps the trimmed text after its first colon, so "Hardware : ABC123" gives
					// "ABC123". A line with no colon gets indexOf -1 and is returned whole,
					// trimmed.
					value = line.substring(line.indexOf(':') + 1).trim();
					break;
				}
			}
			reader.close();
			return value;
		} catch (Exception e) {
			return null;
		}
	}
}
