// Stand-in for the OneWay ads SDK: a rewarded video ad. loadAd fills any non-empty placement; show reports show, finish, then close.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private OWRewardedAdListener mListener;
    private boolean mReady;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) {
                        mListener.onSdkError(OnewaySdkError.INVALID_ARGUMENT, "placementId is empty");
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

    public boolean isReady() {
        return mReady;
    }

    /**
     * The activity is ignored and no video plays: show, finish with COMPLETED and close are posted
     * at once, whereas the OneWay SDK plays the rewarded video full screen and reports finish when
     * it ends.
     */
    public void show(Activity activity) {
        if (!mReady) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onSdkError(OnewaySdkError.SHOW_ERROR, "ad is not ready");
                    }
                }
            });
            return;
        }
        mReady = false;
        final String sessionId = UUID.randomUUID().toString();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow(mPlacementId);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdFinish(mPlacementId, OnewayAdCloseType.COMPLETED, sessionId);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdClose(mPlacementId, OnewayAdCloseType.COMPLETED);
                }
            }
        });
    }

    public void destory() {
        mReady = false;
        mListener = null;
    }
}
