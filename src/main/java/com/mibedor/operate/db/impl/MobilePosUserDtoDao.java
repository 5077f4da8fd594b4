/*
 * Stores the mobile POS login user through the BaseDaoImpl base class with an Integer key, exposed
 * as a process-wide singleton. queryAll returns only the first stored row and logs query errors,
 * while createOrUpdate turns them into an unchecked exception.
 */
package com.mibedor.operate.db.impl;

import android.content.Context;

import com.mibedor.operate.bean.MobilePosUserDto;
import com.mibedor.operate.db.BaseDaoImpl;
import com.mibedor.operate.utils.ListUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 移动pos登录用户
 */
public class MobilePosUserDtoDao extends BaseDaoImpl<MobilePosUserDto,Integer>{

    public MobilePosUserDtoDao(Context context) {
        super(context, MobilePosUserDto.class);
    }

    private static volatile MobilePosUserDtoDao instance = null;
    /**
     * Double-checked locking on the volatile field creates one instance even under concurrent
     * first calls. The context of the first caller is the one used.
     */
    public static MobilePosUserDtoDao getInstance(Context mContext){
        if(null == instance){
            synchronized (MobilePosUserDtoDao.class){
                if (null == instance){
                    instance = new MobilePosUserDtoDao(mContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void clear() {
        // Clears every row of the MobilePosUserDto table through the base class's manager.
        mDaoManager.clearAll("MobilePosUserDto");
    }

    /**
     * Returns the first row, or null when the table is empty or the query fails. Any further rows
     * are ignored.
     */
    public MobilePosUserDto queryAll(){
        MobilePosUserDto mobilePosUserDto = null;
        try{
            List<MobilePosUserDto> mobilePosUserDtos = mRawDao.queryForAll();
            if (!ListUtils.isEmpty(mobilePosUserDtos)) {
                mobilePosUserDto = mobilePosUserDtos.get(0);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return mobilePosUserDto;
    }

    @Override
    public void createOrUpdate(MobilePosUserDto bean){
        try {
            mRawDao.createOrUpdate(bean);
        } catch (SQLException e) {
            // Rethrows as IllegalStateException, so callers need no checked handling but do see
            // the failure.
            throw new IllegalStateException(e);
        }
    }
}
