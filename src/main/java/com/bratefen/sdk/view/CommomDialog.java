/*
 * Shows a policy-style dialog with a title, body text and confirm label from the privacy_policy
 * layout. The chained setters only store strings. onCreate copies the non-empty ones into the
 * views when the dialog is first created, so values set after that are not shown. Clicking confirm
 * passes the click to the navigate listener and then dismisses the dialog.
 */
package com.bratefen.sdk.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bratefen.overseas.R;

public class CommomDialog extends android.app.Dialog implements View.OnClickListener {

    private String mTitle;
    private String mContent;
    private TextView mTvPolicyContent;
    private TextView mTvPolicyTitle;
    private TextView mTvPolicyConfirm;
    private View.OnClickListener mOnClickListener;
    private String mConfirm;

    public CommomDialog(@NonNull Context context) {
        super(context);
    }

    public CommomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        setCanceledOnTouchOutside(false);//点击外部不取消
        mTvPolicyContent = (TextView) findViewById(R.id.tv_policy_content);
        mTvPolicyTitle = (TextView) findViewById(R.id.tv_policy_title);
        mTvPolicyConfirm = (TextView) findViewById(R.id.tv_policy_comfirm);
        // Empty or null values keep whatever text the layout already defines.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvPolicyTitle.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mTvPolicyContent.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            mTvPolicyConfirm.setText(mConfirm);
        }
        // Confirm is wired only when a listener was set before creation; otherwise tapping it does
        // nothing.
        if (mOnClickListener != null) {
            mTvPolicyConfirm.setClickable(true);
            mTvPolicyConfirm.setOnClickListener(this);
        }
    }

    public CommomDialog setTitle(String msg) {
        this.mTitle = msg;
        return this;
    }

    public CommomDialog setContent(String msg) {
        this.mContent = msg;
        return this;
    }

    public CommomDialog setOnNavigateClick(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public CommomDialog setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == mTvPolicyConfirm) {
            if (mOnClickListener != null) {
                // The listener runs before dismiss(), so it still sees the dialog showing.
                mOnClickListener.onClick(view);
                dismiss();
            }
        }
    }

}
