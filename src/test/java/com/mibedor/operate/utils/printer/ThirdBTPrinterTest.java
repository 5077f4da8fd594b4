/*
 * Tests check that the two BaseThirdBTPrinter drivers, HyattaBTPrinter and TscBTPrint, each print
 * a sale ticket and then a goods label to a paired printer seen through the
 * RecordingBluetoothDevice shadow. Each test builds a BtPrinter with a device name, the imaging
 * major class and a charset name, then runs the shared ticket-then-label sequence against it.
 */
package com.mibedor.operate.utils.printer;

import static com.mibedor.operate.utils.PrinterTestHelper.assertLabel;
import static com.mibedor.operate.utils.PrinterTestHelper.assertTicket;

import android.app.Activity;
import android.bluetooth.BluetoothClass;

import com.mibedor.operate.utils.PrinterTestHelper;
import com.mibedor.operate.utils.PrinterTestHelper.BtPrinter;
import com.mibedor.operate.utils.PrinterTestHelper.RecordingBluetoothDevice;
import com.mibedor.operate.utils.PrinterTestHelper.SaleJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The BaseThirdBTPrinter drivers (printAModel 6 TSC, 7 BP3800) print a sale ticket and a goods
 * label to their paired printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingBluetoothDevice.class)
public class ThirdBTPrinterTest {

    /**
     * The helper waits for the printer to report the ticket done and for the driver's connecting
     * flag to clear before it sends the label.
     */
    private void printTicketAndLabel(BaseThirdBTPrinter driver, BtPrinter printer) throws Exception {
        SaleJob job = PrinterTestHelper.saleJob();
        driver.localSaleListPrint(job.dto, job.lines, job.payWays, job.cards, 6);
        assertTicket(printer);
        printer.awaitDone();
        // The driver takes no job until its connecting run has ended.
        long end = System.currentTimeMillis() + 10000;
        // The loop polls every 20 ms for at most 10 s; if the flag never clears, the label is sent
        // anyway and assertLabel decides.
        while (driver.isConnecting && System.currentTimeMillis() < end) {
            PrinterTestHelper.idleFor(20);
        }
        driver.onlineSaleGoodListPrint(PrinterTestHelper.labels(), 100001);
        assertLabel(printer);
    }

    @Test
    public void hyattaPrintsTicketAndLabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each printer gets its own charset name, which the driver's output must be readable in.
        BtPrinter printer = new BtPrinter("BP3800-01", BluetoothClass.Device.Major.IMAGING, "GB2312");
        printTicketAndLabel(new HyattaBTPrinter(activity), printer);
    }

    @Test
    public void tscPrintsTicketAndLabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BtPrinter printer = new BtPrinter("TSC-244", BluetoothClass.Device.Major.IMAGING, "GBK");
        printTicketAndLabel(new TscBTPrint(activity), printer);
    }
}
