/*
 * Same account contract for FireNumberUser records: save, save the cache, find the latest login,
 * delete by account and read the cache, with no size method.
 */
package com.bridevan.sp.inter;

import com.bridevan.sp.FireNumberUser;

import java.util.List;
import java.util.Map;

public interface IxvizaNumberAccount {

    public void saveHwAccount(FireNumberUser user);


    public void saveHwCache();
    @Deprecated
    public List<FireNumberUser> getAllUser();
    @Deprecated
    public Map<String, ?> getUserMap(String key);


    public FireNumberUser getUserForLastLogin();

    public void deleteUser(String account);
    public String getCache();

}
