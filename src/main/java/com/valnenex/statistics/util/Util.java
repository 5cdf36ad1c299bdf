/*
 * Small helpers the SDK calls around its requests and dialogs. getDeviceParams settles the device
 * id: ANDROID_ID, or else a UUID kept in the deyiwansdk.xml prefs. On its first successful run it
 * also fills the static PhoneModel fields with version, network, screen, memory and disk data.
 * getFormatParams and getFormatParamsEncode turn a parameter map into a query string sorted by
 * key. The rest wrap the input method manager, a dialog window's cutout mode, a click-interval
 * check and dp-to-pixel conversion.
 */
package com.valnenex.statistics.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.PhoneBaseInfoHelper;
import com.valnenex.sdk.net.model.PhoneModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Helpers of the SDK: manifest meta-data, device ids, request parameters, soft keyboard and
 * dialog window settings.
 */
public class Util {
	private static final long DOUBLE_CLICK_TIME = 500;
	/**
	 * This value is shared by every caller of isFastDoubleClick in the process. Because it starts
	 * at 0, the first click is never counted as fast.
	 */
	private static long lastClickTime = 0;

	// 读取 manifest 中 application 的 meta-data (int)，没有时为 0
	public static int getIntFromMetaData(Context context, String key) {
		return DywMetaDataUtils.getIntFromMetaData(context, key);
	}

	// 读取 manifest 中 application 的 meta-data (String)，没有时为 null
	public static String getStringFromMetaData(Context context, String key) {
		return DywMetaDataUtils.getStringFromMetaData(context, key);
	}

	// 设备唯一id：ANDROID_ID，取不到时为一个保存下来的随机 UUID
	public static String getDeviceParams(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.length() == 0) {
			// The fallback id lives in a private prefs file, so it stays the same across launches
			// until the app data is cleared.
			SharedPreferences perf = context.getSharedPreferences("deyiwansdk.xml", 0);
			deviceId = perf.getString("valnenex_device_uuid", "");
			if (deviceId.length() == 0) {
				// Gives a 32-character hex string: the 36-character UUID with its four dashes
				// removed.
				deviceId = UUID.randomUUID().toString().replace("-", "");
				perf.edit().putString("valnenex_device_uuid", deviceId).apply();
			}
		}
		// The id is written to PhoneModel on every call, while the block below runs only while
		// app_version is still null.
		PhoneModel.device_id = deviceId;
		// 其余设备信息只取一次
		if (PhoneModel.app_version == null) {
			// app_version is the only run-once flag: if getVersion returns null, the whole block
			// runs again on the next call.
			PhoneModel.app_version = CommonFunctionUtils.getVersion(context);
			// Network, memory and disk values are snapshots taken on that first run and are not
			// refreshed afterwards.
			PhoneModel.network = NetUtils.getNetworkStateName(context);
			PhoneModel.screen_resolution = ScreenUtils.getScreenResolution(context);
			PhoneModel.baseband = PhoneBaseInfoHelper.getBaseband_Ver();
			PhoneModel.memory = PhoneBaseInfoHelper.getTotalMemory(context);
			PhoneModel.remain_memory = PhoneBaseInfoHelper.getAvailMemory(context);
			PhoneModel.cpu_max_frequency = PhoneBaseInfoHelper.getMaxCpuFreq();
			// Formatter turns the sizes into readable text with units, not raw byte counts.
			PhoneModel.disk_size = Formatter.formatFileSize(context, context.getFilesDir().getTotalSpace());
			PhoneModel.remain_disk_size = Formatter.formatFileSize(context, context.getFilesDir().getUsableSpace());
		}
		return deviceId;
	}

	// MSA 设备id (oaid)，MiitHelper 取到之前为 ""
	public static String getMSADeviceParams(Context context) {
		return PhoneModel.oaid == null ? "" : PhoneModel.oaid;
	}

	// 按键名排序的 k=v&k=v，不编码
	public static String getFormatParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Copying into a TreeMap sorts the keys in natural string order, so {b=2, a=1} gives
		// "a=1&b=2". A null value becomes empty, and a null key throws here.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	// 按键名排序的 k=v&k=v，值按 UTF-8 URL 编码
	public static String getFormatParamsEncode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Only values are encoded, not keys: the value "a b&c" becomes "a+b%26c". The
				// ordering is the same as in getFormatParams.
				sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// utf-8 is always there
		}
		return sb.toString();
	}

	// 全部为中文字符
	public static boolean checkNameChese(String name) {
		// The range is the basic CJK Unified Ideographs block. The + needs at least one character,
		// so an empty name gives false and a null name throws.
		return name.matches("[\\u4e00-\\u9fa5]+");
	}

	// 500 毫秒内的第二次点击为 true
	public static boolean isFastDoubleClick(Context context) {
		long time = System.currentTimeMillis();
		// The comparison runs before the new time is stored, so each call restarts the window:
		// clicks 400 ms apart all count as fast after the first.
		boolean fast = time - lastClickTime < DOUBLE_CLICK_TIME;
		lastClickTime = time;
		return fast;
	}

	// 软键盘是否正为该输入框打开
	public static boolean checkInputMethodVisible(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// True only when this view is the one the input method is serving, not merely when some
		// keyboard is shown.
		return imm.isActive(view);
	}

	public static void hideSoftInputForDialogFragment(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for the window that the view's token belongs to.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// 全屏对话框在刘海屏上也铺满（Android 9+）
	public static void applyDialogCompat(Dialog dialog) {
		Window window = dialog.getWindow();
		// The cutout mode field exists only from API 28 (P); older versions keep their default
		// layout.
		if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(lp);
		}
	}

	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel before the cast truncates: 10 dp at density
			// 2.75 is 27.5 + 0.5, which gives 28.
			return (int) (dpValue * scale + 0.5f);
		}
	}
}
