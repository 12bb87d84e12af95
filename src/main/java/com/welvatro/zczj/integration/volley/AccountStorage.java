/*
 * Process-wide holder of the logged-in user's name, saved in the private SharedPreferences file
 * login_user_storage under the key username. Call load before isLogin, since a fresh instance
 * starts with a null username.
 */
package com.welvatro.zczj.integration.volley;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基本用户数据工具
 *
 */
public class AccountStorage {

    /**
     * Only username is read and written by load, save and clear; push_name lives in memory only.
     */
    public String username;
    public String push_name;

    private AccountStorage() {
    }

    private static AccountStorage instance = null;

    // 获得单例
    public static synchronized AccountStorage getInstance() {
        if (instance == null) {
            instance = new AccountStorage();
        }
        return instance;
    }

    public boolean isLogin() {
        return username != null;
    }

    public void load(Context mContext) {
        SharedPreferences pre = mContext.getSharedPreferences("login_user_storage", Context.MODE_PRIVATE);
        username = pre.getString("username", null);
    }

    public void save(Context mContext) {
        SharedPreferences pre = mContext.getSharedPreferences("login_user_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("username", username);
        // commit writes synchronously and its result is ignored; saving a null username removes
        // the key, so a later load gives null again.
        editor.commit();
    }

    public void clear(Context mContext) {
        SharedPreferences pre = mContext.getSharedPreferences("login_user_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // Clears every key in the file, not just username.
        editor.clear();
        editor.commit();
        username = null;
    }
}
