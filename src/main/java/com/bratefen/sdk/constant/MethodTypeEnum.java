/*
 * Lists the web screen types that ContainerActivity can host. Each constant is a factory whose
 * create returns a new handler instance on every call, so screen state is never shared between two
 * screens. The ordinals must match the handlers' getMethodType values, so inserting or reordering
 * constants changes which screen a type number maps to. An enum constant is also Serializable,
 * which lets it travel as an intent extra, as WebX5Activity.newIntent does.
 */
package com.bratefen.sdk.constant;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.strategy.MethodTypeCenter;
import com.bratefen.sdk.strategy.MethodTypeCommunity;
import com.bratefen.sdk.strategy.MethodTypeCustomer;
import com.bratefen.sdk.strategy.MethodTypeExit;
import com.bratefen.sdk.strategy.MethodTypeLogin;
import com.bratefen.sdk.strategy.MethodTypePaySelect;
import com.bratefen.sdk.strategy.MethodTypeUserCenter;

/**
 * ContainerActivity显示的web界面类型，顺序与各MethodType的getMethodType()一致
 */
public enum MethodTypeEnum {
    // 0 登录
    METHOD_TYPE_LOGIN {
        // Position 0 must stay login; moving this constant shifts the ordinal of every constant
        // that follows it.
        @Override
        public AbstractMethodType create() {
            return new MethodTypeLogin();
        }
    },
    // 1 退出游戏
    METHOD_TYPE_EXIT {
        @Override
        public AbstractMethodType create() {
            return new MethodTypeExit();
        }
    },
    // 2 用户中心
    METHOD_TYPE_USERCENTER {
        @Override
        public AbstractMethodType create() {
            return new MethodTypeUserCenter();
        }
    },
    // 3 支付选择
    METHOD_TYPE_PAYSELECT {
        @Override
        public AbstractMethodType create() {
            return new MethodTypePaySelect();
        }
    },
    // 4 社区
    METHOD_TYPE_COMMUNITY {
        @Override
        public AbstractMethodType create() {
            return new MethodTypeCommunity();
        }
    },
    // 5 客服
    METHOD_TYPE_CUSTOMER {
        @Override
        public AbstractMethodType create() {
            return new MethodTypeCustomer();
        }
    },
    // 6 消息中心
    METHOD_TYPE_MSG_CENTER {
        @Override
        public AbstractMethodType create() {
            return new MethodTypeCenter();
        }
    };

    /**
     * 创建该类型对应的界面处理
     */
    public abstract AbstractMethodType create();
}
