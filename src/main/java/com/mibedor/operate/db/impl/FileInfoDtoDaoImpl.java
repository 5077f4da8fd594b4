/*
 * Keeps download records as FileInfoDto rows through the greenDAO FileInfoDtoDao taken from the
 * application's DaoSession, looked up by their URL. Records are created with the current time as
 * both creation and modification time. Updates refresh the modification time, and resetData zeroes
 * the progress fields of the record found for a URL.
 */
package com.mibedor.operate.db.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mibedor.base.util.Logger;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.bean.FileInfoDto;
import com.mibedor.operate.db.dao.FileInfoDtoDao;

public class FileInfoDtoDaoImpl {

    private static final String TAG = FileInfoDtoDaoImpl.class.getSimpleName();
    private Context mContext;
    /**
     * Created lazily by getInstance. The context passed on the first call is the one kept, and
     * later contexts are ignored.
     */
    private static FileInfoDtoDaoImpl fileInfoDtoDaoImpl = null;
    private FileInfoDtoDao fileInfoDtoDao;

    private FileInfoDtoDaoImpl(Context context) {
        mContext = context;
        fileInfoDtoDao = MyApplication.getInstances().getDaoSession().getFileInfoDtoDao();
    }

    public static FileInfoDtoDaoImpl getInstance(Context context) {
        if (fileInfoDtoDaoImpl == null) {
            fileInfoDtoDaoImpl = new FileInfoDtoDaoImpl(context);
        }
        return fileInfoDtoDaoImpl;
    }

    public void insertData(FileInfoDto info) {
        if(info == null) {
            Logger.e(TAG, "info is null!!!");
            return;
        }
        // Records without a URL are logged and not inserted, since queryData looks records up by
        // URL.
        if(TextUtils.isEmpty(info.getUrl())) {
            Logger.e(TAG, "info.url is null!!!");
            return;
        }
        fileInfoDtoDao.insert(info);
    }

    /**
     * Returns the new record, or null when url is empty. Every record made here gets the same
     * fixed file name, and the url itself is passed through unchanged.
     */
    public FileInfoDto insertData(String url) {
        FileInfoDto fileInfoDto = null;
        if(TextUtils.isEmpty(url)) {
            Logger.e(TAG, "url is null!!!");
        } else {
            String fileName = "belledapei.zip";
            long currentTime = System.currentTimeMillis();
            fileInfoDto = new FileInfoDto();
            fileInfoDto.setUrl(url);
            fileInfoDto.setFileName(fileName);
            fileInfoDto.setCreateTime(currentTime);
            fileInfoDto.setModifyTime(currentTime);
            insertData(fileInfoDto);
        }
        return fileInfoDto;
    }

    public void updateData(FileInfoDto info) {
        if(info == null) {
            Logger.e(TAG, "updateData()::info is null!!!");
            return;
        }
        // The modification time is stamped before the update, so the stored row records when it
        // last changed.
        info.setModifyTime(System.currentTimeMillis());
        fileInfoDtoDao.update(info);
    }

    public FileInfoDto queryData(String url) {
        FileInfoDto fileInfoDto = null;
        if(TextUtils.isEmpty(url)) {
            Logger.e(TAG, "queryData()::url is null!!!");
        } else {
            // unique() returns null when no row matches and throws if more than one matches.
            // Inserting the same URL twice would therefore make later lookups fail.
            fileInfoDto = fileInfoDtoDao.queryBuilder()
                    .where(FileInfoDtoDao.Properties.Url.eq(url))
                    .unique();
        }
        return fileInfoDto;
    }

    public void resetData(String url) {
        FileInfoDto bean = queryData(url);
        if(bean == null) {
            Logger.e(TAG, "resetData()::no data for url!!!");
            return;
        }
        // Zeroes the finished and length values but keeps the row, so the same URL maps to the
        // same record afterwards.
        bean.setFinished(0L);
        bean.setLength(0L);
        fileInfoDtoDao.update(bean);
    }

}
