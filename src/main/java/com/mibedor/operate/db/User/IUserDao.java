package com.mibedor.operate.db.User;

/**
 * 用户数据访问接口
 */
public interface IUserDao {
}
