/*
 * Checks that submitting role data with data type 3 sends the role fields to the PlatformServer
 * and then triggers a second service-address request keyed by the role. That request's answer
 * replaces the address stored under valnenex_kfaddress_url. The test first waits for the address
 * stored by the init's own request, so the later wait can only pass on the value that follows the
 * role submission.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.nk.hcrmnzz.vivo.SdkInitSupport;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.mobile.utils.ImageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.platform.PlatformServer;

// Role data reaches the platform; entering the game (type 3) also stores the service address.
@RunWith(RobolectricTestRunner.class)
public class DywSubmitExtendDataTest {

    private final PlatformServer server = new PlatformServer();
    /**
     * A JUnit rule, so the ExternalResource from AppTestSupport runs its before and after hooks
     * around each test method, using this test's fresh server field.
     */
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void enterGameUploadsTheRoleAndStoresTheServiceAddress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitSupport.initSdk(activity);
        // the init's own service-address request is answered first
        AppTestSupport.waitFor("the init's service address", () -> !ImageUtils.getStringKeyForValue(activity, "valnenex_kfaddress_url").isEmpty());

        DywUserExtraData data = new DywUserExtraData();
        data.setDataType(3);
        data.setRoleID("role7");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setServerID("5");
        data.setServerName("s5");
        // The gender is given as a Unicode escape, and the assertions below expect it to reach the
        // server as role_sex "2" rather than as the raw text.
        data.setGender("\u5973");
        DywAPI.getInstance().dywSubmitExtendData(activity, data);

        AppTestSupport.waitFor("the role data", () -> !server.roleData().isEmpty());
        Map<String, String> role = server.roleData().get(0);
        assertEquals("3", role.get("dataType"));
        assertEquals("role7", role.get("roleID"));
        assertEquals("hero", role.get("roleName"));
        assertEquals("s5", role.get("serverName"));
        assertEquals("2", role.get("role_sex"));

        // Filters on the roleId parameter so that only a service-address request made for this
        // role satisfies the wait.
        AppTestSupport.waitFor("the role's service-address request", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("/api/kf.php") && "role7".equals(r.params.get("roleId"))));
        // The expected address is built from the server base URL, the chat path, game id 1001 and
        // the current account, so it matches only once the role-triggered answer has been stored.
        String expected = server.getBaseUrl() + "/kf/chat.php?gameid=1001&user=" + DywAPI.getInstance().dywGetAccount(activity);
        AppTestSupport.waitFor("the stored address", () -> expected.equals(ImageUtils.getStringKeyForValue(activity, "valnenex_kfaddress_url")));
        assertEquals("400-000-0000", ImageUtils.getStringKeyForValue(activity, "valnenex_kfaddress_phonenum"));
    }
}
