// Stand-in for the BU01 reader SDK's missing BU01_Reader; Bu01ReaderImpl implements it.
package com.zalratec.ble;

import android.content.Context;

import com.zalratec.ble.impl.TidEpcReply;

import java.util.List;

public interface BU01_Reader {
    interface Callback {
        void onConnect();

        void onDisconnect();
    }

    interface SingleInventoryWithTidCallback {
        void onResult(int status, List<TidEpcReply> tagData);
    }

    interface SetPowerCallback {
        void onResult(int status);
    }

    void connect(Context context, Callback callback);

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    String getName();

    String getAddress();

    int getRssi();

    void singleInventoryWithTid(SingleInventoryWithTidCallback callback);

    void setPower(SetPowerCallback callback, int power);
}
