/*
 * Deprecated contract that returns a SecuritySharedPreference for a given cache name.
 */
package com.bridevan.sp.inter;

import com.bridevan.sp.SecuritySharedPreference;

@Deprecated
public interface IAdapter {
    /**
     * 返回SharedPreferences的实现类
     * */
    public SecuritySharedPreference toGetsp(String cache);
}
