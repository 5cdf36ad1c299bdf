/*
 * Shows banner, interstitial, rewarded video and native ads, and opens the app's store rating
 * page, on request from the game side. A caller passes an ADS_TYPE ordinal to sendAds. sendAds
 * records it in AdsType and AdsIndex and sends a message to the handler made by adsInit.
 * JniAdsHandler maps the ordinal back to the enum and calls the matching oppen method. Most of
 * these post to the main looper after a short delay before calling the banner, interstitial or
 * video class. The static flags are shared state; the timer methods set some and
 * oppenADS_Full_VIDEO flips ishowvivocp.
 */
package sdk.maneger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.AppActivity;

public class AdsManager {
    public static final int MSG_TYPE_ADS = 0;
    /**
     * Created by adsInit and used by sendAds, so adsInit must run before the first sendAds.
     */
    public static Handler handler;
    public static Context context;                     //上下文
    /**
     * Set by sendAds to the type of the latest request, before its message is handled. It starts
     * as ADS_OPEN_BANNER.
     */
    public static ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    /**
     * Index from the latest sendAds call. It is stored only here, not in the message.
     */
    public static int AdsIndex = -1;
    public static int isShowChapde = 0; //0不显示，1显示
    public static boolean isShowBanner = true;
    public static boolean isShowVideo = false;
    public static boolean isShowchap = false;
    /**
     * Turn flag for oppenADS_Full_VIDEO: true means the next call loads the native ad, false means
     * the interstitial.
     */
    public static boolean ishowvivocp = true;

    //INITE
    public static void adsInit() {
        context = AppActivity.instance;
        // Handler() binds to the looper of the calling thread, so adsInit must be called on a
        // thread that has one. Its messages are handled on that thread.
        handler = new JniAdsHandler((AppActivity) context);
    }

    //oppenMainBanner
    public static void oppenBanner() {
        Log.e("oppenBanner" , "1");

        // Posting to the main looper puts the banner's view work on the UI thread whichever thread
        // called. The request starts 100 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerAdActivity.showBanner();
            }
        }, 100);
    }

    public static void oppenCLOSE_BANNER() {
        Log.e("oppenCLOSE_BANNER" , "1");
    }

    //ShowINSERTAds
    public static void oppenADS_PLAQUE() {
        Log.e("oppenADS_PLAQUE" , "1");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstialActivity.show();
            }
        }, 100);
    }

    //ShowVideoAds
    public static void oppenADS_VIDEO() {
        Log.e("oppenADS_VIDEO" , "1");
        // Waits 200 ms, then starts a new video load. The video is shown only once it has been
        // cached.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("oppenADS_VIDEO" , "readyshow");
                VideoActivity.loadVideo();
            }
        }, 200);
    }

    public static void oppenADS_NATIVE() {
    }

    public static void oppenADS_NATIVEBig() {
    }

    public static void oppenADS_NATIVEsmall() {
    }

    public static void oppenADS_CLOSE_NATIVE() {
    }

    // Alternates between the native express ad and the interstitial
    public static void oppenADS_Full_VIDEO() {
        Log.e("oppenADS_Full_VIDEO" , "1");
         // Example: the first call (flag true) loads the native ad, the second shows the
         // interstitial, the third the native ad again. The flag flips before the native load, so
         // a null nativeAdAlertConfirm still passes the next turn to the interstitial.
         if(ishowvivocp){
            ishowvivocp = false;
            AppActivity.root.post(new Runnable() {
                @Override
                public void run() {
                    if(null!=AppActivity.nativeAdAlertConfirm) {
                        AppActivity.nativeAdAlertConfirm.loadAd();
                    }
                }
            });
        }else {
            ishowvivocp = true;
            // Unlike oppenADS_PLAQUE, this runs on the calling thread with no delay.
            InterstialActivity.show();
        }
    }

    public static void isshowFullVIDEO() {
        // Sets isShowVideo 30000 ms (30 s) after the call. Each call schedules its own timer.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("oppenADS_VIDEO" , "readyshow");
                isShowVideo = true;
            }
        }, 30000);
    }

    public static void isshowchaping() {
        // Same pattern with 120000 ms (2 min) for isShowchap.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("oppenADS_VIDEO" , "readyshow");
                isShowchap = true;
            }
        }, 120000);
    }

    public static void sendAds(int tag, int index) {
        Message msg = new Message();
        msg.what = tag;                                          //消息码
        // tag must be an ADS_TYPE ordinal, 0 to 6. Any other value throws
        // ArrayIndexOutOfBoundsException here, before a message is sent. Example: sendAds(3, 0)
        // maps to ADS_VIDEO and ends in VideoActivity.loadVideo 200 ms after it is handled.
        AdsType = ADS_TYPE.values()[tag];
        AdsIndex = index;
        // handleMessage switches on msg.what, so each queued message dispatches its own type.
        handler.sendMessage(msg);                               //发送消息
    }

    public static void play233FullVideo() {
    }

    public static void play233Reaward() {
    }

    public static void play233chaping() {
    }

    public static class JniAdsHandler extends Handler {
        WeakReference<AppActivity> mActivity;

        JniAdsHandler(AppActivity activity) {
            mActivity = new WeakReference<AppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // ADS_CLOSE_BANNER only logs, and ADS_NATIVE and ADS_CLOSE_NATIVE reach empty methods.
            switch (ADS_TYPE.values()[msg.what]) {
                case ADS_OPEN_BANNER:
                    oppenBanner();
                    break;
                case ADS_CLOSE_BANNER:
                    oppenCLOSE_BANNER();
                    break;
                case ADS_PLAQUE:
                    oppenADS_PLAQUE();
                    break;
                case ADS_VIDEO:
                    oppenADS_VIDEO();
                    break;
                case ADS_NATIVE:
                    oppenADS_NATIVE();
                    break;
                case ADS_CLOSE_NATIVE:
                    oppenADS_CLOSE_NATIVE();
                    break;
                case ADS_FIVESTAR: {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("market://details?id=" + context.getPackageName());
                    intent.setData(content_url);
                    // Uses the activity stored in adsInit, so no new-task flag is needed. With no
                    // app for the market scheme nothing opens.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * -----------------------------------------------------------------------------------------------
     * 枚举定义区
     */
    public enum ADS_TYPE {
        /**
         * The ordinal order is the contract with sendAds tags: 0 banner, 1 close banner, 2
         * interstitial, 3 video, 4 rating page, 5 native, 6 close native. Reordering changes what
         * every tag opens.
         */
        ADS_OPEN_BANNER,                        //页面Banner显示（底部）
        ADS_CLOSE_BANNER,                       //关闭Banner
        ADS_PLAQUE,                             //插页
        ADS_VIDEO,                              //视频
        ADS_FIVESTAR,                           //五星
        ADS_NATIVE,                             //原生
        ADS_CLOSE_NATIVE                        //关闭原生
    }
}
