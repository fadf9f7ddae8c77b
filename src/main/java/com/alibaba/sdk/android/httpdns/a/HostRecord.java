package com.alibaba.sdk.android.httpdns.a;

/**
 * 缓存记录
 *
 */
public class HostRecord {

    /**
     * 网络名称（见{@link RecordCache#getNetworkName()}）
     */
    public String networkName;

    /**
     * 域名
     */
    public String host;
}
