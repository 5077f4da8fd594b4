// Stand-in for the rscja UHF BLE reader SDK (not served): one tag read.
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {
    private String tid;
    private String epc;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setEPC(String epc) {
        this.epc = epc;
    }
}
