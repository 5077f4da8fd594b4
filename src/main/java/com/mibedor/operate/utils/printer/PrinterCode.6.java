package com.mibedor.operate.utils.printer;

import android.text.TextUtils;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.DateUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for label layouts drawn through PrinterUtils. Each method starts a job with
 * setPrinterAndDarkStart, draws at coordinates offset from mX_80, cuts, and returns the result of
 * setPrinterEnd. Input that is empty, null or fails to parse returns false.
 */
public abstract class PrinterCode extends PrinterUtils {

    /**
     * TMS维修单打印 5厘米纸Z编码*/
    //维修单
    protected boolean printTMSRepairOrder2(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The argument is JSON text, not a URL. Malformed text throws JSONException and
            // returns false in the catch below. Only JSONException is caught, so any other
            // exception thrown while drawing reaches the caller.
            JSONObject object = new JSONObject(url);//json对象，自己解析
            String locateAreaName = getTextValue(object.optString("locateAreaName"));//定位区
            String unloadPointName = getTextValue(object.optString("unloadPointName"));//卸货点
            String brandUnitNo = object.optString("brandUnitNo");//品牌
            String qrcode = object.optString("qrcode");//二维码
            String shopAddress = object.optString("shopAddress");//门店地址
            JSONObject saleMend = object.optJSONObject("saleMend");
            // A missing or non-object saleMend returns false before any printer command is sent,
            // so no partial label is started.
            if (saleMend == null) {
                return false;
            }  //售后信息为空
            String mendStation = saleMend.optString("mendStation");//维修站点
            String mendStationNo = saleMend.optString("mendStationNo");//站点编号
            String mendUnitName = saleMend.optString("mendUnitName");//商家名称
            String mendUnitNo = saleMend.optString("mendUnitNo");//商家编号
            String mendNo = saleMend.optString("mendNo");//售后单号
            String mendRemarks = getTextValue(saleMend.optString("mendRemarks"));//备注
            long sndDate = saleMend.optLong("storeSndDate");//date类型时间戳
            String storeSndDate = "";
            // A missing storeSndDate reads as 0 through optLong. Zero or negative values leave the
            // date blank instead of formatting the epoch.
            if (sndDate > 0) {
                storeSndDate = DateUtil.date(sndDate);
            }
            String itemCode = saleMend.optString("itemCode");//货号
            String sizeNo = saleMend.optString("sizeNo");//尺码
            String mendAssistantName = saleMend.optString("mendAssistantName");//门店导购
            String sendMendPerson = saleMend.optString("sendMendPerson");//门店送货人员
            int mendType = saleMend.optInt("mendType");//售后类型
            String factoryType = saleMend.optString("factoryType");//厂商类型
            boolean isCommonOrder = true;
            // Only after-sales type 3 with factoryType "1" switches to the non-common layout. Type
            // 3 with any other factory type still prints the common layout. A missing mendType
            // reads as 0 through optInt, which gives the common layout.
            if (3 == mendType) {
                if ("1".equals(factoryType)) {
                    isCommonOrder = false;//不是普通单子
                }
            }
            setPrinterAndDarkStart(60, 10);
            setDirection(0);
            int xMax = mX_80;
            // Left edge sits 3 units right of mX_80. Every later coordinate is relative to x, so
            // changing this shifts the whole label.
            final int x = xMax + 3;
            int top = 3;
            int space = 2;
            // These four lines draw a 24.5 square with its corners at (x, 3) and (x+24, 27). It
            // frames the 20-wide QR code placed 2 units inside it. Right-column text starts at
            // x+27, just clear of the frame.
            Print_HLine(x, top, 24.5, 0.7);
            Print_HLine(x, top + 24, 24.5, 0.7);
            Print_VLine(x, top, 24.5, 0.7);
            Print_VLine(x + 24, top, 24.5, 0.7);
            //二维码
            Print_QRCode(x + space, 2 + top, 20, qrcode);
            //品牌名称
            printTextByBitmap(x + 25 + space, top + 2, 46f, true, brandUnitNo);
            //日期
            PrintText(x + 36 + space, top + 2, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, storeSndDate);
            //三包鞋
            printTextByBitmap(x + 43, top + 6, 36, true, "三包鞋");
            // The common layout fills the right column with box count, quantity, item and location
            // area. The other layout puts the bill number here instead, because its lower block
            // holds the shop address and has no barcode.
            if (isCommonOrder) {
                //箱数
                PrintText(x + 25 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "箱数：1");
                //数量
                PrintText(x + 25 + 18 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
                //货号
                PrintText(x + 25 + space, top + 13 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.N, false, "货号：" + itemCode + " 尺码：" + sizeNo);
                //定位区
                PrintText(x + 25 + space, top + 21, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(locateAreaName) ? "" : locateAreaName));
            } else {
                //货号
                PrintText(x + 25 + space, top + 13, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.N, false, "货号：" + itemCode + "  " + sizeNo);
                //数量
                PrintText(x + 25 + space, top + 13 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
                //单号
                PrintText(x + 25 + space, top + 21, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：" + getNoNullText(mendNo));
            }

            //发货方
            PrintText(x + space, top + 2 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
            //收货方
            if (isCommonOrder) {//普通维修
                // Rows below the frame step down in fours from top+26 (26, 30, 34). The "单号："
                // caption at top+40 is drawn 2 units below the barcode's top at top+38.
                PrintText(x + space, top + 2 + 28, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + mendStationNo + " - " + mendStation);
                //卸货点
                PrintText(x + space, top + 2 + 32, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "卸货点：" + (TextUtils.isEmpty(unloadPointName) ? "" : unloadPointName));
                //单号
                PrintText(x + space, top + 2 + 38, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：");
                //条形码
                PrintCode128(x + space + 15, top + 2 + 36, 8, PrinterUtils.Code128Type.T1, true, mendNo);
            } else {
                //门店导购
                //门店地址
                //门店送货人员
                printTextLineFeedByBitmap(x + space, top + 2 + 28, 65, 20, false,
                        getNoNullText(shopAddress) + "\n" + getNoNullText(mendAssistantName) + " " + getNoNullText(sendMendPerson));

            }

            //备注
            PrintText(x + space, top + 2 + 24 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "备注：" + getNoNullText(mendRemarks));
            // The cutter is set before setPrinterEnd, so the cut belongs to this job.
            SetCutter(1, true);
            // True means the job reached setPrinterEnd successfully, not merely that drawing
            // finished.
            return setPrinterEnd();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Repair order without a border. It prints "三包" in the headline and adds the repair reason to
     * the bottom line. In the non-common branch the receiver is the supplierName, not the repair
     * station.
     */
    protected boolean printTMSRepairOrder(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(url);//json对象，自己解析
            String locateAreaName = getTextValue(object.optString("locateAreaName"));//定位区
            String unloadPointName = getTextValue(object.optString("unloadPointName"));//卸货点
            String brandUnitNo = object.optString("brandUnitNo");//品牌
            String qrcode = object.optString("qrcode");//二维码
            String shopAddress = object.optString("shopAddress");//门店地址
            JSONObject saleMend = object.optJSONObject("saleMend");
            if (saleMend == null) {
                return false;
            }  //售后信息为空
            String mendStation = saleMend.optString("mendStation");//维修站点
            String mendStationNo = saleMend.optString("mendStationNo");//站点编号
            String mendUnitName = saleMend.optString("mendUnitName");//商家名称
            String mendUnitNo = saleMend.optString("mendUnitNo");//商家编号
            String mendNo = saleMend.optString("mendNo");//售后单号
            String mendRemarks = getTextValue(saleMend.optString("mendRemarks"));//备注
            String mendReason = getTextValue(saleMend.optString("mendReason"));//维修原因
            long sndDate = saleMend.optLong("storeSndDate");//date类型时间戳
            if (sndDate > 0) {
                DateUtil.date(sndDate);
            }
            String itemCode = saleMend.optString("itemCode");//货号
            String sizeNo = saleMend.optString("sizeNo");//尺码
            String mendAssistantName = saleMend.optString("mendAssistantName");//门店导购
            String sendMendPerson = saleMend.optString("sendMendPerson");//门店送货人员
            String supplierName = saleMend.optString("supplierName");//维修商
            int mendType = saleMend.optInt("mendType");//售后类型
            saleMend.optString("factoryType");//厂商类型
            boolean isCommonOrder = true;
            // Here the layout depends on mendType alone: any type 3 order takes the non-common
            // branch, whatever its factoryType.
            if (3 == mendType) {
                isCommonOrder = false;
            }
            setPrinterAndDarkStart(60, 15);
            setDirection(0);
            int xMax = mX_80;
            // This layout has no left margin and no frame. It begins at mX_80 itself, unlike the
            // +3 offset used by the other layouts.
            final int x = xMax + 0;
            int space = 2;
            //二维码
            Print_QRCode(x + space, 2 + 3, 20, qrcode);
            //品牌名称
            PrintText(x + 24, 5, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.XXXL, true, brandUnitNo);
            //三包
            PrintText(x + 24 + 15, 5, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.XXXL, true, "三包");

            if (isCommonOrder) {
                //货号
                PrintText(x + 24, 3 + 11, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, itemCode + "    " + sizeNo);
                //数量
                PrintText(x + 24, 3 + 15, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
            } else {
                //货号
                PrintText(x + 24, 3 + 11, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, itemCode + "    " + sizeNo);
                //数量
                PrintText(x + 24, 3 + 15, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "数量：1");
            }

            // The common layout prints sender, receiver and location rows 4 apart from y=27. The
            // barcode starts at y=39, two units above its caption at y=41.
            if (isCommonOrder) {//普通维修
                //发货方
                PrintText(x + space, 24 + 3, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
                //收货方
                PrintText(x + space, 24 + 3 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + mendStationNo + " - " + mendStation + "(维修站)");
                //定位区&&卸货点
                PrintText(x + space, 24 + 3 + 8, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "定位区：" + (TextUtils.isEmpty(locateAreaName) ? "     " : locateAreaName) + "   卸货点：" + (TextUtils.isEmpty(unloadPointName) ? "" : unloadPointName));
                //单号==箱号
                PrintText(x + space, 24 + 3 + 14, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "箱号/单号：");

                //条形码
                PrintCode128(x + 14 + space, 24 + 3 + 12, 8, PrinterUtils.Code128Type.T1, true, mendNo);
            } else {
                //单号
                PrintText(x + space, 24 + 3, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "单号：" + getNoNullText(mendNo));
                //发货方
                PrintText(x + space, 24 + 3 + 4, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "发：" + mendUnitNo + " - " + mendUnitName);
                //收货方
                PrintText(x + space, 24 + 3 + 8, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "收：" + getNoNullText(supplierName));
                //门店导购
                //门店地址
                //门店送货人员
                printTextLineFeedByBitmap(x + space, 24 + 3 + 12, 65, 20, false,
                        getNoNullText(shopAddress) + "\n" + getNoNullText(mendAssistantName) + " " + getNoNullText(sendMendPerson));
            }
            //维修原因
            PrintText(x + space, 3 + 24 + 24, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false, "原因：" + mendReason + "，" + getNoNullText(mendRemarks));
            SetCutter(1, true);
            return setPrinterEnd();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * 打印调转 标签
     */
    protected boolean barcodeTMSPrint(TransferTmsBean isPrintBean) {
        // A null bean returns false before the printer job is opened.
        if (null == isPrintBean) {
            return false;
        }
        try {
            setPrinterAndDarkStart(60, 10);
            setDirection(0);
            int xMax = mX_80;

            final int x = xMax + 3;
            int top = 3;
            int space = 2;
            // The frame is 67 wide and 55 tall, spanning (x, 3) to (x+67, 58).
            int wh = 67;
            int height = 55;
            double lineThick = 0.3;
            Print_HLine(x, top, wh, lineThick);
            Print_HLine(x, top + height, wh, lineThick);
            Print_VLine(x, top, height, lineThick);
            Print_VLine(x + wh, top, height, lineThick);

            //二维码：条形码
            String code = isPrintBean.getBarcodeContent();
            Print_QRCode(x + space, top + 2, 20, code);


            //品牌名称
            PrintText(x + space + 22, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.XXXL, true,
                    isPrintBean.getBrandNo().substring(0, 2));//品牌
            //发货时间
            PrintText(x + space + 22 + 17, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, DateUtil.date(isPrintBean.getOutAuditTime()));
            //门店信息
            String shopNo = isPrintBean.getStoreNo();
            String shopName = isPrintBean.getStoreName();
            String paymentName = isPrintBean.getBillType();//单据类型
            PrintText(x + space + 7 + 22, top + 2, PrinterUtils.FontSizeIF.TransferTMSFontSize.XXL, true, paymentName);
            //目的门店
            PrintText(x + space, top + 2 + 25, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "收：" + shopNo + "-" + shopName);

            String recallTargetBillNo=isPrintBean.getRecallTargetOrderUnitNo();
            // The recall target number is printed only when present. It goes under the send date
            // at x+41.
            if(!isEmpty(recallTargetBillNo)){
                PrintText(x + space + 22+17, top + 6, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                        recallTargetBillNo);
            }

            //箱数
            int boxNums= isPrintBean.getAllBoxNum();
            int number = isPrintBean.getNumber();
            // Prints the box's position out of the total, e.g. number 2 of allBoxNum 5 gives
            // "箱数：2/5".
            PrintText(x + space + 22, top + 2 + 8, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, "箱数：" + number + "/" + boxNums);
            //配送方式
            PrintText(x + space + 22+25, top + 2 + 8+1, PrinterUtils.FontSizeIF.TransferTMSFontSize.L,
                    false, isPrintBean.getLogisticsModeName());

            //数量
            PrintText(x + space + 22, top + 2 + 11, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "数量：" + isPrintBean.getSumQty());

            String locateAreaName = isPrintBean.getLocateAreaName();//定位区
            String unloadPointName = isPrintBean.getUnloadPointName();//卸货点
            PrintText(x + space + 22, top + 2 + 14, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "定位区：" + (isEmpty(locateAreaName) ? " " : locateAreaName));
            PrintText(x + space + 22, top + 2 + 17, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false,
                    "卸货点：" + (isEmpty(unloadPointName) ? " " : unloadPointName));


            //来源门店
            String shopNoFrom = isPrintBean.getStoreNoFrom();
            String shopNameFrom = isPrintBean.getStoreNameFrom();
            String orderUnitName = isPrintBean.getOrderUnitName();
            PrintText(x + space, top + 2 + 21, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            PrintText(x + space, top + 2 + 29, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "收方货管单位：" + orderUnitName);

            //出库单号
            String outNo = isPrintBean.getBillNo();
            PrintText(x + space, top + 2 + 24 + 13, PrinterUtils.FontSizeIF.TransferTMSFontSize.L, false, "单号：");
            //条形码
            PrintCode128(x + space + 9, top + 2 + 24 + 10, 8, PrinterUtils.Code128Type.T1, true, outNo);
            //备注
            String outnoticescode = isPrintBean.getSendOutRemark();
            PrintText(x + space, top + 2 + 24 + 22, PrinterUtils.FontSizeIF.TMSRepairOrderFontSize.L, false,
                    "备注：" + (isEmpty(outnoticescode) ? " " : outnoticescode));

            SetCutter(1, true);
            return setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打印退厂打印标签
     */
    protected boolean printReturnLabel2(OutFactoryLableBean bean) {
        // A null bean returns false before the printer job is opened.
        if (bean == null) {
            return false;
        }
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int xMax = mX_80;
            final int x = xMax + 2;
            int top = 6;
            int space = 1;
            //二维码
            Print_QRCode(x, top, 22, bean.getQrCode());
            // createTime is printed as given, with no date formatting. An empty value prints
            // nothing.
            String printDate = bean.getCreateTime();//打印日期
            //品牌名称
            PrintText(x + 25, top, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XXXL, true,
                    bean.getBrandNo());
            //打印日期
            PrintText(x + 25 + 17, top, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XL, false,
                    (TextUtils.isEmpty(printDate) ? "" : printDate));
            //维修
            PrintText(x + 25 + 21, top + 3, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.XXL, true, "维修");
            //货号
            PrintText(x + 25, top + 3 + 5, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "货号：" + bean.getItemCode() + "  尺码：" + bean.getSizeNo());
            //供应商名称
            PrintText(x + 25, top + 3 + 8, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "供应商：" + getTextValue(bean.getSupplierName()));
            //发货地
            PrintText(x + 25, top + 3 + 11, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "发货地：" + getTextValue(bean.getStoreNameForm()));
            PrintText(x + 25, top + 3 + 14, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "销售日期：" + getTextValue(bean.getSaleDate()));
            //退残日期：
            PrintText(x + 25, top + 3 + 17, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.N, false,
                    "退残日期：" + getTextValue(bean.getReturnDate()));

            //退残原因
            if (bean.getReasonList() != null) {
                // Each reason takes its own row, 4 units below the previous one. With top 6 the
                // rows start at y=29, then y=33, and so on.
                for (int i = 0; i < bean.getReasonList().size(); i++) {
                    // The list is read through a cast, so every element must be a ReasonListEntity
                    // or this throws. The catch then returns false.
                    OutFactoryLableBean.ReasonListEntity reason = (OutFactoryLableBean.ReasonListEntity) bean.getReasonList().get(i);
                    PrintText(x + space, top + 3 + 20 + i * 4, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.L, false,
                            reason.getQualityReasons());
                }
            }

            //备注：
            if (!isEmpty(bean.getRemark())) {
                // The remark starts on the same row as the first reason but at x+27, to the right
                // of the reason column. It is skipped when empty.
                printTextLineFeedByBitmap(x + space + 25 + 1, top + 3 + 20, 40, 20, false,
                        bean.getRemark());
            }
            //单据编号
            PrintText(x + space, top + 3 + 28, PrinterUtils.FontSizeIF.TMSOutFactoryFontSize.L, false,
                    "单号：" + bean.getBillNo());
            //门店地址
            String adress = "门店地址：" + getTextValue(bean.getShopAddress()) + " "
                    + getTextValue(bean.getShopliasionMan()) + " " + getTextValue(bean.getShopPhone());
            // Address, contact and phone are joined into one string with single spaces and drawn
            // as a wrapped bitmap block.
            printTextLineFeedByBitmap(x + space, top + 3 + 32, 65, 20, false, adress);

            SetCutter(1, true);
            return setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
