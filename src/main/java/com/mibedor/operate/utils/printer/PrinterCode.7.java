package com.mibedor.operate.utils.printer;

import android.text.TextUtils;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.utils.DateUtil;
import java.util.List;

/**
 * Label layouts built on the PrinterUtils drawing calls. Each method starts a job, draws at fixed
 * coordinates relative to mX_80, cuts, and returns whatever setPrinterEnd reports.
 */
public abstract class PrinterCode extends PrinterUtils {
    protected PrintCCTBean mCCTBean;

    /**
     * 打印退厂标签
     */
    protected boolean printReturnLabel(OutFactoryLableBean bean) {
        if (bean == null)
            return false;
        boolean isPrint = false;
        // Any exception thrown while building the label is caught here and printed, including a
        // brand number shorter than two characters at the substring call. The method then returns
        // false instead of throwing.
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 4;
            int OffsetX = mX_80 + 2;
            String qrCodeStr = bean.getQrCode();
            String createTime = bean.getCreateTime();
            //打印二维码
            Print_QRCode(OffsetX, OffsetY, 20, qrCodeStr);
            //品牌
            PrintText(OffsetX + 22, OffsetY, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, bean.getBrandNo().substring(0, 2));
            PrintText(OffsetX + 22 + 12, OffsetY, FontSizeIF.TMSRepairOrderFontSize.XXXL, true, "退厂");
            PrintText(OffsetX + 58, 7, FontSizeIF.TMSRepairOrderFontSize.XXL, true, "维修");
            PrintText(OffsetX + 22, 12, FontSizeIF.TMSRepairOrderFontSize.XL, false, bean.getItemCode()+"    "+bean.getSizeNo());
            String reason = "";
            // Non-empty quality reasons are joined with commas, and the remark is appended last.
            // For example, reasons "A", "" and "B" with remark "C" give "A,B,C". An empty result
            // prints only the label.
            if (bean.getReasonList()!=null){
                for (int i=0;i<bean.getReasonList().size();i++){
                    OutFactoryLableBean.ReasonListEntity entity = bean.getReasonList().get(i);
                    if (!isEmpty(entity.getQualityReasons())){
                        if (!isEmpty(reason))
                            reason += ",";
                        reason += entity.getQualityReasons();
                    }
                }
            }
            if (!isEmpty(bean.getRemark())){
                if (!isEmpty(reason))
                    reason += ",";
                reason += bean.getRemark();
            }
            PrintText(OffsetX + 1, 26, FontSizeIF.TMSRepairOrderFontSize.L, false, "单号："+bean.getBillNo());
            PrintText(OffsetX + 1, 30, FontSizeIF.TMSRepairOrderFontSize.L, false, "发："+getTextValue(bean.getStoreNameForm()));
            PrintText(OffsetX + 1, 34, FontSizeIF.TMSRepairOrderFontSize.L, false, "收："+getTextValue(bean.getSupplierName()));
            List<String> addressLine = getTextLineFeed(getTextValue(bean.getShopAddress()) + " " + getTextValue(bean.getShopliasionMan()) + " " + getTextValue(bean.getShopPhone()), 70);
            int OffsetLine = 0;
            for (String text:addressLine){
                // Address rows start at 26 + 3 * 4 = 38, right after the 26/30/34 rows, and move 4
                // down per wrapped line. An empty wrapped line is sent as a single space, and its
                // row is still counted.
                PrintText(OffsetX+1,26 + ((OffsetLine+3)*4) ,FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(text)?" ":text);
                OffsetLine ++;
            }
            // 原因从地址行之后开始
            double reasonY = (OffsetLine + 3) * 4;
            // Reason rows continue below the address rows: with two address lines reasonY = (2 +
            // 3) * 4 = 20, so the first reason row sits at 26 + 20 = 46. OffsetLine is reset so it
            // now counts reason rows only.
            OffsetLine = 0;
            if (!isEmpty(reason)){
                List<String> reasonLine = getTextLineFeed("原因："+reason, 70);
                for (String text:reasonLine){
                    PrintText(OffsetX+1,26 + reasonY + OffsetLine*4 ,FontSizeIF.TMSRepairOrderFontSize.L, false, TextUtils.isEmpty(text)?" ":text);
                    OffsetLine ++;
                }
            }else {
                PrintText(OffsetX+1,26 + reasonY ,FontSizeIF.TMSRepairOrderFontSize.L, false,"原因：");
            }
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    /**
     * 返残TMS单据打印
     */

    protected boolean printReturnTMS(BillDeliveryReturnPrintDto json){
        if (json == null)
            return false;
        boolean isPrint = false;
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 5;
            // This layout sits one unit further right than the repair label (mX_80 + 3), and the
            // QR code adds 2 more.
            int OffsetX = mX_80 + 3;
            String qrCodeStr = json.getBarcodeContent();
            //打印二维码
            Print_QRCode(OffsetX + 2, OffsetY, 20, qrCodeStr);
            //品牌
            PrintText(OffsetX + 24, OffsetY, FontSizeIF.TransferTMSFontSize.XXXL, true, json.getBrandUnitNo());
            String shopNo = json.getStoreNo();
            String shopName = json.getStoreName();
            printTextByBitmap(OffsetX+24+9,OffsetY,36,true,json.getBillTypeName()+" "+json.getGradeTypeStr());
            PrintText(OffsetX + 24+32, OffsetY+1, FontSizeIF.TransferTMSFontSize.XL, false, json.getLogisticsModeName());
            PrintText(OffsetX + 24, OffsetY + 8, FontSizeIF.TransferTMSFontSize.L, false, json.getItemCode() + "    " + json.getSizeNo()+ "   "+json.getSendOutQtys()+"件");
            PrintText(OffsetX + 24, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "销售：" + json.getSaleDate());
            PrintText(OffsetX + 24, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "返残：" + json.getReturnDate());
            PrintText(OffsetX + 24+25, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "供：" + json.getSupplierNo());
            PrintText(OffsetX + 24+25, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "审批：" + json.getConfirmUserName());
            String locateAreaName = json.getLocateAreaName();
            String unloadPointName = json.getUnloadPointName();
            String shopNoFrom = json.getShopNoFrom();
            String shopNameFrom = json.getShopNameFrom();
            PrintText(OffsetX + 2, OffsetY + 21, FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            PrintText(OffsetX + 2, OffsetY + 25, FontSizeIF.TransferTMSFontSize.L, false, "收：" + shopNo+"-"+shopName);
            // Five spaces stand in for an empty locate area so "卸：" keeps its horizontal position.
            PrintText(OffsetX + 2, OffsetY + 29, FontSizeIF.TransferTMSFontSize.L, false, "定："+(isEmpty(locateAreaName)?"     ":locateAreaName) + "    卸："+(isEmpty(unloadPointName)?" ":unloadPointName));
            String billNo = json.getBillNo();
            PrintText(OffsetX + 2, OffsetY + 37, FontSizeIF.TransferTMSFontSize.L, false, "单号：");
            // The "单号：" label sits at OffsetY + 37 while the barcode starts at OffsetY + 34. Move
            // both together to keep the label beside the barcode.
            PrintCode128(OffsetX+ 11, OffsetY +34, 7, Code128Type.T1,true,billNo);
            String returnReason = json.getReturnReason();
            PrintText(OffsetX + 2, OffsetY + 46, FontSizeIF.TMSRepairOrderFontSize.L, false, "原因：" + (isEmpty(returnReason)?"":returnReason));
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json){
        if (json == null)
            return false;
        boolean isPrint = false;
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            int OffsetY = 3;
            int OffsetX = mX_80 + 3;
            String qrCodeStr = json.getBarcodeContent();
            //打印二维码
            Print_QRCode(OffsetX + 2, OffsetY + 2, 20, qrCodeStr);
            //品牌
            OffsetY +=2;
            // OffsetY is now 5, the same top as the QR code at 3 + 2. Every row below is measured
            // from this shifted value.
            PrintText(OffsetX + 24, OffsetY, FontSizeIF.TransferTMSFontSize.XXXL2, true, json.getBrandUnitNo());
            String shopNo = json.getStoreNo();
            String shopName = json.getStoreName();
            printTextByBitmap(OffsetX+24+7,OffsetY,30,true,json.getBillTypeName()+" "+json.getGradeTypeStr());
            String expressCompanyName = json.getExpressCompanyName();
            // Falls back to the logistics mode name when no express company is set.
            if(isEmpty(expressCompanyName)){
                expressCompanyName=json.getLogisticsModeName();
            }
            PrintText(OffsetX + 24+26, OffsetY+1, FontSizeIF.TransferTMSFontSize.XL, false,expressCompanyName);
            String sizeNo = json.getSizeNo();
            // Only the part before the first space is printed, so "39 X" prints "39". A null size
            // number throws here, is caught below, and the method returns false.
            if(sizeNo.contains(" ")){
                sizeNo=sizeNo.substring(0,sizeNo.indexOf(" "));
            }
            PrintText(OffsetX + 24, OffsetY + 8, FontSizeIF.TransferTMSFontSize.L, false, json.getItemCode() + "    " + sizeNo);
            PrintText(OffsetX + 24, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "销售：" + json.getSaleDate());
            PrintText(OffsetX + 24, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "返残：" + json.getReturnDate());
            PrintText(OffsetX + 24+25, OffsetY + 12, FontSizeIF.TransferTMSFontSize.L, false, "供：" + json.getSupplierNo());
            PrintText(OffsetX + 24+25, OffsetY + 16, FontSizeIF.TransferTMSFontSize.L, false, "审批：" + json.getConfirmUserName());
            String locateAreaName = json.getLocateAreaName();
            String unloadPointName = json.getUnloadPointName();
            String shopNoFrom = json.getShopNoFrom();
            String shopNameFrom = json.getShopNameFrom();
            String billNo = json.getBillNo();
            PrintText(OffsetX + 2, OffsetY + 21, FontSizeIF.TransferTMSFontSize.L, false, "单号：" + billNo+ "    数量：" + json.getSendOutQtys());
            PrintText(OffsetX + 2, OffsetY + 25, FontSizeIF.TransferTMSFontSize.L, false, "发：" + shopNoFrom + "-" + shopNameFrom);
            PrintText(OffsetX + 2, OffsetY + 29, FontSizeIF.TransferTMSFontSize.L, false, "收：" + shopNo+"-"+shopName);
            PrintText(OffsetX + 2, OffsetY + 33, FontSizeIF.TransferTMSFontSize.L, false, "定："+(isEmpty(locateAreaName)?"     ":locateAreaName) + "    卸："+(isEmpty(unloadPointName)?" ":unloadPointName));
            String boxNo = json.getBoxNo();
            PrintText(OffsetX + 2, OffsetY + 41, FontSizeIF.TransferTMSFontSize.L, false, "箱号：");
            // Same pairing as the bill barcode: label at OffsetY + 41, barcode starting at OffsetY
            // + 38.
            PrintCode128(OffsetX+ 11, OffsetY +38, 7, Code128Type.T1,true,boxNo);
            String returnReason = json.getReturnReason();
            PrintText(OffsetX + 2, OffsetY + 50, FontSizeIF.TransferTMSFontSize.L, false, "原因：" + (isEmpty(returnReason)?"":returnReason));
            SetCutter(1, true);
            isPrint = setPrinterEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isPrint;
    }

    /**
     * 打印CCT标签
     */
    protected boolean printCCT() {
        // Returns false before any print job starts when the bean or its detail is missing. Unlike
        // the other layouts, this method has no try/catch, so later exceptions reach the caller.
        if (mCCTBean == null || mCCTBean.getBillDefectiveApplyDtlDto() == null)
            return false;

        boolean isPrint = false;
        int OffsetY = 4;
        int OffsetX = mX_80 + 1;
        double cellX=0.3;//粗细
        int x=1;//文字
        //边框
        double heightOffsetY = 54;
        double widthOffsetX2 = 70;

        setPrinterAndDarkStart(60, 10);
        setDirection(0);

        // The outer border spans 70 wide, from OffsetY - 1 to OffsetY + 54, all drawn with line
        // thickness cellX.
        Print_HLine(OffsetX+x-1, OffsetY-1, widthOffsetX2, cellX);
        Print_HLine(OffsetX+x-1, OffsetY + heightOffsetY, widthOffsetX2, cellX);
        Print_VLine(OffsetX+x-1, OffsetY - 1, heightOffsetY + 1, cellX);
        Print_VLine(OffsetX+x-1 + widthOffsetX2, OffsetY - 1, heightOffsetY + 1, cellX);

        //二维码宽度（未打印二维码）
        mCCTBean.getQrCode();
        // width stays 0, so every x below that adds width starts at the left column.
        double width = 0;

        //内容打印
        String brandNo = mCCTBean.getBillDefectiveApplyDtlDto().getBrandUnitNo();
        PrintText(OffsetX+x+width+2, OffsetY+3, FontSizeIF.CCTFontSize.XXL, true, mCCTBean.getApprovalResultName());
        PrintText(OffsetX +x+width+15, OffsetY+4, FontSizeIF.CCTFontSize.L, true, String.format("(%s)",mCCTBean.getBillDefectiveApplyDtlDto().getReasonName()));
        // Draws an 8 by 5 box at OffsetY + 11. The brand is printed inside it at +2/+1, and the
        // bill number starts just right of it at +8 + 1. The box is drawn even when the brand is
        // empty.
        Print_HLine(OffsetX+x+width+2, OffsetY+3+8, 8, 0.3);
        Print_HLine(OffsetX+x+width+2, OffsetY+3+8+5, 8, 0.3);
        Print_VLine(OffsetX+x+width+2, OffsetY+3+8, 5, 0.3);
        Print_VLine(OffsetX+x+width+2+8, OffsetY+3+8, 5, 0.3);
        if (!isEmpty(brandNo)){
            PrintText(OffsetX+x+width+2+2, OffsetY+3+8+1, FontSizeIF.CCTFontSize.L, true, getNoNullText(brandNo));
        }
        PrintText(OffsetX+x+width+2+8+1, OffsetY+3+8+1, FontSizeIF.CCTFontSize.N, true, "申请单号: " + mCCTBean.getBillNo());
        PrintText(OffsetX+x+width+2, OffsetY+3+8+1+7, FontSizeIF.CCTFontSize.N, false, "退残门店: " + mCCTBean.getShopName());
        PrintText(OffsetX+x, OffsetY+3+24, FontSizeIF.CCTFontSize.N, false, "货号: " + mCCTBean.getBillDefectiveApplyDtlDto().getItemCode());
        PrintText(OffsetX+ 35, OffsetY+3+24, FontSizeIF.CCTFontSize.N, false, String.format("尺码: %s",mCCTBean.getBillDefectiveApplyDtlDto().getSizeNo()));
        PrintText(OffsetX+x, OffsetY+3+24+5, FontSizeIF.CCTFontSize.N, false, "供应商: "+"");
        PrintText(OffsetX+ 35, OffsetY+3+24+5, FontSizeIF.CCTFontSize.N, false, "生产年份: " + getNoNullText(mCCTBean.getBillDefectiveApplyDtlDto().getYears()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5, FontSizeIF.CCTFontSize.N, false, "销售日期: " + getNoNullText(DateUtil.toDatebyDay(mCCTBean.getBillDefectiveApplyDtlDto().getSaleDate())));
        PrintText(OffsetX+ 35, OffsetY+3+24+5+5, FontSizeIF.CCTFontSize.N, false, "制单人: " + getNoNullText(mCCTBean.getCreateUser()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5+5, FontSizeIF.CCTFontSize.N, false, "返残日期: " + getNoNullText(DateUtil.toDatebyDay(mCCTBean.getBillDefectiveApplyDtlDto().getReturnDate())));
        PrintText(OffsetX+ 35, OffsetY+3+24+5+5+5, FontSizeIF.CCTFontSize.N, false, "审批人: " + getNoNullText(mCCTBean.getAuditorName()));
        PrintText(OffsetX+x, OffsetY+3+24+5+5+5+5, FontSizeIF.CCTFontSize.N, false, "备注：");
        String remark = mCCTBean.getBillDefectiveApplyDtlDto().getRemark();
        printTextLineFeedByBitmap(OffsetX+x+7, OffsetY+3+24+5+5+5+5, 58, 20, false, remark);
        SetCutter(1, true);
        isPrint = setPrinterEnd();
        return isPrint;
    }
}
