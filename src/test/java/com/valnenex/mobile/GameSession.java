package com.valnenex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.R;
import com.valnenex.game.sdk.DywSDKCallBack;
import com.valnenex.game.sdk.verify.DywToken;
import com.valnenex.mobile.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// The game's side for the login tests: a plain activity that inits the SDK through DywAPI
// (permissions granted) and logs in, keeping what the SDK calls back.
final class GameSession {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Integer> inits = new ArrayList<Integer>();
    final List<DywToken> tokens = new ArrayList<DywToken>();
    final List<Integer> logouts = new ArrayList<Integer>();

    GameSession init() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DywAPI.getInstance().getDywPermissions());
        DywAPI.getInstance().dywInitSDK(activity, new DywSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                inits.add(code);
            }

            @Override
            public void onLoginResult(DywToken token) {
                tokens.add(token);
            }

            @Override
            public void onLogoutResult(int code) {
                logouts.add(code);
            }
        });
        AppTestSupport.waitFor("init", () -> inits.contains(0));
        return this;
    }

    /** DYW_LOGIN_TYPE in the manifest: 0 (absent) quick login, 1 the account dialog. */
    GameSession loginType(int type) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt(Constants.DYW_LOGIN_TYPE, type);
        return this;
    }

    /** DywAPI.dywLogin, then closes the game notice. */
    GameSession login() {
        AppTestSupport.pastLoginGuard();
        DywAPI.getInstance().dywLogin(activity);
        AppTestSupport.waitFor("game notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dyw_img_closegamenotice).performClick();
        return this;
    }

    /** Quick login of a new random account; returns its token. */
    DywToken quickLogin() {
        login();
        AppTestSupport.waitFor("quick login token", () -> !tokens.isEmpty());
        return tokens.get(0);
    }
}
