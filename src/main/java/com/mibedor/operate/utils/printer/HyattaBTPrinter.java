/*
 * Drives a Bluetooth label printer through a BluetoothPrint object. printBT creates that object,
 * and connectBTPrinter finds a paired device whose name starts with DEVICE_NAME, connects to it on
 * a worker thread and then calls handlePrintTagShunt. The public drawing methods wrap calls on the
 * same object, using the darkness held in mDark and font sizes from getFontSize. A page is opened
 * with SetPageLength and SetDirectionAndBegin before anything is drawn and closed with
 * SetPrinterEndAndCut; the test pages printTest, printTest2, printTest5 and printTest3 follow that
 * order inline. Each drawing method dereferences mSmartPrint, so printBT must have run first.
 */
package com.mibedor.operate.utils.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import com.smart.printsdk.io.BluetoothPrint;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Uses inherited state (mContext, mHandler, isConnecting, mDeviceName, mDark, mX_80, mStepY) and
 * inherited helpers, and adds the connect logic, drawing wrappers and font-size table for this
 * printer.
 */
public class HyattaBTPrinter extends BaseThirdBTPrinter {
    /**
     * Used only by the Logger call made when no device is paired.
     */
    private String TAG = "HyattaBTPrinter";
    /**
     * Null until printBT runs. Every drawing, ending and disconnect call goes through it.
     */
    private BluetoothPrint mSmartPrint;
    /**
     * Written by setDirection. Nothing in this class reads it back.
     */
    private int mDirection;
    /**
     * 必须要约定接受的设备名称如当前的设备是BP3800
     */
    private final static String DEVICE_NAME = "BP3800";

    /**
     * Only forwards the context. The print object is not created here, so printBT has to run
     * before any drawing method is used.
     */
    public HyattaBTPrinter(Context context) {
        super(context);
    }

    /**
     * Creates the print object on the first call and reuses it afterwards. It then starts an
     * asynchronous connect, so it returns before any connection exists.
     */
    void printBT() {
        if (mSmartPrint == null) mSmartPrint = new BluetoothPrint();
        connectBTPrinter();
    }

    /**
     * A second call while a connect is in progress only shows a toast.
     */
    void connectBTPrinter() {
        //开始连接打印机
        if (isConnecting) {
            // No second task is queued, so the outcome of the attempt already running decides the
            // result.
            ToastUtil.toasts(mContext, "蓝牙打印机连接中...");
        }else {
            // Set on the calling thread before the task is queued, so a call that arrives before
            // the worker starts is also turned away.
            isConnecting = true;
            ThreadUtils.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On hardware with no Bluetooth adapter this is null, and the next line
                        // throws into the catch below.
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                        // An empty bonded set means nothing is paired. That path only logs and
                        // shows a generic retry toast.
                        if(pairedDevices.size() > 0) {
                            ToastUtil.toastsInThread(mContext, "蓝牙打印机连接中...",mHandler);
                            isConnecting = true;
                            // Records whether any paired name matched, so the failure message can
                            // tell "none paired" apart from "connect failed".
                            boolean b = false;
                            for(BluetoothDevice device : pairedDevices) {
                                // Matches a case-insensitive prefix: "bp3800-01" passes, while
                                // "BP380" fails because regionMatches returns false when the
                                // region runs past the end of the name. Devices with null names
                                // are skipped.
                                if (device.getName() == null || !device.getName().regionMatches(true,0,DEVICE_NAME,0,DEVICE_NAME.length())) {
                                    continue;
                                }
                                b = true;
                                // The device address is upper-cased before it is passed to
                                // connect.
                                boolean c = mSmartPrint.connect(device.getAddress().toUpperCase());
                                // On success the device name is stored for the test pages, the
                                // thread waits 200 ms, and handlePrintTagShunt runs on this worker
                                // thread. The return skips both failure toasts, and finally still
                                // clears the flag.
                                if (c) {
                                    mDeviceName = device.getName();
                                    Thread.sleep(200);
                                    handlePrintTagShunt();
                                    isConnecting = false;
                                    return;
                                }else {
                                    // Only the first matching device is tried. If that connect
                                    // fails, the loop stops without trying other matches.
                                    break;
                                }
                            }
                            isConnecting = false;
                            // No paired name matched, so the toast reports the printer as
                            // unpaired.
                            if (!b) {
                                String tip = "未配对" + DEVICE_NAME  + "蓝牙打印机！";
                                ToastUtil.toastsInThread(mContext,tip,mHandler);
                                return;
                            }
                            // Reached only when a matching device existed but connect returned
                            // false.
                            String tip = "连接" + DEVICE_NAME  + "蓝牙打印机失败！";
                            ToastUtil.toastsInThread(mContext,tip,mHandler);
                        }else {
                            Logger.d(TAG,"未配对蓝牙打印机,请检查蓝牙连接情况并重试");
                            ToastUtil.toastsInThread(mContext, "请检查蓝牙连接情况并重试",mHandler);
                        }
                    }catch (Exception e) {
                        // Any exception lands here, including a null adapter, an interrupted sleep
                        // or an exception from handlePrintTagShunt, and the printer is
                        // disconnected.
                        disconnectBTPrinter();
                        e.printStackTrace();
                    } finally {
                        // Runs on every path, including the early returns, so a later call can
                        // start a new attempt.
                        isConnecting = false;
                    }
                }
            });
        }
    }

    @Override
    void disconnectBTPrinter() {
        // Throws if printBT never created mSmartPrint.
        mSmartPrint.disconnect();
    }

    /**
     * Multiplies every position by the scale s = 8. The top rule is therefore 70*8 = 560 long and
     * the device-name line sits at 52*8 = 416. Darkness is fixed at 7 instead of coming from
     * mDark.
     */
    private boolean printTest2() {
        double s = 8;
        mSmartPrint.SetPageLength(60);
        mSmartPrint.SetDirectionAndBegin(0);
        int dark = 7;
        mSmartPrint.Print_HLine(0, 0, 70 * s, 1, false);
        mSmartPrint.PrintCenterTextInCell(dark, 0, 2 * s, 70 * s, 20, 1, false, "20字加粗居中");
        mSmartPrint.PrintText(dark, 0, 26 * s, 22, 0, "打印测试项22号字体测试！ABCDEFGabcde");
        mSmartPrint.PrintText(dark, 0, 31 * s, 24, 0, "打印测试项24号字体测试！ABCDEFGabcde");
        mSmartPrint.PrintText(dark, 0, 36 * s, 24, 1, "打印测试项24号字体,加粗测试！ABCDEFGabcde");
        mSmartPrint.PrintText(dark, 0, 41 * s, 24, 2, "打印测试项24号字体,下横线测试！ABCDEFGabcde");
        mSmartPrint.PrintText(dark, 0, 46 * s, 24, 3, "打印测试项24号字体,fontType=3测试！ABCDEFGabcde");
        // Second rule, drawn with thickness 2 at 51*8 = 408, just above the device-name line.
        mSmartPrint.Print_HLine(0, 51 * s, 70 * s, 2,false);
        mSmartPrint.PrintText(dark, 0, 52 * s, 24, 0, "蓝牙打印机 " + mDeviceName + " 连接成功");
        // Cut mode 0 ends the page, and its result becomes the method's result.
        return mSmartPrint.SetPrinterEndAndCut(0);
    }
    /**
     * A one-line test page: page length 45, the connected device name at y = 10*1 = 10, then end
     * with cut mode 0.
     */
    protected boolean printTest() {
        double s = 1;
        double len = 45;
        double s2 = 10*s;
        int dark = 10;
        mSmartPrint.SetPageLength(len);
        mSmartPrint.SetDirectionAndBegin(0);
        mSmartPrint.PrintText(dark, 0, s2, 24, 0, "蓝牙打印机 " + mDeviceName + " 连接成功");
        return mSmartPrint.SetPrinterEndAndCut(0);
    }
    /**
     * Lays out a page of length 100 with s2 as a running Y cursor, adding a fixed gap after each
     * element rather than computing absolute positions.
     */
    protected boolean printTest5() {
        double s = 1;
        double len = 100;
        double s2 = 16*s;
        int dark = 10;
        mSmartPrint.SetPageLength(len);
        mSmartPrint.SetDirectionAndBegin(0);
        mSmartPrint.Print_HLine(0, 0, 70 * s, 1, false);
        mSmartPrint.PrintText(dark, 0, 2 * s, 22, 0, "浓度：" + dark);
        mSmartPrint.PrintCenterTextInCell(dark, 0, 6 * s, 70 * s, 28, 1, false, "28字加粗居中");
        // The cursor moves from 16 to 20 for the centred 24-size cell, then to 33 for the first
        // plain text line.
        s2 += (s * 4);
        mSmartPrint.PrintCenterTextInCell(dark, 20, s2, 60 * s, 24, 0, false, "24字体居中");
        s2 += (s * 13);
        mSmartPrint.PrintText(dark, 0, s2, 22, 0, dark+"浓度22号字体测试！ABCDEFGabcde");
        s2 += (s * 4);
        // The cursor is at 37 here. The last argument true is the only difference from the solid
        // rules on this page.
        mSmartPrint.Print_HLine(0, s2, 70 * s, 1,true);
        s2 += (s * 4);
        mSmartPrint.PrintText(dark, 0, s2, 24, 0, dark+"浓度24号字体测试！ABCDEFGabcde");
        s2 += (s * 4);
        mSmartPrint.PrintText(dark, 0, s2, 24, 1, "打印测试项24号字体,加粗测试！ABCDEFGabcde");
        s2 += (s * 4);
        mSmartPrint.PrintText(dark, 0, s2, 24, 2, "打印测试项24号字体,下横线测试！ABCDEFGabcde");
        s2 += (s * 4);
        mSmartPrint.PrintText(dark, 0, s2, 24, 3, "打印测试项24号字体,fontType=3测试！ABCDEFGabcde");
        // The cursor reaches 53 after the four font-type lines. The first barcode lands at 59 and
        // the second at 71 after the next step of 12.
        s2 += (s * 6);
        mSmartPrint.PrintCode128(dark, 0, s2, 8 * s, 20, 0, 1,true,"KS02MAKC2507000001");
        s2 += (s * 12);
        mSmartPrint.PrintCode128(dark, 0, s2, 8 * s, 18, 0, 2,true,"KS02MAKC2507000001");
        // The device-name line ends up at 82.
        s2 += (s * 11);
        mSmartPrint.PrintText(dark, 0, s2, 24, 0, "蓝牙打印机 " + mDeviceName + " 连接成功");
        // The closing rule is placed from the page length, 100 - 6 = 94, not from the cursor.
        mSmartPrint.Print_HLine(0, len - 6 * s, 70 * s, 2,false);

        return mSmartPrint.SetPrinterEndAndCut(0);
    }
    /**
     * Prints a transfer-bill form from a built-in JSON sample, laid out as a grid of columns drawn
     * with SetDirectionAndBegin(1). If parsing or bean construction throws, it returns false
     * before anything is sent to the printer.
     */
    protected boolean printTest3(){
        String json = "{\"kindMaxCount\":1,\"printer\":\"示例商场一号店\",\"printTime\":\"2026-02-04 14:46:45\",\"sumTotal\":1,\"sizeInfo\":{\"A1\":[\"230\"]},\"bill\":{\"multiDeviceReceiving\":null,\"revokeStatus\":0,\"revokeStatusName\":null,\"preRevokeStatus\":null,\"revokeProposer\":null,\"revokeApplicTime\":null,\"revokeAuditor\":null,\"revokeAuditTime\":null,\"revokeAuditAdvice\":null,\"backupShopNo\":\"\",\"backupShopName\":\"\",\"businessType\":null,\"shardingFlag\":\"U010101_K\",\"statusStr\":\"已验货\",\"lockTimestamp\":null,\"id\":\"00000a1e136411f062208b821cc8c2c0\",\"billNo\":\"KS02MAKC2507000001\",\"billType\":1319,\"billTypeName\":null,\"status\":9,\"preStatus\":null,\"statusName\":\"已验货\",\"refBillNo\":\"RR6250716160000002\",\"refBillType\":9999,\"sysNo\":\"WPTH\",\"companyNoFrom\":\"K0001\",\"orderUnitNoFrom\":\"E175TEST\",\"orderUnitNameFrom\":\"深圳BL\",\"storeNoFrom\":\"KS02MA\",\"storeNameFrom\":\"示例商场一号店\",\"shopNoFrom\":\"KS02MA\",\"shopNameFrom\":null,\"addressFrom\":\"示例路1号示例商场一号店 17F\",\"companyNo\":\"K0001\",\"orderUnitNo\":\"K181\",\"orderUnitName\":\"珠海BL\",\"storeNo\":\"K7601\",\"storeName\":\"华南中山鞋仓\",\"shopNo\":null,\"shopName\":null,\"address\":null,\"logisticsMode\":3,\"logisticsModeName\":\"自提\",\"totalPrice\":null,\"transferTms\":0,\"transferTmsName\":null,\"recallTargetBillNo\":null,\"rfidFlag\":null,\"suggestFlag\":0,\"suggestFlagName\":null,\"mergeBoxFlag\":null,\"mergeBoxFlagName\":null,\"allBoxNum\":null,\"tmsContainerNo\":null,\"soNo\":null,\"wholesaleJoinTransferShop\":null,\"sendOutDate\":\"2025-07-16\",\"stockInDate\":\"2025-07-16\",\"merchandiser\":\"system\",\"createType\":0,\"orderNo\":null,\"createUser\":\"system\",\"createTime\":\"2025-07-16 16:37:30\",\"outAuditor\":\"system\",\"outAuditTime\":\"2025-07-16 16:37:30\",\"inAuditor\":\"system\",\"inAuditTime\":\"2025-07-16 16:37:30\",\"sendOutRemark\":null,\"stockInRemark\":null,\"transportNo\":\"\",\"transportCompany\":null,\"shipperNo\":null,\"shipperTypeNo\":null,\"shipperTypeName\":null,\"accountType\":\"0\",\"backWarehouse\":\"0\",\"backWarehouseName\":null,\"buyoutItem\":0,\"buyoutItemName\":null,\"itemOrderType\":null,\"itemOrderTypeName\":null,\"imperfectFlag\":null,\"destination\":null,\"handOverUser\":null,\"handOverTime\":null,\"handOverOutUser\":null,\"handOverOutTime\":null,\"updateUser\":\"system\",\"updateTime\":\"2025-10-20 11:47:16\",\"sendOutQtys\":\"1\",\"stockInQtys\":\"1\",\"createTypeStr\":null,\"bizType\":0,\"bizTypeStr\":\"正常调货\",\"assistantNo\":null,\"assistantName\":null,\"shopAddress\":null,\"telephone\":null,\"minusInventoryDelivery\":false},\"dtlList\":[{\"v1\":\"1\",\"v2\":null,\"v3\":null,\"v4\":null,\"v5\":null,\"v6\":null,\"v7\":null,\"v8\":null,\"v9\":null,\"v10\":null,\"v11\":null,\"v12\":null,\"v13\":null,\"v14\":null,\"v15\":null,\"v16\":null,\"v17\":null,\"v18\":null,\"v19\":null,\"v20\":null,\"v21\":null,\"v22\":null,\"v23\":null,\"v24\":null,\"v25\":null,\"v26\":null,\"v27\":null,\"v28\":null,\"v29\":null,\"v30\":null,\"v31\":null,\"v32\":null,\"v33\":null,\"v34\":null,\"v35\":null,\"v36\":null,\"v37\":null,\"v38\":null,\"v39\":null,\"v40\":null,\"v41\":null,\"v42\":null,\"v43\":null,\"v44\":null,\"v45\":null,\"v46\":null,\"v47\":null,\"v48\":null,\"v49\":null,\"v50\":null,\"v51\":null,\"v52\":null,\"v53\":null,\"v54\":null,\"v55\":null,\"v56\":null,\"v57\":null,\"v58\":null,\"v59\":null,\"v60\":null,\"v61\":null,\"v62\":null,\"v63\":null,\"v64\":null,\"v65\":null,\"v66\":null,\"v67\":null,\"v68\":null,\"v69\":null,\"v70\":null,\"v71\":null,\"v72\":null,\"v73\":null,\"v74\":null,\"v75\":null,\"v76\":null,\"v77\":null,\"v78\":null,\"v79\":null,\"v80\":null,\"v81\":null,\"v82\":null,\"v83\":null,\"v84\":null,\"v85\":null,\"v86\":null,\"v87\":null,\"v88\":null,\"v89\":null,\"v90\":null,\"v91\":null,\"v92\":null,\"v93\":null,\"v94\":null,\"v95\":null,\"v96\":null,\"v97\":null,\"v98\":null,\"v99\":null,\"v100\":null,\"v101\":null,\"v102\":null,\"v103\":null,\"v104\":null,\"v105\":null,\"v106\":null,\"v107\":null,\"v108\":null,\"v109\":null,\"v110\":null,\"v111\":null,\"v112\":null,\"v113\":null,\"v114\":null,\"v115\":null,\"v116\":null,\"v117\":null,\"v118\":null,\"v119\":null,\"v120\":null,\"v121\":null,\"v122\":null,\"v123\":null,\"v124\":null,\"v125\":null,\"v126\":null,\"v127\":null,\"v128\":null,\"v129\":null,\"v130\":null,\"v131\":null,\"v132\":null,\"v133\":null,\"v134\":null,\"v135\":null,\"v136\":null,\"v137\":null,\"v138\":null,\"v139\":null,\"v140\":null,\"v141\":null,\"v142\":null,\"v143\":null,\"v144\":null,\"v145\":null,\"v146\":null,\"v147\":null,\"v148\":null,\"v149\":null,\"v150\":null,\"shardingFlag\":\"U010101_K\",\"totalPrice\":null,\"cost\":null,\"discount\":null,\"quotePrice\":0,\"transportCompany\":null,\"differQty\":0,\"id\":\"00000a1e73b411f06220bdd325920f10\",\"billNo\":\"KS02MAKC2507000001\",\"seqId\":1,\"skuNo\":\"20170306006698\",\"itemNo\":\"6002566\",\"brandNo\":\"BL01\",\"styleNo\":null,\"sizeNo\":\"230\",\"sizeKind\":\"A1\",\"categoryNo\":\"010401\",\"sendOutQty\":1,\"stockInQty\":1,\"checkQty\":1,\"boxNo\":\"WP20000161830022951\",\"boxSeq\":null,\"remark\":null,\"itemCode\":\"BBL3PQM5DL1DD4\",\"itemName\":\"大红羊绒女皮靴SW\",\"colorNo\":\"L1\",\"jdDeliveryNo\":null,\"jdBarcode\":null,\"jdItemNo\":null,\"applyTime\":null,\"wayBillNo\":null,\"colorName\":\"红色\",\"brandName\":\"示例品牌\",\"createUser\":\"system\",\"createTime\":\"2025-07-16 16:37:46\",\"updateUser\":\"system\",\"updateTime\":\"2025-07-16 16:37:46\",\"sizeNoOutQtys\":null,\"sizeNoInQtys\":null,\"totalQty\":1,\"barCode\":null,\"tagPrice\":null,\"sumTagPrice\":null,\"orderUnitNo\":null,\"orderUnitName\":null,\"outOfScope\":null,\"imperfectMsg\":null,\"plateCode\":null,\"storage\":\"\"}],\"categoryCountList\":[{\"id\":\"82\",\"categoryNo\":\"010401\",\"categoryName\":\"鞋\",\"sendOutQtys\":1}]}";
        PrintTransferBillBean printTransferBillBean;
        try {
            JSONObject jsonObject = new JSONObject(json);
            printTransferBillBean = new PrintTransferBillBean(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Both counters are fixed at 1, so the page-number line prints 1 of 1.
        int pageNumTotal = 1;//总页数
        int currentPageNum = 1;//当前页数
        int dark = 10;

        // Page length 300, direction 1 and cut mode 1 at the end differ from the other test pages.
        mSmartPrint.SetPageLength(300);
        mSmartPrint.SetDirectionAndBegin(1);
        // The number of size rows the grid reserves under each size group.
        int typeColMax = printTransferBillBean.getKindMaxCount();
        Map<String, List<String>> sizeInfo = printTransferBillBean.getSizeInfo();
        // One entry per size group. Each group gets one 4-wide header column at the right edge of
        // the grid.
        int typesend = sizeInfo.size();//尺码组

        int w3 = 8;//尺码列高度
        int w4 = 30;//箱号列高度
        int w5 = 20;//品牌列高度
        int w6 = 13;//牌价列高度
        int w7 = 32;//商品编码列高度
        int w8 = 12;//尺码合计列高度
        // For example, with typeColMax 1 the fixed parts sum to 16+32+20+13+30+12 = 123, giving w9
        // = 87. With typeColMax 6 the sum is 163, giving w9 = 47, which triggers the name
        // truncation further down.
        int w9 = 210 - ((typeColMax + 1) * w3 + w7 + w5 + w6 + w4 + w8);//商品名称列高度，表格总高度为210
        // Maps a field name, or sizeKind+size, to the Y where that value's text goes. The header
        // pass and the size pass fill it, and the detail loop reads it.
        Map<String, Integer> mapStartYMap = new HashMap<>();
        int startX = mX_80 + 4;//表格起始X坐标
        int w1 = 4;//竖向列宽度
        int startY = mStepY + 3;//表格起始Y坐标
        int lineLength = 48;//横线长度
        {//打印竖向线
            for (int i = 0; i <= 12; i++) {
                if (i == (12 - typesend )) {
                    mSmartPrint.Print_VLine(startX + i * w1, startY, 210, 1 + 1, false);
                } else {
                    mSmartPrint.Print_VLine(startX + i * w1, startY, 210, 1, false);
                }
            }
            // The shift by one column width is applied only when currentPageNum is 0.
            int temp = 0;//当前页为0时，横线从第一条竖线右侧开始
            if (currentPageNum == 0) temp = w1;
            mSmartPrint.Print_HLine(startX, startY, lineLength, 1, false);
            int s2 = startY + w7;
            // These row separators end at the right edge of the leftmost header column, 48 -
            // 4*(typesend-1). The other header columns therefore stay undivided above the size
            // rows; with typesend 2 the lines are 44 long.
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - w1 * (typesend - 1) - temp, 1, false);
            s2 += w9;
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - w1 * (typesend - 1) - temp, 1, false);
            s2 += (w5 );
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - w1 * (typesend - 1) - temp, 1, false);
            s2 += (w6 );
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - w1 * (typesend - 1) - temp, 1, false);
            s2 += (w4 );
            // From the box-number boundary on, lines run the full width because every size-group
            // column needs its own size rows.
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - temp, 1, false);
            s2 += (w3 );
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - temp, 1, false);
            // Adds one separator per size row beyond the first; typeColMax 3 adds two.
            for (int i = 0; i < typeColMax - 1; i++) {
                s2 += (w3 );
                mSmartPrint.Print_HLine(startX + temp, s2, lineLength - temp, 1, false);
            }
            s2 += (w3 );
            // This thick line always sits 12 above the bottom, since 32 + w9 + 20 + 13 + 30 +
            // 8*(typeColMax+1) = 198. That leaves the w8 total row.
            mSmartPrint.Print_HLine(startX + temp, s2, lineLength - temp, 1 + 1, false);
            // The bottom border is set absolutely at startY + 210 rather than from the running
            // cursor.
            s2 = startY + 210;
            mSmartPrint.Print_HLine(startX, s2, lineLength, 1, false);
        }

        {//打印标题
            // Labels go in the leftmost header column, 0.5 inside its left edge.
            double startX_text = startX + lineLength - w1 * typesend + 0.5;
            int titleY = startY;//当前列起始Y坐标
            // Each label's Y is the cell top plus an offset tuned to that cell's height. The map
            // stores cell top + 2 for the data printed in the same row.
            int startY_text = titleY + 11;
            mapStartYMap.put("itemCode", titleY + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "商品编码");

            titleY += w7;
            // With w9 87, integer division gives 43 - 6 = 37 into the name cell.
            startY_text = w9 / 2 + titleY - 6;
            mapStartYMap.put("itemName", titleY + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "商品名称");

            titleY += w9;
            startY_text = titleY + w5 / 2 - 3;
            mapStartYMap.put("brandName", titleY + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "品牌");

            titleY += w5;
            startY_text = titleY + w6 / 2 - 2;
            mapStartYMap.put("quotePrice", titleY + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "牌价");

            titleY += w6;
            startY_text = titleY + w4 / 2 - 3;
            mapStartYMap.put("boxNo", titleY + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "箱号");

            // The total row is placed from the bottom: the label at 210 - 6 - 3 = 201 and the data
            // at 210 - 12 + 2 = 200.
            startY_text = startY + 210 - w8 / 2 - 3;
            mapStartYMap.put("total", startY + 210 - w8 + 2);
            mSmartPrint.PrintText(dark, startX_text, startY_text, 24, 0, "合计");

            // The bill header is printed just past the grid's right edge at startX + 50. Steps of
            // 4 in X separate its lines.
            double startX_size = startX + lineLength + 2;
            mSmartPrint.PrintText(dark, mX_80 + 63, 75, 32, 0, "转货单[" + printTransferBillBean.getBillNo() + "]");
            mSmartPrint.PrintText(dark, startX_size, startY + 1, 20, 0, "收方：" + printTransferBillBean.getStoreNo() + printTransferBillBean.getStoreName()  );
            mSmartPrint.PrintText(dark, startX_size + 4, startY + 1, 20, 0, "发方：" + printTransferBillBean.getShopNoFrom() + printTransferBillBean.getShopNameFrom()  );
            // The barcode goes at startX_size + 8, one line further than the sender line.
            mSmartPrint.PrintCode128(dark, startX_size + 8, startY + 1, 10, 20, 0, 1,false,printTransferBillBean.getBillNo());

            mSmartPrint.PrintText(dark, startX_size + 4, 100, 20, 0, "发货日期：" + (getNoNullText(printTransferBillBean.getSendOutDate()))  );
            mSmartPrint.PrintText(dark, startX_size, 100, 20, 0, "收货日期：" + (getNoNullText(printTransferBillBean.getStockInDate()))  );

            mSmartPrint.PrintText(dark, startX_size + 4, 135, 20, 0, "发方货管单位：" + (getNoNullText(printTransferBillBean.getOrderUnitNameFrom())) );
            mSmartPrint.PrintText(dark, startX_size, 135, 20, 0, "收方货管单位：" + (getNoNullText(printTransferBillBean.getOrderUnitName())) );
            // The QR code sits 18 above the grid's bottom edge, with width 5.
            mSmartPrint.Print_QRCode(dark, startX_size, startY + 210 - 18, 5, printTransferBillBean.getBillNo());
        }

        // Fourteen footer lines share Y = startY + 212, just past the table. X drops by 5 per
        // line, from mX_80 + 67 down to mX_80 + 2.
        mSmartPrint.PrintText(dark, mX_80 + 67, startY + 210 + 2, 20, 0, "制单人：" + (getNoNullText(printTransferBillBean.getCreateUser()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5, startY + 210 + 2, 20, 0, "制单时间：" + (getNoNullText(printTransferBillBean.getCreateTime()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 2, startY + 210 + 2, 20, 0, "打印人：" + (getNoNullText(printTransferBillBean.getPrinter()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 3, startY + 210 + 2, 20, 0, "打印时间：" + (getNoNullText(printTransferBillBean.getPrintTime()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 4, startY + 210 + 2, 20, 0, "发货确认人：" + (getNoNullText(printTransferBillBean.getOutAuditor()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 5, startY + 210 + 2, 20, 0, "发货确认时间：" + (getNoNullText(printTransferBillBean.getOutAuditTime()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 6, startY + 210 + 2, 20, 0, "收货人：" + (getNoNullText(printTransferBillBean.getInAuditor()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 7, startY + 210 + 2, 20, 0, "收货确认时间：" + (getNoNullText(printTransferBillBean.getInAuditTime()))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 8, startY + 210 + 2, 20, 0, "状态：" + (getNoNullText(printTransferBillBean.getStatusName()  ))  );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 9, startY + 210 + 2, 20, 0, "货运公司 ："+(getNoNullText(printTransferBillBean.getTransportCompany())) );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 10, startY + 210 + 2, 20, 0, "发方地址 ："+(getNoNullText(printTransferBillBean.getAddressFrom())) );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 11, startY + 210 + 2, 20, 0, "收方地址 ："+(getNoNullText(printTransferBillBean.getAddress())) );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 12, startY + 210 + 2, 20, 0, "收方电话 ："+(getNoNullText(printTransferBillBean.getTelephone())) );
        mSmartPrint.PrintText(dark, mX_80 + 67 - 5 * 13, startY + 210 + 2, 20, 0, "大类合计 ："+(getNoNullText(printTransferBillBean.getCategoryCountList())) );
        // The remark is printed at mX_80, level with the table's top edge.
        mSmartPrint.PrintText(dark, mX_80, startY , 20, 0, "备注："+( getNoNullText(printTransferBillBean.getSendOutRemark())) );

        // The page-number line is printed 22 above the table's bottom edge.
        mSmartPrint.PrintText(dark, mX_80, startY+210-22, 20, 0, "共"+pageNumTotal+"页  当前第"+currentPageNum+"页");
        //打印内容
        {
            // The first size group's column starts 0.5 inside the rightmost column at startX +
            // 44.5, and each later group moves 4 to the left.
            double s4 = startX + lineLength - w1 + 0.5;
            // Y where the size area begins. With w9 87 this is startY + 182.
            int s6 = startY + w7 + w9 + w5 + w6 + w4;
            mapStartYMap.put("sizeKind", s6 + 2);
            for (String sizeKind : sizeInfo.keySet()) {
                int num = 0;
                // The group label goes at s6 + 2. Its sizes follow at 8*num + s6 + 2, so the first
                // size is at s6 + 10 and the second at s6 + 18.
                mSmartPrint.PrintText(dark, s4, s6 + 2, 24, 0, sizeKind );
                for (String size : sizeInfo.get(sizeKind)) {
                    num++;
                    int num1 = (w3) * num + s6 + 2;
                    if (size.length() >= 4) {//长度达到4的尺码该列宽度还不够，单元格位置要提高1打印
                        mSmartPrint.PrintText(dark, s4, num1 - 1, 24, 0, size );
                    } else {
                        mSmartPrint.PrintText(dark, s4, num1 , 24, 0, size );
                    }
                    // The key joins group and size; group "A1" with size "230" gives "A1230",
                    // which the quantity lookup rebuilds below.
                    mapStartYMap.put(sizeKind + size, num1);
                }
                s4 -= w1;//下一组尺码移动一列
            }

            // Detail columns start just left of the thick divider, at startX + 48 - 4*typesend - 4
            // + 1, which is startX + 41 for typesend 1. There are 12 - typesend such columns
            // between startX and the divider.
            s4 = startX + lineLength - w1 * typesend - w1 + 1;
            {
                for (PrintTransferBillBean.TransferDtlInfo  rowInfo:printTransferBillBean  .getDtlList()){
                    try{
                        // Each map value is an Integer that is unboxed to the double coordinate.
                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("itemCode"), 20, 0, rowInfo.getItemCode());

                        // A name is truncated only when its cell is short (w9 < 50) and the name
                        // has more than 15 characters; a 20-character name keeps its first 15.
                        if(w9 < 50 && !isEmpty(rowInfo.getItemName()) && rowInfo.getItemName().length() > 15) {
                            mSmartPrint.PrintText(dark, s4, mapStartYMap.get("itemName"), 20, 0, rowInfo.getItemName().substring(0,15));
                        }else {
                            mSmartPrint.PrintText(dark, s4, mapStartYMap.get("itemName"), 20, 0, rowInfo.getItemName());
                        }

                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("brandName"), 20, 0, rowInfo.getBrandName());
                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("quotePrice"), 20, 0, rowInfo.getQuotePrice());
                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("boxNo"), 20, 0, rowInfo.getBoxNo());
                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("sizeKind"), 20, 0, rowInfo.getSizeKind());
                        mSmartPrint.PrintText(dark, s4, mapStartYMap.get("total"), 20, 0, rowInfo.getTotalQty());

                        // Each quantity is printed on the Y recorded for its group and size. If
                        // that key is missing, unboxing the null throws into this row's catch, and
                        // the rest of the row's sizes are skipped.
                        for(String temp:rowInfo.getSizeNoQty().keySet()){
                            String sum = rowInfo.getSizeNoQty().get(temp);
                            double s33 = (sum.length()  >= 4)?mapStartYMap.get(rowInfo.getSizeKind()+temp) - 1:mapStartYMap.get(rowInfo.getSizeKind()+temp);//长度达到4的数量单元格位置要提高1打印
                            mSmartPrint.PrintText(dark, s4, s33, 20, 0, sum);
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    // Runs even after a caught exception, so a failed row still takes its column.
                    s4 -= w1;
                }
            }
        }
        {
            // The grand total is printed only when currentPageNum is 0.
            if (currentPageNum == 0) {
                mSmartPrint.PrintText(dark, startX + 0.5, startY + 210 - 20, 20, 0,  "总合计：" + printTransferBillBean.getSumTotal());
            }
        }

        // Empties the local map before the page is ended.
        mapStartYMap.clear();
        // Cut mode 1 ends this page, and its result becomes the method's result.
        return mSmartPrint.SetPrinterEndAndCut(1);
    }
    @Override
    public double getFontSize(PrinterUtils.FontSizeIF fontSize) {
        double fontSizeDefault = 16;
        if(fontSize instanceof PrinterUtils.FontSizeIF.GoodsFontSize){
            switch ((PrinterUtils.FontSizeIF.GoodsFontSize)fontSize){
                case S: return fontSizeDefault;
                case N: return 24;
                case L: return 24;
                case XL: return 46;
                case XXL: return 28;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize){
            switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize){
            switch ((PrinterUtils.FontSizeIF.DailyPaperFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize){
            switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 20;
                case XXL: return 32;
            }
        }
        // N starts at 20 here instead of the default 16.
        if(fontSize instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize){
            switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
                case XXXL: return 38;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize){
            switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize)fontSize){
                case S: return 20;
                case N: return 20;
                case L: return 20;
                case XL: return 22;
                case XXL: return 28;
                case XXXL:return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize){
            switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.YSDJFontSize){
            switch ((PrinterUtils.FontSizeIF.YSDJFontSize)fontSize){
                case S: return fontSizeDefault;
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize){
            switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL: return 36;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.MPQRFontSize){
            switch ((PrinterUtils.FontSizeIF.MPQRFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL: return 36;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.CCTFontSize){
            switch ((PrinterUtils.FontSizeIF.CCTFontSize)fontSize){
                case N: return 20;
                case L: return 28;
                case XL: return 32;
                case XXL: return 46;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.JDFontSize){
            switch ((PrinterUtils.FontSizeIF.JDFontSize)fontSize){
                case S: return fontSizeDefault;
                case N: return 20;
                case L: return 20;
                case XL: return 30;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.ShoppingListFontSize){
            switch ((PrinterUtils.FontSizeIF.ShoppingListFontSize)fontSize){
                case S: return 20;
                case N: return 20;
                case L: return 24;
                case XL: return 30;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.SaleVoucherFontSize){
            switch ((PrinterUtils.FontSizeIF.SaleVoucherFontSize)fontSize){
                case S: return 20;
                case N: return 24;
                case L: return 24;
                case XL: return 28;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.SFExpressFontSize){
            switch ((PrinterUtils.FontSizeIF.SFExpressFontSize)fontSize){
                case S: return 20;
                case N: return 24;
                case L: return 24;
                case XL: return 28;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize){
            switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize){
            switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 22;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.PickingListFontSize){
            switch ((PrinterUtils.FontSizeIF.PickingListFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize){
            switch ((PrinterUtils.FontSizeIF.TMSOutFactoryFontSize)fontSize){
                // 14 is the smallest size in the table.
                case S: return 14;
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 22;
                case XXL: return 36;
                case XXXL:return 46;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize){
            switch ((PrinterUtils.FontSizeIF.ExpressBillNoFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 24;
                case XL: return 24;
                case XXL: return 28;
                case XXXL:return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize){
            switch ((PrinterUtils.FontSizeIF.ExpressHandoverFontSize)fontSize){
                case N: return 24;
                case L: return 24;
                case XL: return 28;
                case XXL: return 28;
                case XXXL:return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize){
            switch ((PrinterUtils.FontSizeIF.TransferLXBoxFontSize)fontSize){
                case N: return 20;
                case L: return 20;
                case XL: return 24;
                case XXL: return 24;
                case XXXL:return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.MisBankFontSize){
            switch ((PrinterUtils.FontSizeIF.MisBankFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL:return 32;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TikTalkFontSize){
            switch ((PrinterUtils.FontSizeIF.TikTalkFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL:return 38;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize){
            switch ((PrinterUtils.FontSizeIF.TaobaoFlashFontSize)fontSize){
                case N: return fontSizeDefault;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL:return 38;
            }
        }
        if(fontSize instanceof PrinterUtils.FontSizeIF.TestFontSize){
            switch ((PrinterUtils.FontSizeIF.TestFontSize)fontSize){
                case S: return fontSizeDefault;
                case N: return 18;
                case L: return 20;
                case XL: return 24;
                case XXL: return 28;
                case XXXL:return 32;
            }
        }
        // Both unknown subtypes and constants with no case end here with 20, not with
        // fontSizeDefault.
        return 20;
    }
    /**
     * Caps darkness at 10 (15 becomes 10, 7 stays 7) and returns the result of SetPageLength. It
     * does not start the page; setDirection does that.
     */
    public boolean setPrinterAndDarkStart(long labelHeight, int dark) {
        {
            this.mDark = dark;
            if (mDark >= 10 ) mDark = 10;
            return mSmartPrint.SetPageLength(labelHeight);
        }

    }
    public boolean setPrinterEnd(){
        // Ends the page with cut mode 1.
        return mSmartPrint.SetPrinterEndAndCut(1);
    }
    /**
     * Stores the direction, then calls SetDirectionAndBegin, which has to come after the page
     * length is set.
     */
    public boolean setDirection(int direction){
        this.mDirection = direction;
        return mSmartPrint.SetDirectionAndBegin(direction);
    }
    /**
     * Halves the thickness, raises it to at least 0.2 and converts it with mm2dot. A thickness of
     * 1 becomes mm2dot(0.5), and 0.3 becomes 0.15, which is raised to mm2dot(0.2). Position and
     * length pass through unchanged.
     */
    public boolean Print_VLine(double mmX,  double mmY, double mmLength, double mmThick){
        mmThick = mmThick /2;
        if (mmThick < 0.2) mmThick = 0.2;
        mmThick = mm2dot(mmThick);
        return mSmartPrint.Print_VLine(mmX, mmY, mmLength, mmThick, false);
    }
    /**
     * Uses the same thickness conversion as Print_VLine.
     */
    public boolean Print_HLine(double mmX, double mmY, double mmLength, double mmThick){
        mmThick = mmThick /2;
        if (mmThick < 0.2) mmThick = 0.2;
        mmThick = mm2dot(mmThick);
        return mSmartPrint.Print_HLine(mmX, mmY, mmLength, mmThick, false);
    }
    /**
     * Empty text returns true without drawing. Bold maps to font type 1 and plain to 0, using the
     * capped mDark.
     */
    public boolean PrintText(double mmX, double mmY, PrinterUtils.FontSizeIF fontSituation, boolean isBold, String printText){
        if (isEmpty(printText)) return true;
        return mSmartPrint.PrintText(mDark, mmX, mmY, getFontSize(fontSituation), (isBold?1:0), getNoNullText(printText));
    }
    /**
     * Empty content returns true. The bitmap width is the int cast of qrWidth, so 20.7 becomes 20.
     * A null bitmap or a PrintImageWhite result of 0 or less gives false.
     */
    public boolean Print_QRCode(double mmX, double mmY, double qrWidth, String qrContent){
        if (isEmpty(qrContent)) return true;
        boolean issuccess;
        Bitmap qrCode = createQRCode(qrContent, (int) qrWidth);
        if (qrCode == null) {
            issuccess = false;
        } else {
            issuccess = mSmartPrint.PrintImageWhite(mmX, mmY, qrCode, qrWidth) > 0;
        }
        return issuccess;
    }
    /**
     * Empty text returns true. Font type is fixed at 0, and the same 0 is passed as the SDK's
     * other numeric argument.
     */
    public boolean PrintCenterTextInCell(double mmX, double mmY, double mmCellWidth, PrinterUtils.FontSizeIF fontSizeIF, String printText){
        if (isEmpty(printText)) return true;
        return mSmartPrint.PrintCenterTextInCell(mDark, mmX, mmY, mmCellWidth, getFontSize(fontSizeIF), 0,false, printText);
    }
    /**
     * Empty text returns true. Every listed type passes the same arguments 20, 0, 1, and a type
     * with no case leaves the result false.
     */
    public boolean PrintCode128(double mmX, double mmY, double mmHeight, PrinterUtils.Code128Type code128Type, boolean isHorizontalCode, String printText){
        if (isEmpty(printText)) return true;
        boolean issuccess = false;
        switch (code128Type){
            case T1:{
                if (printText.length() >= 20) {

                }
                issuccess = mSmartPrint.PrintCode128(mDark, mmX, mmY, mmHeight, 20, 0, 1,isHorizontalCode,printText);
            }break;
            case T2:{
                issuccess = mSmartPrint.PrintCode128(mDark, mmX, mmY, mmHeight,20, 0, 1,isHorizontalCode,printText);
            }break;
            case T3:
            case T4:
            case AUTO:{
                issuccess = mSmartPrint.PrintCode128(mDark, mmX, mmY,  mmHeight,20, 0, 1,isHorizontalCode,printText);
            }break;
            case PRINT_GOODS_80: {
                issuccess = mSmartPrint.PrintCode128(mDark, mmX, mmY,  mmHeight,20, 0, 1,isHorizontalCode,printText);
            }
            break;
        }
        return issuccess;
    }
    @Override
    protected boolean PrintBitmap(double mmx,double mmy,Bitmap bitmap) {
        boolean issuccess;
        if (bitmap != null) {
            mSmartPrint.PrintImageWhite(mmx, mmy, bitmap, bitmap.getWidth() /8);
            issuccess = true;
        }else{
            issuccess = false;
        }
        return issuccess;
    }
}
