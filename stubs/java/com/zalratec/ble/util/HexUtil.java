// Stand-in for the BU01 reader SDK's missing util.HexUtil (used for logging).
package com.zalratec.ble.util;

public class HexUtil {

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
