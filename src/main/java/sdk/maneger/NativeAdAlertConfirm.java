/*
 * Loads a native express ad and shows it centered over AppActivity.root. AdsManager reaches an
 * instance through AppActivity.nativeAdAlertConfirm and calls loadAd, which tears down any
 * previous view and requests a new ad. onAdReady keeps the returned view, wraps it in a new
 * container and posts the attach to root. A click or close posts destroy, which hides and detaches
 * that container. The container and view fields are shared across these callbacks and carry the
 * last ad between loads.
 */
package sdk.maneger;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.cocos2dx.javascript.AppActivity;

public class NativeAdAlertConfirm {
    private static String TAG;
    private AppActivity appActivity;
    private UnifiedVivoNativeExpressAd mNativeAdvanceAd;
    private VivoNativeExpressView nativeExpressView;
    private FrameLayout container = null;

    public NativeAdAlertConfirm(AppActivity appActivity){
        Log.v(TAG, "NativeAdAfterStage ");
        this.appActivity = appActivity;
    }

    /**
     * Declared before mediaListener, but reads it only when onAdReady fires, after construction
     * has set both fields.
     */
    private UnifiedVivoNativeExpressAdListener mNativeAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            //原生广告加载成功，广告数据会在onAdReady回调返回
            nativeExpressView = view;
            nativeExpressView.setMediaListener(mediaListener);
            // Clears the previous container and takes it off root before a fresh container
            // replaces the reference.
            if(null != container) {
                container.removeAllViews();
                AppActivity.root.removeView(container);
            }
            // A new container is made for each ready ad, so the field always points at the latest
            // one.
            container = new FrameLayout(appActivity);
            container.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The view goes into the container before the container is attached. The attach itself
            // is queued on root.
            container.addView(view, params);
            AppActivity.root.post(new Runnable() {
                @Override
                public void run() {
                    AppActivity.root.addView(container);
                }
            });
            //将返回的view填充到已有布局中

        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {

            //广告展示成功

        }

        // A click removes the ad just as a close does.
        @Override
        public void onAdClick(VivoNativeExpressView view) {
            //广告被点击时回调
            destroy();

        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            //广告被关闭时回调
            destroy();

        }

        @Override
        public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
        }
    };


    /**
     * Destroys the previous view and empties its container only when a view exists. The container
     * stays attached until the next onAdReady or destroy removes it.
     */
    private void initAd() {
        Log.v(TAG, "initAd ");

        if (null != nativeExpressView) {
            nativeExpressView.destroy();
            if (null != container) {
                container.removeAllViews();
            }
        }

        AdParams adParams = new AdParams.Builder("YOUR_NATIVE_POSITION_ID").setVideoPolicy(2).build();
        mNativeAdvanceAd = new UnifiedVivoNativeExpressAd(appActivity, adParams, mNativeAdListener);
        // Results arrive in mNativeAdListener. Nothing is shown until onAdReady.
        mNativeAdvanceAd.loadAd();
    }

    /**
     * Posted to root so the view changes run on its UI thread. The container reference is kept,
     * and the next onAdReady removes it again and replaces it.
     */
    protected void destroy() {
        AppActivity.root.post(new Runnable() {
            @Override
            public void run() {
                if(null != container) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    AppActivity.root.removeView(container);
                }
            }
        });
    }

    /**
     * Public entry point. Each call starts a fresh request.
     */
    public void loadAd() {
            initAd();
    }

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoCompletion() {
            //视频播放完成
        }

        @Override
        public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError adError) {
            // Video errors are only logged. The container stays until a click, a close or the next
            // ready ad removes it.
            Log.e("NativeAdAlertConfirm--" , adError.toString());
        }

        @Override
        public void onVideoCached() {
            //视频加载成功
        }
    };
}
