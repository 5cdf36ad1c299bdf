/*
 * Activity with no layout that, on creation, asks for the permission list DywAPI supplies, then
 * reduces the system's answer to one result code and closes. The starter receives
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the resultCode in its onActivityResult, under the
 * request code it passed to startActivityForResult.
 */
package com.valnenex.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.valnenex.mobile.DywAPI;

/**
 * 动态权限申请页：申请SDK所需权限，结束后把结果返回给启动它的activity
 */
public class DywCheckPermissionsActivity extends Activity {

    /** 全部权限已授予 */
    public static final int PERMISSIONS_GRANTED = 0;
    /** 有权限被拒绝 */
    public static final int PERMISSIONS_DENIED = 1;

    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DywCheckPermissionsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("valnenex", "request permissions");
        ActivityCompat.requestPermissions(this, DywAPI.getInstance().getDywPermissions(), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An answer for any other request code is ignored and the activity stays open.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        int result = PERMISSIONS_GRANTED;
        // An empty grantResults array, which the system delivers when the request is interrupted,
        // leaves the result at PERMISSIONS_GRANTED.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
                break;
            }
        }
        Log.i("valnenex", "permissions result : " + result);
        setResult(result);
        finish();
    }
}
