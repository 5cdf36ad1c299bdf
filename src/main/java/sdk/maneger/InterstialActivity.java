/*
 * Loads and shows an interstitial ad on AppActivity.instance. Each show call builds fresh params,
 * creates a new ad object, stores it in mVivoInterstitialAd and starts a load. The ad is shown
 * from its own onAdReady callback, so it appears after the load finishes, not inside show. Only
 * failures are logged.
 */
package sdk.maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.cocos2dx.javascript.AppActivity;

import util.SettingSp;

public class InterstialActivity extends Activity {

    private static final String TAG = "InterstialActivity";

    private static InterstitialAdParams adParams;

    public static VivoBannerAd mVivoBanner = null;
    private static FrameLayout mFrameLayout;
    private static VivoNativeAd mVivoNativeAd;
    public static VivoInterstitialAd mVivoInterstitialAd;
    public static boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void show() {
        // The position id is read from SettingSp under the interstitial_position_id key, with a
        // default passed.
        String positionId =SettingSp.getInstance().getStringValue("interstitial_position_id", "YOUR_INTERSTITIAL_POSITION_ID");
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(positionId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com" , "testabcdteststststststtsst"));
        adParams = builder.build();
        // The one-element array lets the listener, built inside the constructor call, refer to the
        // ad it belongs to. A plain local could not be captured before it is assigned.
        final VivoInterstitialAd[] ad = new VivoInterstitialAd[1];
        mVivoInterstitialAd = ad[0] = new VivoInterstitialAd(AppActivity.instance, adParams, new IAdListener() {
            @Override
            public void onAdReady() {
                // Shows the ad this load made, even if show was called again before it finished.
                if (ad[0]!=null){
                    ad[0].showAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e(TAG + "--" , vivoAdError.toString());
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow() {

            }
        });

        // The field still holds the ad created just above, since this runs on the same thread
        // right after that assignment.
        mVivoInterstitialAd.load();
    }
}
