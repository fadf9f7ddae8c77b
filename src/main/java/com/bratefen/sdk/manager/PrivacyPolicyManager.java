/*
 * Fetches privacy-policy text from the features API and shows it in either a native AlertDialog or
 * a custom CommomDialog. The fetch posts the shared base keys plus a method name through
 * HttpManager. It maps every outcome, including parse errors and empty data, onto the listener's
 * success or fail callback. Both dialogs share one stored flag: pressing OK marks the policy as
 * shown, and the check-gated paths skip display once it is set.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bratefen.overseas.R;
import com.bratefen.sdk.bean.PrivacyPolicy;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.listener.GetPrivacyPolicyListener;
import com.bratefen.sdk.listener.PrivacyPolicyMenuListener;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.bratefen.sdk.utils.UrlUtils;
import com.bratefen.sdk.view.CommomDialog;

import java.util.HashMap;

public enum PrivacyPolicyManager {
    PRIVACYPOLICYMANAGER;

    //隐私政策内容获取
    public void getPrivacyPolicy(Activity activity, final GetPrivacyPolicyListener listener) {
        // 初始化
        HashMap<String, String> params = new HashMap<>();
        String url = UrlUtils.featuresApiUrl();
        // Base keys go in first and "method" is put afterwards, so it overrides any same-named
        // base key and the map is never empty when post checks it.
        EnvelopedDataUtil.addPublicBaseKeys(activity, params);
        params.put("method", "GetPrivacyPolicyInfo");
        LogUtil.logUrl("获取隐私政策内容", url, params);
        ResponseCallback requestCall = new ResponseCallback() {
            @Override
            public void onResponseDataBack(String data) {
                try {
                    // Any exception here, including one thrown by the success callback itself, is
                    // reported as a parse error through onRequestFail.
                    PrivacyPolicy privacyPolicy = PrivacyPolicy.parseByResponseData(data);
                    listener.getPrivacyPolicySuccess(privacyPolicy);
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorMsg());
                }
            }
            @Override
            public void onResponseDataEmpty(String data) {
                // Empty data becomes a failure, so the listener only ever sees success or fail.
                onRequestFail(NetErrorEnum.RESPONSE_DATA_EMPTY.getErrorCode(), NetErrorEnum.RESPONSE_DATA_EMPTY.getErrorMsg());
            }
            @Override
            public void onRequestFail(int errorCode, String errorMsg) {
                listener.getPrivacyPolicyFail(errorCode, errorMsg);

            }
        };
        // Uses the three-argument post, so parsing is PARSE_DATA with RSA and result en/decryption
        // on.
        HttpManager.HW_HTTP_MANAGER.post(url, params, requestCall);
    }

    //系统原生弹框，仅在未展示过时弹出
    public static void showNativeDialog(final Activity activity, final PrivacyPolicy privacyPolicy, final PrivacyPolicyMenuListener listener) {
        // Shown only while "IS_SHOW_CONTENT" is false; once OK has been pressed, later calls do
        // nothing.
        if (!getPPDialogHasShow()) {
            // The message is the foreword and the content joined by a newline.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(privacyPolicy.getTitle())
                    .setMessage(privacyPolicy.getForeword() + '\n' + privacyPolicy.getContent())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is saved before the listener is notified and the dialog
                            // dismissed.
                            setPPDialogHasShow(true);
                            if (listener != null) {
                                listener.onClickPositive(privacyPolicy);
                            }
                            dialog.dismiss();
                        }
                    }).create();
            // Back presses and outside touches cannot cancel it, so OK is the user's only way to
            // close it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }


    //自定义弹框，showCheck为true时仅在未展示过时弹出
    public static void showWhiteDialog(final Activity activity, final PrivacyPolicy privacyPolicy, boolean showCheck, final PrivacyPolicyMenuListener listener) {
        // With showCheck false the dialog appears on every call, and confirming still sets the
        // flag.
        if (showCheck) {
            if (!getPPDialogHasShow()) {
                realShowDialog(activity, privacyPolicy, listener);
            }
        } else {
            realShowDialog(activity, privacyPolicy, listener);
        }
    }

    private static void realShowDialog(Activity activity, PrivacyPolicy privacyPolicy, final PrivacyPolicyMenuListener listener) {
        // Title and text are built the same way as in the native dialog, with "OK" as the confirm
        // label.
        CommomDialog dialog = new CommomDialog(activity, R.style.zo_privacy_dialog)
                .setTitle(privacyPolicy.getTitle())
                .setContent(privacyPolicy.getForeword() + '\n' + privacyPolicy.getContent())
                .setConfirm("OK")
                .setOnNavigateClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only sets the flag and notifies the listener; this handler does not call
                        // dismiss itself.
                        setPPDialogHasShow(true);
                        if (listener != null) {
                            listener.onClickPositive(privacyPolicy);
                        }
                    }
                });
        dialog.show();
    }

    public static void setPPDialogHasShow(boolean state) {
        // Both show paths read this value back through getPPDialogHasShow, which defaults to
        // false.
        SharedPreferencesUtil.saveData("IS_SHOW_CONTENT", state);
    }

    public static boolean getPPDialogHasShow() {
        return (boolean) SharedPreferencesUtil.getData("IS_SHOW_CONTENT", false);
    }

}
