/*
 * Runs the SDK's startup network sequence once per start call. It shows a progress dialog, and
 * then, on a shared executor, issues three configuration requests (game parameter check, app
 * config, UI version check) and waits until all have finished. After that it hides the dialog and
 * reports success to InitManager. Each run gets its own instance, whose CountDownLatch starts at
 * three and is counted down by the callbacks' onRequestFinish, so the waiting worker resumes only
 * after three countdowns. Parsed results are written into ConfigManager, Constant, UrlUtils and
 * SharedPreferences as side effects, and downloadUi fetches and unpacks a UI package, counting
 * down the same latch on success.
 */
package com.bratefen.sdk.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.bratefen.sdk.abs.AbstractDataCallback;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.contract.FinishingCallback;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.InitManager;
import com.bratefen.sdk.utils.AsyncUnzip;
import com.bratefen.sdk.utils.DialogManage;
import com.bratefen.sdk.utils.JsonUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.ToastUtil;
import com.bratefen.sdk.utils.UrlUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏初始化网络请求
 */
public class InitService {

    private long startTime;
    /**
     * One count per request; it is awaited on the executor thread, not on the caller's thread.
     */
    private final CountDownLatch latch;


    private InitService() {
        latch = new CountDownLatch(3);
        startTime = System.currentTimeMillis();
    }

    public static void start(Activity activity) {
        if (activity == null) return;
        // Nothing is sent unless ConfigManager allows starting; a null activity is ignored without
        // any message.
        if (ConfigManager.CONFIG_MANAGER.canStartInitServer()) {
            InitService service = new InitService();
            service.runInit(activity);
        } else {
            LogUtil.log("InitService-start", "不具备请求的条件");
        }
    }

    private void runInit(final Activity activity) {
        // Without network only a toast is shown; no request runs and InitManager is not notified.
        if (SystemUtil.isNetworkAvailable()) {
            try {
                // The requesting flag and the dialog are set on the calling thread before the
                // background work is queued, so the dialog is up before any request is issued.
                beginRequest(activity);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each call hands its own callback to ConfigManager; whatever order
                        // responses arrive in, the latch tracks completion rather than call order.
                        checkGameConfig(activity);

                        loadAppConfig(activity);

                        checkUi(activity);

                        // 等待3个请求结束
                        LogUtil.log("InitService-execute", "等待3个请求结束");
                        try {
                            // Blocks this executor thread until three countDown calls. If it is
                            // interrupted, the stack trace is printed and the sequence continues
                            // as though all three had finished.
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("InitService-execute", "现在3个请求结束");

                        // The dialog is hidden (when finishRequest's condition allows) before the
                        // success callback is posted.
                        finishRequest(activity);

                        notifyInitResult(activity);
                    }
                };
                ConfigManager.CONFIG_MANAGER.getExecutorService().execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showLongToast(ResourcesUtils.getXmlString("request_failed"));
        }
    }

    /**
     * 检查游戏配置参数的有效性
     */
    private void checkGameConfig(final Activity activity) {
        // A failure shows the request_failed toast; onRequestFinish is where this request counts
        // the latch down.
        AbstractDataCallback callback = new AbstractDataCallback() {
            @Override
            public void onResponseDataEmpty(String errMsg) {
                LogUtil.logResponse("检查游戏配置", errMsg);
            }

            @Override
            public void onRequestFail(int errorCode, String errMsg) {
                ToastUtil.showLongToast(ResourcesUtils.getXmlString("request_failed"));
                LogUtil.logResponse("检查游戏配置", "请求失败:" + errMsg);
            }

            @Override
            public void onRequestFinish() {
                latch.countDown();
            }
        };

        ConfigManager.CONFIG_MANAGER.checkGameParams(activity.getBaseContext(), callback);
    }

    /**
     * 加载AppConfig配置
     *
     * @param activity
     */
    private void loadAppConfig(final Activity activity) {
        FinishingCallback callback = new FinishingCallback() {

            @Override
            public void onResponseDataBack(String content) {
                // Logs the raw content through the empty-data hook before parsing; that hook only
                // logs here, so the response is still parsed.
                onResponseDataEmpty(content);
                try {
                    JSONObject root = new JSONObject(content);
                    // The config sits under the info key; a missing key or a non-object value
                    // throws JSONException and is reported as a parse error.
                    JSONObject child = root.getJSONObject("info");
                    // Parsed together with the current SDK parameters and stored in ConfigManager
                    // first, so the next line persists that same bean read back from the manager.
                    ConfigManager.CONFIG_MANAGER.setAppConfigBean(JsonUtil.parseAppConfigBean(child, ConfigManager.CONFIG_MANAGER.getSdkParam()));

                    SharedPreferencesUtil.setAppConfigBean(ConfigManager.CONFIG_MANAGER.getAppConfigBean());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors go to this callback's own onRequestFail, which gives the same
                    // toast and log as a network failure.
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponseDataEmpty(String content) {
                LogUtil.logResponse("开关组回调接口", content);
            }

            @Override
            public void onRequestFail(int errorCode, String errMsg) {
                LogUtil.logResponseFail("开关组回调接口", errorCode, errMsg);
                ToastUtil.showLongToast(ResourcesUtils.getXmlString("request_failed"));
            }

            @Override
            public void onRequestFinish() {
                latch.countDown();
            }
        };
        ConfigManager.CONFIG_MANAGER.getAppConfig(activity.getBaseContext(), callback);
    }

    /**
     * 检查UI是否需要更新
     *
     * @param activity
     */
    private void checkUi(final Activity activity) {

        FinishingCallback callback = new FinishingCallback() {

            @Override
            public void onResponseDataBack(String content) {
                try {
                    onResponseDataEmpty(content);
                    JSONObject root = new JSONObject(content);
                    // new holds the server's UI version, which is compared below with the stored
                    // dist_version.
                    final String version = root.getString("new");
                    // Makes updateURL a required key: if it is absent, JSONException skips the
                    // remaining fields and reports a parse error.
                    root.getString("updateURL");
                    // Assigned before the local UI check, so these take the server's values
                    // whether or not the local UI is current.
                    Constant.PayUrl = root.getString("payWayURL");
                    UrlUtils.htmlUrl = root.getString("htmlurl");

                    // The version saved by downloadUi after its last successful unzip.
                    String dist_version = (String) SharedPreferencesUtil.getData("dist_version", "");

                    // This is the same dists directory that downloadUi unpacks into; its path
                    // becomes DIST_PATH whether or not it exists yet.
                    File distDir = DistDownloader.getDistDir(activity.getBaseContext(), "dists");
                    Constant.DIST_PATH = distDir.getAbsolutePath();
                    File[] fs = distDir.listFiles();
                    // The local UI counts as current only when the versions match ignoring case
                    // and the directory exists with at least one entry, e.g. stored 1.2.0 against
                    // server 1.2.0 with one folder inside. Both branches only log; no download
                    // starts here.
                    if (dist_version.equalsIgnoreCase(version) && distDir.exists() && fs.length > 0) {
                        LogUtil.logResponse("检查UI是否需要更新", "显示本地已有UI");
                    } else {
                        LogUtil.logResponse("检查UI是否需要更新", "进入UI更新");
                    }
                    // The first entry's name is used; listFiles gives no ordering guarantee, so
                    // with several entries any one of them may be picked.
                    if (fs != null && fs.length != 0) {
                        Constant.DIST_NAME = fs[0].getName();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestFail(NetErrorEnum.RESPONSE_DATA_PARSE_ERROR.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponseDataEmpty(String content) {
                LogUtil.logResponse("检查UI是否需要更新", content);
            }

            @Override
            public void onRequestFail(int errorCode, String errMsg) {
                ToastUtil.showLongToast(ResourcesUtils.getXmlString("request_failed"));
                LogUtil.logResponse("检查UI是否需要更新", "初始化失败" + errMsg);
            }

            @Override
            public void onRequestFinish() {
                latch.countDown();
            }
        };

        ConfigManager.CONFIG_MANAGER.checkUI(activity.getBaseContext(), callback);
    }

    /**
     * 下载UI数据
     *
     * @param activity
     * @param updateUrl
     * @param resDir
     * @param version
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void downloadUi(final Activity activity, String updateUrl, final File resDir, final String version) {
        // Downloads the package as dist.zip into the per-package zip directory, then unpacks it
        // into the dists directory that checkUi inspects. The version save and the latch countdown
        // happen only after a successful unzip.
        LogUtil.logUrl("下载UI", updateUrl, null);
        // The downloader's Handler binds to the calling thread's Looper, so the listener methods
        // below run on that thread.
        DistDownloader distDownloader = new DistDownloader(activity);
        // 下载zip文件
        distDownloader.download(updateUrl, DistDownloader.getDistDir(activity, "zip").getAbsolutePath(), new DistDownloader.DownloadListener() {
            @Override
            public void onStart(int length) {

            }

            @Override
            public void onProgress(final int progress) {
            }

            @Override
            public void onComplete(String distPath, File distFile) {
                // UI包下载完成
                // 解压更新文件
                final File distDir = DistDownloader.getDistDir(activity, "dists");
                // Created here because the unzip target may not exist on the first download.
                if (!distDir.exists())
                    distDir.mkdirs();
                new AsyncUnzip(distFile, distDir) {
                    @Override
                    protected void onPostExecute(Object o) {
                        // The unzip result arrives as a plain Object and is treated as a Boolean
                        // success flag.
                        handleUnzipResult((Boolean) o);
                    }

                    protected void handleUnzipResult(Boolean result) {
                        if (result) {
                            // 保存版本号
                            SharedPreferencesUtil.saveData("dist_version", version);

                            if (distDir != null && distDir.listFiles() != null && distDir.listFiles().length > 0) {
                                Constant.DIST_NAME = distDir.listFiles()[0].getName();
                            }
                            // When Constant.isLocal is set, PayUrl is replaced with the URL that
                            // UrlUtils builds for payCenter.html, overriding the payWayURL set in
                            // checkUi.
                            if (Constant.isLocal) {
                                Constant.PayUrl = UrlUtils.getSecondLevelUrlFromServer("payCenter.html");
                            }
                            LogUtil.logResponse("下载UI", "数据包解压成功");
                            // Counts down the same latch as the three startup requests; the
                            // failure paths here do not count it down.
                            latch.countDown();
                        } else {
                            ToastUtil.showLongToast(ResourcesUtils.getXmlString("upzip_failed"));
                            LogUtil.logResponse("下载UI", "数据包解压是失败");
                        }
                    }
                }.execute();// 开始解压更新文件
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showLongToast(ResourcesUtils.getXmlString("request_failed"));
                LogUtil.logResponse("下载UI", "下载出错");
                ToastUtil.showShortToast("UI download error");
            }
        });
    }

    private void beginRequest(Activity activity) {
        if (activity != null) {
            // Paired with finishRequest, which clears the flag and hides the dialog only when
            // isRequestAllConfigFromNet holds.
            ConfigManager.CONFIG_MANAGER.setRequesting(true);
            DialogManage.showProgressDialog(activity);
        }
    }

    private void finishRequest(Activity activity) {
        // When this condition is false, the dialog stays up and the requesting flag stays true
        // after the run.
        if (activity != null && ConfigManager.CONFIG_MANAGER.isRequestAllConfigFromNet()) {
            DialogManage.hideProgressDialog(activity);
            ConfigManager.CONFIG_MANAGER.setRequesting(false);
            // Time is measured from construction, so it includes the dialog setup and all three
            // requests.
            LogUtil.log("初始化网络请求使用时间:" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    private void notifyInitResult(final Activity activity) {
        // Only a valid net config leads to initResult(1, ...), posted to the UI thread; otherwise
        // a log line is written and InitManager is not called.
        if (ConfigManager.CONFIG_MANAGER.isConfigFromNetValid()) {
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.log("初始化成功");
                        InitManager.INIT_MANAGER.initResult(1,"初始化成功");
                    }
                });
            }
        } else {
            LogUtil.log("初始化失败，获取配置接口过程中出现错误");
        }
    }

}
