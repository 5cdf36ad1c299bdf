/*
 * Collects a real name and an 18-character ID number, checks them locally and submits them on the
 * shared thread pool through SystemService.fcm, with this dialog as the callback. When a previous
 * entry is stored under valnenex_fcm_info, updata prefills the name and a masked ID. Submitting an
 * unchanged mask sends the stored ID instead, and deleting from the mask clears it.
 * onDywRequestFinished sets the fcm value on DywBaseInfo.gSessionObj from the reply status and
 * sends that status to the handler before closing. type decides whether back, the back button and
 * outside touch may close the dialog.
 */
package com.valnenex.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.base.WeakHandler;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.status.DywBaseInfo;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.service.SystemService;
import com.valnenex.statistics.util.DywRUtil;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DywFcmDialog extends DywSmallDialog {

    private ImageView logo, backBtn, closeBtn;
    private EditText realNameEdit, idCardEdit;
    private Button confirmBtn;
    private boolean isChanging = false;
    private Dialog progressDialog = null;
    private static final String TAG = "DywFcmDialog";
    private TextView realRepeat;
    /**
     * Only 0 and 1 are handled. With 0, back, outside touch and the back button dismiss the
     * dialog; with 1 the dialog stays up and shows a prompt instead. Other values make those
     * actions do nothing.
     */
    private int type = 0;// 0选择 1强制
    /**
     * Hold the stored name and the full ID split from valnenex_fcm_info. idCardLocal is what gets
     * sent while the ID field still shows the mask. It is reset to empty when the user deletes
     * from the mask or the dialog is dismissed.
     */
    private String realNameLocal = "", idCardLocal = "";
    /**
     * Receives message 100202 with the status after a reply with ret 1. The two-argument
     * constructor takes it from DywAPI; when it is null, no message is sent.
     */
    private WeakHandler handler;


    public DywFcmDialog(Activity context, int type) {
        super(context);
        this.type = type;
        this.handler = DywAPI.getInstance().getFcmHandler();


    }

    public DywFcmDialog(Activity context, int type,WeakHandler handler) {
        super(context);
        this.type = type;
        this.handler = handler;
    }

    public void onStart() {
        super.onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(DywR.layout.dyw_fcm, null);
    }

    @Override
    protected void initView(View inflate) {

        logo = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button);
        backBtn = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button_left);
        closeBtn = (ImageView) inflate.findViewById(DywR.id.dyw_dialog_title_bar_button_right);
        realRepeat = (TextView) inflate.findViewById(DywR.id.dyw_realname_repeat);
        realNameEdit = (EditText) inflate.findViewById(DywR.id.dyw_realname_edit);
        idCardEdit = (EditText) inflate.findViewById(DywR.id.dyw_idCard);
        confirmBtn = (Button) inflate.findViewById(DywR.id.dyw_fcm_confirm_btn);
        confirmBtn.setOnClickListener(this);
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void updata(View inflate) {
        String values = ImageUtils.getStringKeyForValue(getActivity(), "valnenex_fcm_info");
        // The stored value is read as name and ID separated by a comma, and split[0] and split[1]
        // are used directly.
        if (!values.equals("")) {
            realRepeat.setVisibility(View.VISIBLE);
            String[] split = values.split(",");
            realNameLocal = split[0];
            idCardLocal = split[1];
            realNameEdit.setText(realNameLocal);
            // The mask keeps the first six characters, then ten asterisks, then the two characters
            // before the last one. For an 18-character ID that gives 6 + 10 + 2 = 18 characters,
            // so the masked text passes the length check in onClick, and its asterisks route
            // submission to idCardLocal.
            String start = idCardLocal.substring(0, 6);
            String end = idCardLocal.substring(idCardLocal.length() - 3, idCardLocal.length() - 1);
            String idCard = start + "**********" + end;
            idCardEdit.setText(idCard);
        }

        // The watcher is added after the prefill, so setting the masked text above does not
        // trigger the clear-on-delete logic.
        setEditWatcher();
    }

    private void setEditWatcher() {

        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returning on empty text also ends the re-entry caused by the setText("") below,
                // which calls this watcher again with an empty field.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                int afterLength = s.toString().length();
                // A shorter text means a deletion. If the field still came from the stored ID, the
                // whole mask is wiped and idCardLocal is dropped, so the user must type a full new
                // number rather than edit a masked one. Once idCardLocal is empty, later deletions
                // are left alone.
                if (beforeLength > afterLength) {
                    if (!"".equals(idCardLocal)) {
                        idCardEdit.setText("");//清空数据
                        idCardLocal = "";
                    }
                }
            }
        });
    }

    /**
     * Length of the ID text just before the latest change, written by beforeTextChanged and
     * compared in afterTextChanged.
     */
    int beforeLength;

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            if (type == 0) {
                dismiss();
            } else if (type == 1) {// 强制
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_please_certification_now"));
            }

        } else if (v == confirmBtn) {
            // Behavior code 29 is uploaded on each confirm tap, even when the validation below
            // then rejects the input.
            DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 29);
            String realName = realNameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();

            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_real_name_not_null"));
            } else if (!(Util.checkNameChese(realName) && realName.length() >= 2 && realName.length() <= 6)) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_real_name_limt"));
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_idcard_not_null"));
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_please_input_eighteen_idcard"));
            } else {
                // Any asterisk means the field still shows the prefilled mask, so the stored full
                // ID is submitted. A typed 18-character number is sent as it is.
                boolean check = idCard.contains("*");// 含掩码，使用本地保存的身份证号
                if (!check) {
                    toSetFcm(getActivity(), realName, idCard);
                } else {
                    toSetFcm(getActivity(), realName, idCardLocal);
                }
            }
        }
    }

    private void toSetFcm(final Context context, final String realName, final String idCard) {
        // Ignores further submits until onDywRequestFinished clears the flag.
        if (isChanging) return;
        isChanging = true;
        progressDialog = new CustomProgressDialog(getActivity(),DywR.style.dyw_LoginDialog, getActivity().getString(DywR.string.dyw_progress_wait));
        progressDialog.show();
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemService.getInstance().fcm(DywBaseInfo.gAppId, realName, idCard, String.class.getName(), DywFcmDialog.this, DywBaseInfo.gChannelId, CommonFunctionUtils.getDywGameVersion(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void dismiss() {
        // Dismiss wipes both fields and the stored copies, so a reopened dialog depends on updata
        // to prefill them again.
        realNameEdit.setText("");
        idCardEdit.setText("");
        realNameLocal = "";
        idCardLocal = "";
        super.dismiss();
    }

    @Override
    public void onDywRequestFinished(String type, Object object) {
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        String jsonobject = (String) object;
        if (jsonobject == null) {
            // 无网络连接
            ToastUtils.toastShow(getActivity(), DywR.string.dyw_network_error);
            return;
        }
        try {
            JSONObject js = new JSONObject(jsonobject);
            // Only ret 1 and ret -100 are acted on. Ret 1 updates state and closes the dialog, ret
            // -100 toasts msg, and any other ret leaves the dialog open without feedback.
            int ret = js.getInt("ret");
            if (ret == 1) {
                int status = js.getInt("status");
                // status maps to the stored fcm string: 2 gives "1", 1 gives "-1" and anything
                // else gives "0". The raw status also travels as arg1 of message 100202.
                if (status == 2) {
                    DywBaseInfo.gSessionObj.setFcm("1");
                } else if (status == 1) {
                    DywBaseInfo.gSessionObj.setFcm("-1");
                } else {
                    DywBaseInfo.gSessionObj.setFcm("0");
                }
                if (handler !=null){
                    Message message = new Message();
                    message.what = 100202;
                    message.arg1 = status;
                    handler.sendMessage(message);
                }
                dismiss();
            } else if (ret == -100) {
                ToastUtils.toastShow(getActivity(), js.optString("msg"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void show() {

        super.show();
        // Behavior code 28 is uploaded each time the dialog is shown.
        DywAPI.getInstance().dywUploadSDKBehavior(getActivity(), 28);
    }

    @Override
    public void onTouchOutside() {
        dialogHide();
    }

    private void dialogHide() {
        boolean isOpen = false;
        // If the keyboard is up for either field, the touch or back press only hides it, and the
        // next one applies the type rule.
        if (Util.checkInputMethodVisible(getActivity(), idCardEdit) || Util.checkInputMethodVisible(getActivity(), realNameEdit)) {
            isOpen = true;
        }

        if (isOpen) {
            Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
        } else {
            if (type == 0) {// 默认
                dismiss();
            } else if (type == 1) {// 强制
                ToastUtils.toastShow(getActivity(), DywRUtil.getString(getActivity(), "dyw_please_certification_now"));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then dialogHide applies the same keyboard and type rules
        // as an outside touch.
        super.onBackPressed();
        dialogHide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false even after handling back, so the event is not marked as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogHide();
        }
        return false;
    }

}
