// Stand-in for the BU01 reader SDK's missing impl.TidEpcReply: one tag of an inventory reply.
package com.zalratec.ble.impl;

public class TidEpcReply {
    private final byte[] epc;
    private final byte[] tid;

    TidEpcReply(byte[] epc, byte[] tid) {
        this.epc = epc;
        this.tid = tid;
    }

    public byte[] getEpc() {
        return epc;
    }

    public byte[] getTid() {
        return tid;
    }
}
