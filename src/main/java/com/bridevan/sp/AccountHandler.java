/*
 * Keeps a most-recent-first list of saved login accounts in memory and mirrors it to the
 * preferences file "loginInfo-market" opened through SharedPreferenceHelper. The Context
 * constructor loads the stored list, then imports up to eleven entries from the app-private
 * "userCache" preferences through saveHwAccount. Every save or delete rewrites the whole file:
 * saveFireUsers serialises the list with listToJSString into a JSON object under "accountInfor",
 * which readFireUsers parses back. The no-argument constructor leaves every field null.
 */
package com.bridevan.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridevan.sp.config.BridevanConfig;
import com.bridevan.sp.helper.SharedPreferenceHelper;
import com.bridevan.sp.inter.IxvizaAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountHandler implements IxvizaAccount {
    private SharedPreferences mSharedPreferences;

    private Context mcontext;

    private ArrayList<FireUser> fUsersList;
    FireUser user;

    public AccountHandler(Context mcontext) {
        this.mcontext = mcontext;
        fUsersList = new ArrayList<FireUser>();
        mSharedPreferences = SharedPreferenceHelper
                .getFromsdcard(this.mcontext, "loginInfo-market");
        // Stored users are read first so that imported users are inserted ahead of them and the
        // rewrite done by each import keeps both.
        readFireUsers();// 读取数据
        readSdkUserData();
    }

    public AccountHandler() {
    }

    /**
     * 保存一个账号
     */
    @Override
    public void saveHwAccount(FireUser fUser) {
        // Usernames act as unique keys. An entry with the same username is removed and the new one
        // goes to index 0. Example: saving b into [a, b, c] gives [b, a, c].
        if (fUser != null) {
            FireUser existingUser = null;
            Iterator<FireUser> it = fUsersList.iterator();
            while (it.hasNext()) {
                existingUser = it.next();
                // Every stored user needs a non-null username, or equals throws here.
                if (existingUser.getUsername().equals(fUser.getUsername()))
                    break;
                // Reset on each miss so that when the loop finds no match, existingUser is null
                // rather than the last element.
                existingUser = null;
            }

            if (existingUser != null)// 删除当前账号
                fUsersList.remove(existingUser);

            fUsersList.add(0, fUser);// 默认第一个是最近登录用户

            saveFireUsers();// 保存用户列表
            return;
        }
        // A null user is only logged, and nothing is persisted.
        BridevanConfig.log("FIRE.LOG", AccountHandler.class.getSimpleName());

    }

    /**
     * 获取最近一次登陆的用户
     */
    @Override
    public FireUser getUserForLastLogin() {
        BridevanConfig.log("FIRE.LOG", "getUserForLastLogin");
        // Index 0 is the most recent save, and the method returns null when no accounts are
        // stored.
        return fUsersList.size() == 0 ? null : fUsersList.get(0);
    }

    /**
     * 根据用户名删除相应用户数据
     */
    @Override
    public void deleteUser(String username) {
        BridevanConfig.log("FIRE.LOG", "deleteUser");

        FireUser fUser = null;
        // Same match-and-reset loop as saveHwAccount. An unknown username leaves the list as it is
        // but still rewrites the file.
        Iterator<FireUser> it = fUsersList.iterator();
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

        saveFireUsers();// 保存用户列表
    }


    @Override
    public int getSize() {
        // The null check only matters after the no-argument constructor, which never creates the
        // list.
        return fUsersList == null ? 0 : fUsersList.size();
    }


    @Override
    public String getCache() {
        BridevanConfig.log("FIRE.LOG", "getCache");
        return listToJSString();
    }


    @Override
    public Map<String, ?> getUserMap(String key) {
        // Opens a separate preferences file named by key and returns all of its entries. This does
        // not touch the account list.
        SharedPreferences sharedPreferences = SharedPreferenceHelper.getFromsdcard(mcontext, key);//读取对应key的sp
        return sharedPreferences.getAll();
    }

    private void readFireUsers() {
        // When the key is absent, the list keeps whatever it held. When the key is present, the
        // list is cleared before parsing.
        String userInfo = mSharedPreferences.getString("accountInfor", null);

        if (userInfo != null) {
            if (fUsersList == null)
                fUsersList = new ArrayList<FireUser>();

            if (fUsersList.size() != 0)
                fUsersList.clear();

            String userList = null;
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                // "Accounts" holds the array as a string rather than a nested array, which matches
                // how saveFireUsers stores the output of listToJSString.
                userList = jsonObject.getString("Accounts");
                JSONArray jsonArray = new JSONArray(userList);
                BridevanConfig.log("FIRE.LOG", "所有用户信息：" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String accountJson = jsonArray.getString(i);
                    JSONObject job = null;
                    // An entry that fails to parse is skipped on its own. A failure of the outer
                    // object stops loading but keeps the entries already added.
                    try {
                        job = new JSONObject(accountJson);
                        FireUser fUsr = new FireUser();
                        fUsr.setUsername(job.getString("username"));
                        fUsr.setPassword(job.getString("password"));
                        fUsr.setType(job.getString("type"));
                        fUsr.setSessionId(job.getString("sessionId"));
                        fUsr.setId(job.getInt(""));
                        fUsersList.add(fUsr);
                    } catch (Exception e) {
                        continue;
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    private void readSdkUserData() {
        SharedPreferences sp = mcontext.getSharedPreferences("userCache",
                Context.MODE_PRIVATE);
        BridevanConfig.log("", "userCache is " + sp.toString());
        // Reads the keys "user0" to "user10", eleven slots. Missing keys are skipped.
        for (int i = 0; i <= 10; i++) {
            String data = sp.getString("user" + i, null);
            if (data != null) {
                JSONObject jsonObject;
                try {
                    // Each imported entry needs username and password. Type is fixed to "normal",
                    // session to empty and id to 0.
                    jsonObject = new JSONObject(data);
                    String username = jsonObject.getString("username");
                    String pwd = jsonObject.getString("password");
                    user = new FireUser();
                    user.setUsername(username);
                    user.setPassword(pwd);
                    user.setType("normal");
                    user.setSessionId("");
                    user.setId(0);
                    // Each import rewrites the file and goes to the front, so later keys end up
                    // first. Importing user0 and then user1 leaves user1 at index 0.
                    saveHwAccount(user);
                    BridevanConfig.log("", "user is " + user.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // user is set only when an entry parses, so "userCache" is cleared only after at least one
        // import. Clearing it stops the same entries being imported again on the next
        // construction.
        if (user != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 保存用户数据到SP
     */
    private void saveFireUsers() {
        // Clears the whole file, including any keys other than "accountInfor", and commits that
        // before writing the new value.
        mSharedPreferences.edit().clear().commit();

        String accountsJson = listToJSString();
        JSONObject job = new JSONObject();
        try {
            job.put("Accounts", accountsJson);
            job.put("count", fUsersList.size());
        } catch (Exception e) {
        }

        BridevanConfig.log("FIRE.LOG", "保存所有用户信息：" + fUsersList.size());
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountInfor", job.toString());
        editor.commit();
    }

    // 用户列表转换成JSONArray String格式
    private String listToJSString() {
        // Builds the JSON array text by hand with commas between objects. An empty list gives
        // "[]".
        StringBuilder accountArray = new StringBuilder();
        for (int i = 0; i < fUsersList.size(); i++) {
            FireUser user = fUsersList.get(i);
            JSONObject job = new JSONObject();
            try {
                job.put("username", user.getUsername());
                job.put("password", user.getPassword());
                job.put("type", user.getType());
                job.put("sessionId", user.getSessionId());
                job.put("", user.getId());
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
    public List<FireUser> getAllUser() {
        return null;
    }

    @Override
    public void saveHwCache() {

    }

}
