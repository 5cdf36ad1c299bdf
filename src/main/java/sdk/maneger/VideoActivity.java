/*
 * Loads a rewarded video ad and shows it over AppActivity.instance. loadVideo is static. Each call
 * builds params from SettingSp, creates a new ad with an anonymous listener and starts loading.
 * The listener shows the ad once it is cached and, on reward verification, reports success to
 * AdHelper. Only onAdFailed tells the user, with a toast; the other error callbacks only log. The
 * activity's own VideoAdListener methods are empty except onVideoClose, which finishes it.
 */
package sdk.maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import org.cocos2dx.javascript.AdHelper;
import org.cocos2dx.javascript.AppActivity;

import util.SettingSp;

public class VideoActivity extends Activity implements VideoAdListener {

    private static VideoAdParams adParams;
    public static SurfaceView mView;
    public static ActivityBridge mActivityBridge;
    public static View AdView;
    public static VivoVideoAd mVivoVideoAd;

    public static boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static void loadVideo() {
        // The position id is read from SettingSp under the video_position_id key, with a default
        // passed.
        String positionId =SettingSp.getInstance().getStringValue("video_position_id", "YOUR_VIDEO_POSITION_ID");
        adParams = new VideoAdParams.Builder(positionId)
                .build();
        // Same holder pattern as the interstitial: the listener is built inside the constructor
        // call, so it reaches its ad through the array.
        final VivoVideoAd[] ad = new VivoVideoAd[1];
        mVivoVideoAd = ad[0] = new VivoVideoAd(AppActivity.instance, adParams, new VideoAdListener() {
            @Override
            public void onAdLoad() {
                Log.e("onAdFailed--" , "onAdLoad");
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("onAdFailed--" , s);
                // Net errors, frequency and request-limit callbacks only log. This failure is the
                // one the player is told about.
                Toast.makeText(AppActivity.instance, "视频加载失败...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoError(String s) {
                Log.e("onAdFailed--" , s);
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoCompletion() {

            }

            @Override
            public void onVideoCloseAfterComplete() {

            }

            @Override
            public void onVideoClose(int i) {

            }

            @Override
            public void onNetError(String s) {
                Log.e("onAdFailed--" , s);
            }

            @Override
            public void onFrequency() {
                Log.e("onAdFailed--" , "onFrequency");
            }

            @Override
            public void onRequestLimit() {
                Log.e("onAdFailed--" , "onRequestLimit");
            }

            @Override
            public void onVideoCached() {
                Log.e("onAdFailed--" , "onFrequency");
                // This load's own video is shown on AppActivity.instance as soon as it is cached.
                // The field is then cleared, so it is non-null only while a load is waiting.
                ad[0].showAd(AppActivity.instance);
                mVivoVideoAd = null;

            }

            @Override
            public void onRewardVerify() {
                // The only reward report in this class, and it always passes true.
                AdHelper.rewardVideoAdCallback(true);
            }
        });
        // mVivoVideoAd is the ad created just above; onVideoCached clears it once the video is
        // shown.
        mVivoVideoAd.loadAd();
    }

    public static void showVid() {

    }

    @Override
    public void onAdLoad() {
    }

    @Override
    public void onAdFailed(String s) {
    }

    @Override
    public void onVideoError(String s) {
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoCompletion() {

    }

    @Override
    public void onVideoCloseAfterComplete() {

    }

    @Override
    public void onVideoClose(int i) {
        // Runs only when this activity instance is the listener. The static loads pass their own
        // listener, so their videos do not reach this method.
        finish();
    }

    @Override
    public void onNetError(String s) {
    }

    @Override
    public void onFrequency() {
    }

    @Override
    public void onRequestLimit() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onRewardVerify() {
    }
}
