/*
 * Keeps a most-recent-first list of FireNumberUser accounts and mirrors it to the preferences file
 * "numberloginInfo-market", rewriting it on every save or delete. The list is stored under
 * "accountInfor" as a JSON object whose "Accounts" value is the array text from listToJSString.
 * readFireUsers maps each element back with Gson. listToJSString writes only username and
 * password, so any other field of a user is not restored after a reload.
 */
package com.bridevan.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridevan.sp.helper.SharedPreferenceHelper;
import com.bridevan.sp.inter.IxvizaNumberAccount;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountNumberHandler implements IxvizaNumberAccount {
    private SharedPreferences mSharedPreferences;

    private Context mcontext;

    private ArrayList<FireNumberUser> fUsersList;

    public AccountNumberHandler(Context mcontext) {
        this.mcontext = mcontext;
        fUsersList = new ArrayList<FireNumberUser>();
        mSharedPreferences = SharedPreferenceHelper.getFromsdcard(
                this.mcontext, "numberloginInfo-market");
        // Loads once at construction. Later changes made to the file from elsewhere are not seen
        // by this instance.
        readFireUsers();
    }

    /**
     * 保存一个账号
     */
    @Override
    public void saveHwAccount(FireNumberUser fUser) {
        // The username is the unique key. Example: saving b into [a, b, c] removes the old b and
        // gives [b, a, c].
        if (fUser != null) {
            FireNumberUser existingUser = null;
            Iterator<FireNumberUser> it = fUsersList.iterator();
            while (it.hasNext()) {
                existingUser = it.next();
                if (existingUser.getUsername().equals(fUser.getUsername()))
                    break;
                // Reset on each miss so that a loop without a match leaves existingUser null.
                existingUser = null;
            }
            // 删除当前账号
            if (existingUser != null) {
                fUsersList.remove(existingUser);
            }

            // 默认第一个是最近登录用户
            fUsersList.add(0, fUser);
            // 保存到SharedPreferences
            saveFireUsers();// 保存用户列表
            return;
        }
        // A null user is only logged, and the file is not rewritten.
        Log.e("FIRE.LOG", AccountNumberHandler.class.getSimpleName());

    }

    /**
     * 获取最近一次登陆的用户
     */
    @Override
    public FireNumberUser getUserForLastLogin() {
        Log.d("FIRE.LOG", "getUserForLastLogin");
        // Returns null when the list is empty, and otherwise the most recently saved account.
        return fUsersList.size() == 0 ? null : fUsersList.get(0);
    }

    /**
     * 根据用户名删除相应用户数据
     */
    @Override
    public void deleteUser(String username) {
        Log.d("FIRE.LOG", "deleteUser");

        FireNumberUser fUser = null;
        Iterator<FireNumberUser> it = fUsersList.iterator();
        while (it.hasNext()) {
            fUser = it.next();
            if (fUser.getUsername().equals(username)) {
                break;
            }
            fUser = null;
        }
        if (fUser != null) {
            fUsersList.remove(fUser);
        }
        // Runs even when no user matched, rewriting the same contents.
        saveFireUsers();
    }

    @Override
    public String getCache() {
        Log.d("FIRE.LOG", "getCache");
        return listToJSString();
    }


    @Override
    public Map<String, ?> getUserMap(String key) {
        SharedPreferences sharedPreferences = SharedPreferenceHelper.getFromsdcard(mcontext,
                key);
        return sharedPreferences.getAll();
    }

    private void readFireUsers() {
        String userInfo = mSharedPreferences.getString("accountInfor", null);
        // When the key is present, the list is cleared before parsing.
        if (userInfo != null) {
            if (fUsersList == null)
                fUsersList = new ArrayList<FireNumberUser>();
            if (fUsersList.size() != 0)
                fUsersList.clear();

            String userList = null;
            try {
                JSONObject job = new JSONObject(userInfo);
                userList = job.getString("Accounts");
                // The value is not used, but a missing or non-numeric "count" throws and abandons
                // loading with the list already cleared.
                job.getInt("count");
                JSONArray array = new JSONArray(userList);
                // Gson fills FireNumberUser by matching its field names to the stored keys
                // "username" and "password".
                Gson gson = new Gson();
                Log.d("FIRE.LOG", "" + array.length());
                for (int i = 0; i < array.length(); i++) {
                    userInfo = array.getString(i);
                    FireNumberUser user = gson.fromJson(userInfo,
                            FireNumberUser.class);
                    fUsersList.add(user);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * 保存用户数据到SP
     */
    private void saveFireUsers() {
        // Clears every key in the file and commits before the new value is written.
        mSharedPreferences.edit().clear().commit();

        String accountsJson = listToJSString();
        JSONObject job = new JSONObject();
        try {
            job.put("Accounts", accountsJson);
            job.put("count", fUsersList.size());
        } catch (Exception e) {
        }

        Log.d("FIRE.LOG", "" + fUsersList.size());
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountInfor", job.toString());
        editor.commit();
    }

    // 用户列表转换成JSONArray String格式
    private String listToJSString() {
        // Joins the objects with commas inside brackets. An empty list gives "[]".
        StringBuilder accountArray = new StringBuilder();
        JSONObject job;
        for (int i = 0; i < fUsersList.size(); i++) {
            FireNumberUser user = fUsersList.get(i);
            job = new JSONObject();
            try {
                job.put("username", user.getUsername());
                job.put("password", user.getPassword());
            } catch (Exception e) {
            }
            if (i < fUsersList.size() - 1) {
                accountArray.append(job.toString() + ",");
            } else {
                accountArray.append(job.toString());
            }
        }
        return "[" + accountArray.toString() + "]";
    }

    @Override
    public List<FireNumberUser> getAllUser() {
        return null;
    }

    @Override
    public void saveHwCache() {

    }

}
