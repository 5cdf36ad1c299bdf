/*
 * Static helpers that read the app's package data, network state and screen size, launch APK
 * installs, delete directory trees, and read or write small text settings. Channel identifiers
 * come from ValneNexHume's channel string or a bundled asset, split at the first dash into agent
 * and site parts. Corps and cid values are read from a file in external storage, then overridden
 * and rewritten by a bundled asset when that asset holds a usable value. Account and account ID
 * values are written both to a file in a folder named after the SDK application's package and to a
 * key-value store through ImageUtils, and are read back from the file first.
 */
package com.valnenex.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.plugin.ValneNexHume;
import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CommonFunctionUtils {

	private static final String TAG = "CommonFunctionUtils";

	/**
	 * Returns the manifest's integer version code, or 0 if the package manager cannot find this
	 * package.
	 */
	public static int getVersionCode(Context ctx) {
		int versionCode = 0;
		//整型的版本号 必须要有值
		PackageManager packageManager = ctx.getPackageManager();
		// getPackageName()是你当前类的包名，与的清单文件包名对象
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取应用版本名
	 * @param ctx
	 * @return
	 */
	public static String getVersion(Context ctx) {
		String pkName = ctx.getPackageName();
		try {
			PackageManager packageManager = ctx.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(pkName, 0);
			String version = packageInfo.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG,"Can not find this application, really strange.", e);
			// When the package lookup fails, a fixed revision string is returned in place of a
			// version name.
			return "$Revision: df3d962eabe7 $";
		}
	};

	/**
	 * True only when primary external storage is in the mounted read/write state; a read-only
	 * mount reports a different state and gives false.
	 */
	public static boolean isSDCardExist() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * [获取应用程序名称]
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		// Stays empty when the package lookup fails, so callers get an empty string rather than
		// null.
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(),
					0);
			appName = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * [获取应用程序图标]
	 * 
	 * @param context
	 * @return
	 */
	public static Drawable getAppIcon(Context context) {
		// Stays null when the lookup fails, so callers must handle a missing icon.
		Drawable icon = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(),
					0);
			icon = info.applicationInfo.loadIcon(context
					.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	//判断网络可用否
	public static boolean isNetWorkAvailable(Context ctx) {
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// True only when an active network exists and reports itself available;
		// getActiveNetworkInfo gives null when nothing is active.
		return !(networkInfo == null || !networkInfo.isAvailable());
	}

	public static long getIPAdress(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		long ipAddress = wifiInfo.getIpAddress();
		// A zero address, as WifiInfo reports when there is no Wi-Fi address, is replaced by the
		// fixed value 1001, so callers never get 0.
		if (ipAddress == 0) {
			return 1001;
		}
		return ipAddress;
	}

	/**
	 * 获得字符串形式的ip地址
	 */
	public static String getStringIPAdress(Context ctx) {
		long ipAddress = getIPAdress(ctx);
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);

	}

	/**
	 * Walks every interface and address in enumeration order and returns the first non-loopback
	 * IPv4 address as text; returns null when none is found or the interfaces cannot be listed.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&&inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {

		}
		return null;
	}

	/*
	 * 将ip地址换为整型格式
	 */
	public static long ip2int(String ip) {
		// Expects four dot-separated decimal parts; fewer parts throw
		// ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
		String[] items = ip.split("\\.");
		return Long.valueOf(items[0]) << 24 | Long.valueOf(items[1]) << 16
				| Long.valueOf(items[2]) << 8 | Long.valueOf(items[3]);
	}

	/**
	 * 安装应用
	 * @param file
	 * @param context
	 */
	public static void install(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// NEW_TASK is set because the context may not be an Activity, and starting an activity
		// from a non-Activity context requires it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			android.util.Log.e("CommonFunctionUtils", "版本大于 N ，开始使用 fileProvider 进行安装"+context.getPackageName() + ".fileprovider");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			android.util.Log.e("CommonFunctionUtils","正常进行安装");
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	/**
	 * Reads the external-storage copy first and then the bundled asset. A non-empty asset value
	 * other than the literal 10002 wins: it is written over the external copy and returned.
	 * Otherwise the external copy is returned, or an empty string when that copy is absent or
	 * unreadable.
	 */
	public static String getCorpsId(Context context) {
		String corpsid = "";
		String inputStr = "";
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + "valnenexGameCorps.ini";

		File outFile = new File(filePath);
		if (outFile.exists()) {
			try {
				InputStream is = new FileInputStream(outFile);
				// Sizes the buffer with available() and decodes it as UTF-8; on IOException,
				// corpsid stays empty and only a log line records the failure.
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				corpsid = new String(buffer, "UTF-8");
			} catch (IOException e) {
				Log.i("CommonFunctionUtils", "getAgentId error.");
			}
		}

		AssetManager am = context.getAssets();
		try {

			InputStream is = am.open("valnenexGameCorps.ini");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			inputStr = new String(buffer, "UTF-8");
		} catch (IOException e) {
			Log.i("CommonFunctionUtils", "getAgentId error.");
			inputStr = "";
		}

		// 资源中的有效值优先，并同步写入外部存储
		if (!TextUtils.isEmpty(inputStr) && !"10002".equals(inputStr)) {
			try {
				File file = new File(filePath);
				FileOutputStream out = new FileOutputStream(file);
				// getBytes uses the platform default charset, which is UTF-8 on Android and so
				// matches the UTF-8 decode on read; a failed write is printed and ignored, and the
				// asset value is still returned.
				out.write(inputStr.getBytes());
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return inputStr;
		}

		return corpsid;
	}



	//获取cid
	public static String getCid(Context context) {
		// Follows the same flow as getCorpsId with its own file and asset, except that the asset
		// value is ignored when it equals the literal 10004.
		String cid = "";
		String inputStr = "";

		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + "valnenexGameCid.ini";

		File outFile = new File(filePath);
		if (outFile.exists()) {
			try {
				InputStream is = new FileInputStream(outFile);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				cid = new String(buffer, "UTF-8");
			} catch (IOException e) {
				Log.i("CommonFunctionUtils", "getAgentId error.");
			}
		}

		AssetManager am = context.getAssets();
		try {

			InputStream is = am.open("valnenexGameCid.ini");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			inputStr = new String(buffer, "UTF-8");
		} catch (IOException e) {
			Log.i("CommonFunctionUtils", "getAgentId error.");
			inputStr = "";
		}

		// 资源中的有效值优先，并同步写入外部存储
		if (!TextUtils.isEmpty(inputStr) && !"10004".equals(inputStr)) {
			try {
				File file = new File(filePath);
				FileOutputStream out = new FileOutputStream(file);
				out.write(inputStr.getBytes());
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return inputStr;
		}

		return cid;

	}

	/**
	 * 获取assets中valnenexGameConfig.ini配置信息
	 *
	 * @param context
	 * @return
	 */
	public static String getConfigIni(Context context) {

		// Returns the asset text, or the literal get agentid error when the asset cannot be
		// opened; only a comparison with that literal tells a failure apart from content.
		String inputStr = "";

		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open("valnenexGameConfig.ini");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			inputStr = new String(buffer, "UTF-8");
			Log.i("valnenex", "get assets agent : " + inputStr);
			return inputStr;
		} catch (IOException e) {
			Log.e("valnenex", "get assets agentid exception.");
			return "get agentid error";
		}
	}

	/*

	 * get agentid

	 */

	public static String getAgentId(Context context) {
		// The channel string from ValneNexHume takes precedence, and the asset is read only when
		// that string is null or empty. Either source must contain a dash, since the part before
		// the first dash is returned: 12-345 gives 12, and without a dash substring(0, -1) throws.
		String inputStr = ValneNexHume.getInstance().getChannel();

		if (inputStr == null || "".equals(inputStr)) {
			AssetManager am = context.getAssets();
			try {
				InputStream is = am.open("dywConfig.ini");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				inputStr = new String(buffer, "UTF-8");
			} catch (IOException e) {
				// When the asset cannot be opened, the fixed value 100 is returned without any
				// splitting.
				return "100";
			}
		}
		String agentid = inputStr.substring(0, inputStr.indexOf("-"));

		return agentid;
	}

	/**
	 * 获得配置文件中在渠道平台分包配置包版本号
	 *
	 * @param context
	 * @return
	 */
	public static String getDywGameVersion(Context context) {
		// Meta-data that is empty or the text null falls back to 1.0.0.
		String version = DywMetaDataUtils.getStringFromMetaData(context, "DYW_GAME_VERSION");

		if (version.equals("") || version.equals("null")) {
			version = "1.0.0";
		}
		return version;
	}

	/**
	 *
	 * 获得配置文件中在渠道平台分包配置 渠道密钥
	 *
	 */

	public static String getDywChannelKey(Context context) {

		String channelKey = DywMetaDataUtils.getStringFromMetaData(context, "DYW_CHANNEL_KEY");

		// Same fallback rule as getDywGameVersion, with DYWSDK as the default.
		if (channelKey.equals("") || channelKey.equals("null")) {
			channelKey = "DYWSDK";
		}
		return channelKey;
	}

	//获取siteid
	public static String getSiteId(Context context) {
		String inputStr = ValneNexHume.getInstance().getChannel();
		String siteid = "";

		if (inputStr == null || "".equals(inputStr)) {
			AssetManager am = context.getAssets();
			try {
				InputStream is = am.open("dywConfig.ini");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				inputStr = new String(buffer, "UTF-8");
			} catch (IOException e) {
				Log.i("CommonFunctionUtils", "getPlaceId error.");
				return "1001";
			}
		}
		// Returns everything after the first dash, so 12-345 gives 345; a string without a dash is
		// returned whole, because indexOf gives -1 and the start becomes 0. If the asset cannot be
		// opened, the fixed value 1001 is returned.
		siteid = inputStr.substring(inputStr.indexOf("-") + 1);
		return siteid;
	}

	//获取设备屏幕分辨率

	public static String getPhoneDisplay(Context context) {

		try {

			DisplayMetrics dm = new DisplayMetrics();

			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			windowManager.getDefaultDisplay().getMetrics(dm);

			int mWidth = dm.widthPixels;

			int mHeigh = dm.heightPixels;

			// Height comes first, so a portrait 1080x1920 screen gives 1920*1080; any exception
			// gives Unknown.
			return (String.valueOf(mHeigh) + "*" + String.valueOf(mWidth));

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return "Unknown";

	}

	/**
	 * Accepts null and dismisses only a dialog that is showing; exceptions from dismiss are
	 * printed and swallowed.
	 */
	public static void cancelDialog(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {

				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recursively removes a directory tree, children before the directory itself; a missing path
	 * or a plain file is left alone.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}

		if (dir.listFiles().length == 0) {
			dir.delete();
		} else {
			File[] file = dir.listFiles();
			int length = dir.listFiles().length;
			for (int i = 0; i < length; i++) {
				if (file[i].isDirectory()) {
					// The recursive call already deletes the subdirectory, so the delete that
					// follows just returns false for it.
					deleteDir(file[i].getAbsolutePath());
				}
				file[i].delete();
			}
			dir.delete();
		}
	}

	/**
	 * Empties a directory but keeps the directory itself; subdirectories go through deleteDir and
	 * files are deleted one by one.
	 */
	public static void deleteSubFile(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				deleteDir(file.getAbsolutePath());
			} else
				file.delete();
		}
	}

	/**
	 * Calls finish first, then System.exit(0) ends the whole process, so nothing after this call
	 * runs.
	 */
	public static void exitApp(Activity act) {
		act.finish();
		System.exit(0);
	}

	/**
	 * 判断指定包名的应用是否已经安装到系统中
	 *
	 * @param context
	 * @param packageName
	 * @return 判断应用是否已经安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		@SuppressWarnings("deprecation")
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名

		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}

		// Checks for an exact, case-sensitive package name among every installed package.
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
	/**
	 * The file path uses the package name of the SDK singleton's application, not the given
	 * context; the context is used only for the fallback lookup under DYW_USER_INFO when the file
	 * is missing, unreadable or empty.
	 */
	public static String getAccount(Context context){

		String inputStr = "";
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() +"/"+ DywSDK.getInstance().getApplication().getPackageName()+"/"  + "valnenexADAccount.ini";

		File outFile = new File(filePath);
		if (outFile.exists()) {
			try {
				InputStream is = new FileInputStream(outFile);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				inputStr = new String(buffer, "UTF-8");
			} catch (IOException e) {
				Log.i("CommonFunctionUtils", "getAccount error.");
			}
		}

		if(inputStr.isEmpty()){
			inputStr =ImageUtils.getStringKeyForValue(context,"DYW_USER_INFO");
		}
		return inputStr;
	}



	public static void setAccount(Context context,String account, String password) {
		String dirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() +"/"+ DywSDK.getInstance().getApplication().getPackageName();
		String filePath = dirPath+"/valnenexADAccount.ini";
		Log.e("valnenex","outFile : " + filePath);
		File outFile = new File(filePath);
		File dir = new File(dirPath);
		if(!dir.exists()){
			// mkdirs creates the package-named folder on first use; without that folder,
			// FileOutputStream would throw FileNotFoundException.
			dir.mkdirs();
		}
		// Stored as account-password-millis, for example user-pw-1700000000000, and written to the
		// key-value store and then to the file.
		String userInfo = account + "-"+password+"-"+System.currentTimeMillis();
		ImageUtils.setSharePreferences(context, "DYW_USER_INFO", userInfo);


		try {
			FileOutputStream out = new FileOutputStream(outFile);
			out.write(userInfo.getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setAccountID(Context context, String accountId) {
		String dirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() +"/"+ DywSDK.getInstance().getApplication().getPackageName();
		String filePath = dirPath+"/valnenexADAccountID.ini";
		Log.e("valnenex","outFile : " + filePath);
		File outFile = new File(filePath);
		File dir = new File(dirPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Saves the ID under DYW_USER_ID, then writes the same raw text to its own file.
		ImageUtils.setSharePreferences(context, "DYW_USER_ID", accountId);
		try {
			FileOutputStream out = new FileOutputStream(outFile);
			out.write(accountId.getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Delegates with the SDK singleton's application as the context; the context versions also
	 * read that application's package name to build the file path.
	 */
	public static String getAccount() {
		return getAccount(DywSDK.getInstance().getApplication());
	}

	public static void setAccount(String account, String password) {
		setAccount(DywSDK.getInstance().getApplication(), account, password);
	}

	public static void setAccountID(String accountId) {
		setAccountID(DywSDK.getInstance().getApplication(), accountId);
	}

	public static String getAccountID() {
		return getAccountID(DywSDK.getInstance().getApplication());
	}

	/**
	 * Mirrors getAccount: reads the ID file first and falls back to the value stored under
	 * DYW_USER_ID when the file yields nothing.
	 */
	public static String getAccountID(Context context){

		String inputStr = "";
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() +"/"+ DywSDK.getInstance().getApplication().getPackageName() + "/"+  "valnenexADAccountID.ini";

		File outFile = new File(filePath);
		if (outFile.exists()) {
			try {
				InputStream is = new FileInputStream(outFile);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				inputStr = new String(buffer, "UTF-8");
			} catch (IOException e) {
				Log.i("CommonFunctionUtils", "getAccount error.");
			}
		}
		if(inputStr.isEmpty()){
			inputStr =ImageUtils.getStringKeyForValue(context,"DYW_USER_ID");
		}
		return inputStr;
	}




}
