/*
 * Runs a landscape splash ad as soon as the activity is created and closes the activity when the
 * ad ends. onCreate builds the params from SettingSp and loads the ad with splashAdListener.
 * onNoAD and onADDismissed both finish the activity. Back presses are swallowed, and a pause sets
 * isForceMain so that returning to the screen finishes it in onResume.
 */
package sdk.maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import util.SettingSp;

public class SplashDetailsLandscapeActivity extends Activity {
    private static final String TAG = SplashDetailsLandscapeActivity.class.getSimpleName();

    private SplashAdParams adParams;
    private boolean isForceMain = false;
    /**
     * Set in onCreate so the ad can be built on this instance. It holds the latest created
     * instance.
     */
    public static SplashDetailsLandscapeActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initLandscapeParams();
        VivoSplashAd  splashAd = new VivoSplashAd(activity, splashAdListener,adParams);
        splashAd.loadAd();


    }
    private SplashAdListener splashAdListener = new SplashAdListener() {

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "onNoAD: " + adError.toString());
            goToMainActivity();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "onADPresent");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "onADClicked");
        }

        @Override
        public void onADDismissed() {
            Log.d(TAG, "onADDismissed");
            goToMainActivity();
        }
    };

    private void initLandscapeParams(){
        String positionId = SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID");
        SplashAdParams.Builder builder = new SplashAdParams.Builder(positionId);
        // The fetch timeout is read from splash_ad_time, with 3 passed as the default.
        builder.setFetchTimeout(SettingSp.getInstance().getInt("splash_ad_time", 3));
        builder.setAppTitle(SettingSp.getInstance().getStringValue("app_title", "火柴人模拟战争"));
        builder.setAppDesc(SettingSp.getInstance().getStringValue("app_desc", "娱乐休闲首选游戏"));
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12" , "test"));
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: if another screen covers this one, onPause sets the flag. On return, onResume
        // finishes at once instead of waiting for a dismiss callback.
        if(isForceMain){
            goToMainActivity();
        }
    }

    @Override
    public void onBackPressed() {
        //禁用回退按钮，不能跳过广告
    }

    protected void loadAd(){

    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
    }




    /**
     * 跳转到主页
     */
    private void goToMainActivity() {
        // Only finishes this activity; it starts no other screen itself.
        finish();
    }

}
