/*
 * Describes a game role by name, id, level and server id. Instances come only from RoleBuilder,
 * whose build rejects any empty field; the bean's own setters can change fields later without that
 * check.
 */
package com.bratefen.sdk.bean;

import android.text.TextUtils;

public final class RoleBean {
    private String mRoleName;
    private String mRoleId;
    private String mRoleLevel;
    private String mServerId;

    private RoleBean() {
    }

    public String getServerId() {
        return mServerId;
    }

    /**
     * This is the only setter that returns the bean for chaining; the others return nothing.
     */
    public RoleBean setServerId(String serverId) {
        mServerId = serverId;
        return this;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getRoleLevel() {
        return mRoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        mRoleLevel = roleLevel;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public static final class RoleBuilder {
        private String mRoleName;
        private String mRoleId;
        private String mRoleLevel;
        private String mServerId;

        public RoleBuilder setRoleId(String roleId) {
            mRoleId = roleId;
            return this;
        }

        public RoleBuilder setRoleName(String roleName) {
            mRoleName = roleName;
            return this;
        }

        public RoleBuilder setRoleLevel(String roleLevel) {
            mRoleLevel = roleLevel;
            return this;
        }

        public RoleBuilder setServerId(String serverId) {
            mServerId = serverId;
            return this;
        }

        /**
         * Fields are copied before validation, but when the exception is thrown the bean is
         * dropped, so a caller never receives a partly filled one.
         */
        public RoleBean build() {
            RoleBean bean = new RoleBean();
            bean.mRoleName = mRoleName;
            bean.mRoleId = mRoleId;
            bean.mRoleLevel = mRoleLevel;
            bean.mServerId = mServerId;
            if (checkInvalid()) {
                throw new IllegalArgumentException("角色id,角色名称,角色等级,服务器id都不能为空");
            }
            return bean;
        }

        /**
         * TextUtils.isEmpty treats null and the empty string alike, so a field that was never set
         * also fails.
         */
        private boolean checkInvalid() {
            return TextUtils.isEmpty(mRoleId) || TextUtils.isEmpty(mRoleName)
                    || TextUtils.isEmpty(mRoleLevel) || TextUtils.isEmpty(mServerId);
        }
    }
}
