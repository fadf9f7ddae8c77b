package com.alibaba.sdk.android.httpdns.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存入口类
 *
 */
public class b {

    /**
     * 存储接口
     */
    private static f a;

    /**
     * 网路状态检测
     */
    private static h a_4;

    /**
     * 是否开启缓存
     */
    private static boolean f = false;

    /**
     * 获取存储的记录，未开启时返回空列表
     *
     * @return 存储的记录
     */
    public static List<e> a() {
        ArrayList<e> list = new ArrayList<e>();
        if (!f) {
            return list;
        }
        list.addAll(a.a());
        return list;
    }

    /**
     * 初始化，如果不手动指定，默认使用{@link h}来检测网络状态。
     *
     * @param context 上下文
     */
    public static void a(Context context) {
        a(context, null);
    }

    /**
     * 初始化
     *
     * @param networkStatusMonitor 网络状态检测实现
     * @param context 上下文
     */
    public static void a(Context context, h networkStatusMonitor) {
        a = new a_2(context);
        a_4 = networkStatusMonitor;
        if (a_4 == null) {
            a_4 = new h();
        }
    }

    /**
     * 添加一条记录
     *
     * @param record 记录
     */
    public static void a(e record) {
        if (record != null) {
            a.a(record);
        }
    }

    /**
     * 缓存是否开启
     *
     * @return 是否开启缓存
     */
    public static boolean a_4() {
        return f;
    }

    /**
     * 立即刷新网络状态
     *
     * @param context 上下文
     */
    public static void b(Context context) {
        if (context != null) {
            a_4.c(context);
        }
    }

    /**
     * 删除一条记录
     *
     * @param record 记录
     */
    public static void b(e record) {
        if (record != null) {
            a.b(record);
        }
    }

    /**
     * 设置缓存是否开启
     *
     * @param enabled 是否开启
     */
    public static void c(boolean enabled) {
        f = enabled;
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    public static String g() {
        return a_4.g();
    }
}
