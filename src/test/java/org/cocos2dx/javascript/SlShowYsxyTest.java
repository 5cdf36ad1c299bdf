/*
 * Checks the panel toggling of the privacy layer that initView adds to an activity. The panel
 * starts gone, a click on the info area shows it, and a click on the panel itself or on the close
 * view hides it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.nk.hcrmnzz.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The privacy layer over an activity.
@RunWith(RobolectricTestRunner.class)
public class SlShowYsxyTest {

    @Test
    public void infoAreaShowsThePanelAndPanelOrCloseHideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initView puts the layer's views into the activity, so they are looked up through the
        // activity afterwards.
        SlShowYsxy.getInstance().initView(activity);
        View info = activity.findViewById(R.id.sl_clickinfo);
        View panel = activity.findViewById(R.id.sl_showinfobg);
        View close = activity.findViewById(R.id.sl_clickclose);
        assertEquals(View.GONE, panel.getVisibility());

        info.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        info.performClick();
        close.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
