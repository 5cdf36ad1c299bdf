/*
 * Checks permission names against the context and collects the denied ones, so callers know which
 * permissions to request.
 */
package com.valnenex.mobile.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which of the given permissions are not granted.
 */
public class PermissionsChecker {
	private final Context mContext;

	public PermissionsChecker(Context context) {
		mContext = context;
	}

	// 返回缺少的权限；全部已授予时返回 null
	public String[] lacksPermissions(String[] permissions) {
		List<String> lacks = new ArrayList<String>();
		for (String permission : permissions) {
			// A permission counts as missing when it is denied to the calling process or to this
			// app; a name listed twice in the input is also reported twice.
			if (mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				lacks.add(permission);
			}
		}
		// An empty input array also yields null, so callers should test for null rather than for
		// length zero.
		return lacks.isEmpty() ? null : lacks.toArray(new String[lacks.size()]);
	}
}
