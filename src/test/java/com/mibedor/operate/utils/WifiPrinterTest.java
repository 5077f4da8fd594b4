/*
 * Robolectric tests drive the three Wi-Fi drivers (PrintUtil, PTKPrintUtil, ZebraPrintUtil)
 * against a local WifiPrinter from PrinterTestHelper, with both stored printer addresses pointed
 * at it. A driver's ticket job sends bytes at once, and the test waits for the completion toast
 * before the next job. A label job first shows a "是否打印" dialog, and only after its positive button
 * is clicked do the bytes reach the printer. Further tests check that a second job sent too early
 * is refused, that a port that is not a number gives a connection-error toast, and that an empty
 * address is refused.
 */
package com.mibedor.operate.utils;

import static com.mibedor.operate.utils.PrinterTestHelper.assertLabel;
import static com.mibedor.operate.utils.PrinterTestHelper.assertTicket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.constant.Constant;
import com.mibedor.operate.utils.PrinterTestHelper.SaleJob;
import com.mibedor.operate.utils.PrinterTestHelper.WifiPrinter;
import com.mibedor.operate.utils.printer.PrinterCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Wi-Fi drivers (printAModel 0 to 2) print a sale ticket (printA, no question) and a goods
 * label (printB, after "是否打印") to a printer on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPrinterTest {

    /**
     * The started activity is the Context for every driver and preference write; setUp builds a
     * new one before each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper's Wi-Fi setup runs before any driver is constructed in a test.
        PrinterTestHelper.onWifi();
    }

    /**
     * Ticket and label jobs read different keys, so both get the same address to reach one
     * printer; the Dascom tests pass a bare host, the others host:port.
     */
    private void setAddress(String address) {
        PreferenceUtils.setPrefString(activity, Constant.PRINT_A, address);
        PreferenceUtils.setPrefString(activity, Constant.PRINT_B, address);
    }

    /**
     * Waits for the job's last toast and the job's end just after it, so that the driver takes
     * the next job.
     */
    private void awaitDone() throws InterruptedException {
        // awaitToast returns the text it got, so the equality check fails the test unless the
        // completion toast appears.
        assertEquals("打印数据发送完成", PrinterTestHelper.awaitToast("打印数据发送完成"));
        PrinterTestHelper.idleFor(200);
    }

    private void confirm() {
        // This must run right after a label job, while its dialog is the latest; checking the
        // message stops the test from clicking some other dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否打印", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void dascomPrintsTicketAndLabelToPort9100() throws Exception {
        // PrintUtil links to printA + ":9100", so the printer must listen there.
        WifiPrinter printer = new WifiPrinter(9100);
        try {
            setAddress("127.0.0.1");
            PrintUtil util = new PrintUtil(activity);
            SaleJob job = PrinterTestHelper.saleJob();
            // The ticket asks no question, so its bytes can be checked straight away.
            util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            assertTicket(printer);
            // The driver refuses a job while the last one runs (see the busy test), so the label
            // waits for the ticket to finish.
            awaitDone();

            // Nothing reaches the printer for this job until confirm() clicks the positive button.
            util.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            confirm();
            assertLabel(printer);
        } finally {
            // Closing in finally frees port 9100 even when an assertion fails, because the busy
            // test binds the same port.
            printer.close();
        }
    }

    @Test
    public void postekPrintsTicketAndLabel() throws Exception {
        // Port 0 asks for any free port, and getPort gives the one chosen, which is added to the
        // address.
        WifiPrinter printer = new WifiPrinter(0);
        try {
            setAddress("127.0.0.1:" + printer.getPort());
            PTKPrintUtil util = new PTKPrintUtil(activity);
            SaleJob job = PrinterTestHelper.saleJob();
            util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            assertTicket(printer);
            awaitDone();

            util.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            confirm();
            assertLabel(printer);
        } finally {
            printer.close();
        }
    }

    @Test
    public void zebraPrintsTicketAndLabel() throws Exception {
        WifiPrinter printer = new WifiPrinter(0);
        try {
            setAddress("127.0.0.1:" + printer.getPort());
            ZebraPrintUtil util = new ZebraPrintUtil(activity);
            SaleJob job = PrinterTestHelper.saleJob();
            util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            assertTicket(printer);
            awaitDone();

            util.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            confirm();
            assertLabel(printer);
            // The shoe QR job is a third job, so it too waits for the label to end.
            awaitDone();

            // The shoe QR label sends its QR code as an image block.
            util.printSoleQrCode(PrinterTestHelper.labels(), 26);
            confirm();
            // The QR job's toast has its own prefix, so awaitDone's fixed text would not match it.
            assertEquals("【鞋底二维码】打印数据发送完成", PrinterTestHelper.awaitToast("【鞋底二维码】打印数据发送完成"));
            // ^GFA is the ZPL graphic-field command; the received text is the failure message, so
            // a miss shows what was sent.
            assertTrue(printer.received(), printer.received().contains("^GFA"));
        } finally {
            printer.close();
        }
    }

    // a second job asked for before the first has printed is refused, and the first prints whole
    @Test
    public void secondJobBeforeTheFirstHasPrintedIsRefused() throws Exception {
        SaleJob job = PrinterTestHelper.saleJob();
        String busy = "打印任务已提交，如需再次打印请稍后再试";
        WifiPrinter printer = new WifiPrinter(9100);
        try {
            setAddress("127.0.0.1");
            PrintUtil dascom = new PrintUtil(activity);
            dascom.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            // This is called right after the ticket, before it has printed, so the busy toast is
            // already the latest one without any wait.
            dascom.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            assertEquals(busy, ShadowToast.getTextOfLatestToast());
            assertTicket(printer);
            // The first job must end before this printer closes and the next driver starts.
            awaitDone();
        } finally {
            printer.close();
        }
        // Each driver gets its own printer, since the previous one is closed by now.
        printer = new WifiPrinter(0);
        try {
            setAddress("127.0.0.1:" + printer.getPort());
            PTKPrintUtil postek = new PTKPrintUtil(activity);
            postek.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            postek.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            assertEquals(busy, ShadowToast.getTextOfLatestToast());
            assertTicket(printer);
            awaitDone();
        } finally {
            printer.close();
        }
        printer = new WifiPrinter(0);
        try {
            setAddress("127.0.0.1:" + printer.getPort());
            ZebraPrintUtil zebra = new ZebraPrintUtil(activity);
            zebra.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
            zebra.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
            assertEquals(busy, ShadowToast.getTextOfLatestToast());
            assertTicket(printer);
        } finally {
            printer.close();
        }
    }

    // a port that is not a number is reported as a failed connection
    @Test
    public void zebraReportsAnAddressWhosePortIsNotANumber() throws Exception {
        // The port has letter O's where digits belong, so it cannot be parsed as a number.
        setAddress("127.0.0.1:91OO");
        SaleJob job = PrinterTestHelper.saleJob();
        new ZebraPrintUtil(activity).localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        assertEquals("打印机连接异常", PrinterTestHelper.awaitToast("打印机连接异常"));
    }

    @Test
    public void emptyPrinterAddressIsRefused() {
        setAddress("");
        PrinterCode[] drivers = {new PrintUtil(activity), new PTKPrintUtil(activity), new ZebraPrintUtil(activity)};
        // Each toast matches the driver at the same index; PrintUtil words its refusal differently
        // from the other two.
        String[] toasts = {"打印机IP不能为空", "WIFI名或打印机IP不能为空", "WIFI名或打印机IP不能为空"};
        for (int i = 0; i < drivers.length; i++) {
            // The test expects the refusal toast even with a null job, so the empty address is
            // checked first.
            drivers[i].PrintByType(null, 45);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
