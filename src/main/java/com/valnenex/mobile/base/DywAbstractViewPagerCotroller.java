/*
 * Abstract pager page that joins the DywGUIConcrete registry only when built with an Activity;
 * subclasses supply view, title, refresh and show hooks.
 */
package com.valnenex.mobile.base;

import android.app.Activity;
import android.view.View;

public abstract class DywAbstractViewPagerCotroller  implements DywGUIObserver{
    public DywAbstractViewPagerCotroller(){
    }
    /**
     * Only this constructor registers, and the activity is not stored.
     */
    public DywAbstractViewPagerCotroller(Activity activity){
        DywGUIConcrete.addObserver(this);
    }
    @Override
    public void OnDataUpdate(Object obj) {

    }

    @Override
    public void notifyData(Object obj) {
        DywGUIConcrete.notifyData(obj);
    }

    public abstract void updata();

    public abstract View getView();

    public abstract void onShow();

    public abstract String getTitle();
}
