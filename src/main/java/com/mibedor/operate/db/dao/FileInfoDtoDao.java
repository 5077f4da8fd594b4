/*
 * Maps FileInfoDto objects to the FILE_INFO_DTO table for greenDAO. Properties fixes each field's
 * column and position, createTable and dropTable handle the schema, the two bindValues methods
 * copy an entity into a statement, and readKey and readEntity copy a cursor row back. The column
 * at ordinal n is read at cursor offset + n and bound at index n + 1, so these lists must stay in
 * the same order. After an insert, updateKeyAfterInsert writes the new rowid into the entity.
 */
package com.mibedor.operate.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mibedor.operate.bean.FileInfoDto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_INFO_DTO".
*/
public class FileInfoDtoDao extends AbstractDao<FileInfoDto, Long> {

    public static final String TABLENAME = "FILE_INFO_DTO";

    /**
     * Properties of entity FileInfoDto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. _id is the key, and the primitive long fields map to NOT NULL columns because they
         * can never be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Length = new Property(5, long.class, "length", false, "LENGTH");
        public final static Property Finished = new Property(6, long.class, "finished", false, "FINISHED");
    }


    public FileInfoDtoDao(DaoConfig config) {
        super(config);
    }
    
    public FileInfoDtoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 4: modifyTime
                "\"LENGTH\" INTEGER NOT NULL ," + // 5: length
                "\"FINISHED\" INTEGER NOT NULL );"); // 6: finished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_INFO_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfoDto entity) {
        // Statements are reused between entities, so old bindings are cleared first. A null field
        // left unbound then goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        // Primitive fields are bound without a null check, at ordinal plus one; for example,
        // createTime (ordinal 3) goes to index 4.
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getLength());
        stmt.bindLong(7, entity.getFinished());
    }

    /**
     * Does the same binding for the Android SQLiteStatement type, so both overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfoDto entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getLength());
        stmt.bindLong(7, entity.getFinished());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start anywhere in the cursor, e.g. after another entity's columns
        // in a joined query. Only _id is read here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileInfoDto readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull and come back as null. The NOT NULL long
        // columns are read directly.
        FileInfoDto entity = new FileInfoDto( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getLong(offset + 3), // createTime
            cursor.getLong(offset + 4), // modifyTime
            cursor.getLong(offset + 5), // length
            cursor.getLong(offset + 6) // finished
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileInfoDto entity, int offset) {
        // Refills an existing object in place, in the same column order, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setModifyTime(cursor.getLong(offset + 4));
        entity.setLength(cursor.getLong(offset + 5));
        entity.setFinished(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileInfoDto entity, long rowId) {
        // The rowid SQLite returned becomes the entity's id, so the same object can be updated or
        // deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileInfoDto entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfoDto entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
