/*
 * Carries what a share request needs: server id, role id and name, an event name, an optional
 * screenshot as a File and as a path, and an optional call info string. Only the nested Builder
 * creates it. build requires the first four values to be non-empty, and the built object has no
 * setters.
 */
package com.bratefen.sdk.bean;

import android.text.TextUtils;

import java.io.File;

public final class ShareParam {
    private String serverId;
    private String roleId;
    private String roleName;
    private String shareEvent;
    private File screenShotFile;
    private String screenShotFilePath;

    public String getScreenShotFilePath() {
        return screenShotFilePath;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getShareEvent() {
        return shareEvent;
    }

    public File getScreenShotFile() {
        return screenShotFile;
    }

    public String getShareCallinfo() {
        return mShareCallinfo;
    }

    /**
     * Never null on a built object, because build stores "" when the builder's value was null or
     * empty.
     */
    private String mShareCallinfo;

    private ShareParam() {
    }

    public static final class Builder {
        private String mServerId;
        private String mRoleId;
        private String mRoleName;
        private String mShareEvent;
        private File mScreenShotFile;
        private String mScreenShotFilePath;
        private String mShareCallinfo;

        public Builder() {
        }

        public Builder setServerId(String serverId) {
            mServerId = serverId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            mRoleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            mRoleName = roleName;
            return this;
        }

        public Builder setShareEvent(String shareEvent) {
            mShareEvent = shareEvent;
            return this;
        }

        public Builder setScreenShotFile(File screenShotFile) {
            mScreenShotFile = screenShotFile;
            return this;
        }

        public Builder setScreenShotFilePath(String screenShotFilePath) {
            mScreenShotFilePath = screenShotFilePath;
            return this;
        }

        public Builder setShareCallinfo(String shareCallinfo) {
            mShareCallinfo = shareCallinfo;
            return this;
        }

        /**
         * Validation runs before any field is copied, so an invalid builder throws
         * IllegalArgumentException and the new object is dropped. Both screenshot fields may stay
         * null.
         */
        public ShareParam build() {
            ShareParam param = new ShareParam();
            if (checkInvalid()) {
                throw new IllegalArgumentException("服务器id或角色id，角色名称，分享事件名称不能为空");
            }
            param.serverId = mServerId;
            param.roleId = mRoleId;
            param.roleName = mRoleName;
            param.shareEvent = mShareEvent;
            param.screenShotFile = mScreenShotFile;
            param.screenShotFilePath = mScreenShotFilePath;
            param.mShareCallinfo = TextUtils.isEmpty(mShareCallinfo) ? "" : mShareCallinfo;
            return param;
        }

        /**
         * The screenshot fields and the call info are not part of this check.
         */
        private boolean checkInvalid() {
            return TextUtils.isEmpty(mServerId) || TextUtils.isEmpty(mRoleId)
                    || TextUtils.isEmpty(mRoleName) || TextUtils.isEmpty(mShareEvent);
        }
    }

    @Override
    public String toString() {
        return "ShareParam{" +
                "serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", shareEvent='" + shareEvent + '\'' +
                ", screenShotFile=" + screenShotFile +
                ", screenShotFilePath='" + screenShotFilePath + '\'' +
                ", shareCallinfo='" + mShareCallinfo + '\'' +
                '}';
    }
}
