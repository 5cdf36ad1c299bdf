// Stand-in for the vivo ads SDK: a splash ad. loadAd() reports present then dismissed on the main
// looper, or no-ad (with an AdError) for an empty position id.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        final String positionId = params.getPositionId();
        handler.post(() -> {
            if (positionId == null || positionId.isEmpty()) {
                listener.onNoAD(new AdError(1, "ad position id is empty"));
            } else {
                listener.onADPresent();
                listener.onADDismissed();
            }
        });
    }
}
