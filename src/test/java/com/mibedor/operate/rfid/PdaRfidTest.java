/*
 * Runs the page's RFID bridge handlers against the UHF SDK, with a fake reader standing in for its
 * singleton. Each test picks a device model and installs a FieldTag as UHFService's instance. It
 * then opens the web shell and has the page start the reader. After that it calls handlers through
 * DWebView.call and reads the bridge's last evaluated script. Tag reads reach the app through the
 * listener it registered, called on a worker thread, and writes change FieldTag.epc. tearDown
 * destroys the shell and clears the instance, so each test installs its own.
 */
package com.mibedor.operate.rfid;

import static com.mibedor.operate.rfid.RfidTestHelper.hex;
import static com.mibedor.operate.rfid.RfidTestHelper.idle;
import static com.mibedor.operate.rfid.RfidTestHelper.lastPageCall;
import static com.mibedor.operate.rfid.RfidTestHelper.lastScript;
import static com.mibedor.operate.rfid.RfidTestHelper.page;
import static com.mibedor.operate.rfid.RfidTestHelper.pageCalls;
import static com.mibedor.operate.rfid.RfidTestHelper.startShell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.seuic.uhf.EPC;
import com.seuic.uhf.IReadTagsListener;
import com.seuic.uhf.UHFService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The built-in UHF readers of the PDAs (Seuic SDK) as a page drives them: start, tags to the page,
 * and writing the sold digit of a tag's EPC.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaRfidTest {

    /** A 32-digit EPC whose digit 25 (index 24) is 0: unsold. */
    private static final String UNSOLD = "3034257BF7194E4000001A8500000001";
    /**
     * Same EPC with digit 25 (index 24) set to 8: the sold form. UNSOLD and SOLD differ only at
     * that position.
     */
    private static final String SOLD = "3034257BF7194E4000001A8580000001";
    /**
     * The only access password FieldTag accepts; hex turns it into four bytes.
     */
    private static final String PASSWORD = "12345678";
    /**
     * Bridge answers the page receives: "1" after a successful start or write, "0" after a failed
     * write.
     */
    private static final String ANSWER_OK = "window._dsbridgeAnswer(null,\"1\",true)";
    private static final String ANSWER_FAILED = "window._dsbridgeAnswer(null,\"0\",true)";

    private ActivityController<DSWebActivity> shell;
    private DWebView page;
    private FieldTag tag;

    @After
    public void tearDown() {
        shell.pause().stop().destroy();
        // Clears the singleton field so UHFService.getInstance cannot hand this test's FieldTag to
        // the next test.
        ReflectionHelpers.setStaticField(UHFService.class, "instance", null);
    }

    @Test
    public void pdaReaderStartsAndReportsLegalTagsToThePage() throws Exception {
        startOn("PDA");
        page.call("startRfidScan", null);
        // The bridge numbers its calls into the page, so the number before the reads shows how
        // many calls the reads add.
        int before = pageCalls(page);
        // The first read is UNSOLD in lower case with spaces, the second a 16-digit EPC, the third
        // SOLD with a count of 0. Exactly one page call must follow, carrying UNSOLD in upper case
        // without spaces.
        report(read("3034 257b f719 4e40 0000 1a85 0000 0001", 1), read("3034257BF7194E40", 1), read(SOLD, 0));
        assertEquals(before + 1, pageCalls(page));
        // The handler name, then an argument array holding one JSON string with the EPC, escaped
        // as it appears inside the script.
        assertEquals("\"getRfid\",[\"{\\\"epc\\\":\\\"" + UNSOLD + "\\\"}\"]", lastPageCall(page));

        page.call("closeRfidScan", null);
        // Closing the scan must take the app's listener off the reader.
        assertNull(UHFService.getInstance(RuntimeEnvironment.getApplication()).getReadTagsListener());

        // once released, the page's initRfid waits for a new start instead of answering ready
        page.call("releaseRfid", null);
        page.call("initRfid", null);
        // No new call into the page, and the last script is not a ready answer.
        assertEquals(before + 1, pageCalls(page));
        assertNotEquals(ANSWER_OK, lastScript(page));
    }

    @Test
    public void pdaWritesTheSoldDigitWithThePasswordThatOpensTheTag() {
        startOn("PDA");
        // Two passwords with the wrong one first; the write still succeeds, so the app goes on to
        // the second after the first is refused.
        page.call("writeRfidSold", "{\"epc\":\"" + UNSOLD + "\",\"password\":[\"00000000\",\"" + PASSWORD + "\"]}");
        assertEquals(ANSWER_OK, lastScript(page));
        assertEquals(SOLD, tag.epc);

        page.call("writeRfidNotSold", "{\"epc\":\"" + SOLD + "\",\"password\":[\"" + PASSWORD + "\"]}");
        assertEquals(ANSWER_OK, lastScript(page));
        assertEquals(UNSOLD, tag.epc);

        // Only the wrong password: the answer is a failure and the tag keeps its EPC.
        page.call("writeRfidSold", "{\"epc\":\"" + UNSOLD + "\",\"password\":[\"00000000\"]}");
        assertEquals(ANSWER_FAILED, lastScript(page));
        assertEquals(UNSOLD, tag.epc);
    }

    @Test
    public void utouchReaderReportsTagsAndTriesEachPasswordInTurn() throws Exception {
        startOn("AUTOID UTouch");
        page.call("startRfidScan", null);
        // Reads with a count of 2 and a 16-digit EPC; the last page call must carry UNSOLD.
        report(read(UNSOLD, 2), read("3034257BF7194E40", 1));
        assertEquals("\"getRfid\",[\"{\\\"epc\\\":\\\"" + UNSOLD + "\\\"}\"]", lastPageCall(page));
        page.call("closeRfidScan", null);

        // The right password comes third, after two that FieldTag refuses.
        page.call("writeRfidSold", "{\"epc\":\"" + UNSOLD + "\",\"password\":[\"00000000\",\"11111111\",\"" + PASSWORD + "\"]}");
        assertEquals(ANSWER_OK, lastScript(page));
        assertEquals(SOLD, tag.epc);

        // the page keeps the unsold form of a sold tag's EPC
        page.call("writeRfidNotSold", "{\"epc\":\"" + UNSOLD + "\",\"isNeedChangeSold\":true,\"password\":[\"00000000\",\"11111111\"]}");
        // Neither password opens the tag, so the write fails.
        assertEquals(ANSWER_FAILED, lastScript(page));
        // FieldTag holds SOLD and matches only that EPC. Success here shows the write addressed
        // the tag by its sold form, although the page sent UNSOLD.
        page.call("writeRfidNotSold", "{\"epc\":\"" + UNSOLD + "\",\"isNeedChangeSold\":true,\"password\":[\"" + PASSWORD + "\"]}");
        assertEquals(ANSWER_OK, lastScript(page));
        assertEquals(UNSOLD, tag.epc);

        // An empty password list fails the write.
        page.call("writeRfidSold", "{\"epc\":\"" + UNSOLD + "\",\"password\":[]}");
        assertEquals(ANSWER_FAILED, lastScript(page));
    }

    /** A device of this model with an unsold tag in the field; the page starts its reader. */
    private void startOn(String model) {
        // The model is set and FieldTag installed as the SDK singleton before the shell starts, so
        // the app sees both from its start.
        ShadowBuild.setModel(model);
        tag = new FieldTag();
        ReflectionHelpers.setStaticField(UHFService.class, "instance", tag);
        shell = startShell();
        page = page(shell.get());
        page.call("startInitRfid", null);
        // The reader must answer ready before a test goes on.
        assertEquals(ANSWER_OK, lastScript(page));
    }

    /** The reader's inventory thread reports these reads to the listener the helper registered. */
    private static void report(EPC... reads) throws InterruptedException {
        // The listener is fetched on the test thread, but the call runs on a new thread, as the
        // SDK's inventory thread would make it.
        final IReadTagsListener listener = UHFService.getInstance(RuntimeEnvironment.getApplication()).getReadTagsListener();
        final List<EPC> list = Arrays.asList(reads);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.tagsRead(list);
            }
        });
        thread.start();
        // Waits up to 10 s for the listener to return, then idles the main looper so whatever it
        // posted there reaches the page.
        thread.join(10000);
        idle();
    }

    private static EPC read(String id, int count) {
        EPC epc = new EPC(id);
        // The read count the listener sees; the tests use 0, 1 and 2.
        epc.count = count;
        return epc;
    }

    /** The reader with one tag in its field: a write succeeds when it names the tag's EPC and password. */
    private static final class FieldTag extends UHFService {
        String epc = UNSOLD;

        @Override
        public boolean writeTagData(byte[] oldEpc, byte[] password, int bank, int start, int length, byte[] data) {
            // A write is refused while the service is not open, or when the old EPC or password
            // bytes differ from the tag's. Bank, start and length are not checked.
            if (!isOpen() || !Arrays.equals(oldEpc, hex(epc)) || !Arrays.equals(password, hex(PASSWORD))) {
                return false;
            }
            // Stores the written bytes as upper-case hex, two digits per byte (0x1A, 0x85 become
            // "1A85"), so epc compares directly with UNSOLD and SOLD.
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            epc = sb.toString();
            return true;
        }
    }
}
