// Stand-in for the OneWay ads SDK: the static SDK entry; it keeps the publish id it is configured with.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    static Context sContext;
    static String sPublishId;

    public static void configure(Context context, String publishId) {
        sContext = context.getApplicationContext();
        sPublishId = publishId;
    }

    public static String getVersion() {
        return "standin-1.0";
    }
}
