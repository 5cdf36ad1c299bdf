/*
 * Asks a server for a newer app version on a background thread and turns the result into messages
 * handled on the thread that built the object, where a dialog is shown. The handler maps each
 * message to a result code for the caller's listener and closes the app in the forced case.
 * Depending on the reported state, the user is sent to a URL or an in-app download is started
 * through a service that gets the target path, size and notification id. A static flag lets only
 * one check run at a time.
 */
package com.valnenex.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.service.DywVersionUpdateService;
import com.valnenex.sdk.net.model.DywNewAppVersionInfo;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * 检查是否有新版本供更新
 *
 */
public class DywVisionUpdate {
    private static final String TAG = "DywVisionUpdate";

    private Activity mContext = null;
    private DywCallBackListener.OnCallbackListener mListener;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the object must be built on
     * a thread that has one; messages from the worker thread then run there, where dialogs can be
     * shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 means nothing is reported to the listener
            int code = 1;
            // Mapping: -65 shows the dialog without notifying; -68, -67 and -70 report -202; 1 and
            // 2 report -205; 3 reports -204. Unknown codes stay 1 and report nothing.
            switch (msg.what) {
                case -65:
                    DywNewAppVersionInfo info = (DywNewAppVersionInfo) msg.obj;
                    showUpdate(mContext, info);
                    code = 1;
                    break;
                case -68:
                    code = -202;
                    break;
                case -67:
                case -70:
                    code = -202;
                    break;
                case 1:
                case 2:
                    code = -205;
                    break;
                case 3:
                    code = -204;
                    break;

            }
            if (code != 1) {
                if (null != mListener) {
                    mListener.sendEmptyMessage(code);
                }
                // The app is closed only after the listener call for -204.
                if (code == -204) {
                    CommonFunctionUtils.exitApp(mContext);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Static, so the guard spans every instance; the worker clears it after queuing its result
     * message.
     */
    private static boolean isDoing = false;

    public DywVisionUpdate(Activity c, DywCallBackListener.OnCallbackListener l) {
        mContext = c;
        mListener = l;
    }

    public void checkUpdte(final Activity activity) {
        // A second call while one runs returns without any message, so its listener hears nothing.
        if (isDoing) {
            Log.i(TAG, "checkUpdte is doing");
            return;
        }
        isDoing = true;
        // The method returns at once; the outcome arrives later through mHandler.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SystemService systemService = new SystemService();
                String localVersionName = CommonFunctionUtils.getDywGameVersion(activity);
                DywNewAppVersionInfo updateInfo = null;
                try {
                    // A thrown exception leaves updateInfo null, which is reported as -67 below.
                    updateInfo = systemService.checkAppUpdate(DywAPI.getInstance().dywGameID(activity), localVersionName, Util.getDeviceParams(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //检查出来的更新信息
                if (updateInfo != null) {
                    Log.i(TAG, "update info:" + updateInfo.toString());
                    int state = updateInfo.getState();
                    // State 0 is sent as -70 and never reaches showUpdate.
                    if (state != 0) {
                        sendMsg(-65, updateInfo);
                        // show update
                    } else {
                        // ignore
                        sendMsg(-70, "");
                    }
                } else {
                    // ignore
                    sendMsg(-67, "");
                }
                isDoing = false;
            }
        });
        t.start();
    }

    private void sendMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    public static void _91StartUpdate(String updateUrl, String fileName, String apkVersionName, int

            apkSize, Context context) {
        if (null == fileName || fileName.trim().equals("".trim())) {

            "".trim();
        }

        // An empty storage path falls back to /sdcard, and the download folder is appended, e.g.
        // /sdcard/dywcommplatform/downapp/.
        String sdCardPath = Environment.getExternalStorageDirectory().getPath();
        if (null == sdCardPath || sdCardPath.equals("")) {
            sdCardPath = "/sdcard";
        }
        sdCardPath = sdCardPath + "/dywcommplatform/downapp/";
        Intent i = new Intent(context, DywVersionUpdateService.class);
        i.putExtra("url", updateUrl);
        i.putExtra("name", fileName);
        i.putExtra("size", apkSize);
        // The process id is passed as the notification id.
        i.putExtra("notifyId", android.os.Process.myPid());
        if (null == fileName || fileName.trim().equals("".trim())) {
            i.putExtra("sdCardPath", sdCardPath);
        } else {
            // Example: name game and version 1.2 give .../downapp/game_1.2.apk.
            String apkPath = sdCardPath + fileName + "_" + apkVersionName
                    + ".apk";
            // A name holding ../ can resolve outside the folder; then only the folder path is
            // passed as sdCardPath.
            if (isInsideFolder(sdCardPath, apkPath)) {
                i.putExtra("sdCardPath", apkPath);
            } else {
                i.putExtra("sdCardPath", sdCardPath);
            }
        }
        context.startService(i);

    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as downapp2 from matching downapp; the
            // folder itself also fails the test.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * 升级对话框
     */
    private void showUpdate(final Context context, final DywNewAppVersionInfo newVersionInfo) {
        // State 1 offers an optional update opened as a URL, and cancelling sends -68, reported as
        // -202; any state other than 1, 2 or 3 is also sent as -68.
        if (newVersionInfo.getState() == 1) {
            // normal update
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(DywR.string.dyw_update_tip);
            builder.setMessage(newVersionInfo.getMessage());
            builder.setPositiveButton(DywR.string.dyw_update_now, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(newVersionInfo.getUrl()));
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton(DywR.string.dyw_cancel, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendMsg(-68, null);
                }
            });
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
        } else if (newVersionInfo.getState() == 3) {
            // force update ...
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // State 3 has only an accept button; after opening the URL it sends 3, which reports
            // -204 and closes the app.
            builder.setTitle(DywR.string.dyw_important_update);
            builder.setMessage(newVersionInfo.getMessage());
            builder.setMessage(newVersionInfo.getMessage());
            builder.setPositiveButton("立即升级", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(newVersionInfo.getUrl()));
                    context.startActivity(intent);
                    sendMsg(3, null);
                }
            });
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            // setCancelable(false) also blocks the back key, so the button is the only way out.
            dialog.setCancelable(false);
        } else if (newVersionInfo.getState() == 2) {
            // down newApp and install ...
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // State 2 downloads inside the app: the button reports -205 through message 2, then
            // starts the download service with a size of 0.
            builder.setTitle(DywR.string.dyw_update_tip);
            builder.setMessage(newVersionInfo.getMessage());
            builder.setPositiveButton(DywR.string.dyw_update_now, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.toastShow(context, "开始下载...");
                    sendMsg(2, null);
                    String gname = newVersionInfo.getGame_name();
                    // The game name becomes the file name; at most one of the two fragments is
                    // replaced, and a null name would throw here.
                    if (gname.contains("666")) {
                        gname = gname.replace("666", "西游");
                    } else if (gname.contains("777")) {
                        gname = gname.replace("777", "封神");
                    }
                    _91StartUpdate(newVersionInfo.getUrl(), gname, newVersionInfo
                            .getGame_version(), 0, context);
                }
            });
            builder.setNegativeButton(DywR.string.dyw_cancel, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendMsg(-68, null);
                }
            });
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            // ignore;
            sendMsg(-68, null);
        }
    }
}
