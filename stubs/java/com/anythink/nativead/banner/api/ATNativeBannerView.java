// Stand-in for the TopOn (AnyThink) ads SDK: a native banner view. loadAd fills any non-empty unit id, puts the banner into the view and reports loaded, then show.
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Builds a blank view carrying only the configured background, where the real banner shows the
 * ad's title, text and button; customRequest and the colour and button settings go unused, and
 * click, close and auto-refresh callbacks never fire.
 */
public class ATNativeBannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUnitId;
    private ATNativeBannerListener mListener;
    private ATNativeBannerConfig mBannerConfig;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public ATNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        mListener = listener;
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        mBannerConfig = config;
    }

    public void loadAd(Map<String, String> customRequest) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mUnitId)) {
                    if (mListener != null) {
                        mListener.onAdError("1 unitId is empty");
                    }
                    return;
                }
                removeAllViews();
                View banner = new View(getContext());
                if (mBannerConfig != null && mBannerConfig.backgroupResId != 0) {
                    banner.setBackgroundResource(mBannerConfig.backgroupResId);
                }
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
                final ATAdInfo adInfo = new ATAdInfo(mUnitId, "NativeBanner");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAdShow(adInfo);
                        }
                    }
                });
            }
        });
    }
}
