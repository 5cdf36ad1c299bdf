/*
 * Tests the anti-addiction plugin around the SDK's login. setUp grants the permissions, inits the
 * SDK and records the init code and the login token; tearDown destroys the activity. A login goes
 * through the game notice and waits for the token, and the real-name dialog then appears. The
 * submit helper fills in and confirms a dialog, then idles the main looper so that toasts and
 * dismissals can be asserted at once. The last two tests drive DywAddictionCheckTask directly to
 * check that its timers outlive another activity and leave no extra dyw-timer- threads.
 */
package com.welvotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.dialog.common.DywTipsContentDialog;
import com.valnenex.mobile.widget.view.DywFcmDialog;
import com.welvotia.sdk.addictioncheck.DywAddictionCheckTask;
import com.welvotia.sdk.addictioncheck.dialog.DywAddictionDialog;
import com.welvotia.sdk.addictioncheck.popupwindow.DywAgeWarnView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubs.platform.PlatformServer;

// The anti-addiction plugin around the SDK's own login (quick register on a new device).
@RunWith(RobolectricTestRunner.class)
public class AddictionCheckPluginSDKTest {

    /**
     * The id card used for every valid submission; the play-time test depends on the SDK treating
     * this account as a minor once it is verified.
     */
    private static final String MINOR_ID_CARD = "110101201001011234";

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Starts at -1 so that the wait in setUp passes only when onInitResult reports 0.
     */
    private final AtomicInteger init = new AtomicInteger(-1);
    /**
     * Holds the latest login token; login() and the age-warning test wait for it to become
     * non-null.
     */
    private final AtomicReference<DywToken> token = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                init.set(code);
            }

            @Override
            public void onLoginResult(DywToken dywToken) {
                token.set(dywToken);
            }
        });
        AppTestSupport.waitFor("init", () -> init.get() == 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // a destroyed activity stops the addiction timers
    }

    /** Logs in as the SDK does on a new device: game notice closed, quick register, auto login. */
    private void login() {
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        AppTestSupport.waitFor("game notice", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice).performClick();
        AppTestSupport.waitFor("login", () -> token.get() != null);
    }

    /**
     * Waits until the newest dialog is an instance of the given class and is showing, then returns
     * it cast to that class.
     */
    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        AppTestSupport.waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static void submit(Dialog dialog, int nameEdit, int idCardEdit, int confirm, String name, String idCard) {
        ((EditText) dialog.findViewById(nameEdit)).setText(name);
        ((EditText) dialog.findViewById(idCardEdit)).setText(idCard);
        dialog.findViewById(confirm).performClick();
        // Runs pending main-thread work so that any toast or dismissal caused by the click has
        // already happened when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String account() {
        return DywAPI.getInstance().dywGetAccount(activity);
    }

    @Test
    public void ageWarningShowsWhenLoginStartsAndGoesAfterIt() {
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        // The age warning must be up while the login is still in progress, before the game notice
        // is closed.
        AppTestSupport.waitFor("age warning", () -> DywAgeWarnView.getInstance().isShowing());
        AppTestSupport.waitFor("game notice", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice).performClick();
        AppTestSupport.waitFor("login", () -> token.get() != null);
        // Once the token has arrived, the warning must be gone.
        AppTestSupport.waitFor("age warning gone", () -> !DywAgeWarnView.getInstance().isShowing());
    }

    @Test
    public void realNameDialogAfterLoginVerifiesTheAccountOnTheServer() {
        login();
        DywAddictionDialog dialog = waitForDialog(DywAddictionDialog.class);
        int name = R.id.dyw_addiction_check_realname_edit;
        int idCard = R.id.dyw_addiction_check_id_card;
        int confirm = R.id.dyw_addiction_check_confirm_btn;

        // An empty name, then an id card that is too short, are each rejected with their own
        // toast. The server must still hold no id card for the account before the valid pair is
        // submitted.
        submit(dialog, name, idCard, confirm, "", MINOR_ID_CARD);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.dyw_real_name_not_null)));
        submit(dialog, name, idCard, confirm, "张三", "1101012010");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.dyw_please_input_eighteen_idcard)));
        assertNull(server.account(account()).idCard);

        submit(dialog, name, idCard, confirm, "张三", MINOR_ID_CARD);
        AppTestSupport.waitFor("dialog closed", () -> !dialog.isShowing());
        assertEquals(MINOR_ID_CARD, server.account(account()).idCard);
        // dywGetFcm must report "1" once the server has accepted the real-name verification.
        assertEquals("1", DywAPI.getInstance().dywGetFcm());
    }

    @Test
    public void fcmDialogOpenedOnItsOwnVerifiesTheAccount() {
        login();
        waitForDialog(DywAddictionDialog.class);
        // Opened by the test itself with argument 1, apart from the login's real-name dialog, to
        // check that this dialog validates input with its own view ids and also updates the
        // account.
        DywFcmDialog dialog = new DywFcmDialog(activity, 1);
        dialog.show();
        int name = R.id.dyw_realname_edit;
        int idCard = R.id.dyw_idCard;
        int confirm = R.id.dyw_fcm_confirm_btn;

        submit(dialog, name, idCard, confirm, "", MINOR_ID_CARD);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.dyw_real_name_not_null)));
        submit(dialog, name, idCard, confirm, "李四", "1101012010");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.dyw_please_input_eighteen_idcard)));

        submit(dialog, name, idCard, confirm, "李四", MINOR_ID_CARD);
        AppTestSupport.waitFor("dialog closed", () -> !dialog.isShowing());
        // Success is seen through the true name that the server stored for the account.
        assertEquals("李四", server.account(account()).trueName);
    }

    @Test
    public void playTimeTimersPauseInBackgroundAndShowTheTipOnReturn() {
        login();
        submit(waitForDialog(DywAddictionDialog.class), R.id.dyw_addiction_check_realname_edit,
                R.id.dyw_addiction_check_id_card, R.id.dyw_addiction_check_confirm_btn, "张三", MINOR_ID_CARD);
        // verified: the timers restart and poll the play time of a minor with time left
        AppTestSupport.waitFor("play time polled", () -> server.account(account()).playSince != 0);

        // The task list is set to have this activity on top, so that the activity counts as the
        // foreground task again when it resumes.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(activity, Activity.class);
        shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        controller.pause().stop();
        // Zero play seconds are set while the activity is in the background, and on return the
        // test expects the limit tip dialog with the minor's text.
        server.setMinorPlaySeconds(0);
        controller.start().resume();

        DywTipsContentDialog tips = waitForDialog(DywTipsContentDialog.class);
        assertEquals(activity.getString(R.string.dyw_fcm_tips_0_17_years_limt),
                ((TextView) tips.findViewById(R.id.dyw_fcm_limt_tips_content)).getText().toString());
    }

    @Test
    public void anotherActivityGetsItsOwnDialogAndItsEndLeavesTheTimersRunning() {
        // The task is driven directly, without a login, to start both the buzzer timer and the fcm
        // timer, and getInstance creates a dialog for the first activity.
        DywAddictionCheckTask task = new DywAddictionCheckTask();
        task.start(activity, flag -> { }, 1);
        task.startFcm(180);
        DywAddictionDialog.getInstance(activity, 0, null);
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // getInstance called with a different activity must return a dialog bound to that
        // activity, not the dialog made for the first one.
        assertSame(other.get(), DywAddictionDialog.getInstance(other.get(), 0, null).getActivity());
        other.pause().stop().destroy();
        // Destroying the other activity must stop neither timer of the task that was started on
        // the first activity.
        assertTrue(task.isBuzzerTimer() && task.isFcmTimer());
    }

    @Test
    public void restartingARunningTimerLeavesNoSecondTimerBehind() {
        // Counts timer threads before the task starts, so threads left by setUp or by the login
        // flow are not counted against it.
        long before = timerThreads();
        DywAddictionCheckTask task = new DywAddictionCheckTask();
        task.start(activity, flag -> { }, 1);
        task.stopBuzzerTimer();
        task.startFcm(180);
        // Each restart follows a start of the same timer. After all the stops, the count of
        // dyw-timer- threads must fall back to its starting value, which shows no second timer was
        // left running.
        task.restartFcm();
        task.startCountDown(1800);
        task.restartCountDown();
        task.stopFcmTimer();
        task.stopCountDownTimer();
        AppTestSupport.waitFor("the timer threads to end", () -> timerThreads() <= before);
    }

    /**
     * Counts live threads whose names start with dyw-timer-.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("dyw-timer-")).count();
    }
}
