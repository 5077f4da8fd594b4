/*
 * Maps SeasonMain objects to the SEASON_MAIN table for greenDAO: an autoincrement _id, the season
 * number and two integer flags. Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets all follow the order id, seasonNo, display2ndImageFlag, displayTipFlag, so a new column
 * means changing all of them together. CollocationDao.saveSeason deletes a season's rows by
 * SEASON_NO with raw SQL, then inserts the new object through this DAO.
 */
package com.mibedor.operate.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mibedor.operate.bean.SeasonMain;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEASON_MAIN".
*/
public class SeasonMainDao extends AbstractDao<SeasonMain, Long> {

    public static final String TABLENAME = "SEASON_MAIN";

    /**
     * Properties of entity SeasonMain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeasonNo = new Property(1, String.class, "seasonNo", false, "SEASON_NO");
        /**
         * The generated column is DISPLAY2ND_IMAGE_FLAG, with no underscore before the digit; raw
         * SQL must use that spelling.
         */
        public final static Property Display2ndImageFlag = new Property(2, int.class, "display2ndImageFlag", false, "DISPLAY2ND_IMAGE_FLAG");
        public final static Property DisplayTipFlag = new Property(3, int.class, "displayTipFlag", false, "DISPLAY_TIP_FLAG");
    }


    public SeasonMainDao(DaoConfig config) {
        super(config);
    }
    
    public SeasonMainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SEASON_NO is neither unique nor NOT NULL. One row per season holds only because
        // saveSeason deletes before it inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"SEASON_MAIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEASON_NO\" TEXT," + // 1: seasonNo
                "\"DISPLAY2ND_IMAGE_FLAG\" INTEGER NOT NULL ," + // 2: display2ndImageFlag
                "\"DISPLAY_TIP_FLAG\" INTEGER NOT NULL );"); // 3: displayTipFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEASON_MAIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SeasonMain entity) {
        // Cleared first, so an entity with a null id or seasonNo does not reuse the previous
        // entity's bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seasonNo = entity.getSeasonNo();
        if (seasonNo != null) {
            stmt.bindString(2, seasonNo);
        }
        // The int flags are bound as longs at ordinal plus one: display2ndImageFlag at 3,
        // displayTipFlag at 4.
        stmt.bindLong(3, entity.getDisplay2ndImageFlag());
        stmt.bindLong(4, entity.getDisplayTipFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SeasonMain entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seasonNo = entity.getSeasonNo();
        if (seasonNo != null) {
            stmt.bindString(2, seasonNo);
        }
        stmt.bindLong(3, entity.getDisplay2ndImageFlag());
        stmt.bindLong(4, entity.getDisplayTipFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null when the row has no _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SeasonMain readEntity(Cursor cursor, int offset) {
        // The flags are read without an isNull check because their columns are NOT NULL. seasonNo
        // may be NULL and comes back as null.
        SeasonMain entity = new SeasonMain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seasonNo
            cursor.getInt(offset + 2), // display2ndImageFlag
            cursor.getInt(offset + 3) // displayTipFlag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SeasonMain entity, int offset) {
        // Overwrites every field of an existing object, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeasonNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplay2ndImageFlag(cursor.getInt(offset + 2));
        entity.setDisplayTipFlag(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SeasonMain entity, long rowId) {
        // The new rowid becomes the id, so after saveSeason's insert the SeasonMain passed in
        // carries its database key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SeasonMain entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SeasonMain entity) {
        // A null id marks an entity that is not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
