// Stand-in for the vivo ads SDK: the view of a native express ad.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    private MediaListener mediaListener;

    public VivoNativeExpressView(Context context, String positionId) {
        super(context);
        TextView text = new TextView(context);
        text.setText("vivo native " + positionId);
        addView(text);
    }

    /**
     * Held but never called here; the vivo SDK sends video ad events to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
