/*
 * Callback pair for privacy policy loading: a status and message on failure, or a PrivacyPolicy on
 * success.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.PrivacyPolicy;

/**
 * Describe: 隐私协议获取成功、失败监听
 */
public interface GetPrivacyPolicyListener {

    void getPrivacyPolicyFail(int status, String msg);

    void getPrivacyPolicySuccess(PrivacyPolicy privacyPolicy);

}
