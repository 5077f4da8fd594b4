/*
 * Walks the catalogue screens of a season synced from the server, starting each time from the home
 * activity that setUp leaves after login and sync. Each step clicks a view, takes the Intent it
 * started, and builds the next activity from that Intent with Robolectric. This way the extras
 * passed between screens (index, collocation lists, shoe, goods code, file name) are checked at
 * every hop. The grid, pager and content helpers at the bottom find cells, pages and labelled
 * views, and tapCell combines a tap with capturing the Intent it starts.
 */
package com.mibedor.operate.activity.collocation;

import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.click;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.login;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.seasonDir;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.started;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.startServer;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.syncHome;
import static com.mibedor.operate.activity.collocation.CatalogueTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import server.MmpServer;

/** The catalogue screens on a season synced from the server, each reached the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class CollocationScreensTest {

    private MmpServer server;
    /**
     * The synced home screen; occasions() and the search test both start from it.
     */
    private CollocationMainActivity home;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        login();
        home = syncHome();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void occasionOpensItsOutfits() {
        Activity occasions = occasions();
        // Cell 0 of the occasion grid is OC01, and its url_tv stays GONE.
        assertEquals("OC01", ((OccasionMainDto) grid(occasions).getItemAtPosition(0)).getOccasionNo());
        assertEquals(View.GONE, grid(occasions).getChildAt(0).findViewById(R.id.url_tv).getVisibility());

        Intent intent = tapCell(occasions, 0);
        assertEquals(CollocationsActivity.class.getName(), intent.getComponent().getClassName());
        Activity collocations = Robolectric.buildActivity(CollocationsActivity.class, intent).setup().get();
        // In an outfit grid, M001 and M002 sit at positions 1 and 2; position 0 is not a checked
        // outfit here.
        assertEquals("M001", ((CollocationMainDto) grid(collocations).getItemAtPosition(1)).getMatchNo());
        assertEquals("M002", ((CollocationMainDto) grid(collocations).getItemAtPosition(2)).getMatchNo());
        assertEquals(View.GONE, grid(collocations).getChildAt(1).findViewById(R.id.url_tv).getVisibility());

        intent = tapCell(collocations, 2);
        assertEquals(CollocationActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping position 2 (M002) sends index 1 along with the two-outfit list, so the list
        // index is the grid position minus one: 2 gives 1.
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("collocations")).size());
    }

    @Test
    public void swipingShowsTheNextOutfitAndItsItems() {
        CollocationActivity outfit = outfit();
        ViewGroup strip = (ViewGroup) outfit.findViewById(R.id.linearLayout);
        assertEquals(2, strip.getChildCount()); // M001: I1001, I1002; its bag I9001 is left out
        assertEquals(View.GONE, page(outfit, 0).findViewById(R.id.pic_url_tv).getVisibility());

        outfit.findViewById(R.id.nextCollocationButton).performClick();
        // Idling the main looper lets the pager's page change and the items strip refresh run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) outfit.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, strip.getChildCount()); // M002: I1002
        // On the last of two outfits the previous button shows, and the next button becomes
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, outfit.findViewById(R.id.prevCollocationButton).getVisibility());
        assertEquals(View.INVISIBLE, outfit.findViewById(R.id.nextCollocationButton).getVisibility());
    }

    @Test
    public void relatedShoeOpensItsOtherOutfits() {
        CollocationActivity outfit = outfit();
        View firstItem = ((ViewGroup) outfit.findViewById(R.id.linearLayout)).getChildAt(0);
        // deviceType is left unset here, and tapping an item's picture opens
        // ShoeCollocationsActivity carrying shoe I1001.
        Intent intent = click(outfit, firstItem.findViewById(R.id.iv));
        assertEquals(ShoeCollocationsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("I1001", ((ShoeMainDto) intent.getSerializableExtra("shoe")).getItemCode());

        Activity shoeOutfits = Robolectric.buildActivity(ShoeCollocationsActivity.class, intent).setup().get();
        // The same offset applies as in the occasion grid: M001 is at 1 and M003 is at 2.
        assertEquals("M001", ((CollocationMainDto) grid(shoeOutfits).getItemAtPosition(1)).getMatchNo());
        assertEquals("M003", ((CollocationMainDto) grid(shoeOutfits).getItemAtPosition(2)).getMatchNo());

        intent = tapCell(shoeOutfits, 2);
        CollocationActivity other = Robolectric.buildActivity(CollocationActivity.class, intent).setup().get();
        // Cell 2 gives index 1, so the pager opens on M003.
        assertEquals(1, ((ViewPager) other.findViewById(R.id.viewPager)).getCurrentItem());
        assertNull(other.findViewById(R.id.horizontalScrollView)); // "fromShoes" has no items strip
        // M003's own shoe is I1003, so the page shows the chosen shoe I1001 beside it
        assertEquals(View.VISIBLE, page(other, 1).findViewById(R.id.shoeRelativeLayout).getVisibility());
    }

    // an outfit still opens, tips hidden, when its season has no season record
    @Test
    public void outfitOpensWithoutASeasonRecord() {
        // Every SeasonMain row is removed before the outfit opens.
        MyApplication.getInstances().getDaoSession().getSeasonMainDao().deleteAll();
        CollocationActivity outfit = outfit();
        assertEquals(View.INVISIBLE, page(outfit, 0).findViewById(R.id.tipsButton).getVisibility());
    }

    @Test
    public void tipsOfAnOutfitReachItsBagAndShoe() {
        // deviceType 1 is stored before the outfit opens; under it, the tips button leads to
        // TipsActivity.
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "deviceType", 1);
        CollocationActivity outfit = outfit();
        Intent intent = click(outfit, page(outfit, 0).findViewById(R.id.tipsButton));
        assertEquals(TipsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M001", ((CollocationMainDto) intent.getSerializableExtra("collocation")).getMatchNo());

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.bag_shopcart_ib).getVisibility());
        // The bag button sends goods code I9001 and the shoe button sends I1001, the shoe of M001.
        assertEquals("I9001", click(tips, tips.findViewById(R.id.bag_shopcart_ib)).getStringExtra("goodsCode"));
        assertEquals("I1001", click(tips, tips.findViewById(R.id.shoe_shopcart_ib)).getStringExtra("goodsCode"));
    }

    @Test
    public void goodsQrCodeShowsTheItemAndClosesAfterAMinute() throws Exception {
        // With deviceType 1, the same item tap that opened ShoeCollocationsActivity in
        // relatedShoeOpensItsOtherOutfits opens GoodsQRCodeActivity instead.
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "deviceType", 1);
        CollocationActivity outfit = outfit();
        View firstItem = ((ViewGroup) outfit.findViewById(R.id.linearLayout)).getChildAt(0);
        Intent intent = click(outfit, firstItem.findViewById(R.id.iv));
        assertEquals(GoodsQRCodeActivity.class.getName(), intent.getComponent().getClassName());

        GoodsQRCodeActivity qr = Robolectric.buildActivity(GoodsQRCodeActivity.class, intent).setup().get();
        // The QR code is read back from main_rl's background bitmap: its ARGB pixels feed ZXing's
        // RGBLuminanceSource, and the decoded text must be I1001.
        Bitmap bitmap = ((BitmapDrawable) qr.findViewById(R.id.main_rl).getBackground()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("I1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        assertEquals("60秒后自动关闭", ((TextView) qr.findViewById(R.id.time_tv)).getText().toString());

        // one tick a second, each posted when the last ran: about 60 s in all
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // After 59 s the screen must still be open, and 3 s later it must be finishing, which
        // leaves room for ticks that run slightly late.
        assertFalse(qr.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void videoOccasionPlaysTheUnpackedVideo() {
        Activity occasions = occasions();
        // Cell 1 is OC03, whose tap opens the video player with the file name oc03.mp4.
        Intent intent = tapCell(occasions, 1);
        assertEquals(CollocationVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("oc03.mp4", intent.getStringExtra("FILE_NAME"));

        File video = new File(seasonDir(), "movies/oc03.mp4");
        Activity player = Robolectric.buildActivity(CollocationVideoActivity.class, intent).setup().get();
        // The player resolves the name against the season directory's movies folder and plays that
        // absolute path.
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.video1)).getVideoPath());

        // Once the file is deleted, a new player sets no path and shows a toast naming the missing
        // file.
        assertTrue(video.delete());
        player = Robolectric.buildActivity(CollocationVideoActivity.class, intent).setup().get();
        assertNull(shadowOf((VideoView) player.findViewById(R.id.video1)).getVideoPath());
        assertEquals("oc03.mp4视频文件不存在!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsAShoeByItsCode() {
        Intent intent = click(home, withText(content(home), "搜索"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView code = (TextView) search.findViewById(R.id.editText);

        // The padded, lower-case " i1003 " still finds I1003, whose only outfit is M003.
        code.setText(" i1003 ");
        intent = click(search, withText(content(search), "搜索"));
        assertEquals(CollocationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("I1003", ((ShoeMainDto) intent.getSerializableExtra("shoe")).getItemCode());
        ArrayList<?> collocations = (ArrayList<?>) intent.getSerializableExtra("collocations");
        assertEquals(1, collocations.size());
        assertEquals("M003", ((CollocationMainDto) collocations.get(0)).getMatchNo());

        // An unknown code starts no activity and only shows the not-found toast.
        code.setText("X999");
        withText(content(search), "搜索").performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("找不到鞋款", ShadowToast.getTextOfLatestToast());
    }

    private Activity occasions() {
        // The view labelled "场景搭配" on the home screen opens the occasion grid.
        Intent intent = click(home, withText(content(home), "场景搭配"));
        return Robolectric.buildActivity(OccasionsActivity.class, intent).setup().get();
    }

    /** Outfit M001 (first of occasion OC01), opened from its occasion's grid. */
    private CollocationActivity outfit() {
        Activity occasions = occasions();
        Activity collocations = Robolectric.buildActivity(CollocationsActivity.class, tapCell(occasions, 0)).setup().get();
        // Cell 0 of the occasions is OC01, and cell 1 of its outfit grid is M001.
        return Robolectric.buildActivity(CollocationActivity.class, tapCell(collocations, 1)).setup().get();
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.gridView);
    }

    /**
     * getChildAt indexes the visible children, so it matches the adapter position only while the
     * grid shows its first item. started then returns the Intent that the tap launched.
     */
    private static Intent tapCell(Activity activity, int position) {
        GridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        return started(activity);
    }

    /** The pager's page for this position (its tips button carries the position). */
    private static View page(CollocationActivity outfit, int position) {
        ViewPager pager = (ViewPager) outfit.findViewById(R.id.viewPager);
        // The pager's children are not in position order, so pages are matched by the tipsButton
        // tag; equals also copes with a null tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Integer.valueOf(position).equals(page.findViewById(R.id.tipsButton).getTag())) {
                return page;
            }
        }
        // A page the pager has not laid out as a child ends up here, as does a wrong position.
        throw new AssertionError("no page " + position);
    }
}
