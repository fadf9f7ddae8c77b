/*
 * Static entry point that wires a RecordStore and a NetworkStatusMonitor once through init and
 * forwards record and network-name calls to them. init must run before addRecord, removeRecord,
 * refreshNetworkStatus or getNetworkName, because those dereference the static fields without a
 * check. The enabled flag, false by default, only gates getRecords; addRecord and removeRecord
 * reach the store whatever its value.
 */
package com.alibaba.sdk.android.httpdns.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存入口类
 *
 */
public class RecordCache {

    /**
     * 存储接口
     */
    private static RecordStore store;

    /**
     * 网路状态检测
     */
    private static NetworkStatusMonitor monitor;

    /**
     * 是否开启缓存
     */
    private static boolean enabled = false;

    /**
     * 获取存储的记录，未开启时返回空列表
     *
     * @return 存储的记录
     */
    public static List<HostRecord> getRecords() {
        // A new list is returned on each call, so adding to or removing from it does not change
        // the list that readAll returned.
        ArrayList<HostRecord> list = new ArrayList<HostRecord>();
        if (!enabled) {
            return list;
        }
        list.addAll(store.readAll());
        return list;
    }

    /**
     * 初始化，如果不手动指定，默认使用{@link NetworkStatusMonitor}来检测网络状态。
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化
     *
     * @param networkStatusMonitor 网络状态检测实现
     * @param context 上下文
     */
    public static void init(Context context, NetworkStatusMonitor networkStatusMonitor) {
        // Calling init again replaces both the store and the monitor. Passing null creates a new
        // default monitor with its own background thread.
        store = new RecordStoreAdapter(context);
        monitor = networkStatusMonitor;
        if (monitor == null) {
            monitor = new NetworkStatusMonitor();
        }
    }

    /**
     * 添加一条记录
     *
     * @param record 记录
     */
    public static void addRecord(HostRecord record) {
        if (record != null) {
            store.save(record);
        }
    }

    /**
     * 缓存是否开启
     *
     * @return 是否开启缓存
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 立即刷新网络状态
     *
     * @param context 上下文
     */
    public static void refreshNetworkStatus(Context context) {
        if (context != null) {
            // Only queues the refresh, so getNetworkName may still return the old name right after
            // this returns.
            monitor.notifyNetworkChanged(context);
        }
    }

    /**
     * 删除一条记录
     *
     * @param record 记录
     */
    public static void removeRecord(HostRecord record) {
        if (record != null) {
            store.delete(record);
        }
    }

    /**
     * 设置缓存是否开启
     *
     * @param enabled 是否开启
     */
    public static void setEnabled(boolean enabled) {
        RecordCache.enabled = enabled;
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    public static String getNetworkName() {
        return monitor.getNetworkName();
    }
}
