/*
 * Callbacks to the host: a switched login with its state and LoginBean, an account upgrade with
 * its LoginBean, the initialization result with a message, and logout.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.LoginBean;

public interface InitListener {

	/**
	 * 切换登录
	 */
	void switchLogin(int state, LoginBean loginBean);

	/**
	 * 账号升级
	 */
	void accountUpgrade(LoginBean loginBean);

	/**
	 * 初始化结果
	 */
	void initResult(int state, String msg);

	/**
	 * 退出账号
	 */
	void outlog();

}
