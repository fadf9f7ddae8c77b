/*
 * Holds the current role in memory and reports it to the server. Getters return empty strings
 * until setRoleBean supplies a role, and setters only change an existing role, logging otherwise.
 * postRoleInfo sends the user id and the role's id, name and server id. On success it stores a
 * per-role flag in shared preferences, which isReportedThisRole reads back.
 */
package com.bratefen.sdk.manager;

import com.bratefen.sdk.abs.AbstractReportRequest;
import com.bratefen.sdk.bean.RoleBean;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SharedPreferencesUtil;

import java.util.Map;

public enum RoleManager {

    HW_ROLE_MANAGER;

    private static String TAG = "RoleManager";
    /**
     * Shared by the getters, the setters and postRoleInfo; null until setRoleBean is called.
     */
    private RoleBean mRoleBean;

    public String getRoleName() {
        // Returns "" instead of throwing when no role is set, as every getter here does.
        if (mRoleBean == null) return "";
        return mRoleBean.getRoleName();
    }

    public void setRoleName(String roleName) {
        // With no role the new value is dropped rather than kept for later; the other setters
        // behave the same way.
        if (mRoleBean != null) {
            mRoleBean.setRoleName(roleName);
        } else {
            LogUtil.log(TAG, "RoleBean is null,please invoke HWGameCenter#recordRoleInfo");
        }
    }

    public String getRoleId() {
        if (mRoleBean == null) return "";
        return mRoleBean.getRoleId();
    }

    public void setRoleId(String roleId) {
        if (mRoleBean != null) {
            mRoleBean.setRoleId(roleId);
        } else {
            LogUtil.log(TAG, "RoleBean is null,please invoke HWGameCenter#recordRoleInfo");
        }
    }

    public String getRoleServerId() {
        if (mRoleBean == null) return "";
        return mRoleBean.getServerId();
    }


    public String getRoleLevel() {
        if (mRoleBean == null) return "";
        return mRoleBean.getRoleLevel();
    }

    public void setRoleLevel(String roleLevel) {
        if (mRoleBean != null) {
            mRoleBean.setRoleLevel(roleLevel);
        } else {
            LogUtil.log(TAG, "RoleBean is null,please invoke HWGameCenter#recordRoleInfo");
        }
    }

    public void setRoleBean(RoleBean roleBean) {
        // Stores the given reference, so later setter calls change the caller's object.
        mRoleBean = roleBean;
    }

    public static boolean isReportedThisRole(RoleBean roleBean) {
        // For role id 42 this reads "location_upload_state_42", which is false if never stored;
        // roleBean must not be null.
        return (boolean) SharedPreferencesUtil.getData("location_upload_state_" + roleBean.getRoleId(), false);
    }

    /**
     * 发送角色消息
     */
    public void postRoleInfo(final int userId) {
        // Values are read from this singleton when buildParams runs, so they reflect the role that
        // is current at that moment.
        final AbstractReportRequest request = new AbstractReportRequest("RoleInfoReport") {
            @Override
            protected void buildParams(Map<String, String> params) {
                params.put("user_id", String.valueOf(userId));
                params.put("role_id", RoleManager.this.getRoleId());
                params.put("role_name", RoleManager.this.getRoleName());
                params.put("serverId", RoleManager.this.getRoleServerId());
            }
        };
        request.send(new IUploadListener() {
            // The flag key uses the role id at response time, so if the role changed during the
            // request, the new role is the one marked.
            @Override
            public void onSuccess(String data) {
                //保存位置上报状态到本地
                SharedPreferencesUtil.saveData("location_upload_state_" + getRoleId(), true);
                LogUtil.log("位置上报成功 " + request.getMethod(), "当前该id " + getRoleId() + "保存状态为" + RoleManager.isReportedThisRole(mRoleBean));
            }

            @Override
            public void onFailure(String data) {
                // Failures and errors are only logged and the flag stays unset, so a later call
                // can report the role again.
                LogUtil.log("位置上报失败 " + request.getMethod(), data);
            }

            @Override
            public void onError(String data) {
                LogUtil.log("位置上报异常 " + request.getMethod(), data);
            }
        });
    }
}
