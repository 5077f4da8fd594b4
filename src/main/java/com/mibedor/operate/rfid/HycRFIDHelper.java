package com.mibedor.operate.rfid;

/**
 * C71内置UHF读写器，与XbRFIDHelper相同<br>
 * 单例
 */
public class HycRFIDHelper extends XbRFIDHelper {

    private static HycRFIDHelper rfidHelper = new HycRFIDHelper();

    private HycRFIDHelper() {
    }

    public static HycRFIDHelper getInstance() {
        return rfidHelper;
    }
}
