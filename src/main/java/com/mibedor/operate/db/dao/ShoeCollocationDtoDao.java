/*
 * Maps ShoeCollocationDto objects to rows of the SHOE_COLLOCATION_DTO table through greenDAO's
 * AbstractDao, keyed by the Long uId stored in the "_id" column. The static createTable and
 * dropTable methods manage the schema. The bindValues overloads copy entity fields into insert and
 * update statements, and the readKey and readEntity methods rebuild entities from cursor rows.
 * Column order is shared by the table definition, the Properties ordinals, the statement bind
 * indexes and the cursor offsets, so all four must change together.
 */
package com.mibedor.operate.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mibedor.operate.bean.collocation.ShoeCollocationDto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOE_COLLOCATION_DTO".
*/
public class ShoeCollocationDtoDao extends AbstractDao<ShoeCollocationDto, Long> {

    /**
     * Table name used in the SQL below, where it also appears as a literal string; both must be
     * kept equal.
     */
    public static final String TABLENAME = "SHOE_COLLOCATION_DTO";

    /**
     * Properties of entity ShoeCollocationDto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal and the fourth marks the primary
         * key. ID is a plain text column, while UId at ordinal 1 is the primary key stored in
         * "_id".
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property UId = new Property(1, Long.class, "uId", true, "_id");
        public final static Property MatchNo = new Property(2, String.class, "matchNo", false, "MATCH_NO");
        public final static Property ItemCode = new Property(3, String.class, "itemCode", false, "ITEM_CODE");
        public final static Property MatchCoverPic = new Property(4, String.class, "matchCoverPic", false, "MATCH_COVER_PIC");
        public final static Property MatchPic = new Property(5, String.class, "matchPic", false, "MATCH_PIC");
        public final static Property SeasonNo = new Property(6, String.class, "seasonNo", false, "SEASON_NO");
    }


    /**
     * Builds the DAO without a session.
     */
    public ShoeCollocationDtoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession.
     */
    public ShoeCollocationDtoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes "CREATE TABLE IF NOT EXISTS ...".
        // Running it again then leaves an existing table in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the bind indexes 1 to 7 and the cursor offsets 0 to 6 used
        // below. Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the key when
        // it is NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOE_COLLOCATION_DTO\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: uId
                "\"MATCH_NO\" TEXT," + // 2: matchNo
                "\"ITEM_CODE\" TEXT," + // 3: itemCode
                "\"MATCH_COVER_PIC\" TEXT," + // 4: matchCoverPic
                "\"MATCH_PIC\" TEXT," + // 5: matchPic
                "\"SEASON_NO\" TEXT);"); // 6: seasonNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOE_COLLOCATION_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoeCollocationDto entity) {
        // Clearing first keeps values bound for an earlier entity from carrying over when the same
        // statement is bound again. A null field is simply skipped and stays NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long uId = entity.getUId();
        if (uId != null) {
            // A null uId leaves parameter 2 NULL, so SQLite generates the key on insert.
            stmt.bindLong(2, uId);
        }
 
        String matchNo = entity.getMatchNo();
        if (matchNo != null) {
            stmt.bindString(3, matchNo);
        }
 
        String itemCode = entity.getItemCode();
        if (itemCode != null) {
            stmt.bindString(4, itemCode);
        }
 
        String matchCoverPic = entity.getMatchCoverPic();
        if (matchCoverPic != null) {
            stmt.bindString(5, matchCoverPic);
        }
 
        String matchPic = entity.getMatchPic();
        if (matchPic != null) {
            stmt.bindString(6, matchPic);
        }
 
        String seasonNo = entity.getSeasonNo();
        if (seasonNo != null) {
            stmt.bindString(7, seasonNo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, applied to a raw Android SQLiteStatement.
     * Both must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoeCollocationDto entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(2, uId);
        }
 
        String matchNo = entity.getMatchNo();
        if (matchNo != null) {
            stmt.bindString(3, matchNo);
        }
 
        String itemCode = entity.getItemCode();
        if (itemCode != null) {
            stmt.bindString(4, itemCode);
        }
 
        String matchCoverPic = entity.getMatchCoverPic();
        if (matchCoverPic != null) {
            stmt.bindString(5, matchCoverPic);
        }
 
        String matchPic = entity.getMatchPic();
        if (matchPic != null) {
            stmt.bindString(6, matchPic);
        }
 
        String seasonNo = entity.getSeasonNo();
        if (seasonNo != null) {
            stmt.bindString(7, seasonNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 1 because column 0 holds the text ID. For example, with
        // offset 0 it reads column 1 ("_id"), and with offset 3 (rows prefixed by three other
        // columns) it reads column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ShoeCollocationDto readEntity(Cursor cursor, int offset) {
        // Every column is read relative to offset, and an SQL NULL becomes a Java null. For
        // example, with offset 2, matchNo comes from cursor column 4.
        ShoeCollocationDto entity = new ShoeCollocationDto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // matchNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matchCoverPic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // matchPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // seasonNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoeCollocationDto entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMatchNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatchCoverPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMatchPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeasonNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShoeCollocationDto entity, long rowId) {
        // Writes the row id that SQLite generated back into uId, so the entity has a key after
        // insert.
        entity.setUId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShoeCollocationDto entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShoeCollocationDto entity) {
        // An entity whose uId is null counts as not yet stored.
        return entity.getUId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
    
}
