/*
 * Asks the features API which statistics platform type data should be reported to, then stores
 * that type, sends an install event the first time and reports activation for it. A single shared
 * instance is kept, and its isRunning flag makes any getChannel call that arrives while a request
 * is outstanding log and return without sending. The request carries method=Platformswitch plus
 * the public base keys, is posted through HttpManager, and the callback parses the "type" field
 * and hands it to the save, install and activate steps in that order.
 */
package com.bratefen.sdk.utils;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.contract.FinishingCallback;
import com.bratefen.sdk.manager.HttpManager;
import com.bratefen.sdk.manager.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatisticsChannel {
    private GetStatisticsChannel() {

    }

    private boolean isRunning = false;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * threads that skip the synchronized block.
     */
    private static volatile GetStatisticsChannel sInstance;

    public static GetStatisticsChannel getInstance() {
        if (sInstance == null) {
            synchronized (GetStatisticsChannel.class) {
                if (sInstance == null) {
                    sInstance = new GetStatisticsChannel();
                }
            }
        }
        return sInstance;
    }


    /**
     * lastType is the previously known platform type, and -1 means none is known. Example:
     * lastType -1 and type 2 saves 2, reports install(2) and then activate(2); lastType 2 and type
     * 3 saves 3 and reports only activate(3).
     */
    public void getChannel(final int lastType) {
        if (isRunning) {
            LogUtil.log("HWSDK", "正在获取统计分析的渠道");
            return;
        }
        // Set before posting and cleared only in onRequestFinish, so if that callback never
        // arrives, every later call is skipped.
        isRunning = true;
        final String url = UrlUtils.featuresApiUrl();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("method", "Platformswitch");

        EnvelopedDataUtil.addPublicBaseKeys(FDApplication.getInstance().getApplicationContext(),paramMap);
        LogUtil.logUrl("上传平台获取接口", url, paramMap);
        FinishingCallback mFinishingCallback = new FinishingCallback() {
            @Override
            public void onRequestFinish() {
                isRunning = false;
            }

            @Override
            public void onResponseDataBack(String data) {
                onResponseDataEmpty(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 when "type" is missing or not numeric, so 0 is then saved and
                    // reported like any other type.
                    int type = jsonObject.optInt("type");
                    LogUtil.log("HWSDK", "之前数据上报平台：" + lastType + " 现在数据上报平台" + type);
                    checkToSaveReportType(lastType, type);
                    checkToSendInstallEvent(lastType, type);
                    StatisticsManager.reportActivate(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only logs through onRequestFail, and nothing is saved or
                    // reported.
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponseDataEmpty(String data) {
                LogUtil.logResponse("上传平台获取接口", data);
            }


            @Override
            public void onRequestFail(int errorCode, String msg) {
                LogUtil.logResponse("上传平台获取接口", msg + "（失败）");
            }
        };
        HttpManager.HW_HTTP_MANAGER.post(url, paramMap, mFinishingCallback);

    }

    /**
     * lastType 为 -1 或与新类型不同时保存新类型
     */
    private void checkToSaveReportType(int lastType, int type) {
        // Writes when nothing was known before or when the type changed, so an unchanged type
        // leaves the stored value alone.
        if (lastType == -1 || lastType != type) {
            SharedPreferencesUtil.saveData("data_report_type", type);
        }
    }


    /**
     * lastType 为 -1 时上报
     */
    private void checkToSendInstallEvent(int lastType, int type) {
        if (lastType == -1) {
           StatisticsManager.reportInstall(type);
        }
    }

}
