/*
 * Routes a URL coming from the payment web page to a handler chosen by its prefix. getUrlEnum
 * scans the constants in declaration order and returns the first one whose prefix starts the URL,
 * or URL_ENUM_DEFAULT when none does; the caller then runs operate on that constant. Some handlers
 * pass the URL to another app through an Intent. The fail and success handlers show a toast,
 * dismiss the shared close listener and still load the URL, and the default handler only loads it
 * in the WebView. The listener is one static field for all constants, so the dismiss step runs
 * only if it was set before a fail or success URL arrives.
 */
package com.bratefen.sdk.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bratefen.sdk.contract.Dismissible;
import com.bratefen.sdk.contract.WebViewOperation;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.ToastUtil;

public enum PayWebUrlEnum implements WebViewOperation {
    URL_ENUM_TEL("tel:") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the activity only when some app can handle the intent, so on a device with no
            // such app nothing happens rather than an exception.
            if (dial.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(dial);
            }
        }
    },

    /**
     * Matching uses startsWith, so any URL beginning with these three letters lands here, whether
     * or not a colon follows.
     */
    URL_ENUM_SMS("sms") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(smsIntent);
            }
        }
    },

    URL_ENUM_LINE("https://web-pay.line.me") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    },

    URL_ENUM_FAIL("http://fail") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            if (url.indexOf("msg=") != -1){
                String message = url.substring(url.indexOf("msg=") + 4,url.length());
                ToastUtil.showShortToast("Message: " + message);
            }else {
                ToastUtil.showShortToast(ResourcesUtils.getXmlString("text_payment_failed"));
            }
            if (sOnPayCloseListener != null) {
                sOnPayCloseListener.dismiss();
            }
            webView.loadUrl(url);
        }
    },

    URL_ENUM_SUCCESS("http://success") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            ToastUtil.showLongToast(ResourcesUtils.getXmlString("text_recharge_succ_1m_leter"));
            if (sOnPayCloseListener != null) {
                sOnPayCloseListener.dismiss();
            }
            webView.loadUrl(url);
        }
    },

    URL_ENUM_IMCHAT("mqqwpa://im/chat") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null){
                context.startActivity(intent);
            }else {
                SystemUtil.toast(context.getApplicationContext(),"未安装QQ");
            }
        }
    },

    URL_ENUM_GOJEK("gojek://") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The NEW_TASK flag is added, and the activity is started from the WebView's own
            // context rather than the context passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null){
                webView.getContext().startActivity(intent);
            }else {
                SystemUtil.toast(context.getApplicationContext(),"please install gojek");
            }
        }
    },

    URL_ENUM_DEFAULT("default") {
        @Override
        public void operate(Context context, WebView webView, String url) {
            webView.loadUrl(url);
        }
    };

    private String mUrlPrefix;
    /**
     * Static, so setting it through any constant replaces it for every constant;
     * setOnPayCloseListener returns this only so the call can be chained.
     */
    private static Dismissible sOnPayCloseListener;

    private PayWebUrlEnum(String url) {
        mUrlPrefix = url;
    }

    public PayWebUrlEnum setOnPayCloseListener(Dismissible listener) {
        sOnPayCloseListener = listener;
        return this;
    }

    /**
     * A null or empty URL returns URL_ENUM_DEFAULT without scanning. When a URL matches two
     * prefixes, the constant declared earlier wins, so the order of the constants is part of the
     * routing.
     */
    public static PayWebUrlEnum getUrlEnum(String url) {
        PayWebUrlEnum urlEnum = URL_ENUM_DEFAULT;
        if (!TextUtils.isEmpty(url)) {
            for (PayWebUrlEnum item : values()) {
                if (url.startsWith(item.getUrlPrefix())){
                    urlEnum = item;
                    break;
                }
            }
        }
        return urlEnum;
    }

    public String getUrlPrefix() {
        return mUrlPrefix;
    }

}
