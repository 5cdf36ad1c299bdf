/*
 * Tracks whether the game is in the foreground by counting started activities through lifecycle
 * callbacks registered on the SDK's application in onProxyCreate. When the count drops to zero and
 * the app's package still appears among the running tasks, the addiction-check buzzer, fcm and
 * countdown timers are paused; the first start after that restarts them. isBackground is shared by
 * both transitions so each one fires once. When an activity is destroyed with no started activity
 * left and no configuration change, the timers are stopped.
 */
package com.welvotia.sdk.addictioncheck.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.valnenex.game.sdk.DywApplicationListener;
import com.valnenex.game.sdk.DywSDK;
import com.welvotia.sdk.addictioncheck.DywAddictionCheckTask;

import java.util.List;

public class ValneNexApplication implements DywApplicationListener {

    /**
     * Number of activities between onStart and onStop; it goes 0 to 1 on return to the app and
     * back to 0 when the last visible activity stops.
     */
    private int countActivity = 0;
    /**
     * Set by leaveApp and cleared by back2App, so a pause is always followed by at most one
     * restart and repeated zero counts do not pause twice.
     */
    private boolean isBackground = false;

    @Override
    public void onProxyAttachBaseContext(Context context) {
        Log.i("valnenex", "plugin--addiction check--onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        Log.i("valnenex", "plugin--addiction check--onProxyCreate");
        // Counting starts only with activities started after this registration.
        initBackgroundCallBack();
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.i("valnenex", "plugin--addiction check--onProxyConfigurationChanged");
    }

    private void initBackgroundCallBack() {
        DywSDK.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // Only the first start after a pause restarts the timers, e.g. count 0 to 1 with
                // isBackground true calls back2App, while a second activity starting (1 to 2) does
                // nothing.
                if(countActivity == 1 && isBackground){
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                // The check is <= 0 because a stop for an activity whose start came before
                // registration drives the count to -1; isRun must also find the package in a
                // running task before timers are paused.
                if(countActivity <= 0 && !isBackground){
                    if(isRun(activity)){
                        Log.e("valnenex", "onActivityStarted: 应用进入后台");
                        leaveApp(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The timers stop only when no started activity is left and this is no rotation; a
                // secondary activity ending while the game goes on leaves them running.
                if(countActivity <= 0 && !activity.isChangingConfigurations()){
                    DywAddictionCheckTask.getInstance().stopFcmTimer();
                    DywAddictionCheckTask.getInstance().stopCountDownTimer();
                    DywAddictionCheckTask.getInstance().stopBuzzerTimer();
                }
            }
        });
    }

    private void back2App(Activity activity) {
        // Cleared before the restarts so the next stop at zero can pause again.
        isBackground = false;
        DywAddictionCheckTask.getInstance().restart();
        DywAddictionCheckTask.getInstance().restartFcm();
        DywAddictionCheckTask.getInstance().restartCountDown();
    }

    private void leaveApp(Activity activity) {
        // Timers are only paused here; onActivityDestroyed is what stops them.
        isBackground = true;
        DywAddictionCheckTask.getInstance().pauseBuzzerTimer();
        DywAddictionCheckTask.getInstance().pauseFcmTimer();
        DywAddictionCheckTask.getInstance().pauseCountDownTimer();
    }

    /**
     * Returns true as soon as one of up to 100 running tasks has this package as its top or base
     * activity; an empty task list yields false.
     */
    public boolean isRun(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        // 应用程序包名
        String packageName = context.getPackageName();
        boolean flag = false;
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            // 查找属于当前应用的task
                if (rti.topActivity.getPackageName().equals(packageName)||rti.baseActivity.getPackageName().equals(packageName)) {
                    flag = true;
                    Log.i("valnenex", "ActivityService isRun(): "+rti.topActivity.getPackageName()+" info.baseActivity.getPackageName()="+rti.baseActivity.getPackageName());
                    break;
                }
        }
        Log.i("ActivityService isRun()","com.ad 程序   ...isAppRunning......"+flag);

        return flag;

    }
}
