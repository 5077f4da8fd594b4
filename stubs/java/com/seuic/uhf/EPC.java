// Stand-in for the Seuic built-in UHF reader SDK (not served): one tag read.
package com.seuic.uhf;

public class EPC {
    public int count;
    public int rssi;
    private final String id;

    public EPC(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
