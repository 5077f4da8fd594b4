/*
 * Drives three Bluetooth printer drivers against one paired fake printer each and checks the text
 * that reaches its sockets. Each test builds its BtPrinter before the driver, since BtPrinter
 * pairs the device and clears the socket list. RecordingBluetoothDevice is registered as a shadow,
 * so every connect gets a fresh socket that BtPrinter can read. Between two jobs on one printer a
 * test waits with awaitDone, because a job asked for while another still prints is refused.
 */
package com.mibedor.operate.utils;

import static com.mibedor.operate.utils.PrinterTestHelper.assertLabel;
import static com.mibedor.operate.utils.PrinterTestHelper.assertTicket;
import static com.mibedor.operate.utils.PrinterTestHelper.awaitToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothClass;

import com.mibedor.operate.utils.PrinterTestHelper.BtPrinter;
import com.mibedor.operate.utils.PrinterTestHelper.RecordingBluetoothDevice;
import com.mibedor.operate.utils.PrinterTestHelper.SaleJob;
import com.mibedor.operate.utils.printer.HyattaBTPrinter;
import com.mibedor.operate.utils.printer.TscBTPrint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Dascom and Postek Bluetooth drivers (printAModel 3 to 5) find their paired printer by name
 * and print a sale ticket and a goods label to it; every Bluetooth driver reports a missing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingBluetoothDevice.class)
public class BluetoothPrinterTest {

    /**
     * Major device class given to the paired printers; the headset in unpairedPrinterIsReported
     * gets 0 instead.
     */
    private static final int IMAGING = BluetoothClass.Device.Major.IMAGING;

    private Activity activity;

    @Before
    public void setUp() {
        // A plain activity, set up, serves as each driver's context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dascomPrintsTicketAndLabel() throws Exception {
        BtPrinter printer = new BtPrinter("DP-230L-01", IMAGING, "UTF-8");
        DasBTPrinterUtil util = new DasBTPrinterUtil(activity);
        SaleJob job = PrinterTestHelper.saleJob();
        util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        assertTicket(printer);
        // The label job waits until the ticket's link is closed and its worker done.
        printer.awaitDone();
        util.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        assertLabel(printer);
    }

    // a difference bill without data is reported, and the printer still takes the next ticket
    @Test
    public void dascomPrintsTicketAfterAnEmptyDifferenceBill() throws Exception {
        BtPrinter printer = new BtPrinter("DP-230L-01", IMAGING, "UTF-8");
        DasBTPrinterUtil util = new DasBTPrinterUtil(activity);
        // Type 28 with null data: the driver must show its data-error toast and still print the
        // ticket asked for next.
        util.PrintByType(null, 28);
        assertEquals("【差异申请单】打印数据异常", awaitToast("【差异申请单】打印数据异常"));
        SaleJob job = PrinterTestHelper.saleJob();
        util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        assertTicket(printer);
    }

    @Test
    public void postekXt300PrintsTicketAndLabel() throws Exception {
        BtPrinter printer = new BtPrinter("XT300-01", IMAGING, "UTF-8");
        PTKBluetoothPrinterUtil util = new PTKBluetoothPrinterUtil(activity);
        SaleJob job = PrinterTestHelper.saleJob();
        util.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        assertTicket(printer);
        printer.awaitDone();
        util.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        assertLabel(printer);
    }

    // a second job asked for while the first still prints is refused, and the first prints whole
    @Test
    public void secondJobWhileTheFirstPrintsIsRefused() throws Exception {
        SaleJob job = PrinterTestHelper.saleJob();
        BtPrinter printer = new BtPrinter("DP-230L-01", IMAGING, "UTF-8");
        DasBTPrinterUtil dascom = new DasBTPrinterUtil(activity);
        // Ticket and label are asked for back to back, so the label arrives while the ticket is
        // still printing.
        dascom.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        dascom.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        // The latest toast right after the second request is checked for each driver. For this
        // driver and the third it is the connecting toast; for the second it is a different
        // message.
        assertEquals("正在连接，请稍候...", ShadowToast.getTextOfLatestToast());
        assertTicket(printer);
        printer.awaitDone();

        printer = new BtPrinter("XT300-01", IMAGING, "UTF-8");
        PTKBluetoothPrinterUtil xt300 = new PTKBluetoothPrinterUtil(activity);
        xt300.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        xt300.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        assertEquals("打印任务已提交，如需再次打印请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTicket(printer);
        printer.awaitDone();

        // This printer's bytes are decoded as GB2312, the others' as UTF-8.
        printer = new BtPrinter("BP3800-01", IMAGING, "GB2312");
        HyattaBTPrinter bp3800 = new HyattaBTPrinter(activity);
        bp3800.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        bp3800.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        assertEquals("蓝牙打印机连接中...", ShadowToast.getTextOfLatestToast());
        assertTicket(printer);
    }

    @Test
    public void unpairedPrinterIsReported() throws Exception {
        // The only paired device is named "Headset" with class 0. Each driver's lookup must end in
        // its own not-paired toast.
        new BtPrinter("Headset", 0, "UTF-8");
        new DasBTPrinterUtil(activity).PrintByType(null, 45);
        assertEquals("得实蓝牙打印机未配对", awaitToast("得实蓝牙打印机未配对"));
        new HyattaBTPrinter(activity).PrintByType(null, 45);
        assertEquals("未配对BP3800蓝牙打印机！", awaitToast("未配对BP3800蓝牙打印机！"));
        new TscBTPrint(activity).PrintByType(null, 45);
        assertEquals("未配对TSC蓝牙打印机！", awaitToast("未配对TSC蓝牙打印机！"));
    }
}
