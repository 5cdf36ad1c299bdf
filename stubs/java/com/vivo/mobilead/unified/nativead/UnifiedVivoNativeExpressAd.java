// Stand-in for the vivo ads SDK: a native express ad. loadAd() hands the listener a view (ready,
// then show) on the main looper, or a load error for an empty position id.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String positionId = params.getPositionId();
        handler.post(() -> {
            if (positionId == null || positionId.isEmpty()) {
                listener.onAdFailed(new VivoAdError(1, "ad position id is empty"));
                return;
            }
            VivoNativeExpressView view = new VivoNativeExpressView(activity, positionId);
            listener.onAdReady(view);
            listener.onAdShow(view);
        });
    }
}
