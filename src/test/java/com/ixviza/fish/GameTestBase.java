package com.ixviza.fish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratefen.server.PublisherServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the publisher's server stand-in where the manifest points the SDK (127.0.0.1:18080)
 * and launches the game as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected static PublisherServer server;

    @BeforeClass
    public static void startServer() {
        server = PublisherServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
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
