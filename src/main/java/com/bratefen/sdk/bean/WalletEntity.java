/*
 * Parses a JSON string into a package name, a component name and a provider authority, which
 * callers read through getters. The setters are private, so parseToBean is the only way values get
 * in.
 */
package com.bratefen.sdk.bean;

import com.bratefen.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Lombok;

public final class WalletEntity {
    private String mPkgName;
    private String mComponent;
    private String mAuthority;

    /**
     * Logs the raw input before parsing. Missing keys become empty strings. Invalid JSON throws a
     * JSONException, which sneakyThrow rethrows unchanged, in line with the declared throws
     * clause.
     */
    public static WalletEntity parseToBean(String data) throws JSONException {
        try {
            LogUtil.log("parseToBean","responseData is " + data);
            WalletEntity entity = new WalletEntity();
            JSONObject json = new JSONObject(data);
            String pkgName = json.optString("wallet_pkg_name", "");
            String component = json.optString("wallet_component_name", "");
            String authority = json.optString("wallet_provider_name", "");
            entity.setPkgName(pkgName);
            entity.setComponent(component);
            entity.setAuthority(authority);
            return entity;
        } catch (Throwable e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    private void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    private void setComponent(String component) {
        mComponent = component;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public String getComponent() {
        return mComponent;
    }

    @Override
    public String toString() {
        return "WalletEntity{" +
                "mPkgName='" + mPkgName + '\'' +
                ", mComponent='" + mComponent + '\'' +
                ", mAuthority='" + mAuthority + '\'' +
                '}';
    }

    private void setAuthority(String authority) {
        mAuthority = authority;
    }

    public String getAuthority() {
        return mAuthority;
    }
}
