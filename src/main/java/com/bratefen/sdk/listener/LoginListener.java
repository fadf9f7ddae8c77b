/*
 * Login callback that delivers a result state together with the LoginBean.
 */
package com.bratefen.sdk.listener;

import com.bratefen.sdk.bean.LoginBean;

public interface LoginListener {
	void loginListener(int resultState,LoginBean loginBean);
}
