/*
 * Contract for storing FireUser accounts: saving a user and the cache, finding the most recent
 * login, deleting by account, and reading the cache string and the count.
 */
package com.bridevan.sp.inter;

import com.bridevan.sp.FireUser;

import java.util.List;
import java.util.Map;

public interface IxvizaAccount {
    /**
     * 保存用户信息
     * */
    public void saveHwAccount(FireUser user);
    public void saveHwCache();
    @Deprecated
    public List<FireUser> getAllUser();
    @Deprecated
    public Map<String, ?> getUserMap(String key);
    /**
     * 得到最近登录的用户
     * */
    public FireUser getUserForLastLogin();
    /**
     * 删除一个用户的数据
     * */
    public void deleteUser(String account);
    public String getCache();
    public int getSize();
}
