// Stand-in for the vivo ads SDK: a banner. The constructor loads it; with a position id it gives a
// view and reports ready then show on the main looper; an empty position id reports a load error.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IAdListener listener;
    private TextView adView;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        this.listener = listener;
        final String positionId = params.getPositionId();
        if (positionId == null || positionId.isEmpty()) {
            handler.post(() -> {
                if (!destroyed) {
                    listener.onAdFailed(new VivoAdError(1, "ad position id is empty"));
                }
            });
            return;
        }
        adView = new TextView(activity);
        adView.setText("vivo banner " + positionId);
        handler.post(() -> {
            if (!destroyed) {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
