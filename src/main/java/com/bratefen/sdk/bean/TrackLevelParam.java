/*
 * Holds a role id, role name and level for level tracking. The Builder rejects an empty id or name
 * and a negative level, but the public setters on a built object change values without any check.
 */
package com.bratefen.sdk.bean;

import android.text.TextUtils;

public final class TrackLevelParam {
    private String roleId;
    private String roleName;
    private int level;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private TrackLevelParam() {
    }

    public static class Builder {
        private String mRoleId;
        private String mRoleName;
        /**
         * Defaults to 0 when setLevel is never called, and 0 passes the check, so an unset level
         * is accepted.
         */
        private int mLevel;

        public Builder setRoleId(String roleId) {
            this.mRoleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.mRoleName = roleName;
            return this;
        }

        public Builder setLevel(int level) {
            this.mLevel = level;
            return this;
        }

        public TrackLevelParam build() {
            TrackLevelParam param = new TrackLevelParam();
            if (checkInvalid()) {
                throw new IllegalArgumentException("id或昵称参数不能为空或等级小于0");
            }
            param.level = mLevel;
            param.roleId = mRoleId;
            param.roleName = mRoleName;
            return param;
        }

        /**
         * A level of -1 fails; 0 and higher pass. Null and empty strings both fail for the id and
         * the name.
         */
        private boolean checkInvalid() {
            return TextUtils.isEmpty(mRoleId) || TextUtils.isEmpty(mRoleName) || mLevel < 0;
        }
    }

    @Override
    public String toString() {
        return "TrackLevelParam{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", level=" + level +
                '}';
    }
}
