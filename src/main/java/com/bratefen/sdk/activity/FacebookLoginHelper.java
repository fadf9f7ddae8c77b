/*
 * Runs a Facebook sign-in and hands the user's profile to the caller as a map. login creates a
 * token tracker and a callback manager, registers a login callback on the LoginManager singleton,
 * starts tracking, and asks for the public_profile and email read permissions. The host activity
 * must then pass its onActivityResult arguments to handleActivityResult so the callback manager
 * can deliver the outcome. On success, requestUserInfo sends an asynchronous Graph "me" request.
 * Its callback copies selected fields into a HashMap and sends it as Message.obj through the
 * handler given to login.
 */
package com.bratefen.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookLoginHelper {
  /**
   * These stay null until login runs; each login call replaces all three with new objects.
   */
  public AccessTokenTracker accessTokenTracker;
  public CallbackManager callbackManager;
  public LoginManager loginManager;

  /**
   * Saved by login and read later by the Graph callback, so a second login before the first
   * finishes routes both results to the newer handler.
   */
  private Handler handler;

  public FacebookLoginHelper() {
  }

  public void login(Activity activity,Handler handler) {
    this.handler = handler;
    // The change callback is empty, so tracking here only runs between startTracking below and
    // stopTracking in handleActivityResult.
    this.accessTokenTracker = new AccessTokenTracker() {
      protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
      }
    };
    this.loginManager = LoginManager.getInstance();
    // A new manager is made on every login, so handleActivityResult only routes results to the
    // manager of the latest login.
    this.callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult result) {
        handleLoginResult(result);
      }
      // Cancel and error send no message, so the handler hears only about a login whose profile
      // fetch also returned data.
      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException error) {
      }

      // Reachable only from onSuccess; it passes the granted token on to the profile request.
      public void handleLoginResult(LoginResult loginResult) {
        requestUserInfo(loginResult.getAccessToken());
      }
    });
      // Tracking starts before the login request so it is already running when the result arrives.
      this.accessTokenTracker.startTracking();
      this.loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
  }

  /**
   * Must be called from the activity's onActivityResult; before any login, callbackManager is null
   * and the call does nothing, and tracking stops only when the manager recognises the request
   * code.
   */
  public void handleActivityResult( int requestCode, int resultCode, Intent data) {
    // 登录结果已处理，本次登录的token监听随之停止
    if (this.callbackManager != null && this.callbackManager.onActivityResult(requestCode, resultCode, data)) {
      this.accessTokenTracker.stopTracking();
    }
  }

  private void requestUserInfo( AccessToken accessToken) {
    // 请求用户信息
    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
      public void onCompleted(JSONObject object, GraphResponse response) {
        // With no JSON object in the response, nothing is sent.
        if (object!=null) {
          // Keys are renamed and missing ones are left out rather than set to null:
          // {"id":"7","age_range":{"min":21}} becomes {facebookId="7", ageRange=21}, keeping only
          // the minimum of the age range.
          Map<String, Object> objMap = new HashMap<>();
          if (object.has("id"))objMap.put("facebookId",object.opt("id"));
          if (object.has("name"))objMap.put("name",object.opt("name"));
          if (object.has("first_name"))objMap.put("first_name",object.opt("first_name"));
          if (object.has("last_name"))objMap.put("last_name",object.opt("last_name"));
          if (object.has("age_range"))objMap.put("ageRange",object.optJSONObject("age_range").opt("min"));
          if (object.has("gender"))objMap.put("gender",object.opt("gender"));
          if (object.has("locale"))objMap.put("locale",object.opt("locale"));
          if (object.has("email"))objMap.put("email",object.opt("email"));
          // Only obj is set (what stays 0), so the receiver must tell this message apart by its
          // payload.
          Message msg = new Message();
          msg.obj = objMap;
          handler.sendMessage(msg);
        }
      }
    });
    Bundle parameters = new Bundle();
    // Thirteen fields are requested, but link, birthday, picture, updated_time and timezone are
    // not copied into the map.
    StringBuilder fields = new StringBuilder();
    fields.append("id");
    fields.append(",name");
    fields.append(",link");
    fields.append(",gender");
    fields.append(",birthday");
    fields.append(",email");
    fields.append(",picture");
    fields.append(",locale");
    fields.append(",updated_time");
    fields.append(",timezone");
    fields.append(",age_range");
    fields.append(",first_name");
    fields.append(",last_name");
    parameters.putString("fields", fields.toString());
    request.setParameters(parameters);
    request.executeAsync();
  }
}
