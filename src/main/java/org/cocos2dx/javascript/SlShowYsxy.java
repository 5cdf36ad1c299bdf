/*
 * Singleton that lays an inflated overlay over an activity and toggles a panel inside it. initView
 * adds the layer over the activity's content and hides the panel. It then wires three clicks: the
 * info area shows the panel, and tapping either the panel itself or the close image hides it
 * again.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nk.hcrmnzz.vivo.R;

//隐私协议弹层
public class SlShowYsxy {
    private static SlShowYsxy instance;
    private Activity mainActivity;
    /**
     * Created on the first call and reused afterwards, so it holds whichever activity initView
     * last received.
     */
    public static SlShowYsxy getInstance()
    {
        if (instance == null)
        {
            instance = new SlShowYsxy();

        }
        return instance;
    }
    /**
     * Each call adds another copy of the layer on top of the content, so call it once per
     * activity, on the UI thread.
     */
    public void  initView(Activity activity){
        mainActivity =activity;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View rootView = mainActivity.getLayoutInflater().inflate(R.layout.sl_showinfolayer, null);
        mainActivity.addContentView(rootView, layoutParams);
        final FrameLayout clickinfoView = rootView.findViewById(R.id.sl_clickinfo);
        final ImageView clickclose = rootView.findViewById(R.id.sl_clickclose);
        final FrameLayout showinfobg = rootView.findViewById(R.id.sl_showinfobg);
        // Hidden at start, so only the tap target shows until the user opens the panel.
        showinfobg.setVisibility(View.GONE);
        clickinfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showinfobg.setVisibility(View.VISIBLE);
            }
        });
        showinfobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showinfobg.setVisibility(View.GONE);
            }
        });
        clickclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showinfobg.setVisibility(View.GONE);
            }
        });
    }
    public void showPrivacyInGame(){

    }

}
