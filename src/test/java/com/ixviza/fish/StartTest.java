package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratefen.android.MI.R;
import com.bratefen.sdk.view.CommomDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the app's start: privacy policy, SDK init, init callback to Lua. */
public class StartTest extends GameTestBase {

    @Test
    public void startShowsPolicyOnceThenInitialisesAndAnswersLua() {
        GameActivity.setCallback(1, 101);
        GameActivity activity = launch();
        assertTrue(new File(activity.getFilesDir(), "image_test.png").length() > 0);

        waitFor("privacy dialog", () -> policyDialog() != null);
        CommomDialog dialog = policyDialog();
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.tv_policy_title)).getText().toString());
        dialog.findViewById(R.id.tv_policy_comfirm).performClick();

        waitFor("init callback", () -> luaGot(101));
        assertTrue(requested().containsAll(java.util.Arrays.asList(
                "GetPrivacyPolicyInfo", "checkGameConfig", "enterGameSwitch", "/sdkUpdate.php", "installLog", "Platformswitch")));

        // a second start does not show the accepted policy again
        ShadowDialog.reset();
        server.clearRequests();
        GameActivity again = launch();
        waitFor("policy fetched", () -> requested().contains("GetPrivacyPolicyInfo"));
        waitFor("sdk on the new activity", () -> sdkActivity() == again);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CommomDialog));
    }

    @Test
    public void policyFetchFailureStillInitialises() {
        server.answer("GetPrivacyPolicyInfo", "{\"errorCode\":500,\"msg\":\"down\"}");
        GameActivity activity = launch();
        waitFor("sdk initialised", () -> sdkActivity() == activity);
        server.answer("GetPrivacyPolicyInfo", null);
    }
}
