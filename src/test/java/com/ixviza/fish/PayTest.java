/*
 * Drives GameActivity.pay through Robolectric and the shared test server, and checks which server
 * methods were requested and which AppsFlyer events were recorded. The server keeps each request
 * as a map of its parameters. Tests override a method's answer with server.answer(method, body)
 * and drop the override with null in a finally block. Billing results are set through IabHelper's
 * test hooks: setTestPurchase puts a held purchase in place, setTestFailure names a step
 * ("consume", "query") that should fail, and clearTestPurchases empties them. Every pay test waits
 * for a final billing event, so its background flow ends inside the test that started it.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appsflyer.AppsFlyerLib;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.pay.googlepay.IabHelper;
import com.bratefen.sdk.pay.googlepay.Purchase;
import com.bratefen.sdk.utils.PayUtils;
import com.bratefen.sdk.view.LoadingProgressDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** pay(json): pay way, Google billing, pay-select screen, wallet; and the order sign rule. */
public class PayTest extends GameTestBase {

    /**
     * The product id is sent as goodId in PAY_JSON and given to held test purchases, and
     * googlePayCheck must send it back as productId.
     */
    private static final String SKU = "fish.gold.100";
    /**
     * Every pay call in this class uses this one JSON, so each order's parameters differ only by
     * what the server and billing hooks answer.
     */
    private static final String PAY_JSON = "{\"goodId\":\"" + SKU + "\",\"productName\":\"Gold\",\"productDesc\":\"100 gold\","
            + "\"price\":0.99,\"serverId\":\"s1\",\"serverName\":\"Sea\",\"roleId\":\"r7\",\"roleName\":\"Finn\","
            + "\"roleLevel\":3,\"extension\":\"cp-42\"}";

    @Test
    public void payWithoutLoginDoesNothing() {
        // The game is started without a login, so pay must stop before it shows the pay progress
        // or asks for the pay way.
        startGame();
        // Requests and dialogs are cleared first, so the assertions below see only what this pay
        // call produced.
        server.clearRequests();
        ShadowDialog.reset();
        GameActivity.pay(PAY_JSON);
        // Work that pay posts to the main looper runs here, before the dialog and request checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("no pay progress shown", ShadowDialog.getLatestDialog());
        assertFalse(requested().contains("getPayWay"));
    }

    @Test
    public void googleWayOrdersAndBillingFailsUnpaidThenConsumesAPurchase() throws Exception {
        // startLoggedIn logs in with session "sess-1001", which the order must carry.
        startLoggedIn();
        server.clearRequests();
        // The events list is cleared so the wait below matches only this pay's events.
        AppsFlyerLib.EVENTS.clear();
        GameActivity.pay(PAY_JSON);
        // No purchase is held, so billing reports both fail and cancel, and googlePayCheck is
        // never sent.
        waitFor("billing answered unpaid", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
        assertTrue(AppsFlyerLib.EVENTS.contains("af_google_purchase_cancel"));
        assertTrue(requested().containsAll(java.util.Arrays.asList("getPayWay", "addOrderInfo")));
        // The default getPayWay answer leads to the Google route, whose orders carry
        // payment_channel "99".
        assertEquals("99", request("addOrderInfo").get("payment_channel"));
        assertEquals("the order carries the player's session", "sess-1001", request("addOrderInfo").get("sessionId"));
        assertFalse(requested().contains("googlePayCheck"));

        // the Play Store now holds a purchase of the product: it is consumed and checked with the server
        server.answer("addOrderInfo", "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{\"orderInfo\":\"key\",\"orderNo\":\"sdk4242\"}}");
        try {
            // The held purchase uses "sdk4242", the orderNo that addOrderInfo now answers, so the
            // purchase belongs to this order and is consumed, then checked with the server.
            Purchase purchase = IabHelper.setTestPurchase(SKU, "sdk4242");
            server.clearRequests();
            GameActivity.pay(PAY_JSON);
            // The success event is the signal that the googlePayCheck round trip has finished.
            waitFor("purchase checked", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_success"));
            Map<String, String> check = request("googlePayCheck");
            // The check joins the Play order id, the SDK order number from addOrderInfo and the
            // product id.
            assertEquals(purchase.getOrderId(), check.get("orderId"));
            assertEquals("sdk4242", check.get("sdkOrderId"));
            assertEquals(SKU, check.get("productId"));

            // the Play Store fails to consume a held purchase, then to read the inventory: each pay fails
            IabHelper.setTestPurchase(SKU, "sdk4242");
            // A purchase is held again so the consume step runs, and the "consume" failure makes
            // it fail.
            IabHelper.setTestFailure("consume");
            AppsFlyerLib.EVENTS.clear();
            server.clearRequests();
            GameActivity.pay(PAY_JSON);
            waitFor("consume failure fails the pay", () -> AppsFlyerLib.EVENTS.contains("af_consume_fail")
                    && AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
            // A failed consume never reaches the server check.
            assertFalse(requested().contains("googlePayCheck"));
            // When the inventory query fails, the pay ends before the purchase flow is launched,
            // as the assertion after the wait checks.
            IabHelper.setTestFailure("query");
            AppsFlyerLib.EVENTS.clear();
            GameActivity.pay(PAY_JSON);
            waitFor("inventory failure fails the pay", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
            assertFalse(AppsFlyerLib.EVENTS.contains("af_launch_purchase_flow"));

            // clear() consumes the purchase the Play Store still holds, and ends
            Thread clearing = new Thread(() -> PayUtils.getGooglePayTools().clear(RuntimeEnvironment.getApplication()));
            // clear() runs on its own thread and is joined with a 5000 ms limit, so a clear that
            // never returns fails the isAlive check instead of hanging the test. The daemon flag
            // stops such a thread from keeping the JVM alive.
            clearing.setDaemon(true);
            clearing.start();
            clearing.join(5000);
            assertFalse("clear() ended", clearing.isAlive());
            // The billing service is read directly (API 3, "inapp") to show that clear() left no
            // held purchase.
            assertTrue(new IabHelper(RuntimeEnvironment.getApplication(), "").getService()
                    .getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
        } finally {
            // The default addOrderInfo answer and an empty purchase store are put back even when
            // an assertion fails.
            server.answer("addOrderInfo", null);
            IabHelper.clearTestPurchases();
        }
    }

    @Test
    public void unmatchedWayFailsWithoutOrderOrScreen() {
        GameActivity game = startLoggedIn();
        // Way -1 matches none of the ways the pay flow handles, so it must end without an order or
        // a new screen.
        server.answer("getPayWay", "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{\"way\":-1}}");
        try {
            server.clearRequests();
            ShadowDialog.reset();
            GameActivity.pay(PAY_JSON);
            // the pay progress closes once getPayWay's answer has been handled
            waitFor("pay way handled", () -> requested().contains("getPayWay")
                    && ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog
                    && !ShadowDialog.getLatestDialog().isShowing());
            // No order is placed and no screen is started for an unmatched way.
            assertFalse(requested().contains("addOrderInfo"));
            assertNull(nextScreen(game));

            // the pay progress tells its dismiss listener when it closes
            LoadingProgressDialog progress = (LoadingProgressDialog) ShadowDialog.getLatestDialog();
            // A one-element array lets the listener lambda record the call.
            boolean[] dismissed = {false};
            progress.setOnDismissListener(dialog -> dismissed[0] = true);
            progress.show();
            progress.dismiss();
            // Any dismiss callback queued on the main looper runs here, before the check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(dismissed[0]);
        } finally {
            server.answer("getPayWay", null);
        }
    }

    @Test
    public void otherWayOpensPaySelectWhoseChannelsPayByGoogleOrWallet() {
        GameActivity game = startLoggedIn();
        // Way 2 makes pay start the pay-select screen instead of placing an order itself.
        server.answer("getPayWay", "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{\"way\":2}}");
        // A holder array lets the wait's lambda keep the Intent it found.
        Intent[] started = new Intent[1];
        try {
            GameActivity.pay(PAY_JSON);
            waitFor("pay-select screen", () -> (started[0] = nextScreen(game)) != null);
        } finally {
            server.answer("getPayWay", null);
        }
        assertEquals(MethodTypeEnum.METHOD_TYPE_PAYSELECT, started[0].getSerializableExtra(ContainerActivity.EXTRA_METHOD_TYPE));
        // The captured Intent is run through setup (create, start, resume), so goPay can be called
        // on a live screen.
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, started[0]).setup();
        ContainerActivity page = screen.get();

        // channel 99: order through Google, billing answers unpaid
        server.clearRequests();
        AppsFlyerLib.EVENTS.clear();
        // The payment_channel in the first argument picks the channel; "99" places the same Google
        // order as a direct pay.
        page.goPay("{\"payment_channel\":\"99\"}", "Gold", "100", SKU, "1");
        waitFor("billing answered unpaid", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
        assertEquals("99", request("addOrderInfo").get("payment_channel"));

        // channel 100: wallet info fetched, wallet app not installed -> install dialog
        server.clearRequests();
        page.goPay("{\"payment_channel\":\"100\"}", "Gold", "100", SKU, "1");
        // Channel "100" fetches the wallet info first. No wallet app is installed in the
        // Robolectric package manager, so an install dialog appears.
        waitFor("install dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(requested().contains("GetGoogleWalletInfo"));
        assertEquals("Confirm To Install", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // OK opens the market; back on the screen nothing is checked and another channel still pays
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs, and the next started activity is the market page for the wallet
        // package.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.bratefen.wallet",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Pause and resume are done as if coming back from the market. Requests are cleared
        // afterwards, so only the next pay's requests count.
        screen.pause().resume();
        server.clearRequests();
        AppsFlyerLib.EVENTS.clear();
        page.goPay("{\"payment_channel\":\"99\"}", "Gold", "100", SKU, "1");
        waitFor("paid by another channel", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
        assertTrue(requested().contains("addOrderInfo"));

        // the wallet app is installed but its pay screen cannot be started: the pay fails, no "paying" dialog
        for (String name : new String[] {"com.google.android.gms", "com.bratefen.wallet"}) {
            // Both packages are added as installed, so the installed check passes and the flow
            // tries to start the wallet's pay screen.
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(page.getPackageManager()).installPackage(installed);
        }
        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // wallet launch fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The alert record is reset so the wait sees only a dialog shown after this failed launch.
        ShadowAlertDialog.reset();
        page.goPay("{\"payment_channel\":\"100\"}", "Gold", "100", SKU, "1");
        waitFor("install dialog after the failed launch", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // None of the dialogs shown may be an AlertDialog with the title string checked here.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AlertDialog && "支付中".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle())));
        }

        // the page's links: a phone link with no dialer opens nothing; a failure without a message shows the plain text
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page's WebView is the first child of the content view, and its WebViewClient handles
        // the link overrides.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // No dialer is installed, so this link must be handled without opening anything or
        // throwing.
        client.shouldOverrideUrlLoading(web, "tel:5550100");
        // The fail URL has no message, so the failure toast shows the plain default text.
        client.shouldOverrideUrlLoading(web, "http://fail/");
        waitFor("failure toast", () -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderSignCoversEveryParameter() throws Exception {
        startLoggedIn();
        server.clearRequests();
        AppsFlyerLib.EVENTS.clear();
        GameActivity.pay(PAY_JSON);
        waitFor("order placed", () -> requested().contains("addOrderInfo"));
        // The sign is rebuilt for both signed calls. The TreeMap sorts keys, "path" and "sign" are
        // left out, and each pair is joined as key=value with no separator. The fixed key string
        // is then appended and hashed with MD5. For {a=1, b=x} the source is "a=1b=x" plus that
        // key. %032x pads with leading zeros, because BigInteger drops them from the hex.
        for (String method : new String[] {"getPayWay", "addOrderInfo"}) {
            Map<String, String> params = new TreeMap<>(request(method));
            params.remove("path");
            String sign = params.remove("sign");
            StringBuilder source = new StringBuilder();
            params.forEach((k, v) -> source.append(k).append('=').append(v));
            source.append("fishing-app-key");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            assertEquals(method, String.format("%032x", new BigInteger(1, md5)), sign);
        }
        // let the pay flow end here so it cannot leak into another test
        waitFor("billing answered", () -> AppsFlyerLib.EVENTS.contains("af_google_purchase_fail"));
    }

    /** Starts the game and logs a normal user in through the web login screen, as the page does. */
    private GameActivity startLoggedIn() {
        // User 1001 with session "sess-1001" is logged in on the started game, and that session is
        // expected in the orders.
        GameActivity game = startGame();
        login(game, 1001, "sess-1001");
        return game;
    }

    /**
     * Returns the first recorded request for the method, so a later repeat is ignored. If none was
     * made, the AssertionError lists every method that was requested.
     */
    private static Map<String, String> request(String method) {
        for (Map<String, String> request : server.requests()) {
            if (method.equals(request.get("method"))) {
                return request;
            }
        }
        throw new AssertionError(method + " not requested: " + requested());
    }
}
