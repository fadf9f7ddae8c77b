/*
 * Shows a full-screen two-button prompt whose layout, ids, style and strings are found by name
 * through ResourcesUtils. The constructor inflates the views, fills in the default title and
 * button texts, and disables key handling. The setters then replace texts. Tapping either button
 * dismisses the dialog and tells the DialogBackListener which one was chosen.
 */
package com.bratefen.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bratefen.sdk.listener.DialogBackListener;
import com.bratefen.sdk.utils.ResourcesUtils;

public class Dialog extends android.app.Dialog implements View.OnClickListener{
    /**
     * Optional; when null, the buttons only dismiss.
     */
    DialogBackListener mHwWindowBackListener;
    TextView textInfo,textTitle,tvOk,tvCancel;
    Context mContext;
    public void setListener(DialogBackListener mHwWindowBackListener) {
        this.mHwWindowBackListener = mHwWindowBackListener;
    }

    public Dialog(Context context) {
        this(context, ResourcesUtils.style("zo_full_screen_dialog"));//全屏显示
    }

    public Dialog(final Context context, int style) {
        super(context, style);
        // Views are resolved in the constructor, so the setters work straight after construction,
        // before show().
        setContentView(ResourcesUtils.layout("zo_layout_quick_popupwindow"));//contentView 视图
        mContext = context;
        textTitle=findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_title"));
        textTitle.setText(ResourcesUtils.getXmlString("tourist_tips_title"));
        textInfo =findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_info"));
        tvOk=findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_ok"));
        tvOk.setText(ResourcesUtils.getXmlString("tourist_tips_start"));
        tvCancel=findViewById(ResourcesUtils.id("zo_tv_quick_popupwindow_cancel"));
        tvCancel.setText(ResourcesUtils.getXmlString("tourist_tips_return"));
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setOnKeyListener(new DialogInterface.OnKeyListener() {//点击返回键屏蔽掉，使返回键失效
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, back included, so only the two buttons or
                // code can close the dialog.
                return true;
            }
        });
    }
    /**
     * A null argument leaves that text unchanged; the info text has no default.
     */
    public void setTextTitles(String title,String info,String ok,String cancel){
        setTextTitle(title);
        setTextInfo(info);
        setOKButtonTitle(ok);
        setCancelButtonTitle(cancel);
    }
    public void setTextInfo(String info) {
        if (info != null) {
            textInfo.setText(info);
        }
    }

    public void setTextTitle(String title) {
        if (title != null) {
            textTitle.setText(title);
        }
    }
    public void setOKButtonTitle(String title) {
        if (title != null) {
            tvOk.setText(title);
        }
    }
    public void setCancelButtonTitle(String title) {
        if (title != null) {
            tvCancel.setText(title);
        }
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, then back(true) is reported for OK or back(false) for
        // cancel, matched by view id.
        dismiss();
        if(v.getId()==tvOk.getId()){
            if(mHwWindowBackListener!=null){
                mHwWindowBackListener.back(true);
            }
        }else if(v.getId()==tvCancel.getId()){
            if(mHwWindowBackListener!=null){
                mHwWindowBackListener.back(false);
            }
        }
    }
}
