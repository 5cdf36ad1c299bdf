// Stand-in for the OneWay ads SDK: a splash ad. loadSplashAd fills any non-empty placement; showSplashAd puts the ad into the container, reports show, then finish.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mPlacementId;
    private final long mTimeout;
    private OWSplashAdListener mListener;
    private boolean mReady;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, long timeout) {
        mActivity = activity;
        mPlacementId = placementId;
        mListener = listener;
        // Kept but never used here; the OneWay SDK bounds the splash load by this timeout.
        mTimeout = timeout;
    }

    public void loadSplashAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onAdError(OnewaySdkError.INVALID_ARGUMENT, "placementId is empty");
                    }
                    return;
                }
                mReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
            }
        });
    }

    public void showSplashAd(final ViewGroup container) {
        if (!mReady || container == null) {
            return;
        }
        mReady = false;
        // The ad is a blank View that the second posted callback removes again; the OneWay SDK
        // shows the splash creative in the container.
        final View adView = new View(mActivity);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(adView);
                if (mListener != null) {
                    mListener.onAdFinish();
                }
            }
        });
    }

    public void destory() {
        mReady = false;
        mListener = null;
    }
}
