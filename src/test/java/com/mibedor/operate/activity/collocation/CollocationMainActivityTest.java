/*
 * Tests the season catalogue sync against a local MmpServer, which is started before each test and
 * stopped after it. Each test logs in (or skips the login), runs syncHome, and checks the status
 * text it reports. It then checks what landed in the collocation DAO, the seasonNo preference, the
 * SeasonMain table, the season directory's files and the local version pair. The helpers at the
 * bottom edit the first row of a server catalogue table between syncs, to model a change made on
 * the server side.
 */
package com.mibedor.operate.activity.collocation;

import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.login;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.seasonDir;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.startServer;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.status;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.syncHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.bean.CollocationDataVersion;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.db.dao.CollocationDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class CollocationMainActivityTest {

    /**
     * The Robolectric application; the preference reads and the CollocationDao singleton both use
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MmpServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so catalogue edits made by one test never reach the next.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncStoresSeasonTablesPicturesAndVersion() throws Exception {
        login();
        // The first sync after a login must report that the data was updated.
        assertEquals("搭配数据已更新", status(syncHome()));

        assertEquals("24SS", PreferenceUtils.getPrefString(context, "seasonNo", ""));
        CollocationDao dao = CollocationDao.getInstance(context);
        List<String> occasions = new ArrayList<String>();
        // The same DAO query answers differently for false and true: OC01 and OC03 in the first
        // case, OC02 first in the second.
        for (OccasionMainDto o : dao.getOccasions(false)) {
            occasions.add(o.getOccasionNo());
        }
        assertEquals(Arrays.asList("OC01", "OC03"), occasions);
        assertEquals("OC02", dao.getOccasions(true).get(0).getOccasionNo());
        assertEquals(Arrays.asList("M001", "M002"), matchNos(dao.getOccasionCollocations("OC01")));
        assertEquals(Arrays.asList("M001", "M003"), matchNos(dao.getShoeCollocations("I1001")));
        assertEquals(4, dao.getShoes().size());
        SeasonMain season = MyApplication.getInstances().getDaoSession().getSeasonMainDao().loadAll().get(0);
        assertEquals(1, season.getDisplayTipFlag());

        assertTrue(new File(seasonDir(), "collocation/m001.png").isFile());
        assertTrue(new File(seasonDir(), "movies/oc03.mp4").isFile());
        // localVersion gives [data version, picture version]; after the first sync the pair is 3
        // and 2.
        assertEquals(Arrays.asList(3, 2), localVersion());
    }

    @Test
    public void sameVersionSyncChangesNothing() throws Exception {
        login();
        syncHome();
        // The series is renamed on the server without a version bump, and a picture is deleted
        // locally. A sync at the same version must leave both as they are: the old name "通勤" and
        // the missing file.
        seriesName("改名");
        assertTrue(new File(seasonDir(), "item/i1001.png").delete());

        assertEquals("搭配数据已是最新", status(syncHome()));
        assertEquals("通勤", CollocationDao.getInstance(context).getShoeStyles("SR01").get(0).getSeriesName());
        assertFalse(new File(seasonDir(), "item/i1001.png").exists());
    }

    @Test
    public void newerVersionsReloadOnlyWhatChanged() throws Exception {
        login();
        syncHome();
        File picture = new File(seasonDir(), "item/i1001.png");
        assertTrue(picture.delete());

        seriesName("改名");
        // Only dataVersion goes up (to 4), so the tables reload and pick up the new name, but the
        // deleted picture stays missing.
        seasonVersion("dataVersion", 4);
        assertEquals("搭配数据已更新", status(syncHome()));
        assertEquals("改名", CollocationDao.getInstance(context).getShoeStyles("SR01").get(0).getSeriesName());
        assertFalse(picture.exists());

        seriesName("再改名");
        // Only picVersion goes up (to 3), so the picture comes back while the tables keep the
        // earlier rename and "再改名" is never loaded. The final pair is 4 and 3.
        seasonVersion("picVersion", 3);
        assertEquals("搭配数据已更新", status(syncHome()));
        assertTrue(picture.isFile());
        assertEquals("改名", CollocationDao.getInstance(context).getShoeStyles("SR01").get(0).getSeriesName());
        assertEquals(Arrays.asList(4, 3), localVersion());
    }

    @Test
    public void withoutLoginServerRefusesAndNothingIsStored() throws Exception {
        // Without a login, the status carries the sync-failed prefix; status is also passed as the
        // assertion message so that a failure prints the whole text.
        String status = status(syncHome());

        assertTrue(status, status.startsWith("同步失败(登录已过期"));
        // Nothing was stored: there are no shoes, and seasonNo still reads as the empty default.
        assertTrue(CollocationDao.getInstance(context).getShoes().isEmpty());
        assertEquals("", PreferenceUtils.getPrefString(context, "seasonNo", ""));
    }

    private static List<String> matchNos(List<CollocationMainDto> collocations) {
        List<String> out = new ArrayList<String>();
        for (CollocationMainDto c : collocations) {
            out.add(c.getMatchNo());
        }
        return out;
    }

    /**
     * The version object is keyed by season 24SS, and loadLocalVersion fills in its local data and
     * picture versions.
     */
    private List<Integer> localVersion() {
        CollocationDataVersion version = new CollocationDataVersion();
        version.setSeasonNo("24SS");
        CollocationDao.getInstance(context).loadLocalVersion(version);
        return Arrays.asList(version.getLocalDataVersion(), version.getLocalPicVersion());
    }

    private void seriesName(String name) {
        // The edit is made while holding the server object's monitor, so it can't interleave with
        // other code that locks the same object.
        synchronized (server) {
            catalogue("series").addProperty("seriesName", name);
        }
    }

    private void seasonVersion(String key, int value) {
        synchronized (server) {
            catalogue("seasons").addProperty(key, value);
        }
    }

    /**
     * Returns the first row of the named table under "catalogue" in the server's JSON; addProperty
     * on that row replaces any existing value under the same key.
     */
    private JsonObject catalogue(String table) {
        return server.getData().getAsJsonObject("catalogue").getAsJsonArray(table).get(0).getAsJsonObject();
    }
}
