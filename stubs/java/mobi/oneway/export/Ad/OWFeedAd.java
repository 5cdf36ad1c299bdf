// Stand-in for the OneWay ads SDK: feed (native) ad loader. load fills any non-empty placement with one image feed ad, which reports its exposure and clicks once bound to a container.
package mobi.oneway.export.Ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class OWFeedAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;

    public OWFeedAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void load(final OWFeedAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (listener != null) {
                        listener.onError(OnewaySdkError.INVALID_ARGUMENT, "placementId is empty");
                    }
                    return;
                }
                List<IFeedAd> ads = new ArrayList<>();
                ads.add(new FeedAd(mPlacementId));
                if (listener != null) {
                    listener.onAdLoad(ads);
                }
            }
        });
    }

    /**
     * The stand-in's own fill: an image ad (no video) whose material names its placement.
     */
    private class FeedAd implements IFeedAd {
        private final String placementId;

        FeedAd(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public String getTitle() {
            return "Feed ad " + placementId;
        }

        @Override
        public String getIconImage() {
            return "standin://oneway/" + placementId + "/icon";
        }

        @Override
        public List<String> getImages() {
            List<String> images = new ArrayList<>();
            images.add("standin://oneway/" + placementId + "/image");
            return images;
        }

        @Override
        public View getVideoView() {
            // Always null here; the OneWay SDK returns a video view for video feed ads.
            return null;
        }

        @Override
        public void handleAdEvent(ViewGroup container, final OWFeedAdEventListener listener) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClicked(FeedAd.this);
                    }
                }
            });
            // Exposure is posted as soon as the container is bound, whether or not it is ever on
            // screen; the OneWay SDK reports exposure when the ad is seen.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onExposured(FeedAd.this);
                    }
                }
            });
        }
    }
}
