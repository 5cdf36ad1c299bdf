/*
 * Base for a full-screen dialog without a title, whose subclasses inflate, wire up and refresh
 * their content through three hooks. The dialog stays registered with DywGUIConcrete for data
 * broadcasts while it is shown. onCreate binds the layout, calls initView and then updata, and
 * registers; dismiss unregisters; a later show re-registers and refreshes the same view.
 */
package com.valnenex.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valnenex.mobile.log.Log;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.statistics.util.Util;

public abstract class DywDialog extends Dialog implements DywGUIObserver, DywRequestCallback, View.OnClickListener {
    private View currentView;
    /**
     * Stays true until the dialog's window first attaches; show uses it to skip a second
     * registration and refresh on the first show, which onCreate already handles.
     */
    private boolean isInit = true;
    private Activity activity;
    public DywDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    public DywDialog(Activity context) {
        super(context);
        this.activity = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView below, or the window rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentView = bindLayout(inflater, savedInstanceState);
        setContentView(currentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        initView(currentView);
        updata(currentView);
        Util.applyDialogCompat(this);
        DywGUIConcrete.addObserver(this);
    }
    public Activity getActivity() {
        return activity;
    }
    @Override
    public void dismiss() {
        // Returns early when the dialog is not showing, so unregistering and super.dismiss happen
        // once per show.
        if (!isShowing()) {
            Log.i("valnenex", "isShowing():" + isShowing());
            return;
        }
        Log.i("valnenex", "dismiss:" + this.getClass().getName());
        // Removal is by class name, so it drops whichever instance of this class is registered.
        DywGUIConcrete.removeObserver(this.getClass());
        super.dismiss();
    }

    @Override
    public void notifyData(Object obj) {
        DywGUIConcrete.notifyData(obj);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isInit = false;
    }
    @Override
    public void show() {
        super.show();
        if (!isInit) {
            DywGUIConcrete.addObserver(this);
            updata(currentView);
        }

    }

    @Override
    public void OnDataUpdate(Object obj) {

    }

    protected abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void updata(View view);

    @Override
    public void onDywRequestFinished(String url, Object obj) {

    }

    @Override
    public void onClick(View view) {

    }


}
