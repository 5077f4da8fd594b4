/*
 * Opens an RFCOMM link to a Bluetooth printer by its address and sends it the command bytes built
 * by a shared PrinterCommandImpl. The drawing methods only pass their arguments on to that builder
 * and send nothing. The only socket write happens in SetPrinterEndAndCut, which takes the
 * builder's byte array and sends it in chunks of at most 200 bytes under a write lock. A job
 * therefore runs connect, then SetDirectionAndBegin, then any drawing calls, then
 * SetPrinterEndAndCut. The adapter, device, socket, streams, lock and builder are static and
 * shared by every instance, while the connected flag belongs to each instance.
 */
package com.smart.printsdk.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.smart.printsdk.command.PrinterCommandImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BluetoothPrint {

    private static final String TAG = "BluetoothPrint";
    private static BluetoothAdapter mBluetoothAdapter = null;
    private static BluetoothDevice mDevice = null;
    /**
     * Assigned only in openPort, so write needs a successful connect first.
     */
    private static OutputStream mOutputStream = null;
    private static InputStream mInputStream = null;
    private static BluetoothSocket mSocket = null;
    /**
     * Because the lock is static, the write lock in write serialises sends from every instance and
     * thread.
     */
    private static ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();// 读写锁
    /**
     * One builder serves all instances, so commands from every caller collect in it until
     * SetPrinterEndAndCut reads them.
     */
    private static PrinterCommandImpl impl = new PrinterCommandImpl();
    private UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * This per-instance guard makes connect refuse to run again while it is true, and lets
     * disconnect close only when it is true; isConnected() does not read it.
     */
    private boolean isConnected = false;

    /**
     * Returns true only when the default adapter exists, is enabled and every step of openPort
     * succeeds. An empty address, or an instance already marked connected, returns false without
     * touching the adapter.
     */
    public boolean connect(String address) {
        boolean ret = false;
        if (isConnected || "".equals(address)) return ret;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            mDevice = mBluetoothAdapter.getRemoteDevice(address);
            if (mDevice != null) {
                if (openPort(mBluetoothAdapter, mDevice)) {
                    isConnected = true;
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Creates the socket for the service UUID, connects it, then fetches the output and input
     * streams. An IOException at any step after creation closes the socket and returns false.
     */
    private boolean openPort(BluetoothAdapter adapter, BluetoothDevice device) {
        mBluetoothAdapter = adapter;
        // A disabled adapter fails at once, before any socket is created.
        if (!mBluetoothAdapter.isEnabled()) return false;
        // Any running device scan is stopped before the blocking connect, since discovery competes
        // with the connection attempt.
        mBluetoothAdapter.cancelDiscovery();
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            mSocket.connect();
        } catch (IOException e) {
            try {
                mSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        try {
            mOutputStream = mSocket.getOutputStream();
        } catch (IOException e) {
            try {
                mSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        try {
            mInputStream = mSocket.getInputStream();
        } catch (IOException e) {
            try {
                mSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        try {
            // Waits 100 ms before reporting success; an interrupt only cuts the wait short, and
            // the method still returns true.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        return true;
    }

    private static boolean readTimeout(byte[] data, int len, int timeout) {
        for (int i = 0; i < timeout / 5; i++) {
            try {
                if (mInputStream.available() >= len) {
                    mInputStream.read(data, 0, len);
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        return false;
    }

    /**
     * Closes only when this instance's flag is set, so a second call, or a call before connect,
     * does nothing.
     */
    public void disconnect() {
        if (isConnected) {
            close();
        }
    }

    /**
     * Checks the live socket through isConnected() rather than the flag, and returns an empty
     * string when no device is known or the check fails.
     */
    public String getDeviceAddress() {
        if (mDevice != null && isConnected()) {
            return mDevice.getAddress();
        }
        return "";
    }

    /**
     * Checks the link in three ways: the socket must report connected, both streams must be
     * obtainable, and a zero-length write to the stored output stream must not throw. Any
     * IOException along the way yields false.
     */
    public boolean isConnected() {
        try {
            if (mSocket != null && mSocket.isConnected()) {
                InputStream inputStream = mSocket.getInputStream();
                OutputStream outputStream = mSocket.getOutputStream();
                if (inputStream != null && outputStream != null) {
                    byte b[] = {};
                    mOutputStream.write(b);
                    return true;
                }
            }
        } catch (IOException ex) {
            return false;
        }
        return false;
    }

    private void close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared in finally, so it resets even when closing the socket throws.
            isConnected = false;
        }
    }

    /**
     * Sends the first length bytes of content and then flushes. For example, 450 bytes go out as
     * 200 bytes at offset 0, 200 at offset 200 and 50 at offset 400. Any IOException returns
     * false, and finally releases the lock on every path.
     */
    private static boolean write(byte[] content, int length) {
        reentrantReadWriteLock.writeLock().lock();
        try {
            // 分包发送，每包最多 200 字节
            int maxSendSize = 200;
            int sendTimes = length / maxSendSize;
            int remainder = length % maxSendSize;
            for (int i = 0; i < sendTimes; i++) {
                mOutputStream.write(content, i * maxSendSize, maxSendSize);
            }
            // When length is an exact multiple of 200 the remainder is zero and no extra write is
            // made; a length of 0 sends nothing but still flushes.
            if (remainder > 0) {
                mOutputStream.write(content, sendTimes * maxSendSize, remainder);
            }
            mOutputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }


    /** 启动一次打印，
     *  执行完该语句，表示当次打印开始，需要以EndAndCut()收尾
     * */
    public boolean SetDirectionAndBegin(int direction) {
        return impl.SetDirectionAndBegin(direction);
    }


    /**
     * Asks the builder to finish the job for the given number of copies, then takes its collected
     * bytes and sends them. A null array is logged and reported as false without any write.
     */
    public boolean SetPrinterEndAndCut(int copies) {
        impl.SetPrinterEndAndCut(copies);
        byte[] bytes = impl.getCommands();
        if (bytes == null) {
            Log.e(TAG, "指令列表为空！");
            return false;
        }
        return write(bytes, bytes.length);
    }

    /**
     * Returns the builder's int result unchanged; like the other drawing methods, it writes
     * nothing to the printer.
     */
    public int PrintImageWhite(double x, double y, Bitmap bitImg, double maxconentwidth) {
        return impl.PrintImageWhite(x, y, bitImg, maxconentwidth);
    }

    /**
     * 单元格内文字居中
     *
     * @param darkness     打印浓度
     * @param xPos         开始位置
     * @param yPos         垂直方向起点
     * @param CellWidth    单元格宽度
     * @param fontSize     字体大小
     * @param fontType     字体类型
     * @param isShowBorder 是否显示边框
     * @param text         内容
     */
    public boolean PrintCenterTextInCell(int darkness, double xPos, double yPos, double CellWidth, double fontSize, int fontType, boolean isShowBorder, String text) {
        return impl.PrintCenterTextInCell(darkness, xPos, yPos, CellWidth, fontSize, fontType, isShowBorder, text);
    }

    /**
     * 设定一次打印长度
     *
     * @param lenMM 长度
     */
    public boolean SetPageLength(double lenMM) {
        return impl.SetPageLength(lenMM);
    }


    /**
     * 水平线
     *
     * @param xPos         开始位置
     * @param yPos         垂直方向起点
     * @param length       水平长度
     * @param thick        线宽
     * @param isDottedLine 是否打印点线
     */
    public boolean Print_HLine(double xPos, double yPos, double length, double thick, boolean isDottedLine) {
        return impl.Print_HLine(xPos, yPos, length, thick, isDottedLine);
    }

    /**
     * 垂直线
     *
     * @param xPos         开始位置
     * @param yPos         垂直方向起点
     * @param length       垂直高度
     * @param thick        线宽
     * @param isDottedLine 是否打印点线
     */
    public boolean Print_VLine(double xPos, double yPos, double length, double thick, boolean isDottedLine) {
        return impl.Print_VLine(xPos, yPos, length, thick, isDottedLine);
    }

    /**
     * 打印单行文字
     *
     * @param darkness 打印浓度
     * @param xPos     水平位置
     * @param yPos     垂直位置
     * @param fontSize 字体大小
     * @param fontType 字体类型
     * @param text     内容
     */
    public boolean PrintText(int darkness, double xPos, double yPos, double fontSize, int fontType, String text) {
        return impl.PrintText(darkness, xPos, yPos, fontSize, fontType, text);
    }

    /**
     * 打印 Code128 条码
     *
     * @param darkness      打印浓度
     * @param xPos          水平位置
     * @param yPos          垂直位置
     * @param height        条码高度
     * @param fontSize      字体大小
     * @param fontType      字体类型
     * @param narrowWidth   窄条宽度
     * @param flagHumanRead 是否显示可读文字
     * @param content       条码内容
     */
    public boolean PrintCode128(int darkness, double xPos, double yPos,
                                double height, double fontSize,
                                int fontType, int narrowWidth,
                                boolean flagHumanRead, String content) {
        return impl.PrintCode128(darkness, xPos, yPos, height, fontSize, fontType, narrowWidth, flagHumanRead, content);
    }

    public boolean Print_QRCode(int darkness, double xPos, double yPos,
                                double width, String content) {
        return impl.Print_QRCode(darkness, xPos, yPos, width, content);
    }

    /**
     * 贝尔码
     *
     * @param darkness 打印浓度
     * @param xPos     水平位置
     * @param yPos     垂直位置
     * @param width    宽度
     * @param content  待编码内容
     */
    public boolean PrintBelle(int darkness, double xPos, double yPos, double width, String content) {
        return impl.PrintBelle(darkness, xPos, yPos, width, content);
    }

}
