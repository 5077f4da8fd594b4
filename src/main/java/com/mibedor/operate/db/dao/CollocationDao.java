/*
 * Stores and reads the offline outfit catalogue one season at a time. saveSeason writes a whole
 * season in one transaction: a SeasonMain row and the item-to-collocation rows go through
 * greenDAO, then each catalogue table in TABLES goes through insertRows, each step first deleting
 * that season's old rows. The read methods run raw SQL filtered by the season in preferences, and
 * query turns each row into a DTO by copying the columns into a JSON object for Gson. The tables
 * declare no keys, so rowid order (insertion order) reproduces the server's order.
 * loadLocalVersion and saveVersion keep one version row per season.
 */
package com.mibedor.operate.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.bean.CollocationDataVersion;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.bean.collocation.SeriesMainDto;
import com.mibedor.operate.bean.collocation.ShoeCollocationDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queries of the offline outfit catalogue. The catalogue tables live in the greenDAO database;
 * their columns are the JSON keys of the app/match rows, plus seasonNo. Queries read the season
 * in preference "seasonNo".
 */
public class CollocationDao {

    public static final String SERIES_MAIN = "SERIES_MAIN";
    public static final String OCCASION_MAIN = "OCCASION_MAIN";
    public static final String COLLOCATION_MAIN = "COLLOCATION_MAIN";
    public static final String SHOE_MAIN = "SHOE_MAIN";
    public static final String OCCASION_COLLOCATION = "OCCASION_COLLOCATION";
    public static final String COLLOCATION_SHOE = "COLLOCATION_SHOE";
    /**
     * Private, unlike the catalogue table names. It shares TABLES so it is created and dropped
     * with them, and saveVersion keeps its rows in it.
     */
    private static final String DATA_VERSION = "COLLOCATION_DATA_VERSION";

    /** Table name, then its columns. Rows keep the server's order (rowid). */
    private static final String[][] TABLES = {
            {SERIES_MAIN, "seriesNo", "seriesName"},
            {OCCASION_MAIN, "occasionNo", "occasionType", "coverPic", "titlePic", "popFlag"},
            {COLLOCATION_MAIN, "matchNo", "shoeCode", "bagCode", "matchCoverPic", "tipsPic", "mainType"},
            {SHOE_MAIN, "itemCode", "seriesNo", "singleShoePic", "doubleShoePic"},
            {OCCASION_COLLOCATION, "occasionNo", "matchNo"},
            {COLLOCATION_SHOE, "matchNo", "itemCode"},
            {DATA_VERSION, "dataVersion", "picVersion"}
    };

    private static CollocationDao instance;
    private Context context;
    private Gson gson = new Gson();

    private CollocationDao(Context context) {
        // Only the application context is kept, so this singleton does not keep the caller's
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized CollocationDao getInstance(Context context) {
        if (instance == null) {
            instance = new CollocationDao(context);
        }
        return instance;
    }

    /**
     * Builds one statement per TABLES entry, with seasonNo first and every column typed TEXT, e.g.
     * CREATE TABLE IF NOT EXISTS SERIES_MAIN (seasonNo TEXT, seriesNo TEXT, seriesName TEXT). No
     * primary key is declared, so SQLite's implicit rowid is the only order the queries can use.
     */
    public static void createTables(Database db, boolean ifNotExists) {
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                    .append(table[0]).append(" (seasonNo TEXT");
            for (int i = 1; i < table.length; i++) {
                sql.append(", ").append(table[i]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /**
     * Called from DaoMaster.dropAllTables, so an upgrade through DevOpenHelper removes every
     * synced season.
     */
    public static void dropTables(Database db, boolean ifExists) {
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + table[0]);
        }
    }

    /**
     * Fetched on each call from the application's greenDAO session, so these queries and
     * saveSeason's transaction use the same database.
     */
    private Database db() {
        return MyApplication.getInstances().getDaoSession().getDatabase();
    }

    /**
     * Read on every query, so changing the preference switches the season for later calls without
     * rebuilding this singleton.
     */
    private String seasonNo() {
        return PreferenceUtils.getPrefString(context, "seasonNo", "");
    }

    /** Maps each row to cls by column name. */
    private <T> ArrayList<T> query(Class<T> cls, String sql, String... args) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Each column becomes a string property named after the column, and Gson fills the
                // field of the same name. Columns without a matching field are ignored, such as
                // seasonNo on ShoeMainDto and SeriesMainDto.
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString gives null for SQL NULL, which addProperty stores as JSON null, so
                    // the matching field stays null.
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(gson.fromJson(row, cls));
            }
        } finally {
            // Closed in finally, so a Gson mapping failure does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * A NULL popFlag counts as '0', so such rows appear in the non-pop list. isPop false binds '0'
     * and true binds '1'.
     */
    public List<OccasionMainDto> getOccasions(boolean isPop) {
        return query(OccasionMainDto.class, "SELECT * FROM " + OCCASION_MAIN
                + " WHERE seasonNo = ? AND IFNULL(popFlag, '0') = ? ORDER BY rowid", seasonNo(), isPop ? "1" : "0");
    }

    /**
     * The relation rows choose the collocations. The join also matches seasonNo, so a matchNo
     * reused in another season is not returned, and ORDER BY o.rowid keeps the relation's order
     * rather than COLLOCATION_MAIN's.
     */
    public List<CollocationMainDto> getOccasionCollocations(String occasionNo) {
        return query(CollocationMainDto.class, "SELECT c.* FROM " + OCCASION_COLLOCATION + " o JOIN "
                + COLLOCATION_MAIN + " c ON c.matchNo = o.matchNo AND c.seasonNo = o.seasonNo"
                + " WHERE o.occasionNo = ? AND o.seasonNo = ? ORDER BY o.rowid", occasionNo, seasonNo());
    }

    /** Items of a collocation (the related-goods strip), without its bag. */
    public List<ShoeMainDto> getCollocationShoesExceptBag(String matchNo, String bagCode) {
        // A null bagCode is bound as an empty string, so no item is dropped unless its code is
        // empty. Example: a match listing items A, B and bag X, asked with bagCode X, gives A and
        // B.
        return query(ShoeMainDto.class, "SELECT s.* FROM " + COLLOCATION_SHOE + " r JOIN "
                + SHOE_MAIN + " s ON s.itemCode = r.itemCode AND s.seasonNo = r.seasonNo"
                + " WHERE r.matchNo = ? AND r.seasonNo = ? AND r.itemCode <> ? ORDER BY r.rowid",
                matchNo, seasonNo(), bagCode == null ? "" : bagCode);
    }

    /**
     * Reads the greenDAO relation table, whose columns use the generated upper-case names
     * (MATCH_NO, SEASON_NO, ITEM_CODE). Ordering by _id follows the insertion order from
     * saveSeason.
     */
    public ArrayList<CollocationMainDto> getShoeCollocations(String itemCode) {
        return query(CollocationMainDto.class, "SELECT c.* FROM " + ShoeCollocationDtoDao.TABLENAME + " s JOIN "
                + COLLOCATION_MAIN + " c ON c.matchNo = s.MATCH_NO AND c.seasonNo = s.SEASON_NO"
                + " WHERE s.ITEM_CODE = ? AND s.SEASON_NO = ? ORDER BY s._id", itemCode, seasonNo());
    }

    /** The latest synced season that has this item, or null. */
    public String getSeasonFormWeb(String itemCode) {
        // Ignores the season preference. Among all seasons holding the item, the row inserted last
        // wins, and saveSeason deletes and reinserts a season's rows, so this is the season saved
        // most recently (save A, then B, both with the item: B).
        Cursor cursor = db().rawQuery("SELECT seasonNo FROM " + SHOE_MAIN
                + " WHERE itemCode = ? ORDER BY rowid DESC LIMIT 1", new String[]{itemCode});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public List<ShoeMainDto> getShoeByProductNo(String itemCode) {
        // Has no ORDER BY, so if one season repeats an itemCode, the order of those rows is left
        // to SQLite.
        return query(ShoeMainDto.class, "SELECT * FROM " + SHOE_MAIN
                + " WHERE itemCode = ? AND seasonNo = ?", itemCode, seasonNo());
    }

    public List<ShoeMainDto> getShoes() {
        return query(ShoeMainDto.class, "SELECT * FROM " + SHOE_MAIN
                + " WHERE seasonNo = ? ORDER BY rowid", seasonNo());
    }

    public List<SeriesMainDto> getShoeStyles(String seriesNo) {
        return query(SeriesMainDto.class, "SELECT * FROM " + SERIES_MAIN
                + " WHERE seriesNo = ? AND seasonNo = ?", seriesNo, seasonNo());
    }

    /** All series of the season, each with its shoes. */
    public List<SeriesMainDto> getStylesShoes() {
        // Read once, so the series list and every per-series shoe query use the same season even
        // if the preference changes meanwhile.
        String seasonNo = seasonNo();
        List<SeriesMainDto> styles = query(SeriesMainDto.class, "SELECT * FROM " + SERIES_MAIN
                + " WHERE seasonNo = ? ORDER BY rowid", seasonNo);
        for (SeriesMainDto style : styles) {
            // Runs one extra query per series. A series with no shoes gets an empty list, not
            // null.
            style.setShoes(query(ShoeMainDto.class, "SELECT * FROM " + SHOE_MAIN
                    + " WHERE seriesNo = ? AND seasonNo = ? ORDER BY rowid", style.getSeriesNo(), seasonNo));
        }
        return styles;
    }

    /** Sets the season's stored versions as localDataVersion/localPicVersion (null if none). */
    public void loadLocalVersion(CollocationDataVersion version) {
        Cursor cursor = db().rawQuery("SELECT dataVersion, picVersion FROM " + DATA_VERSION
                + " WHERE seasonNo = ?", new String[]{version.getSeasonNo()});
        try {
            // With no row for the season, the object is left as it was. A NULL column becomes null
            // rather than the 0 that getInt would give.
            if (cursor.moveToFirst()) {
                version.setLocalDataVersion(cursor.isNull(0) ? null : cursor.getInt(0));
                version.setLocalPicVersion(cursor.isNull(1) ? null : cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
    }

    /** Stores the version's dataVersion/picVersion as the season's local versions. */
    public void saveVersion(CollocationDataVersion version) {
        Database db = db();
        // The delete before the insert keeps at most one version row per season.
        db.execSQL("DELETE FROM " + DATA_VERSION + " WHERE seasonNo = ?", new Object[]{version.getSeasonNo()});
        db.execSQL("INSERT INTO " + DATA_VERSION + " (seasonNo, dataVersion, picVersion) VALUES (?, ?, ?)",
                new Object[]{version.getSeasonNo(), version.getDataVersion(), version.getPicVersion()});
    }

    /**
     * Replaces one season's data in one transaction: its SeasonMain row, the item-to-collocation
     * rows (key ShoeCollocationDtoDao.TABLENAME) and the catalogue tables (keys: table names).
     */
    public void saveSeason(SeasonMain season, Map<String, JSONArray> tables) {
        DaoSession session = MyApplication.getInstances().getDaoSession();
        Database db = session.getDatabase();
        String seasonNo = season.getSeasonNo();
        Object[] seasonArg = new Object[]{seasonNo};
        // Everything below commits or rolls back together. Any exception skips
        // setTransactionSuccessful, and endTransaction then discards the deletes and inserts, so
        // the previous data for the season stays.
        db.beginTransaction();
        try {
            // The season's old SeasonMain rows are removed first, so the insert does not add a
            // second row for it.
            db.execSQL("DELETE FROM " + SeasonMainDao.TABLENAME + " WHERE SEASON_NO = ?", seasonArg);
            session.getSeasonMainDao().insert(season);
            db.execSQL("DELETE FROM " + ShoeCollocationDtoDao.TABLENAME + " WHERE SEASON_NO = ?", seasonArg);
            // This key is required. If it is missing, rows is null and the loop throws, which
            // rolls back the whole save.
            JSONArray rows = tables.get(ShoeCollocationDtoDao.TABLENAME);
            for (int r = 0; r < rows.length(); r++) {
                // Gson fills the entity from the JSON by field name. seasonNo is then overwritten,
                // so every row carries the season being saved.
                ShoeCollocationDto dto = gson.fromJson(rows.optJSONObject(r).toString(), ShoeCollocationDto.class);
                dto.setSeasonNo(seasonNo);
                session.getShoeCollocationDtoDao().insert(dto);
            }
            for (String[] table : TABLES) {
                rows = tables.get(table[0]);
                // A catalogue table absent from the map is left untouched and keeps whatever rows
                // it had for this season.
                if (rows != null) {
                    insertRows(db, table, seasonNo, rows);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertRows(Database db, String[] table, String seasonNo, JSONArray rows) {
        // Only this season's rows are replaced; other seasons stay.
        db.execSQL("DELETE FROM " + table[0] + " WHERE seasonNo = ?", new Object[]{seasonNo});
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table[0]).append(" (seasonNo");
        StringBuilder marks = new StringBuilder("?");
        // For COLLOCATION_SHOE this builds INSERT INTO COLLOCATION_SHOE (seasonNo, matchNo,
        // itemCode) VALUES (?, ?, ?).
        for (int i = 1; i < table.length; i++) {
            sql.append(", ").append(table[i]);
            marks.append(", ?");
        }
        sql.append(") VALUES (").append(marks).append(")");
        for (int r = 0; r < rows.length(); r++) {
            JSONObject row = rows.optJSONObject(r);
            Object[] args = new Object[table.length];
            args[0] = seasonNo;
            for (int i = 1; i < table.length; i++) {
                // isNull is also true for a missing key, so both an absent key and a JSON null
                // store SQL NULL. JSON keys not listed in TABLES are never read.
                args[i] = row.isNull(table[i]) ? null : row.opt(table[i]);
            }
            db.execSQL(sql.toString(), args);
        }
    }
}
