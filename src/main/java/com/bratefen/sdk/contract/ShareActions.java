package com.bratefen.sdk.contract;

import android.os.Bundle;

import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.FbShareUtil;

public interface ShareActions {
    void setShareContent(String nickUrl,String nickName,String facebookId,String content);
    void setUploadListener(IUploadListener listener);
    void onShareResult(FbShareUtil.ShareResult result);
    ShareActions withExtras(String key, Bundle bundle);
    void setErrorCode(int errorCode);
    void setProgress(int progress);
    void setStage(int stage);
    void setResultExtras(Bundle extras);
    void setStageExtras(Bundle extras);
    void show();
    void hide();
}
