/*
 * Callback fired on the positive choice, carrying the PrivacyPolicy involved.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.PrivacyPolicy;

/**
 * Describe: 隐私协议点击监听
 */
public interface PrivacyPolicyMenuListener {

    void onClickPositive(PrivacyPolicy privacyPolicy);
}
