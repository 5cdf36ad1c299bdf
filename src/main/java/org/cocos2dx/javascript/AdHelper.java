/*
 * Static glue between the game's JavaScript side and the native ad SDK. Show methods post an
 * AdsManager open call onto the UI thread, while callback methods post a GlobalScript call string
 * onto the GL thread for the JavaScript bridge to evaluate. The two ready checks return true
 * without asking the SDK. init() needs AppActivity.instance to be set, because it adds the banner
 * and native container layers to that activity and starts a repeating timer. The code-id list and
 * the init-flag list are parallel, so entry i of one belongs to entry i of the other.
 */
package org.cocos2dx.javascript;

import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import sdk.maneger.AdsManager;

public class AdHelper {
    private static boolean adVideoRewardCanReward = false;

    private static boolean bannerShowStatus = false;
    private static boolean bannerLoadSuccss = false;
    private static boolean isInterstitialAdInitFinish = false;
    private static FrameLayout mBannerExpressLayout = null;

    private static List<String> mRewardVideoCodeIdList = new ArrayList<>();
    private static List<Boolean> mRewardVideoIsInit = new ArrayList<>();


    private static String mBannerId = "b60dedb2a4e03d";
    private static String mInterstitialId = "b60decba0e42f9";
    private static String mNativeId = "b60dedb28eb221";
    /**
     * The timer task body runs on the timer's own background thread, not on the UI or GL thread,
     * so anything it calls must not touch views directly.
     */
    private static TimerTask checkTask = new TimerTask() {
        @Override
        public void run() {
            AdHelper.showToast("gaore", "checkTask run");
            checkRewardVideoIsReady();
        }
    };
    /**
     * Timer(false) creates a non-daemon thread, so the timer thread keeps running until it is
     * cancelled.
     */
    private static Timer checkTimer = new Timer(false);


    /**
     * Writes a debug log line and shows nothing on screen.
     */
    static void showToast(String tag, String text) {
        Log.d(tag, text);
    }

    private static void showToast(String text) {
        showToast("gaore", text);
    }

    //定时检测 查看广告是否能播放
    public static void checkRewardVideoIsReady() {
        AdHelper.showToast("gaore", "checkRewardVideoIsReady--");

        interstitialIsReady();
    }

    /**
     * Call once. Each call appends another id and flag, adds another pair of container layers, and
     * reschedules checkTask, which throws IllegalStateException because a TimerTask can be
     * scheduled only once.
     */
    public static void init() {
        //设置激励视频
        mRewardVideoCodeIdList.add("b60decba14b6a3");
        mRewardVideoIsInit.add(false);

        initRewardVideoAd();
        initBannerAd();
        initInterstitialAd();
        initNativeAd();


        // Delays are in milliseconds: the first run comes 120000 ms (2 minutes) after init, then
        // one every 180000 ms (3 minutes). This is fixed-delay scheduling, so a late run pushes
        // later ones back.
        checkTimer.schedule(checkTask, 120000, 180000);
    }


    //------------------------------------------------------javascript -------------------
    public static void interstitialVideoAdCallback() {
        // Bridge evaluation must happen on the GL thread, so the script is posted there instead of
        // running on the caller's thread.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GlobalScript.fullScreenVideoAdCallback()");
            }
        });
    }

    public static void rewardVideoAdCallback(final boolean isRewardVideoAdDone) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The boolean is concatenated into the script text, producing
                // GlobalScript.rewardVideoAdCallback(true) or
                // GlobalScript.rewardVideoAdCallback(false).
                Cocos2dxJavascriptJavaBridge.evalString("GlobalScript.rewardVideoAdCallback(" + isRewardVideoAdDone + ")");
            }
        });
        // The analytics event runs right away on the calling thread, so it can fire before the
        // posted JavaScript callback has run.
        if (isRewardVideoAdDone) {
            AppActivity.gameAnalyticsOnEvent("video_gift");

        }

    }

    public static void nativeAdClickedCallback() {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GlobalScript.nativeAdClickCallback()");
            }
        });
    }

    /**
     * Posting to the UI thread lets callers on the GL thread invoke these methods directly.
     */
    public static void showBannerAd() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                AdsManager.oppenBanner();
            }
        });
    }

    public static void hideBannerAd() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                showToast("gaore", "begin hideBannerAd");
            }
        });
    }

    /**
     * Returns true as soon as the open request is posted, so the value says nothing about whether
     * a video actually played.
     */
    public static boolean showRewardVideoAd() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                AdsManager.oppenADS_VIDEO();
            }
        });
        return true;
    }

    public static boolean rewardVideoIsReady() {

        return true;
    }


    // 插屏广告
    public static boolean interstitialIsReady() {
        return true;
    }

    public static void showInterstitialAd() {


        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                AdsManager.oppenADS_PLAQUE();
            }
        });


    }

    public static void showNativeAd() {

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                AdsManager.oppenADS_Full_VIDEO();
            }
        });


    }

    public static void hideNativeAd() {

    }

    /**
     * Converts dp to pixels, rounding half up. At density 2.75, 30 dp gives 30*2.75+0.5 = 83.0,
     * which casts to 83.
     */
    private static int dip2px(float dpValue) {
        final float scale = AppActivity.instance.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 创建横幅广告容器
     */
    public static void initBannerAd() {
        AdHelper.showToast("gaore", "initBannerAd");

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A full-screen RelativeLayout is layered over the existing content, so the banner slot
        // can be pinned to the bottom edge without touching the game's own views.
        RelativeLayout bannerView = new RelativeLayout(AppActivity.instance);
        AppActivity.instance.addContentView(bannerView, adParams);

        DisplayMetrics metrics = AppActivity.instance.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Banner height is a quarter of the screen width, so a screen 1080 pixels wide gets a
        // 1080x270 slot.
        int height = (int) ((float) width/4);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        // This margin centres the slot horizontally. With width equal to the screen width, it
        // works out to (1080-1080)/2 = 0.
        lp.leftMargin = (metrics.widthPixels - width) / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Kept in a static field so the container outlives this method.
        mBannerExpressLayout = new FrameLayout(AppActivity.instance);
        bannerView.addView(mBannerExpressLayout, lp);
    }

    private static void loadNativeAd() {

    }

    /**
     * 创建原生广告容器
     */
    private static void initNativeAd() {
        AdHelper.showToast("gaore", "initNativeAd");

        DisplayMetrics metrics = AppActivity.instance.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A second full-screen layer is added above the banner layer, since each addContentView
        // call stacks on top of the earlier ones.
        RelativeLayout nativeView = new RelativeLayout(AppActivity.instance);
        AppActivity.instance.addContentView(nativeView, adParams);

        int widthPixels = metrics.widthPixels;
        dip2px(290f);
        dip2px(30f);
    }

    private static void initRewardVideoAd() {

    }

    private static void initInterstitialAd() {

    }
}
