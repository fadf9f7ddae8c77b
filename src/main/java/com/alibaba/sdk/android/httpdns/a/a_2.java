package com.alibaba.sdk.android.httpdns.a;

import android.content.Context;

import java.util.List;

/**
 * 存储类的适配器
 *
 */
class a_2 implements f {

    /**
     * 存储工具类
     */
    private final d a;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    a_2(Context context) {
        a = new d(context);
    }

    @Override
    public List<e> a() {
        return a.b();
    }

    @Override
    public void a(e record) {
        a.a_5(record);
    }

    @Override
    public void b(e record) {
        a.b(record.k, record.j);
    }
}
