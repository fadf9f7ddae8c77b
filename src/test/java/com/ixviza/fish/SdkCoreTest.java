/*
 * Calls the static GameActivity entry points that Lua uses and checks what reaches the Lua bridge,
 * the recorded Adjust and AppsFlyer lists, and the test server. These records are shared across
 * tests. Tests either clear them or note their size first and then read only the newer entries
 * with since. settle reaches the SDK's private OkHttp client through reflection and waits until
 * its dispatcher has no running or queued call. It then idles the main looper, so response
 * handlers have run before the assertions. The role-report tests use it after each submit to count
 * what was actually sent.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.net.OkHttpManager;
import com.bratefen.sdk.receiver.NetworkChangeReceiver;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.ixviza.lib.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Callbacks, tracking, role report, getters, lifecycle; and the response rules. */
public class SdkCoreTest extends GameTestBase {

    /**
     * Toast text that trackLevel shows when called before a login.
     */
    private static final String LOGIN_FIRST = "Please log in before performing this operation";

    @Test
    public void eachCallbackTypeAnswersOnItsOwnId() {
        GameActivity game = startGame();
        // Types 2 to 8 get ids 202 to 208, so each id tells which type answered. Calls are
        // recorded as "id:payload".
        for (int type = 2; type <= 8; type++) {
            GameActivity.setCallback(type, 200 + type);
        }
        Cocos2dxLuaJavaBridge.CALLS.clear();

        login(game, 2001, "s-callbacks");
        GameActivity.logout();

        List<String> calls = new ArrayList<>(Cocos2dxLuaJavaBridge.CALLS);
        // There are exactly two calls: login answers on 202 with the session JSON and logout on
        // 203 with an empty payload. Types 4 to 8 stay silent.
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("202:{") && calls.get(0).contains("\"sessionId\":\"s-callbacks\""));
        assertEquals("203:", calls.get(1));
    }

    @Test
    public void trackLevelNeedsLoginAndAPositiveLevel() {
        GameActivity game = startGame();
        // Sizes are noted first, so since() reads only the entries this test adds.
        int adjustFrom = Adjust.TRACKED.size();
        int eventsFrom = AppsFlyerLib.EVENTS.size();

        // Before a login, trackLevel only shows the toast.
        GameActivity.trackLevel(5);
        assertEquals(LOGIN_FIRST, ShadowToast.getTextOfLatestToast());

        login(game, 2002, "s-level");
        // Level tracking is checked only after Platformswitch has stored report type 2.
        waitFor("report type from Platformswitch", () -> (Integer) SharedPreferencesUtil.getData("data_report_type", -1) == 2);
        // Level 0 is not positive, so neither AppsFlyer nor Adjust gets an event.
        GameActivity.trackLevel(0);
        assertFalse(since(AppsFlyerLib.EVENTS, eventsFrom).contains("af_level_achieved"));
        assertFalse(since(Adjust.TRACKED, adjustFrom).contains("a17gwn"));

        GameActivity.trackLevel(5);
        assertTrue(since(AppsFlyerLib.EVENTS, eventsFrom).contains("af_level_achieved"));
        assertTrue(since(Adjust.TRACKED, adjustFrom).contains("a17gwn"));
    }

    @Test
    public void gameEventsReachAdjust() {
        startGame();
        int from = Adjust.TRACKED.size();

        GameActivity.reachVip(2);
        GameActivity.dailySignInAssignDays(3);
        GameActivity.firstTopUpSucGetReward();
        GameActivity.createRole();

        // Each call adds one Adjust token, in call order.
        assertEquals(Arrays.asList("l5q0q4", "ut15c1", "cvxgtj", "eu5q2p"), since(Adjust.TRACKED, from));
    }

    @Test
    public void submitExtraDataReportsEachRoleOnce() {
        GameActivity game = startGame();
        login(game, 2010, "s-role");
        String role = "{\"roleID\":\"role-10\",\"roleName\":\"Captain\",\"roleLevel\":\"7\",\"serverID\":\"srv-3\"}";

        // The first report sends one RoleInfoReport with the role name, the server id and the
        // logged-in user id 2010.
        GameActivity.submitExtraData(role);
        settle();
        List<Map<String, String>> sent = roleReports("role-10");
        assertEquals(1, sent.size());
        assertEquals("Captain", sent.get(0).get("role_name"));
        assertEquals("srv-3", sent.get(0).get("serverId"));
        assertEquals("2010", sent.get(0).get("user_id"));

        // Sending the same role again adds no request, so the count stays 1.
        GameActivity.submitExtraData(role);
        settle();
        assertEquals(1, roleReports("role-10").size());
    }

    @Test
    public void gettersAnswerTheGame() {
        GameActivity game = startGame();
        login(game, 2011, "s-getters");

        assertEquals(1, GameActivity.getLogicChannel());
        assertEquals(520, GameActivity.getCurrChannel());
        assertEquals(1, GameActivity.getVersionCode());
        assertEquals(19, GameActivity.getAppID());
        // The device token equals the session id given at login.
        assertEquals("s-getters", GameActivity.getDeviceToken());
        assertEquals("Fishing", GameActivity.getAppName());

        // reading the device's MAC address leaves Wi-Fi as the user had it
        WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off before reading the MAC, so a read that turned Wi-Fi on would fail
        // the check.
        wifi.setWifiEnabled(false);
        ConfigManager.CONFIG_MANAGER.getApkInfo().getMac();
        assertFalse(wifi.isWifiEnabled());
    }

    /** Lua's permission check asks again after a refusal, when the system wants a rationale shown. */
    @Test
    public void permissionCheckAsksAgainAfterARefusal() {
        GameActivity game = startGame();
        // A rationale flag set to true stands for an earlier refusal of the permission.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        DeviceInfo.checkompetence(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(DeviceInfo.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
    }

    @Test
    public void networkReceiverLivesFromInitToDestroy() {
        startGame();
        assertTrue(networkReceiverRegistered());

        // Destroying the launched activities must unregister the receiver that init registered.
        destroyLaunched();
        assertFalse(networkReceiverRegistered());
    }

    /** ParseDegreeEnum's verdicts through the role report: failures are sent again, an empty success is not. */
    @Test
    public void roleReportCountsOnlyAcceptedAnswers() {
        GameActivity game = startGame();
        login(game, 2020, "s-rules");
        String role = "{\"roleID\":\"role-rules\",\"roleName\":\"Mate\",\"roleLevel\":\"1\",\"serverID\":\"srv-1\"}";
        try {
            // Three failures in a row follow: a nonzero errorCode, a body that is not JSON, and
            // HTTP 500. None counts as reported, so each submit sends the same role again.
            server.answer("RoleInfoReport", "{\"errorCode\":7,\"msg\":\"busy\"}");
            GameActivity.submitExtraData(role);
            settle();
            server.answer("RoleInfoReport", "<html>bad gateway</html>");
            GameActivity.submitExtraData(role);
            settle();
            // an HTTP error fails it as well, and its connection goes back to the pool
            server.status("RoleInfoReport", 500);
            GameActivity.submitExtraData(role);
            settle();
            OkHttpClient client = sdkHttpClient();
            // Equal totals mean every connection is idle, so the 500 response was closed and its
            // connection returned to the pool.
            assertEquals(client.connectionPool().connectionCount(), client.connectionPool().idleConnectionCount());
            server.status("RoleInfoReport", 200);
            // Three failed sends give three requests for this role.
            assertEquals(3, roleReports("role-rules").size());

            // errorCode 0 with no data counts as accepted: this fourth send is recorded, and the
            // fifth submit sends nothing, leaving 4.
            server.answer("RoleInfoReport", "{\"errorCode\":0,\"msg\":\"ok\"}");
            GameActivity.submitExtraData(role);
            settle();
            GameActivity.submitExtraData(role);
            settle();
            assertEquals(4, roleReports("role-rules").size());
        } finally {
            server.answer("RoleInfoReport", null);
            server.status("RoleInfoReport", 200);
        }
    }

    // ---------- helpers ----------

    private static List<String> since(List<String> record, int from) {
        // The tail is copied while the list's own monitor is held, which matches lists whose
        // writers lock on the list itself.
        synchronized (record) {
            return new ArrayList<>(record.subList(from, record.size()));
        }
    }

    /**
     * Collects every RoleInfoReport for the role id, in request order.
     */
    private static List<Map<String, String>> roleReports(String roleId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : server.requests()) {
            if ("RoleInfoReport".equals(request.get("method")) && roleId.equals(request.get("role_id"))) {
                found.add(request);
            }
        }
        return found;
    }

    /** Waits until the SDK's HTTP client has no call left and its answers have been handled on the main looper. */
    private static void settle() {
        // Polls until the dispatcher shows zero running and zero queued calls.
        waitFor("sdk http calls done", () -> {
            OkHttpClient client = sdkHttpClient();
            return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0;
        });
        // Responses handed to the main looper are handled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient sdkHttpClient() {
        try {
            // The private mOkHttpClient field is read from the OK_HTTP_MANAGER singleton. If the
            // field is missing or cannot be read, the test fails with an AssertionError.
            Field field = OkHttpManager.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            return (OkHttpClient) field.get(OkHttpManager.OK_HTTP_MANAGER);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean networkReceiverRegistered() {
        // Robolectric lists the receivers registered for CONNECTIVITY_ACTION, and the method is
        // true if any of them is a NetworkChangeReceiver.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (BroadcastReceiver receiver : receivers) {
            if (receiver instanceof NetworkChangeReceiver) {
                return true;
            }
        }
        return false;
    }
}
