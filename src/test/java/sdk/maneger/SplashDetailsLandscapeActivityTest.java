package sdk.maneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The vivo splash screen shows its splash and closes when the splash is dismissed.
@RunWith(RobolectricTestRunner.class)
public class SplashDetailsLandscapeActivityTest {

    @Test
    public void showsTheSplashThenFinishesOnDismiss() {
        SplashDetailsLandscapeActivity activity = Robolectric.buildActivity(SplashDetailsLandscapeActivity.class).setup().get();
        // setup() idles the main looper: the stand-in's splash is presented, then dismissed
        String tag = SplashDetailsLandscapeActivity.class.getSimpleName();
        assertEquals("onADPresent", ShadowLog.getLogsForTag(tag).get(0).msg);
        assertEquals("onADDismissed", ShadowLog.getLogsForTag(tag).get(1).msg);
        assertTrue(activity.isFinishing());
    }
}
