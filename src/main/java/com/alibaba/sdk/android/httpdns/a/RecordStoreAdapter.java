/*
 * Implements RecordStore by forwarding each call to a single RecordDbHelper built from the given
 * context; delete turns the record into the network name and host pair that the helper matches on.
 */
package com.alibaba.sdk.android.httpdns.a;

import android.content.Context;

import java.util.List;

/**
 * 存储类的适配器
 *
 */
class RecordStoreAdapter implements RecordStore {

    /**
     * 存储工具类
     */
    private final RecordDbHelper dbHelper;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    RecordStoreAdapter(Context context) {
        dbHelper = new RecordDbHelper(context);
    }

    @Override
    public List<HostRecord> readAll() {
        return dbHelper.readAll();
    }

    @Override
    public void save(HostRecord record) {
        dbHelper.save(record);
    }

    @Override
    public void delete(HostRecord record) {
        dbHelper.delete(record.networkName, record.host);
    }
}
