/*
 * Drives a manual launch under Robolectric and prints what each screen shows instead of asserting.
 * The test grants the SDK's permissions and launches the splash activity through a launcher
 * intent. It waits until the server has logged a splash ad, then builds AppActivity from the
 * intent the splash started and prints the dialog shown over it. print walks the view tree depth
 * first; show and say write to standard output.
 */
package com.nk.hcrmnzz.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnenex.mobile.DywAPI;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SplashAdActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubs.platform.PlatformServer;

/**
 * The README's start command (mvn -B -q test -Dtest=AppLauncher; not part of the test run): starts
 * the platform server stand-in, lets Robolectric create the application from the manifest, launches
 * the splash, follows it into AppActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static PlatformServer server;

    // started before Robolectric creates the application, whose SDK start already calls the server
    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlatformServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() {
        say("platform server stand-in on " + server.getBaseUrl());
        say("application " + RuntimeEnvironment.getApplication().getClass().getName());
        // the user allows what the SDK asks for on its permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());

        // A launcher intent aimed at SplashAdActivity by class name, the way the home screen
        // starts the app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashAdActivity.class.getName());
        // The lifecycle runs up to visible, so the splash window has a decor view for show to
        // print.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, launch).create().start().resume().visible().get();
        show(splash);
        // Advances the paused main looper's clock by half a second, so delayed posts due by then
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each logged map prints its entries as key=value, so the wait ends once any entry has
        // ad_format Splash.
        AppTestSupport.waitFor("the splash impression", () -> server.adLogs().toString().contains("ad_format=Splash"));
        for (Map<String, String> log : server.adLogs()) {
            say("ad log at the platform: " + log.get("ad_format") + " " + log.get("placement_id"));
        }

        // Robolectric records activities started by the splash instead of launching them; this
        // call takes the first recorded one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("splash finishing: " + splash.isFinishing() + ", next activity: "
                + (next == null ? "none" : next.getComponent().getClassName()));
        // With no next activity the test ends here and passes, having printed only the splash.
        if (next == null) {
            return;
        }
        // setup runs create, start, postCreate, resume and visible on the intent the splash sent,
        // so its extras reach the game activity.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // ShadowDialog tracks the most recently created dialog, so the wait ends when any dialog
        // is showing, not one of a given class.
        AppTestSupport.waitFor("the SDK's first screen", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        show(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        say("dialog over it: " + dialog.getClass().getName());
        // The dialog has its own window, so its views are printed apart from the activity's tree.
        print(dialog.getWindow().getDecorView(), 1);
    }

    private static void show(Activity activity) {
        say("activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), 1);
    }

    /** The visible views, one a line, with their texts. */
    private static void print(View view, int depth) {
        // A view that is invisible or gone ends the walk for its whole subtree, so children of a
        // hidden parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        // Anonymous classes have an empty simple name, so the binary name, such as Outer$1, is
        // used instead.
        line.append(view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids defined in resources print as #name; other ids make this lookup throw and
                // are left out.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id made in code
            }
        }
        // Only non-empty texts are appended, in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Each level adds two spaces, so a child of the decor view, printed at depth 2, is
        // indented four spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * The == prefix sets the narration apart from the indented view lines.
     */
    private static void say(String text) {
        System.out.println("== " + text);
    }
}
