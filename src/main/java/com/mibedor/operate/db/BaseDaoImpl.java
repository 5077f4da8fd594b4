/*
 * Gives each entity class an ORMLite Dao over one shared database file. The constructor asks the
 * DaoManager singleton for the class's Dao, and the manager creates that class's table the first
 * time the class is asked for. A SQLException from setup or from createOrUpdate is rethrown as
 * IllegalStateException, so callers only ever see unchecked failures.
 */
package com.mibedor.operate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * ORMLite 数据访问基类：表在第一次用到实体时建立
 */
public class BaseDaoImpl<T, ID> {

    protected Dao<T, ID> mRawDao;
    protected DaoManager mDaoManager;

    public BaseDaoImpl(Context context, Class<T> clazz) {
        mDaoManager = DaoManager.getInstance(context);
        try {
            mRawDao = mDaoManager.getEntityDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void clear() {
    }

    public void createOrUpdate(T bean) {
        try {
            mRawDao.createOrUpdate(bean);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 数据库帮助类，为传入的实体建表
     */
    public static class DaoManager extends OrmLiteSqliteOpenHelper {

        private static final String DB_NAME = "operate_orm.db";
        private static DaoManager instance;

        /**
         * Holds the classes whose table was already checked in this process. add returns false for
         * a repeat, so createTableIfNotExists runs once per class per process.
         */
        private final Set<Class<?>> mTables = new HashSet<Class<?>>();

        private DaoManager(Context context) {
            super(context, DB_NAME, null, 1);
        }

        public static synchronized DaoManager getInstance(Context context) {
            if (instance == null) {
                // Keeps the application context, so the singleton does not hold on to the caller's
                // Activity.
                instance = new DaoManager(context.getApplicationContext());
            }
            return instance;
        }

        public synchronized <T, ID> Dao<T, ID> getEntityDao(Class<T> clazz) throws SQLException {
            if (mTables.add(clazz)) {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            }
            return getDao(clazz);
        }

        /**
         * 清空表
         */
        public void clearAll(String table) {
            getWritableDatabase().delete(table, null, null);
        }

        /**
         * Creates no tables here, because getEntityDao creates them on demand for whichever
         * classes are used.
         */
        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
