// Stand-in for the vivo ads SDK: an interstitial. load() reports ready (or a load error for an
// empty position id) and showAd() reports show then close, all on the main looper. The position
// ids of the ads shown are kept in a static list tests can read.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoInterstitialAd {
    public static final List<String> shown = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        final String positionId = params.getPositionId();
        handler.post(() -> {
            if (positionId == null || positionId.isEmpty()) {
                listener.onAdFailed(new VivoAdError(1, "ad position id is empty"));
            } else {
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            Log.i("vivo", "interstitial showAd before the ad is ready");
            return;
        }
        loaded = false;
        shown.add(params.getPositionId());
        handler.post(() -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }
}
