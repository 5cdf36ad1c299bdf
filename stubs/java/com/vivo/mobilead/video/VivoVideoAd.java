// Stand-in for the vivo ads SDK: a rewarded video. loadAd() reports loaded then cached (or a load
// failure for an empty position id); showAd() plays it through: start, reward, completion, close
// after completion. All callbacks are posted to the main looper.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean cached;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String positionId = params.getPositionId();
        handler.post(() -> {
            if (positionId == null || positionId.isEmpty()) {
                listener.onAdFailed("ad position id is empty");
                return;
            }
            listener.onAdLoad();
            cached = true;
            listener.onVideoCached();
        });
    }

    public void showAd(Activity activity) {
        if (!cached) {
            Log.i("vivo", "video showAd before the video is cached");
            return;
        }
        cached = false;
        handler.post(() -> {
            listener.onVideoStart();
            listener.onRewardVerify();
            listener.onVideoCompletion();
            listener.onVideoCloseAfterComplete();
        });
    }
}
