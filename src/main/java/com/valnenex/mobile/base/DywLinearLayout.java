/*
 * Abstract LinearLayout whose content comes from the subclass's bindLayout. It is a DywGUIConcrete
 * observer only while attached to a window: attaching registers it by class, and detaching removes
 * it.
 */
package com.valnenex.mobile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valnenex.mobile.log.Log;
import com.valnenex.sdk.net.DywRequestCallback;

public abstract class DywLinearLayout extends LinearLayout implements DywGUIObserver, DywRequestCallback, View.OnClickListener{
    private Context context;
    public DywLinearLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DywLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DywLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // bindLayout runs inside the superclass constructor, before the subclass's own field
        // initializers and constructor body, so it must not rely on subclass fields.
        super.addView(bindLayout(LayoutInflater.from(this.context)));
    }
    @Override
    protected void onAttachedToWindow(){
        Log.i("valnenex", "view onAttachedToWindow:" + this.getClass().getName());
        DywGUIConcrete.addObserver(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow(){
        Log.i("valnenex","view onDetachedFromWindow:"+this.getClass().getName());
        // Removes by class name, so detaching this view also drops another instance of the same
        // class if that instance holds the slot.
        DywGUIConcrete.removeObserver(this.getClass());
        super.onDetachedFromWindow();
    }

    @Override
    public void OnDataUpdate(Object obj) {

    }

    @Override
    public void notifyData(Object obj) {
        DywGUIConcrete.notifyData(obj);
    }

    @Override
    public void onDywRequestFinished(String url, Object obj) {

    }

    @Override
    public void onClick(View view) {

    }

    protected abstract View bindLayout(LayoutInflater inflater);
}
