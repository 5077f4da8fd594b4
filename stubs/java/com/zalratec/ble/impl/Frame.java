// Stand-in for the BU01 reader SDK's missing impl.Frame: one frame in FrameParser's layout.
package com.zalratec.ble.impl;

/**
 * Wire layout: 0xBB, type, cmd, 2-byte big-endian length, data, 0x7E, then the CRC16-CCITT of
 * type..tail (Crc16.crc16Range), high byte first.
 */
class Frame {
    final byte type;
    final byte cmd;
    final byte[] data;

    Frame(byte type, byte cmd, byte[] data) {
        this.type = type;
        this.cmd = cmd;
        this.data = data;
    }

    byte[] toBytes() {
        byte[] out = new byte[data.length + 8];
        out[0] = (byte) 0xBB;
        out[1] = type;
        out[2] = cmd;
        out[3] = (byte) (data.length >> 8);
        out[4] = (byte) data.length;
        System.arraycopy(data, 0, out, 5, data.length);
        out[out.length - 3] = 0x7E;
        short crc = Crc16.crc16Range(out, 1, out.length - 3);
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }
}
