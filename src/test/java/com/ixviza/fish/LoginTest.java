/*
 * Tests the login screen flow, logout, and the ContainerActivity bridge methods the web page
 * calls, each starting from startGame(). Each test registers Lua callbacks with setCallback and
 * drives the page by calling its bridge methods directly, as the page's script would. Lua's
 * answers are read from Cocos2dxLuaJavaBridge.CALLS, whose entries are the callback id, a colon
 * and the data. Other results are read from the WebView's last loaded URL, the saved account
 * stores, toasts, the clipboard and the SDK user. Google sign-in is played by building
 * GoogleLoginActivity from the intent the page started and feeding its result back.
 */
package com.ixviza.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.bratefen.sdk.GameSdk;
import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.activity.GoogleLoginActivity;
import com.bratefen.sdk.api.H5API;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.MethodTypeEnum;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bridevan.sp.AccountHandler;
import com.bridevan.sp.AccountNumberHandler;
import com.bridevan.sp.FireNumberUser;
import com.bridevan.sp.helper.SharedPreferenceHelper;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen, logout and the web screens' H5API bridge. */
public class LoginTest extends GameTestBase {

    @Test
    public void normalUserFromTheLoginPageReachesLua() throws Exception {
        GameActivity activity = startGame();
        // Lua function 311 is expected to receive the login JSON under callback type 2.
        GameActivity.setCallback(2, 311);
        GameActivity.login();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);
        // The login screen is expected to load the web app's dist/index.html.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("/dist/index.html"));

        // Calls the bridge method the page's script would call, passing the logged-in user as
        // JSON.
        page.loginSuccess("{\"uid\":77,\"userName\":\"alice\",\"mobile\":\"13800000000\",\"sessionId\":\"s-77\","
                + "\"isTourists\":false,\"password\":\"pw\"}");
        waitFor("login callback", () -> luaGot(311));
        // Lua gets the same uid, name, mobile and session the page sent.
        JSONObject login = luaData(311);
        assertEquals(77, login.getInt("uid"));
        assertEquals("alice", login.getString("userName"));
        assertEquals("13800000000", login.getString("mobile"));
        assertEquals("s-77", login.getString("sessionId"));
        // A normal login finishes the page at once, while the float button appears only later,
        // hence the wait.
        assertTrue(page.isFinishing());
        waitFor("float button", () -> floatButton(activity) != null);
        // the account is remembered for the next login page
        assertEquals("alice", new JSONArray(page.getLastInfo()).getJSONObject(0).getString("username"));
    }

    @Test
    public void guestLoginAsksFirstConfirmLogsInCancelLogsOut() throws Exception {
        GameActivity activity = startGame();
        GameActivity.setCallback(2, 321);
        GameActivity.setCallback(3, 322);
        // isTourists true marks a guest, which brings up a confirmation dialog instead of logging
        // in at once.
        String guest = "{\"uid\":88,\"userName\":\"guest88\",\"mobile\":\"\",\"sessionId\":\"s-88\",\"isTourists\":true}";

        GameActivity.login();
        openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN).loginSuccess(guest);
        com.bratefen.sdk.view.Dialog tourist = touristDialog();
        // Nothing reaches Lua while the dialog is waiting for an answer.
        assertFalse(luaGot(321));
        tourist.findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_ok")).performClick();
        waitFor("login callback after confirming", () -> luaGot(321));
        assertEquals(88, luaData(321).getInt("uid"));
        // Destroys the finished login page so that the next login() can open a new one.
        destroyFinishedScreens();

        GameActivity.login();
        openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN).loginSuccess(guest);
        // Cancelling the guest prompt logs the guest out instead of logging them in.
        touristDialog().findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_cancel")).performClick();
        waitFor("logout callback after cancelling", () -> luaGot(322));
        assertNull(GameSdk.IXVIZA_SDK.getUser());
        // Across both guest attempts, only the confirmed one reached the login callback.
        assertEquals(1, callsTo(321));
    }

    @Test
    public void googleLoginResultGoesBackToThePage() throws Exception {
        GameActivity activity = startGame();
        GameActivity.login();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);

        // a second screen the page opens and that closes again leaves the page the one answered
        ActivityController<? extends Activity> pageScreen = launched.get(launched.size() - 1);
        // The page opens a customer screen and is paused, as Android would pause it while that
        // screen is on top.
        page.toCustomerService("{}");
        pageScreen.pause();
        // The second screen is closed and destroyed and the page resumed, so the Google result
        // below must still reach this page.
        openScreen(page, MethodTypeEnum.METHOD_TYPE_CUSTOMER).close();
        destroyFinishedScreens();
        pageScreen.resume();

        // The callback name given here is the JavaScript function the result is later loaded into.
        page.loginFBAndGoogle("{\"type\":\"google\",\"callback\":\"googleBack\"}");
        // google_id and google_name are the extras signInWithGoogle returns as the signed-in
        // account.
        GoogleLoginActivity google = signInWithGoogle(page,
                new Intent().putExtra("google_id", "g-42").putExtra("google_name", "Gina"));
        ShadowActivity shadowGoogle = shadowOf(google);
        assertTrue(google.isFinishing());
        // Robolectric does not deliver the finished activity's result on its own, so it is handed
        // to the page here.
        shadowOf(page).receiveResult(new Intent(page, GoogleLoginActivity.class),
                shadowGoogle.getResultCode(), shadowGoogle.getResultIntent());
        waitFor("token result on the page", () -> shadowOf(webView(page)).getLastLoadedUrl().startsWith("javascript:googleBack("));
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        // Strips "javascript:googleBack(" and the final parenthesis, leaving only the JSON
        // argument. For googleBack({...}), that is {...}.
        JSONObject result = new JSONObject(url.substring("javascript:googleBack(".length(), url.length() - 1));
        // The id comes back as message and the name as data.
        assertEquals("g-42", result.getString("message"));
        assertEquals("Gina", result.getString("data"));
    }

    @Test
    public void failedLoginsDoNotReachLuaOrThePage() throws Exception {
        GameActivity activity = startGame();
        GameActivity.setCallback(2, 331);
        GameActivity.login();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);
        // Kept so the test can later show that a cancelled sign-in loaded nothing new on the page.
        String loaded = shadowOf(webView(page)).getLastLoadedUrl();

        // a second login() while the login page is up opens nothing
        GameActivity.login();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a login type the SDK does not know starts nothing
        page.loginFBAndGoogle("{\"type\":\"twitter\"}");
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        // a cancelled Google sign-in answers nothing to the page
        page.loginFBAndGoogle("{\"type\":\"google\"}");
        GoogleLoginActivity google = signInWithGoogle(page, null);
        // With a null account the sign-in ends cancelled, and GoogleLoginActivity passes that code
        // on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(google).getResultCode());
        shadowOf(page).receiveResult(new Intent(page, GoogleLoginActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loaded, shadowOf(webView(page)).getLastLoadedUrl());

        // a page answer that is not a user: the login fails, Lua hears nothing
        page.loginSuccess("not json");
        shadowOf(Looper.getMainLooper()).idle();
        // Even a failed login finishes the page.
        assertTrue(page.isFinishing());
        assertFalse(luaGot(331));
    }

    @Test
    public void savedAccountsAndPageStorageRoundTrip() throws Exception {
        GameActivity activity = startGame();
        GameActivity.login();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);

        // Two saved accounts in the page's format: username, password, type, sessionId and id.
        page.localStorageAccount("[{\"username\":\"ann\",\"password\":\"p1\",\"type\":\"normal\",\"sessionId\":\"s1\",\"id\":1},"
                + "{\"username\":\"bob\",\"password\":\"p2\",\"type\":\"tourist\",\"sessionId\":\"s2\",\"id\":2}]");
        JSONArray saved = new JSONArray(page.getLastInfo());
        assertEquals("ann", saved.getJSONObject(0).getString("username"));
        assertEquals("p1", saved.getJSONObject(0).getString("password"));
        assertEquals("bob", saved.getJSONObject(1).getString("username"));
        assertEquals("tourist", saved.getJSONObject(1).getString("type"));
        // the page saves back the list it read: every id stays
        page.localStorageAccount(page.getLastInfo());
        saved = new JSONArray(page.getLastInfo());
        assertEquals("ann", saved.getJSONObject(0).getString("username"));
        assertEquals(1, saved.getJSONObject(0).getInt(""));
        assertEquals(2, saved.getJSONObject(1).getInt(""));
        // Deletes by username. The check for the quoted "ann" is not tripped by a name such as
        // "anna".
        page.delLocalAccount("ann");
        String left = page.getLastInfo();
        assertFalse(left.contains("\"ann\""));
        assertEquals("bob", new JSONArray(left).getJSONObject(0).getString("username"));
        // the accounts keep to their own store, apart from the phone-number accounts, as read after a restart
        new AccountNumberHandler(activity).saveHwAccount(
                new Gson().fromJson("{\"username\":\"5550100\",\"password\":\"pn\"}", FireNumberUser.class));
        Constant.sAccountMain.getUserMap("numberloginInfo-market");
        // Saving page accounts must leave the phone-number store exactly as saveHwAccount wrote
        // it.
        page.localStorageAccount("[{\"username\":\"cy\",\"password\":\"p3\",\"type\":\"normal\",\"sessionId\":\"s3\",\"id\":3}]");
        assertEquals("cy", new JSONArray(new AccountHandler(activity).getCache()).getJSONObject(0).getString("username"));
        assertEquals("[{\"username\":\"5550100\",\"password\":\"pn\"}]", new AccountNumberHandler(activity).getCache());
        // the encrypted store tells a listener the plain key and itself, until it is unregistered
        SharedPreferences store = SharedPreferenceHelper.getFromsdcard(activity, "loginInfo-listener");
        List<String> heard = new ArrayList<>();
        // Records whether the listener got this same store object, then the key, for example "true
        // accountInfor".
        SharedPreferences.OnSharedPreferenceChangeListener listener = (changed, key) -> heard.add((changed == store) + " " + key);
        store.registerOnSharedPreferenceChangeListener(listener);
        store.edit().putString("accountInfor", "a").commit();
        store.unregisterOnSharedPreferenceChangeListener(listener);
        store.edit().putString("accountInfor", "b").commit();
        // Only the first commit is heard. The commit after unregistering adds nothing.
        assertEquals(Collections.singletonList("true accountInfor"), heard);

        // The page's key-value storage: overwrite, read back, remove one key, then clear all.
        page.setItem("lang", "en");
        assertEquals("en", page.getItem("lang"));
        page.setItem("lang", "vi");
        assertEquals("vi", page.getItem("lang"));
        page.removeItem("lang");
        // A removed or cleared key reads as null.
        assertNull(page.getItem("lang"));
        page.setItem("theme", "dark");
        page.clear();
        assertNull(page.getItem("theme"));
    }

    @Test
    public void logoutClearsTheUserAndTellsLua() throws Exception {
        GameActivity activity = startGame();
        GameActivity.setCallback(2, 341);
        // The logout result is expected on Lua function 342 under callback type 3.
        GameActivity.setCallback(3, 342);
        GameActivity.login();
        openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN).loginSuccess(
                "{\"uid\":99,\"userName\":\"carl\",\"mobile\":\"1\",\"sessionId\":\"s-99\",\"isTourists\":false}");
        // The float button shows after login, so its removal after logout can be checked.
        waitFor("logged in", () -> luaGot(341) && floatButton(activity) != null);

        GameActivity.logout();
        waitFor("logout callback", () -> luaGot(342));
        assertNull(GameSdk.IXVIZA_SDK.getUser());
        // Logout also closes the float button, which is not immediate, hence the wait.
        waitFor("float button closed", () -> floatButton(activity) == null);
    }

    @Test
    public void bridgeMethodsDoTheirWork() throws Exception {
        GameActivity activity = startGame();
        GameActivity.login();
        ContainerActivity page = openScreen(activity, MethodTypeEnum.METHOD_TYPE_LOGIN);

        // every bridge method is exposed to the page's script
        Object bridge = shadowOf(webView(page)).getJavascriptInterface(ContainerActivity.JS_INTERFACE_NAME);
        // Each public method H5API declares or inherits is looked up on the registered bridge by
        // name and parameter types. A missing method throws NoSuchMethodException, and a missing
        // annotation fails with the method's name.
        for (Method method : H5API.class.getMethods()) {
            assertTrue(method.getName(), bridge.getClass().getMethod(method.getName(), method.getParameterTypes())
                    .isAnnotationPresent(JavascriptInterface.class));
        }

        page.toastApi("saved!");
        waitFor("toast", () -> "saved!".equals(ShadowToast.getTextOfLatestToast()));
        // the same message half a second later, while its toast still shows, is not shown twice
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.toastApi("saved!");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        page.copyText("INVITE-123");
        // waitFor idles the main looper between checks, so a copy posted there is still seen.
        waitFor("clipboard", () -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard.getText() != null && "INVITE-123".equals(clipboard.getText().toString());
        });

        // editName: the edit box's result goes back to the page through RequestCodeDispatcher
        page.editName("fb-1", "old name");
        waitFor("edit box", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The edit box is the AlertDialog's custom view, prefilled with the name that was passed
        // in.
        EditText box = (EditText) shadowOf(edit).getView();
        assertEquals("old name", box.getText().toString());
        box.setText("new name");
        // Confirming sends the typed text to the page as editNameCallback with a content field.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("edit result on the page",
                () -> "javascript:editNameCallback({\"content\":\"new name\"})".equals(shadowOf(webView(page)).getLastLoadedUrl()));

        // ToolbarCloseApi.close closes the screen
        page.close();
        // A method reference serves as the BooleanSupplier.
        waitFor("screen closed", page::isFinishing);
    }

    // ---------- helpers ----------

    /** Plays the Google sign-in the page asked for; account null = the user backs out. */
    private GoogleLoginActivity signInWithGoogle(ContainerActivity page, Intent account) {
        // peek leaves the intent queued so that the next line can take it.
        waitFor("google login started", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GoogleLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the same intent, so the sign-in activity sees whatever the page put into it.
        ActivityController<GoogleLoginActivity> controller = Robolectric.buildActivity(GoogleLoginActivity.class, started.intent).setup();
        launched.add(controller);
        GoogleLoginActivity google = controller.get();
        // On setup, GoogleLoginActivity starts its own sign-in for a result, and that request is
        // answered here.
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        // The answer is OK with the account extras, or CANCELED with none. GoogleLoginActivity
        // then turns that into its own result.
        shadowOf(google).receiveResult(signIn, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
        return google;
    }

    private static com.bratefen.sdk.view.Dialog touristDialog() {
        // Polls until the latest dialog is the SDK's own Dialog type and is showing.
        waitFor("tourist dialog", () -> ShadowDialog.getLatestDialog() instanceof com.bratefen.sdk.view.Dialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (com.bratefen.sdk.view.Dialog) ShadowDialog.getLatestDialog();
    }

    private static WebView webView(ContainerActivity page) {
        // The WebView is expected to be the first child of the content view.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View floatButton(Activity activity) {
        // The float view is tagged float_view, and null means it is not in the window.
        return activity.getWindow().getDecorView().findViewWithTag("float_view");
    }

    /** The JSON Lua's callback last received. */
    private static JSONObject luaData(int callbackId) throws Exception {
        // data ends as the last matching call, so a callback that fired twice yields its latest
        // JSON. With no match it stays null, and the JSONObject constructor throws.
        String data = null;
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (String call : Cocos2dxLuaJavaBridge.CALLS) {
                // The colon is part of the prefix, so id 31 does not match a call "311:{...}".
                if (call.startsWith(callbackId + ":")) {
                    data = call.substring((callbackId + ":").length());
                }
            }
        }
        return new JSONObject(data);
    }

    private static int callsTo(int callbackId) {
        int count = 0;
        // Holds the list's lock while iterating, as luaGot does.
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (String call : Cocos2dxLuaJavaBridge.CALLS) {
                if (call.startsWith(callbackId + ":")) {
                    count++;
                }
            }
        }
        return count;
    }
}
