// Stand-in for the OneWay ads SDK: the feed (native) ad load listener.
package mobi.oneway.export.AdListener.feed;

import java.util.List;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdListener {

    void onAdLoad(List<IFeedAd> ads);

    void onError(OnewaySdkError error, String msg);
}
