/*
 * Hands out one lazily created UserDao as IUserDao. getInstance is synchronized, so concurrent
 * first calls share one instance.
 */
package com.mibedor.operate.db.User;

import android.content.Context;

/**
 * 用户数据访问（单例）
 */
public class UserDao implements IUserDao {

    private static UserDao instance;

    private UserDao() {
    }

    public static synchronized IUserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }
}
