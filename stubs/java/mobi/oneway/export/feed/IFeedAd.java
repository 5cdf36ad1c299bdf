// Stand-in for the OneWay ads SDK: one loaded feed (native) ad.
package mobi.oneway.export.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

public interface IFeedAd {

    String getTitle();

    String getIconImage();

    List<String> getImages();

    View getVideoView();

    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);
}
