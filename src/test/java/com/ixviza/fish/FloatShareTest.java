/*
 * Tests fbShare and the floating menu shown after login, each on a game launched through
 * GameTestBase against its local server. The share is expected to need a logged-in user, to wait
 * until data_report_type has been stored as 2, and to answer Lua only on success. The float tests
 * find views by tag, click them, and read the ContainerActivity intent each click starts. Config
 * switches are changed on the shared ConfigManager bean and restored in finally.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.bean.AppConfigBean;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.utils.SharedPreferencesUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** fbShare and the float button after login. */
public class FloatShareTest extends GameTestBase {

    private static final String SHARE_JSON =
            "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"shareEvent\":\"level_up\"}";

    @Test
    public void fbShareNeedsLoginThenSharesSavedImageAndAnswersLua() {
        // Registers Lua function 801 under callback type 8 before the game starts, so luaGot(801)
        // later shows whether the share answered.
        GameActivity.setCallback(8, 801);
        GameActivity activity = startGame();

        GameActivity.fbShare(SHARE_JSON);
        // Runs the queued main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please log in before performing this operation", ShadowToast.getTextOfLatestToast());
        assertFalse(luaGot(801));

        login(activity, 1001, "sess-1001");
        // The share runs only once data_report_type reads 2, so the result does not depend on when
        // the server's answer arrives.
        waitFor("share report type from Platformswitch",
                () -> Integer.valueOf(2).equals(SharedPreferencesUtil.getData("data_report_type", -1)));
        GameActivity.fbShare(SHARE_JSON);
        waitFor("share callback", () -> luaGot(801));
        assertEquals("Share success", ShadowToast.getTextOfLatestToast());
        // The event reaches AppsFlyerLib's recorded EVENTS later than the toast appears, hence a
        // wait rather than an assert.
        waitFor("share reported to AppsFlyer", () -> AppsFlyerLib.EVENTS.contains("af_share_success"));
    }

    @Test
    public void fbShareWithoutSavedImageFailsWithoutLuaCallback() {
        GameActivity.setCallback(8, 802);
        GameActivity activity = startGame();
        login(activity, 1001, "sess-1001");
        waitFor("share report type from Platformswitch",
                () -> Integer.valueOf(2).equals(SharedPreferencesUtil.getData("data_report_type", -1)));
        // assertTrue also proves the image existed after login, so the failure below comes only
        // from its absence.
        assertTrue(new File(activity.getFilesDir(), "image_test.png").delete());

        GameActivity.fbShare(SHARE_JSON);
        waitFor("share failure reported", () -> AppsFlyerLib.EVENTS.contains("af_share_failed"));
        assertEquals("Share image not found", ShadowToast.getTextOfLatestToast());
        assertFalse(luaGot(802));
    }

    @Test
    public void floatButtonAfterLoginOpensEachScreenAndCloses() {
        GameActivity activity = startGame();
        login(activity, 1001, "sess-1001");

        View floatView = tagged(activity, "float_view");
        assertNotNull(floatView);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        View menu = tagged(activity, "float_menu");
        // The menu starts hidden, and clicking float_button makes it visible.
        assertEquals(View.GONE, menu.getVisibility());
        tagged(activity, "float_button").performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        Intent userCenter = clickFor(activity, "float_user_center");
        assertEquals(MethodTypeEnum.METHOD_TYPE_USERCENTER, methodType(userCenter));
        // The user extra carries the logged-in user as JSON, with uid 1001 from login().
        assertTrue(userCenter.getStringExtra("user").contains("\"uid\":1001"));
        // the screen takes a result it has no handler for (no third-party login yet) and stays
        ActivityController<ContainerActivity> center = Robolectric.buildActivity(ContainerActivity.class, userCenter).setup();
        launched.add(center);
        // A cancelled result with no data for request 4242 must leave the screen open.
        shadowOf(center.get()).callOnActivityResult(4242, Activity.RESULT_CANCELED, null);
        assertFalse(center.get().isFinishing());
        // Opening an item hides the menu again, yet clickFor still finds the other items by tag
        // and clicks them.
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(MethodTypeEnum.METHOD_TYPE_CUSTOMER, methodType(clickFor(activity, "float_customer_service")));
        assertEquals(MethodTypeEnum.METHOD_TYPE_COMMUNITY, methodType(clickFor(activity, "float_community")));
        assertEquals(MethodTypeEnum.METHOD_TYPE_MSG_CENTER, methodType(clickFor(activity, "float_msg_center")));

        tagged(activity, "float_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the views, so the tag lookup returns null rather than a hidden view.
        assertNull(tagged(activity, "float_button"));
    }

    @Test
    public void configSwitchesOffHideButtonOrAnswerComingSoon() {
        GameActivity activity = startGame();
        // The bean belongs to the singleton ConfigManager and outlives this test, so its three
        // switches are saved here and restored in finally.
        AppConfigBean config = ConfigManager.CONFIG_MANAGER.getAppConfigBean();
        String customer = config.getCustomer();
        String msgball = config.getMsgball();
        String ball = config.getBall();
        try {
            config.setCustomer("0");
            config.setMsgball("0");
            // The test expects the float view to follow the switches as they stand at each login,
            // hence a login after each change.
            login(activity, 1001, "sess-1001");
            assertEquals(View.VISIBLE, tagged(activity, "float_view").getVisibility());
            assertNull(tagged(activity, "float_msg_center"));
            // With customer "0", the item stays but starts nothing and shows a toast instead. With
            // msgball "0", its item is gone.
            assertNull(clickFor(activity, "float_customer_service"));
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());

            config.setBall("0");
            login(activity, 1001, "sess-1001");
            assertEquals(View.GONE, tagged(activity, "float_view").getVisibility());
        } finally {
            config.setCustomer(customer);
            config.setMsgball(msgball);
            config.setBall(ball);
        }
    }

    /** Clicks a float-menu item and returns the screen it started (null when none). */
    private static Intent clickFor(Activity activity, String tag) {
        // Without this step, an intent left over from login could be returned as this click's
        // screen.
        forgetStarted(activity); // drop screens started before the click
        tagged(activity, tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // Any screen the menu starts must be a ContainerActivity. The items are told apart by
            // the method-type extra.
            assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        }
        return started;
    }

    private static View tagged(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static MethodTypeEnum methodType(Intent intent) {
        return (MethodTypeEnum) intent.getSerializableExtra(ContainerActivity.EXTRA_METHOD_TYPE);
    }
}
