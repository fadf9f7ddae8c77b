package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bratefen.android.MI.R;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.view.CommomDialog;
import com.bratefen.server.PublisherServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the publisher's server stand-in where the manifest points the SDK (127.0.0.1:18080)
 * and launches the game as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /** The Lua function startGame() registers for the SDK's init answer. */
    private static final int INIT_CB = 901;

    /** Whether the SDK's init (once a JVM) has answered INIT_CB; kept here as a test may clear the Lua calls. */
    private static boolean initAnswered;

    protected static PublisherServer server;

    /** The activities the test launched or opened, oldest first; destroyed after the test. */
    protected final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** As Android does when the test's screens go away: the last opened first (a web screen frees login()), the game last. */
    @After
    public void destroyLaunched() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).pause().stop().destroy();
        }
        launched.clear();
    }

    /** Launches the game as Android would; it is destroyed after the test. */
    protected GameActivity launch() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        launched.add(game);
        return game.get();
    }

    /** Launches the game and confirms the privacy dialog if it is shown, which starts the SDK's init. */
    protected GameActivity launchAccepted() {
        GameActivity activity = launch();
        waitFor("policy answered", () -> policyDialog() != null || sdkActivity() == activity);
        if (policyDialog() != null) {
            policyDialog().findViewById(R.id.tv_policy_comfirm).performClick();
        }
        return activity;
    }

    /** Launches the game, confirms the privacy dialog if it is shown, waits for the SDK's init on it. */
    protected GameActivity startGame() {
        GameActivity.setCallback(1, INIT_CB);
        GameActivity activity = launchAccepted();
        waitFor("sdk initialised on this activity", () -> {
            initAnswered = initAnswered || luaGot(INIT_CB);
            return initAnswered && sdkActivity() == activity;
        });
        forgetStarted(activity); // the permission request the start opened is not under test here
        return activity;
    }

    /** Logs a normal user in as the game does: login(), the web login screen, the page's loginSuccess. */
    protected void login(GameActivity game, int uid, String sessionId) {
        GameActivity.login();
        ContainerActivity page = openScreen(game, MethodTypeEnum.METHOD_TYPE_LOGIN);
        try {
            page.loginSuccess(new JSONObject()
                    .put("uid", uid).put("userName", "player" + uid).put("mobile", "5550" + uid)
                    .put("sessionId", sessionId).put("isTourists", false).toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        waitFor("logged in", () -> page.isFinishing() && game.hwLoginBean != null);
        destroyFinishedScreens();
    }

    /** The privacy policy dialog if it is showing, else null. */
    protected static CommomDialog policyDialog() {
        return ShadowDialog.getLatestDialog() instanceof CommomDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (CommomDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The next web screen (ContainerActivity) the activity started, skipping other intents (permission requests). */
    protected static Intent nextScreen(Activity from) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && ContainerActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The web screen of the given type the activity just started, created as Android would. */
    protected ContainerActivity openScreen(Activity from, MethodTypeEnum type) {
        Intent intent = nextScreen(from);
        assertNotNull("no screen started", intent);
        assertEquals(type, intent.getSerializableExtra(ContainerActivity.EXTRA_METHOD_TYPE));
        forgetStarted(from);
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Drops the intents the activity started so far. */
    protected static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null || shadowOf(activity).getNextStartedActivityForResult() != null) {
            // Robolectric keeps every started Intent in both lists
        }
    }

    /** As Android does after finish(): the screens that finished are destroyed. */
    protected void destroyFinishedScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Iterator<ActivityController<? extends Activity>> it = launched.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Runs the main looper until the condition holds (the SDK answers from OkHttp's threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The methods (or paths) the server received, in order. */
    protected static List<String> requested() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> request : server.requests()) {
            names.add(request.containsKey("method") ? request.get("method") : request.get("path"));
        }
        return names;
    }

    /** The activity the SDK was last initialised with, null before the first init. */
    protected static android.app.Activity sdkActivity() {
        try {
            return com.bratefen.sdk.manager.InitManager.INIT_MANAGER.getActivity();
        } catch (NullPointerException notYet) {
            return null;
        }
    }

    protected static boolean luaGot(int callbackId) {
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (String call : Cocos2dxLuaJavaBridge.CALLS) {
                if (call.startsWith(callbackId + ":")) {
                    return true;
                }
            }
        }
        return false;
    }
}
