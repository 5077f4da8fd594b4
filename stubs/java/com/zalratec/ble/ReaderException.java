// Stand-in for the BU01 reader SDK's missing ReaderException (unchecked, thrown from constructors).
package com.zalratec.ble;

public class ReaderException extends RuntimeException {

    public ReaderException(int code, String msg) {
        super(code + ": " + msg);
    }
}
