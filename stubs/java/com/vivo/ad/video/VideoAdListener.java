// Stand-in for the vivo ads SDK: listener of a rewarded video ad.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String reason);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int currentPosition);

    void onVideoCloseAfterComplete();

    void onVideoError(String reason);

    void onNetError(String reason);

    void onFrequency();

    void onRequestLimit();

    void onVideoCached();

    void onRewardVerify();
}
