/*
 * Tests the printer settings screen. On opening it loads printer assets from the stub server, then
 * it saves a model index and an address for slots A and B plus a ticket size; PrintUtil and
 * ZebraPrintUtil read these settings when they print. setUp points preferences at a server on a
 * free port and resets the HTTP client before the screen opens, so its first request reaches that
 * server. fill sets both slots and taps save. WifiPrinter sockets from PrinterTestHelper capture
 * what each print job sends.
 */
package com.mibedor.operate.activity;

import static com.mibedor.operate.utils.PrinterTestHelper.assertLabel;
import static com.mibedor.operate.utils.PrinterTestHelper.assertTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.utils.PrintUtil;
import com.mibedor.operate.utils.PrinterTestHelper;
import com.mibedor.operate.utils.PrinterTestHelper.SaleJob;
import com.mibedor.operate.utils.PrinterTestHelper.WifiPrinter;
import com.mibedor.operate.utils.ZebraPrintUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.MmpServer;

/**
 * The printer settings screen stores each slot's model and address, and the print jobs use them.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPrintIpActivityTest {

    private MmpServer server;
    private SetPrintIpActivity screen;

    @Before
    public void setUp() throws Exception {
        // The screen lists the shop's printer assets from the server on opening.
        server = MmpServer.start(0, new File("stubs/server"));
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.SERVER_IP,
                "127.0.0.1:" + server.getPort() + "/mmp");
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), Constant.IS_HTTPS, false);
        // The client is reset so it is rebuilt with the address stored just above.
        HttpEngine.resetHttpClient();
        screen = Robolectric.buildActivity(SetPrintIpActivity.class).setup().get();
        PrinterTestHelper.onWifi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Spinner positions are saved as they are, as ints under PRINT_A_MODEL and PRINT_B_MODEL.
     */
    private void fill(int aModel, String aIp, int bModel, String bIp) {
        ((Spinner) screen.findViewById(R.id.print_a_model)).setSelection(aModel);
        ((EditText) screen.findViewById(R.id.print_a_ip)).setText(aIp);
        ((Spinner) screen.findViewById(R.id.print_b_model)).setSelection(bModel);
        ((EditText) screen.findViewById(R.id.print_b_ip)).setText(bIp);
        screen.findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void savedSlotsAreUsedByPrintJobs() throws Exception {
        // Slot A: Dascom DL-218 at a bare address (the driver adds port 9100) with 80 mm tickets;
        // slot B: Zebra, whose driver takes "address:port".
        WifiPrinter ticketPrinter = new WifiPrinter(9100);
        // The label printer takes any free port, and that port goes into slot B's address. The
        // ticket printer has to sit on 9100 because slot A's address carries no port.
        WifiPrinter labelPrinter = new WifiPrinter(0);
        try {
            ((Spinner) screen.findViewById(R.id.print_ticket_size)).setSelection(1);
            fill(0, "127.0.0.1", 2, "127.0.0.1:" + labelPrinter.getPort());
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            // The stored model values equal the spinner positions passed to fill.
            assertEquals(0, PreferenceUtils.getPrefInt(screen, Constant.PRINT_A_MODEL, -1));
            assertEquals(2, PreferenceUtils.getPrefInt(screen, Constant.PRINT_B_MODEL, -1));
            // A fresh screen reads the saved ticket size back into its spinner.
            SetPrintIpActivity again = Robolectric.buildActivity(SetPrintIpActivity.class).setup().get();
            assertEquals(1, ((Spinner) again.findViewById(R.id.print_ticket_size)).getSelectedItemPosition());

            SaleJob job = PrinterTestHelper.saleJob();
            new PrintUtil(screen).localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            assertTicket(ticketPrinter);
            // the 80 mm layout rules its lines 72 mm (2.83 in) long
            assertTrue(ticketPrinter.received().contains("len=2.83"));

            new ZebraPrintUtil(screen).onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            // The label job asks for confirmation first; nothing is sent until the positive button
            // is clicked.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertLabel(labelPrinter);
        } finally {
            ticketPrinter.close();
            labelPrinter.close();
        }
    }

    @Test
    public void wifiModelNeedsAnAddress() {
        // Slot A's model 0 with an empty address is refused before anything is written, so
        // PRINT_A_MODEL keeps the default -1.
        fill(0, "", 0, "127.0.0.1");
        assertEquals("打印机IP不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(-1, PreferenceUtils.getPrefInt(screen, Constant.PRINT_A_MODEL, -1));

        // A Bluetooth model finds its printer by pairing, so it is saved without one.
        fill(3, "", 0, "127.0.0.1");
        // Slot A is saved with no address while slot B still holds a valid one.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, PreferenceUtils.getPrefInt(screen, Constant.PRINT_A_MODEL, -1));
    }
}
