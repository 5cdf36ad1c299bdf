/*
 * Shows a game notice and starts the platform login once that notice is dismissed, whatever closes
 * it. The caller's listener is stored in the static DywCallBackListener.mOnLoginProcessListener
 * first, so login results go to the latest caller. A notice that is already showing is not
 * stacked, so several show calls made while it is open lead to a single login.
 */
package com.valnenex.mobile.gamenotice;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.DywControlCenter;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.log.Log;

/**
 * 游戏公告：先显示公告（布局 dyw_gamenotice），公告关闭后进入平台登录 DywControlCenter.login。
 * 传入的监听作为登录监听（DywCallBackListener.mOnLoginProcessListener），登录结果经它返回。
 */
public class DywShowGameNotice {
    private static final String TAG = "DywShowGameNotice";
    private static DywShowGameNotice instance;
    private NoticeDialog mNoticeDialog;

    public static DywShowGameNotice getInstance() {
        if (instance == null) {
            synchronized (DywShowGameNotice.class) {
                if (instance == null) {
                    instance = new DywShowGameNotice();
                }
            }
        }
        return instance;
    }

    private DywShowGameNotice() {
    }

    public void show(final Activity activity, DywCallBackListener.OnLoginProcessListener listener) {
        // Set even when the notice is already up, so a repeated call only swaps the listener.
        DywCallBackListener.mOnLoginProcessListener = listener;
        // 公告已在显示：只换登录监听，关闭时登录一次
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            Log.i(TAG, "notice is showing");
            return;
        }
        mNoticeDialog = new NoticeDialog(activity);
        // The listener keeps the Activity from this call, and every dismiss of this notice, by its
        // close icon or any other path, starts one login.
        mNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(TAG, "notice closed, login");
                DywControlCenter.getInstance().login(activity);
            }
        });
        mNoticeDialog.show();
    }

    /** 公告窗口 */
    private static class NoticeDialog extends DywSmallDialog {
        private ImageView closeBtn;

        NoticeDialog(Activity act) {
            super(act);
        }

        @Override
        public void onStart() {
            onStart(0.9, 0.9).setOnOutSideListener();
        }

        @Override
        public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
            return inflater.inflate(DywR.layout.dyw_gamenotice, null);
        }

        @Override
        protected void initView(View v) {
            // The close icon is the only control. Its dismiss fires the login set up in show.
            closeBtn = (ImageView) v.findViewById(DywR.id.dyw_img_closegamenotice);
            closeBtn.setOnClickListener(this);
            // 强制不相应外部点击事件
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void updata(View v) {
        }

        @Override
        public void onClick(View v) {
            if (v == closeBtn) {
                dismiss();
            }
        }
    }
}
