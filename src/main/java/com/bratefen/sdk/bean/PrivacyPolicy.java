/*
 * Holds the title, foreword and content of a privacy policy; only parseByResponseData fills them,
 * from a JSON string.
 */
package com.bratefen.sdk.bean;

import org.json.JSONObject;

import lombok.Lombok;

public final class PrivacyPolicy {
    private String mTitle;
    private String mForeword;
    private String mContent;

    public String getTitle() {
        return mTitle;
    }

    public String getForeword() {
        return mForeword;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Missing keys become empty strings rather than null. A string that is not valid JSON makes
     * its JSONException escape unchecked through sneakyThrow, so callers see no declared
     * exception.
     */
    public static PrivacyPolicy parseByResponseData(String datas) {
        try {
            PrivacyPolicy entity = new PrivacyPolicy();
            JSONObject json = new JSONObject(datas);
            String title = json.optString("title", "");
            String foreword = json.optString("foreword", "");
            String content = json.optString("content", "");
            entity.mTitle = title;
            entity.mForeword = foreword;
            entity.mContent = content;
            return entity;
        } catch (Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return "PrivacyPolicy{" +
                "mTitle='" + mTitle + '\'' +
                ", mForeword='" + mForeword + '\'' +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
