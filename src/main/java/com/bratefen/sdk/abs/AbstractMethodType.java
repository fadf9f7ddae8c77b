/*
 * Base for the web screens a ContainerActivity hosts. Each subclass reports its type number
 * through getMethodType and overrides only the hooks it needs, since page-finished, back-press and
 * destroy do nothing by default. The host sets an OnWebOperateListener so that a type can call
 * back into it.
 */
package com.bratefen.sdk.abs;

import android.app.Activity;
import android.webkit.WebView;

import com.bratefen.sdk.contract.MethodTypeCallback;
import com.bratefen.sdk.contract.SecondLevelUrlProvider;
import com.bratefen.sdk.utils.LogUtil;

/**
 * ContainerActivity中web界面的类型：提供要加载的地址，处理页面加载完成、返回键和销毁
 */
public abstract class AbstractMethodType implements MethodTypeCallback, SecondLevelUrlProvider {

    /**
     * 界面对web的操作（由ContainerActivity设置）
     */
    public interface OnWebOperateListener {
        void onPageFinished();

        void onBackPress();
    }

    /**
     * Null until setOnWebOperateListener is called, so subclasses must check it before use.
     */
    protected OnWebOperateListener mOnWebOperateListener;

    public abstract int getMethodType();

    public void setOnWebOperateListener(OnWebOperateListener listener) {
        mOnWebOperateListener = listener;
    }

    public void onCreate() {
        LogUtil.log("MethodType", "onCreate, methodType = " + getMethodType());
    }

    @Override
    public void webBackPress() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWebViewClientPageFinished(Activity activity, WebView view) {
    }
}
