/*
 * Drives GameActivity.exit() down both paths that the saved sw_close switch selects, and checks
 * whether the game finishes and the process would end. A NoExit security manager is installed
 * before each test, and the previous one is restored after. This turns the game's System.exit(0)
 * into a SecurityException that records the status instead of stopping the JVM. A non-null status
 * afterwards means the exit was reached, and the activities are then left undestroyed.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.utils.SharedPreferencesUtil;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** exit() by the exit dialog (sw_close "0") or by the web exit screen (sw_close "1"). */
public class ExitTest extends GameTestBase {

    /** Stops GameActivity's System.exit(0) and records it. */
    private static final class NoExit extends SecurityManager {
        /**
         * Stays null until checkExit runs. It is volatile so that a value set on another thread is
         * seen by waitFor's condition.
         */
        volatile Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing is what stops the exit. The exception unwinds out of whatever called
            // System.exit, such as a click or a looper run, so the test must catch it.
            throw new SecurityException("System.exit(" + status + ")");
        }

        /**
         * These empty overrides allow every other permission check, including the
         * setSecurityManager call that restores the previous manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    private SecurityManager previous;
    private NoExit noExit;

    @Before
    @SuppressWarnings("removal")
    public void stopSystemExit() {
        previous = System.getSecurityManager();
        noExit = new NoExit();
        System.setSecurityManager(noExit);
    }

    @After
    @SuppressWarnings("removal")
    public void allowSystemExit() {
        System.setSecurityManager(previous);
    }

    @Test
    public void exitDialogStayKeepsTheGameConfirmFinishesIt() {
        GameActivity activity = startGame();
        SharedPreferencesUtil.saveData("sw_close", "0"); // the app config's "close" switch (enterGameSwitch)

        GameActivity.exit();
        // Cancel on the dialog must neither finish the activity nor reach System.exit.
        exitDialog().findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_cancel")).performClick();
        assertFalse(activity.isFinishing());
        assertNull(noExit.status);

        GameActivity.exit();
        Dialog dialog = exitDialog();
        assertEquals(ResourcesUtils.getXmlString("exit_game_title"),
                ((TextView) dialog.findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_title"))).getText().toString());
        // No waitFor follows this click, so the test expects both the finish and the exit call to
        // happen within performClick.
        try {
            dialog.findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_ok")).performClick();
        } catch (SecurityException exited) {
            // GameActivity's System.exit(0)
        }
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), noExit.status);
    }

    @Test
    public void webExitScreenExitAppFinishesTheGame() {
        GameActivity activity = startGame();
        SharedPreferencesUtil.saveData("sw_close", "1");

        GameActivity.exit();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_EXIT);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The exit screen is a ContainerActivity whose WebView, the content view's first child,
        // loads the close_app page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dist/html/close_app.html"));

        try {
            page.exitApp();
            // The exit may run on the main looper that waitFor idles, so the SecurityException can
            // come out of waitFor itself and end the wait.
            waitFor("exit", () -> noExit.status != null);
        } catch (SecurityException exited) {
            // GameActivity's System.exit(0)
        }
        assertTrue(page.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), noExit.status);
    }

    // ---------- helpers ----------

    /** As in GameTestBase, unless the game called System.exit, which ends the process without onDestroy. */
    @After
    @Override
    public void destroyLaunched() {
        // JUnit runs only this override, not the base method as well. Skipping it after an exit
        // leaves the activities undestroyed, as a real process end would.
        if (noExit.status == null) {
            super.destroyLaunched();
        }
    }

    private static Dialog exitDialog() {
        // Waits until the latest dialog is the SDK's own Dialog type and is showing, since the
        // latest dialog could be of another kind.
        waitFor("exit dialog", () -> ShadowDialog.getLatestDialog() instanceof com.bratefen.sdk.view.Dialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
