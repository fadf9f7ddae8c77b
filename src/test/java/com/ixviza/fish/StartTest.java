/*
 * Covers the app's start: the privacy policy dialog, the SDK's init requests and the type-1 init
 * callback to Lua. The accepted policy and ConfigManager's cached init answers last for the whole
 * JVM. So the first test depends on running first, and forgetNetConfig clears the cache around a
 * test that needs fresh init requests. sdkActivity tells which activity the SDK is bound to, and
 * tests wait on it before they check what a start did. luaGot checks whether a callback id reached
 * Lua.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bratefen.android.MI.R;
import com.bratefen.sdk.GameCenter;
import com.bratefen.sdk.bean.SdkParam;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.view.CommomDialog;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.view.LoadingProgressDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: privacy policy, SDK init, init callback to Lua.
 * startShowsPolicyOnce... needs the JVM's first start; JUnit's default order (by name hash) runs it first.
 */
public class StartTest extends GameTestBase {

    @Test
    public void startShowsPolicyOnceThenInitialisesAndAnswersLua() {
        // Type 1 is the init callback, registered on id 101, which the wait below looks for.
        GameActivity.setCallback(1, 101);
        GameActivity activity = launch();
        // The launch writes a non-empty image_test.png into the files directory.
        assertTrue(new File(activity.getFilesDir(), "image_test.png").length() > 0);

        waitFor("privacy dialog", () -> policyDialog() != null);
        CommomDialog dialog = policyDialog();
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.tv_policy_title)).getText().toString());
        // Confirming the policy lets init go on and answer Lua.
        dialog.findViewById(R.id.tv_policy_comfirm).performClick();

        waitFor("init callback", () -> luaGot(101));
        // These requests must all have been made by the end of init.
        assertTrue(requested().containsAll(java.util.Arrays.asList(
                "GetPrivacyPolicyInfo", "checkGameConfig", "enterGameSwitch", "/sdkUpdate.php", "installLog", "Platformswitch")));

        // a second start does not show the accepted policy again
        ShadowDialog.reset();
        server.clearRequests();
        // On a second start the policy is still fetched but not shown again. The check waits for
        // the SDK to bind to the new activity, so it comes after that start has run.
        GameActivity again = launch();
        waitFor("policy fetched", () -> requested().contains("GetPrivacyPolicyInfo"));
        waitFor("sdk on the new activity", () -> sdkActivity() == again);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CommomDialog));
    }

    /** With every permission granted: the base activity is created once, and a resume starts no second init. */
    @Test
    public void grantedStartCreatesOnceAndResumesWithoutInitialisingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The three permissions are granted up front, so the start goes on without asking for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Activity> created = new ArrayList<>();
        // Each created activity is recorded, so a second creation of the game activity would give
        // a frequency of 2.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        GameActivity game = launchAccepted();
        waitFor("sdk initialised", () -> sdkActivity() == game);
        assertEquals(1, Collections.frequency(created, game));

        // The number of "MainActivity" log lines is used as a count of init runs. After a pause, a
        // resume and one second of looper time it must not change.
        int inits = ShadowLog.getLogsForTag("MainActivity").size();
        launched.get(0).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(inits, ShadowLog.getLogsForTag("MainActivity").size());
    }

    /** An init whose switch request answers no data is not reported to the game. */
    @Test
    public void initWithEmptySwitchesIsNotReported() throws Exception {
        // Cached answers are cleared so this launch sends enterGameSwitch again and receives the
        // empty data answer.
        forgetNetConfig();
        server.clearRequests();
        server.answer("enterGameSwitch", "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{}}");
        try {
            GameActivity.setCallback(1, 111);
            launchAccepted();
            // The wait ends once the switch was requested and the progress dialog has closed. The
            // 300 ms sleep and idle then give a late callback time to arrive before checking that
            // none came.
            waitFor("init requests done", () -> requested().contains("enterGameSwitch")
                    && ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(luaGot(111));
        } finally {
            server.answer("enterGameSwitch", null);
            forgetNetConfig();
        }
    }

    @Test
    public void policyFetchFailureStillInitialises() {
        // errorCode 500 makes the policy fetch fail during the start.
        server.answer("GetPrivacyPolicyInfo", "{\"errorCode\":500,\"msg\":\"down\"}");
        GameActivity activity = launch();
        waitFor("sdk initialised", () -> sdkActivity() == activity);
        // the dialog's own fetch failing answers its listener as well, so the start goes on
        boolean[] answered = {false};
        // This fetch fails under the same error answer and must still call its listener.
        GameCenter.showPrivacyPolicyByWhiteDialog(activity, policy -> answered[0] = true);
        waitFor("policy dialog's listener answered", () -> answered[0]);
        server.answer("GetPrivacyPolicyInfo", null);
    }

    /** A manifest without the game id leaves the SDK's parameters incomplete rather than taking id 0. */
    @Test
    public void manifestWithoutGameIdIsIncomplete() {
        // The metadata is copied, so removing GameID leaves the application's own bundle
        // unchanged.
        Bundle metaData = new Bundle(SystemUtil.getMetaData(RuntimeEnvironment.getApplication()));
        assertTrue(SdkParam.isSdkParamComplete(SdkParam.parseMetaData(metaData)));
        metaData.remove("GameID");
        assertFalse(SdkParam.isSdkParamComplete(SdkParam.parseMetaData(metaData)));
    }

    /** Lets the next init ask the server again (the SDK keeps its init answers for the app's life). */
    private static void forgetNetConfig() throws ReflectiveOperationException {
        // The private answer map on the ConfigManager singleton is emptied, so the next init
        // requests its config again.
        Field answers = ConfigManager.class.getDeclaredField("mRequestConfigResultMap");
        answers.setAccessible(true);
        ((Map<?, ?>) answers.get(ConfigManager.CONFIG_MANAGER)).clear();
    }
}
