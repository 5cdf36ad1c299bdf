/*
 * Shows one bottom-centered banner ad over AppActivity's content layout. showBanner is static and
 * works on AppActivity.instance, so the banner appears without this activity being started. It
 * changes views, so it must run on the UI thread; AdsManager posts it there. The static mBannerAd
 * and mFrameLayout carry the current banner from one call to the next so it can be replaced. Of
 * the activity's own lifecycle, only onDestroy does work, by calling closeAD.
 */
package sdk.maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

import org.cocos2dx.javascript.AppActivity;

import util.SettingSp;

public class BannerAdActivity extends Activity implements IAdListener, View.OnClickListener {

    private static BannerAdParams adParams;
    private static ViewGroup mContainer;

    public static VivoBannerAd mBannerAd = null;
    private static FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void showBanner() {
        // Only one banner instance is kept; the previous one is taken out of the layout and
        // destroyed before a new request is made.
        if (mBannerAd!=null){
            // mFrameLayout was set in the same call that set mBannerAd, so it is non-null here.
            mFrameLayout.removeView(mBannerAd.getAdView());
            mBannerAd.destroy();
        }
        // The position id is read from SettingSp under the banner_position_id key, with a default
        // passed.
        String positionId =SettingSp.getInstance().getStringValue("banner_position_id", "YOUR_BANNER_POSITION_ID");
        BannerAdParams.Builder builder = new BannerAdParams.Builder(positionId);
        builder.setRefreshIntervalSeconds(30);
        builder.setBackUrlInfo(new BackUrlInfo("" , "我是Banner的btn_Name"));
        adParams = builder.build();
        //求出AppActivity顶层布局View
        mFrameLayout = AppActivity.instance.getWindow().getDecorView().findViewById(android.R.id.content);

        // This anonymous listener, not the activity's own IAdListener methods, receives this
        // banner's events. Only failures are logged.
        mBannerAd = new VivoBannerAd(AppActivity.instance, adParams, new IAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("showBanneronAdFailed--" , vivoAdError.toString());

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        View fv = mBannerAd.getAdView();
        // If no view is returned, nothing is added. mBannerAd is still kept and is destroyed on
        // the next call.
        if (null != fv) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            //将bannerView放在FrameLayout最底部
            mFrameLayout.addView(fv, lp);
        }

    }


    /**
     * Empties mContainer when it is set and destroys the current banner, but leaves the static
     * reference in place.
     */
    private void closeAD() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mBannerAd!=null){
            mBannerAd.destroy();
        }
    }

    private void displayAD() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeAD();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onAdReady() {
        Log.i("vivo", "onAdReady");
    }

    @Override
    public void onAdShow() {
        Log.i("vivo", "onAdShow");
    }

    @Override
    public void onAdClosed() {
        Log.i("vivo", "onAdClosed");
    }

    @Override
    public void onAdClick() {
        Log.i("vivo", "onAdClick");
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
    }
}
