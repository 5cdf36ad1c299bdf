// Stand-in for the OneWay ads SDK: the feed ad exposure and click listener.
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdEventListener {

    void onExposured(IFeedAd ad);

    void onClicked(IFeedAd ad);
}
