/*
 * Connects the OneWay ad SDK to the mediation framework through one shared instance that every
 * adapter in this package reaches through getInstance. An adapter passes its server extras to
 * initSDK. If the publisher id matches the one already recorded, the callback runs straight away.
 * Otherwise a task on the main looper calls OnewaySdk.configure. A second delayed task then
 * records the id and calls the callback, with a delay of 0 ms for splash and 1000 ms for other
 * formats. So an adapter's load always begins inside the callback, after configuration has run.
 */
package com.welvotia.sdk.ad.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;

import java.util.Map;

import mobi.oneway.export.Ad.OnewaySdk;

public class OWInitManager extends ATInitMediation {
    public static final String TAG = "OWInitManager";
    /**
     * Created lazily by getInstance; the synchronized getter keeps concurrent first calls from
     * building two instances.
     */
    private static OWInitManager sInstance;
    /**
     * Holds the publisher id last configured. It is set only when the delayed task runs, so a
     * second call made during that delay sees no match and configures again.
     */
    private String mAppId;
    /**
     * Bound to the main looper, so configure and the callback run on the UI thread whatever thread
     * called initSDK.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    interface InitCallback {
        void onFinish();
    }

    private OWInitManager() {
    }


    public synchronized static OWInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OWInitManager();
        }
        return sInstance;
    }

    @Override
    public String getNetworkName() {
        return "OneWay Custom";
    }

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras) {
        initSDK(context, serviceExtras, null);
    }

    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras, InitCallback callback) {
        initSDK(context, serviceExtras, false, callback);
    }

    public void initSDK(Context context, Map<String, Object> serviceExtras, boolean isSplash, InitCallback callback) {
        String publishId = (String) serviceExtras.get("publisher_id");

        // If mAppId is "A" and publishId is "A", the callback runs at once and configure is
        // skipped. If the id is "B", or mAppId is still empty, the SDK is configured again.
        if (!TextUtils.isEmpty(mAppId) && TextUtils.equals(mAppId, publishId)) {

            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnewaySdk.configure(context, publishId);

                // Splash ads continue at once; other formats give the SDK a moment to finish configuring
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The id is recorded only after the delay, so a later call skips
                        // configuration only once this point has been reached.
                        mAppId = publishId;
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }, isSplash ? 0 : 1000);

            }
        });
    }


    @Override
    public String getNetworkVersion() {
        return OnewaySdk.getVersion();
    }
}
