/*
 * Reads SDK settings from a metadata Bundle into one object, which the rest of the SDK reads
 * through getters. parseMetaData turns missing string keys into empty strings and missing booleans
 * into false, and fixes the channel and ad ids. isSdkParamComplete then decides whether the
 * required values are all present. A few setters let the log flag, sender id, channel id and ad id
 * change afterwards.
 */
package com.bratefen.sdk.bean;

import android.os.Bundle;
import android.text.TextUtils;

public final class SdkParam {
    private String mGameId;
    private String mAppKey;
    private boolean mOnLine;
    private boolean mLogOpen;
    private String mVersionName;
    private String mCountry;
    /**
     * Returned by getCpId; unlike the other values, it is not read from the Bundle.
     */
    private final String CP_ID = "2";
    private String mSenderID;
    private String mFacebookAppID;
    private String mChannelId;
    private String mAdCId;
    private String mCountryId;
    private String mUmengKey;
    private String mUmengPushSecret;
    private String mFeatureUrl;
    private String mPayUrl;
    private String mVestUrl;

    private SdkParam() {
    }

    /**
     * Returns null both when the Bundle is null and when any read throws, so the result alone does
     * not tell the two cases apart.
     */
    public static SdkParam parseMetaData(Bundle datas){
        if (datas != null) {
            try {
                SdkParam param = new SdkParam();
                // Read as an Object because the value may be a number or a string: String.valueOf
                // turns an Integer 1001 into "1001", and a missing key gives "".
                Object id = datas.get("GameID"); // 接指定的游戏id（数字或字符串）
                String appKey = datas.getString("AppKey", ""); // 接指定的appKey
                boolean isOnLine = datas.getBoolean("OnLine", false); // 接是否要连外网
                boolean isLogOpen = datas.getBoolean("logOpen", false); // 是否要开启日志
                String versionName = datas.getString("versionName", ""); //接版本的名字
                String country = datas.getString("Language", ""); // 接国家语言的key
                String senderId = datas.getString("SenderID", ""); //接google推送的id
                String facebookId = datas.getString("com.facebook.sdk.ApplicationId", ""); //接facebook的 App ID
                param.mGameId = id == null ? "" : String.valueOf(id);
                param.mAppKey = appKey;
                param.mOnLine = isOnLine;
                param.mLogOpen = isLogOpen;
                param.mVersionName = versionName;
                param.mCountry = country;
                param.mSenderID = senderId;
                param.mFacebookAppID = facebookId;

                String countryId = datas.getString("Country","");  // 接country id
                String umengKey = datas.getString("UmengKey",""); // 接umeng Key
                String umengPushSecret = datas.getString("UmengPushSecret",""); // umeng Push Secret

                String featureUrl = datas.getString("FeatureUrl", "");
                String payUrl = datas.getString("PayUrl", "");
                String vestUrl = datas.getString("VestUrl", "");

                param.mCountryId = countryId;
                param.mUmengKey = umengKey;
                param.mUmengPushSecret = umengPushSecret;

                param.mFeatureUrl = featureUrl;
                param.mPayUrl = payUrl;
                param.mVestUrl = vestUrl;

                // These two are fixed here rather than read from the Bundle; their setters can
                // override them later.
                param.setChannelId("1");
                param.setAdCId("-1");
                return param;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns false for a null param. It requires game id, app key, version name, language, the
     * com.facebook.sdk.ApplicationId value, country id, feature URL and pay URL to be non-empty.
     * Sender id, UmengKey, UmengPushSecret, the vest URL and both booleans are not checked, so a
     * config without them still counts as complete.
     */
    public static boolean isSdkParamComplete(SdkParam param){
        return param != null && !TextUtils.isEmpty(param.mGameId)
                && !TextUtils.isEmpty(param.mAppKey) && !TextUtils.isEmpty(param.mVersionName)
                && !TextUtils.isEmpty(param.mCountry) && !TextUtils.isEmpty(param.mFacebookAppID)
                && !TextUtils.isEmpty(param.mCountryId)
                && !TextUtils.isEmpty(param.mFeatureUrl)
                && !TextUtils.isEmpty(param.mPayUrl);

    }


    public String getVestUrl(){
        return mVestUrl;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public boolean isOnLine() {
        return mOnLine;
    }

    public boolean isLogOpen() {
        return mLogOpen;
    }

    public void setLogOpen(boolean logOpen) {
        mLogOpen = logOpen;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getSenderID() {
        return mSenderID;
    }

    public void setSenderID(String senderID) {
        mSenderID = senderID;
    }

    public String getFacebookAppID() {
        return mFacebookAppID;
    }

    public String getCpId() {
        return CP_ID;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getAdCId() {
        return mAdCId;
    }

    public void setAdCId(String adCId) {
        mAdCId = adCId;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public String getUmengKey() {
        return mUmengKey;
    }

    public String getUmengPushSecret() {
        return mUmengPushSecret;
    }

    public String getFeatureUrl() {
        return mFeatureUrl;
    }

    public String getPayUrl() {
        return mPayUrl;
    }

    @Override
    public String toString() {
        return "SdkParam{" +
                "mGameId='" + mGameId + '\'' +
                ", mAppKey='" + mAppKey + '\'' +
                ", mOnLine=" + mOnLine +
                ", mLogOpen=" + mLogOpen +
                ", mVersionName='" + mVersionName + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mCountryId='" + mCountryId + '\'' +
                ", mSenderID='" + mSenderID + '\'' +
                ", mFacebookAppID='" + mFacebookAppID + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mAdCId='" + mAdCId + '\'' +
                ", mUmengKey='" + mUmengKey + '\'' +
                ", mUmengPushSecret='" + mUmengPushSecret + '\'' +
                ", mFeatureUrl='" + mFeatureUrl + '\'' +
                ", mPayUrl='" + mPayUrl + '\'' +
                ", mVestUrl='" + mVestUrl + '\'' +
                '}';
    }
}
