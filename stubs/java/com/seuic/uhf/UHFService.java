// Stand-in for the Seuic built-in UHF reader SDK (not served): keeps the tag listener for the host to report reads.
package com.seuic.uhf;

import android.content.Context;

public class UHFService {
    private static UHFService instance;
    private boolean open;
    private boolean inventorying;
    private IReadTagsListener listener;

    public static synchronized UHFService getInstance(Context context) {
        if (instance == null) {
            instance = new UHFService();
        }
        return instance;
    }

    public boolean open() {
        open = true;
        return true;
    }

    public void close() {
        open = false;
        inventorying = false;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean inventoryStart() {
        inventorying = open;
        return open;
    }

    public boolean inventoryStop() {
        inventorying = false;
        return open;
    }

    public boolean setPower(int power) {
        return open;
    }

    /** No tag answers here, so a write never succeeds. */
    public boolean writeTagData(byte[] epc, byte[] password, int bank, int start, int length, byte[] data) {
        return false;
    }

    public void registerReadTags(IReadTagsListener listener) {
        this.listener = listener;
    }

    /** The registered listener while an inventory runs, or null: the host reports tags through it. */
    public IReadTagsListener getReadTagsListener() {
        return inventorying ? listener : null;
    }
}
