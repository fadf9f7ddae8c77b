/*
 * Carries the details of one payment order and can be passed between Android components as a
 * Parcelable. An instance is made only by Builder.build, which rejects incomplete input, or by
 * CREATOR rebuilding one from a Parcel. Both constructors are private and there are no setters, so
 * the values are fixed once the object exists. writeToParcel and the Parcel constructor must
 * handle the fourteen fields in the same order with the same types; otherwise, after a round trip,
 * values land in the wrong fields.
 */
package com.bratefen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class PayParam implements Parcelable {
    private String mCpOrderNo;

    private String mCustomInfo;

    private String mProductId;

    /**
     * A double whose only check in build is that it is not negative, so 0 is accepted.
     */
    private double mAmount;

    private String mSubject;

    private String mRemark;

    private String mCurrencyNum;

    private String mServerId;

    private String mServerName;

    private String mRoleId;

    private String mRoleName;

    /**
     * Defaults to 0 in Builder, so a payment built without calling setRoleLevel passes the "not
     * negative" check.
     */
    private int mRoleLevel;

    private String mGameName;

    /**
     * The only optional field. It defaults to "", but Builder.setCallinfo(null) stores null, and
     * writeString/readString carry that null through a Parcel unchanged.
     */
    private String mCallinfo = "";

    public String getCallinfo() {
        return mCallinfo;
    }

    /**
     * Only Builder.build calls this; as a nested class, Builder can reach the private constructor
     * and fields.
     */
    private PayParam() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them: strings, then the double
     * amount, then more strings, the int role level, and the last two strings.
     */
    private PayParam(Parcel in) {
        this.mCpOrderNo = in.readString();
        this.mCustomInfo = in.readString();
        this.mProductId = in.readString();
        this.mAmount = in.readDouble();
        this.mSubject = in.readString();
        this.mRemark = in.readString();
        this.mCurrencyNum = in.readString();
        this.mServerId = in.readString();
        this.mServerName = in.readString();
        this.mRoleId = in.readString();
        this.mRoleName = in.readString();
        this.mRoleLevel = in.readInt();
        this.mGameName = in.readString();
        this.mCallinfo = in.readString();
    }

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getCustomInfo() {
        return mCustomInfo;
    }

    public String getProductId() {
        return mProductId;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getCurrencyNum() {
        return mCurrencyNum;
    }

    public String getServerId() {
        return mServerId;
    }

    public String getServerName() {
        return mServerName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public int getRoleLevel() {
        return mRoleLevel;
    }

    public String getGameName() {
        return mGameName;
    }

    @Override
    public String toString() {
        return "PayParam{" +
                "cpOrderNo='" + mCpOrderNo + '\'' +
                ", customInfo='" + mCustomInfo + '\'' +
                ", productId='" + mProductId + '\'' +
                ", amount=" + mAmount +
                ", subject='" + mSubject + '\'' +
                ", remark='" + mRemark + '\'' +
                ", currencyNum='" + mCurrencyNum + '\'' +
                ", serverId='" + mServerId + '\'' +
                ", serverName='" + mServerName + '\'' +
                ", roleId='" + mRoleId + '\'' +
                ", roleName='" + mRoleName + '\'' +
                ", roleLevel=" + mRoleLevel +
                ", gameName='" + mGameName + '\'' +
                ", mCallinfo='" + mCallinfo + '}';
    }

    /**
     * A mutable staging area. Each setter returns this for chaining, and build can be called again
     * and again, each time copying the current values into a new PayParam.
     */
    public static class Builder {
        private String mCpOrderNo;

        private String mCustomInfo;

        private String mProductId;

        private double mAmount;

        private String mSubject;

        private String mRemark;

        private String mCurrencyNum;

        private String mServerId;

        private String mServerName;

        private String mRoleId;

        private String mRoleName;

        private int mRoleLevel;

        private String mGameName;

        private String mCallinfo = "";
        public Builder() {

        }


        public Builder setCpOrderNo(String cpOrderNo) {
            this.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setCustomInfo(String customInfo) {
            this.mCustomInfo = customInfo;
            return this;
        }

        public Builder setProductId(String productId) {
            this.mProductId = productId;
            return this;
        }

        public Builder setAmount(double amount) {
            this.mAmount = amount;
            return this;
        }

        public Builder setSubject(String subject) {
            this.mSubject = subject;
            return this;
        }

        public Builder setRemark(String remark) {
            this.mRemark = remark;
            return this;
        }

        public Builder setCurrencyNum(String currencyNum) {
            this.mCurrencyNum = currencyNum;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.mServerId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.mServerName = serverName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.mRoleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.mRoleName = roleName;
            return this;
        }

        public Builder setRoleLevel(int roleLevel) {
            this.mRoleLevel = roleLevel;
            return this;
        }

        public Builder setGameName(String gameName) {
            this.mGameName = gameName;
            return this;
        }


        public Builder setCallinfo(String mCallinfo) {
            this.mCallinfo = mCallinfo;
            return this;
        }

        /**
         * The message of the exception says that every property except CallInfo is required; no
         * fields are copied when the check fails.
         */
        public PayParam build() {
            PayParam payParam = new PayParam();
            if (checkInvalid()) {
                throw new IllegalArgumentException("除了CallInfo属性外，其他属性都是必填的");
            } else {
                payParam.mCpOrderNo = mCpOrderNo;
                payParam.mCustomInfo = mCustomInfo;
                payParam.mProductId = mProductId;
                payParam.mAmount = mAmount;
                payParam.mSubject = mSubject;
                payParam.mRemark = mRemark;
                payParam.mCurrencyNum = mCurrencyNum;
                payParam.mServerId = mServerId;
                payParam.mServerName = mServerName;
                payParam.mRoleId = mRoleId;
                payParam.mRoleName = mRoleName;
                payParam.mRoleLevel = mRoleLevel;
                payParam.mGameName = mGameName;
                payParam.mCallinfo = mCallinfo;
                return payParam;
            }
        }

        /**
         * Returns true if any required value is missing. TextUtils.isEmpty rejects both null and
         * "", but customInfo is only checked for null. For example, setCustomInfo("") passes while
         * setRemark("") makes build throw. A string of spaces such as " " is not empty and passes.
         * Amount and role level fail only below zero: -0.01 fails, 0 passes.
         */
        private boolean checkInvalid() {
            return TextUtils.isEmpty(mCpOrderNo)
                    || mCustomInfo == null
                    || TextUtils.isEmpty(mProductId)
                    || mAmount < 0
                    || TextUtils.isEmpty(mSubject)
                    || TextUtils.isEmpty(mRemark)
                    || TextUtils.isEmpty(mCurrencyNum)
                    || TextUtils.isEmpty(mServerId)
                    || TextUtils.isEmpty(mServerName)
                    || TextUtils.isEmpty(mRoleId)
                    || TextUtils.isEmpty(mRoleName)
                    || mRoleLevel < 0
                    || TextUtils.isEmpty(mGameName);
        }

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; adding a field means
        // changing both places at the same position.
        dest.writeString(this.mCpOrderNo);
        dest.writeString(this.mCustomInfo);
        dest.writeString(this.mProductId);
        dest.writeDouble(this.mAmount);
        dest.writeString(this.mSubject);
        dest.writeString(this.mRemark);
        dest.writeString(this.mCurrencyNum);
        dest.writeString(this.mServerId);
        dest.writeString(this.mServerName);
        dest.writeString(this.mRoleId);
        dest.writeString(this.mRoleName);
        dest.writeInt(this.mRoleLevel);
        dest.writeString(this.mGameName);
        dest.writeString(this.mCallinfo);
    }


    /**
     * Parcelable requires a public static field with exactly this name; newArray supports arrays
     * of PayParam.
     */
    public static final  Creator<PayParam> CREATOR = new Creator<PayParam>() {
        @Override
        public PayParam createFromParcel(Parcel source) {
            return new PayParam(source);
        }

        @Override
        public PayParam[] newArray(int size) {
            return new PayParam[size];
        }
    };
}
