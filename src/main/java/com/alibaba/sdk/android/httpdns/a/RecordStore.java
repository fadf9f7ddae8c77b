package com.alibaba.sdk.android.httpdns.a;

import java.util.List;

/**
 * 记录存储接口
 *
 */
interface RecordStore {

    /**
     * 读取所有记录
     *
     * @return 记录列表
     */
    List<HostRecord> readAll();

    /**
     * 保存一条记录（同一网络下同一域名只保留一条）
     *
     * @param record 记录
     */
    void save(HostRecord record);

    /**
     * 删除一条记录
     *
     * @param record 记录
     */
    void delete(HostRecord record);
}
