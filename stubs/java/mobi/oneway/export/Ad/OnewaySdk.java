// Stand-in for the OneWay ads SDK: the static SDK entry; configuring it does nothing.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {

    public static void configure(Context context, String publishId) {
    }

    public static String getVersion() {
        return "standin-1.0";
    }
}
