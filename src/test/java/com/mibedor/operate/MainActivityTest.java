/*
 * Robolectric tests of the main screen's bottom tabs and home tiles against a local MmpServer.
 * setUp starts the server, points the app at it through ServerTestHelper, builds MainActivity
 * through its full setup lifecycle and keeps its ViewPager; tearDown stops the server after each
 * test. The tab test drives the pager from both sides, by tab clicks and by setting the page
 * directly, and reads the selected tab from the one that is disabled. The tile test follows a home
 * tile to the web screen and fetches that page from the server.
 */
package com.mibedor.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mibedor.operate.activity.ServerTestHelper;
import com.mibedor.operate.view.webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import server.MmpServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MmpServer server;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        server = ServerTestHelper.startServer();
        ServerTestHelper.useServer(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = (ViewPager) main.findViewById(R.id.viewpager);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view of the tab page at this position. */
    private View page(int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void tabsSwitchPagesAndFollowSwipes() {
        assertEquals(0, pager.getCurrentItem());
        // The current tab is the disabled one: page 0 disables the task tab.
        assertFalse(main.findViewById(R.id.bottom_layout_task).isEnabled());

        main.findViewById(R.id.bottom_layout_exchange).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("报表", ((TextView) page(1).findViewById(R.id.title_text)).getText().toString());
        assertFalse(main.findViewById(R.id.bottom_layout_exchange).isEnabled());
        assertTrue(main.findViewById(R.id.bottom_layout_task).isEnabled());

        main.findViewById(R.id.bottom_layout_more).performClick();
        assertEquals(3, pager.getCurrentItem());

        // a swipe to the promotion page selects its tab
        pager.setCurrentItem(2);
        // Page 2 belongs to the me tab, so that tab turns disabled, and the more tab, selected
        // before, is enabled again.
        assertFalse(main.findViewById(R.id.bottom_layout_me).isEnabled());
        assertTrue(main.findViewById(R.id.bottom_layout_more).isEnabled());
    }

    @Test
    public void homeTileOpensItsReportPage() throws Exception {
        GridView grid = (GridView) page(0).findViewById(R.id.gridview);
        // Clicks the first tile at position 0 with id 0, using a view the adapter builds itself.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // The click only records the start; the shadow application hands back the intent instead
        // of launching WebActivity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("web_url");
        assertEquals("http://127.0.0.1:" + server.getPort() + "/mmp/mobile_ope_f/html/pages/monthly_sales/index.html", url);
        InputStream in = new URL(url).openStream();
        // The \A delimiter makes Scanner return the whole response body as one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(page, page.contains("<title>月销售报表</title>"));
    }
}
