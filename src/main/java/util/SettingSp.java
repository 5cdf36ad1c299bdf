package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnenex.game.sdk.DywSDK;

/**
 * The ad settings the vivo ad classes read (position ids, splash fetch time, app title and
 * description), kept in the prefs file "setting_sp". A missing key reads as the caller's default.
 */
public class SettingSp {
	private static SettingSp instance;

	public static SettingSp getInstance() {
		if (instance == null) {
			instance = new SettingSp();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return DywSDK.getInstance().getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
	}

	public String getStringValue(String key, String def) {
		return prefs().getString(key, def);
	}

	public int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}
}
