/*
 * Shows a real-name verification dialog that takes a name and an 18-character ID card number,
 * checks them locally and sends them to SystemService.fcm on a thread pool. The same dialog is the
 * request callback: onDywRequestFinished parses the JSON reply, on success records the result in
 * the session and tells the handler, then dismisses. One instance is kept per activity through
 * getInstance. type decides whether the user may close it: 0 lets cancel, back and outside touch
 * dismiss it; 1 hides cancel and answers back or outside touch with a toast.
 */
package com.welvotia.sdk.addictioncheck.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnenex.game.sdk.utils.DywMetaDataUtils;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DywAddictionDialog extends DywSmallDialog implements DywRequestCallback {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built dialog to
     * other threads.
     */
    private static volatile DywAddictionDialog instance;
    private static final String TAG = "valnenex";
    private TextView titleTv, tipsTv, cancelBtn, confirmBtn;
    private EditText realNameEdit, idCardEdit;
    /**
     * Blocks a second submission while a request is outstanding; onDywRequestFinished clears it.
     */
    private boolean isChanging = false;
    private Dialog progressDialog = null;
    private String appId;
    private int type = 0;
    private TextView backBtn;
    private WeakHandler handler;

    public DywAddictionDialog(Activity activity, int type,WeakHandler handler) {
        super(activity);
        this.type = type;
        this.handler = handler;
    }

    /**
     * A new instance is made for another activity, with that call's handler. Later calls for the
     * same activity change only type.
     */
    public static DywAddictionDialog getInstance(Activity activity, int type,WeakHandler handler) {
        if (instance == null || instance.getActivity() != activity) {
            synchronized (DywAddictionDialog.class) {
                if (instance == null || instance.getActivity() != activity) {
                    instance = new DywAddictionDialog(activity, type,handler);
                }
            }
        } else {
            instance.type = type;
        }
        return instance;

    }

    @Override
    public void onStart() {
        super.onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(DywRUtil.getLayout(getActivity(), "dyw_addiction_check"), null);
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    protected void initView(View view) {
        backBtn = view.findViewById(DywR.id.dyw_title_bar_button_left);
        titleTv = view.findViewById(DywR.id.dyw_title_bar_title);
        tipsTv = view.findViewById(DywRUtil.getId(getActivity(), "dyw_addiction_check_tips"));

        realNameEdit = view.findViewById(DywRUtil.getId(getActivity(), "dyw_addiction_check_realname_edit"));
        idCardEdit = view.findViewById(DywRUtil.getId(getActivity(), "dyw_addiction_check_id_card"));

        cancelBtn = view.findViewById(DywRUtil.getId(getActivity(), "dyw_addiction_check_cancel_btn"));
        cancelBtn.setOnClickListener(this);
        confirmBtn = view.findViewById(DywRUtil.getId(getActivity(), "dyw_addiction_check_confirm_btn"));
        confirmBtn.setOnClickListener(this);
        // The title-bar back button is hidden, leaving cancel, confirm, the back key and outside
        // touch as the ways to react.
        backBtn.setVisibility(View.GONE);
    }


    @Override
    protected void updata(View view) {
        if(type==1){
            cancelBtn.setVisibility(View.GONE);
        }
        String content = getActivity().getResources().getString(DywRUtil.getString(getActivity(), "dyw_addiction_check_tips_text"));
        // The game id is read as an int from manifest meta-data DYW_GAME_ID and kept as a string
        // for the request.
        appId = Integer.toString(DywMetaDataUtils.getIntFromMetaData(getActivity(), "DYW_GAME_ID"));
        titleTv.setText(DywRUtil.getString(getActivity(), "dyw_addiction_check_title"));
        // The tips string takes four arguments, two opening and two closing red font tags, so two
        // spans of it are highlighted once Html.fromHtml renders it.
        String preTips = String.format(content, "<font color=#C81E27>", "</font>", "<font color=#C81E27>", "</font>");
        tipsTv.setText(Html.fromHtml(preTips));
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            // Behavior 29 is reported on every confirm press, before any check; show reports 28.
            DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 29);
            String realName = realNameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();
            // Checks run in order and only the first failure is toasted: empty name, name failing
            // checkNameChese or outside 2 to 6 characters, empty ID, ID not exactly 18 characters;
            // a 17-character ID thus gets the eighteen-digit message.
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_real_name_not_null"));
            } else if (!Util.checkNameChese(realName) || realName.length() < 2 || realName.length() > 6) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_real_name_limt"));
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_idcard_not_null"));
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_please_input_eighteen_idcard"));
            } else {
                toSetFcm(getActivity(), realName, idCard);
            }
        }
    }

    private void toSetFcm(final Context context, final String realName, final String idCard) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        // The progress dialog is shown on the calling thread, while the network call runs on the
        // pool.
        progressDialog = new CustomProgressDialog(getActivity(), DywR.style.dyw_LoginDialog,
                getActivity().getString(DywR.string.dyw_progress_wait));
        progressDialog.show();
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This dialog is passed as the callback, so the reply arrives in
                    // onDywRequestFinished together with channel id and game version.
                    SystemService.getInstance().fcm(appId,realName,idCard,String.class.getName(),DywAddictionDialog.this, DywBaseInfo.gChannelId, CommonFunctionUtils.getDywGameVersion(getActivity()));
                } catch (Exception e) {
                    // If the call throws, the exception is only printed.
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void dismiss() {
        // Clearing the fields means a reused instance opens with empty inputs.
        realNameEdit.setText("");
        idCardEdit.setText("");
        super.dismiss();
    }

    @Override
    public void onDywRequestFinished(String tag, Object o) {
        // The progress dialog and isChanging are reset before parsing, so a reply that is not
        // valid JSON still lets the user submit again.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        String s = (String) o;

        try {
            JSONObject jsonObject = new JSONObject(s);
            int ret = jsonObject.getInt("ret");

            // Only ret 1 stores the status and closes the dialog; the msg toast is shown for any
            // ret, and optString gives an empty string when msg is absent.
            if (ret == 1) {
                int status = jsonObject.getInt("status");
                handleFcm(status);
                dismiss();
            }
            ToastUtils.toastShow(getActivity(), jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 将服务端返回的认证状态写入会话，并通知外部handler
    private void handleFcm(int status){
        // Status 2 stores "1", status 1 stores "-1", any other stores "0"; for status 2 the
        // handler then gets what 100202 with arg1 2.
        if (status == 2) {
            DywBaseInfo.gSessionObj.setFcm("1");
        } else if (status == 1) {
            DywBaseInfo.gSessionObj.setFcm("-1");
        } else {
            DywBaseInfo.gSessionObj.setFcm("0");
        }
        if (handler != null) {
            Message msg = new Message();
            msg.what = 100202;
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 28);
    }

    @Override
    public void onTouchOutside() {
        dialogHide();
    }

    private void dialogHide() {
        boolean phoneKeyHide = false;
        // When the keyboard is up for either field, the first back or outside touch only hides it;
        // the next one dismisses (type 0) or toasts (type 1).
        if (Util.checkInputMethodVisible(getActivity(), idCardEdit) || Util.checkInputMethodVisible(getActivity(), realNameEdit)) {
            phoneKeyHide = true;
        }
        if (phoneKeyHide) {
            Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
        } else if (type == 0) {
            dismiss();
        } else {
            ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_please_certification_now"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dialogHide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled through dialogHide, and false is returned for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            dialogHide();
        }
        return false;
    }
}
