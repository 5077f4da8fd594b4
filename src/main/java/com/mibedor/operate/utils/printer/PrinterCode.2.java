package com.mibedor.operate.utils.printer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.BankElcvoucherDto;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import java.util.List;
import org.json.JSONObject;

public abstract class PrinterCode extends PrinterUtils {

    protected boolean printMisBank(JSONObject data){
        boolean flag = true;
        int count = 1;
        try {
            int dCoef = 20;
            long preset = 160;
            BankElcvoucherDto bankDto = new BankElcvoucherDto();
            if (data != null) {
                Gson gson = new Gson();
                // With no data the empty default bean is kept, and getNoNullText lets every row
                // still print.
                bankDto = gson.fromJson(data.toString(), BankElcvoucherDto.class) ;
            }

            //银联小票的logo，按宽度等比缩放
            int logo_width = 400;
            Bitmap temp = BitmapFactory.decodeResource(mPrintContext.getResources(), R.drawable.mis_bank);
            // Integer math keeps the logo's aspect ratio at 400 pixels wide, e.g. a 600 x 150
            // image gives 150 * 400 / 600 = 100. A missing resource makes temp null, which throws
            // and returns false.
            int logo_height = temp.getHeight() * logo_width / temp.getWidth();
            Bitmap bitmap = resizeImage(temp, logo_width, logo_height);

            // count is 1, so one receipt is printed per call.
            for (int i = 0; i < count; i++) {
                setPrinterAndDarkStart(preset, dCoef);
                setDirection(0);
                int x = mX_80;
                int y = 2;

                if (bitmap != null) {
                    PrintBitmap(x + 10, y, bitmap);
                }

                int stepY = 4;
                // Advances y past the logo at 8 pixels per y unit plus a 5 unit gap; a 100 pixel
                // logo gives 100 / 8 + 5 = 17.
                y += (logo_height / 8 + 5);
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户名称：" + getNoNullText(bankDto.getMchntName()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户编号：" + getNoNullText(bankDto.getMerchantCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "终端编号：" + getNoNullText(bankDto.getTerminalCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "商户订单号：" + getNoNullText(bankDto.getMerchantOrderId()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "银商订单号：" + getNoNullText(bankDto.getOrderId()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "发卡方：" + getNoNullText(bankDto.getIssInstCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "收单方：" + getNoNullText(bankDto.getRawPromotionListAcqCode()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "卡号：" + getNoNullText(bankDto.getBankCardNo()));
                y += stepY;

                y += 4;
                PrintText(x, y, FontSizeIF.MisBankFontSize.XXL, false, "交易类型：" + getNoNullText(bankDto.getDealType()));
                y += 5;

                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "凭证号：" + getNoNullText(bankDto.getOriginalSystemTraceNum()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "批次号：" + getNoNullText(bankDto.getOriginalBatchNo()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "参考号：" + getNoNullText(bankDto.getRetrievalRefNum()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "交易日期：" + getNoNullText(bankDto.getTransactionDateWithYear()) + " " + getNoNullText(bankDto.getTransactionTime()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "订单金额：" + getNoNullText(bankDto.getTransactionAmount()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "优惠金额：" + getNoNullText(bankDto.getTotalDiscountAmount()));
                y += stepY;
                PrintText(x, y, FontSizeIF.MisBankFontSize.XXL, false, "实付金额：" + getNoNullText(bankDto.getBaseCurrCode()) + " " + getNoNullText(bankDto.getAmount()));
                y += 5;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "支付渠道：" + getNoNullText(bankDto.getRawPromotionListChannelCode()));
                y += 7;

                Print_HLine(x, y, 72, 0.2);

                y += 1;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "持卡人签名：");

                //签名区域
                y += 25;
                Print_HLine(x, y, 72, 0.2);

                y += 1;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "本人确认以上交易，同意将其计入本卡账户");
                y += 10;

                //留底联区域
                Print_HLine(x, y, 29, 0.2);

                // The two rules, 0 to 29 and 42 to 72, leave a gap for the stub caption at x + 30;
                // y - 1 lifts it level with the rules.
                Print_HLine(x + 42, y, 30, 0.2);
                PrintText(x + 30, y - 1, FontSizeIF.MisBankFontSize.L, false, "商户存根");

                y += 2;
                PrintText(x, y, FontSizeIF.MisBankFontSize.L, false, "服务热线 95534");

                SetCutter(1, true);
                setPrinterEnd();
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }



    /**
     * 打印调拨箱标签
     */
    protected boolean printLXBoxLabel(List<LXTransferBoxLabelBean> list) {
        boolean flag = true;
        try {

            int stepX = 1;

            // One label and one cut per bean. A null list throws and returns false; an empty list
            // prints nothing and returns true.
            for (int i = 0; i < list.size(); i++) {

                LXTransferBoxLabelBean labelBean = list.get(i);

                setPrinterAndDarkStart(60, 20);
                setDirection(0);
                int x = mX_80 + stepX;
                int y = 2;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.XXXL,true,labelBean.getBrandUnitNo());
                PrintText(x + 20, y, FontSizeIF.TransferLXBoxFontSize.XXXL,true,labelBean.getBillTypeName());
                String strJishu = "";
                double jishux = 55;
                if(!TextUtils.isEmpty(labelBean.getExpressCompanyName())){
                    strJishu = labelBean.getExpressCompanyName();
                    if(strJishu.length() > 4){
                        // Slides the company name left 3 units for each character past 4 so longer
                        // names still fit, e.g. 7 characters gives 55 - 9 = 46.
                        jishux = jishux - 3*(strJishu.length()-4);
                    }
                    // Keeps the name from reaching the bill type text printed at x + 20; 12
                    // characters gives 55 - 24 = 31, raised to 33, so 33 is the smallest offset.
                    if(jishux <= 32){
                        jishux = 33;
                    }
                }

                PrintText(x + jishux, y, FontSizeIF.TransferLXBoxFontSize.XXL,true,strJishu);
                // Fixed y of 6 puts the business type on the row under the express company name,
                // at the same x + 55.
                PrintText(x + 55, 6, FontSizeIF.TransferLXBoxFontSize.XXL,true,getNoNullText(labelBean.getBizTypeStr()));

                y += 6;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.XL, true, "总数：" + labelBean.getSendOutQtyAll() + "   箱数：" + labelBean.getNumber() + "/" + labelBean.getAllBoxNum() + "   数量：" + labelBean.getSendOutQty());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "单号：" + labelBean.getBillNo());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "发：" + labelBean.getShopNoFrom() + " " + labelBean.getShopNameFrom());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "收：" + labelBean.getStoreNo() + " " + labelBean.getStoreName());

                y += 4;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "定：" + (isEmpty(labelBean.getLocateAreaName()) ? " " : labelBean.getLocateAreaName()) + "    卸：" + (isEmpty(labelBean.getUnloadPointName()) ? " " : labelBean.getUnloadPointName()));

                y += 7;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "箱号：");

                if (!isEmpty(labelBean.getBoxNo())) {
                    // The barcode uses a fixed y of 28 rather than y, so changing the rows above
                    // moves the "箱号：" text but not the barcode.
                    PrintCode128(x + 8, 28, 7, PrinterUtils.Code128Type.T1, true, labelBean.getBoxNo());
                }

                y += 9;
                PrintText(x, y, FontSizeIF.TransferLXBoxFontSize.L, false, "备注：" + getNoNullText(labelBean.getSendOutRemark()));

                SetCutter(1, true);
                setPrinterEnd();
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印快递面单
     */
    protected boolean printLXExpressDeliveryLabel(List<LXExpressDeliveryLabelBean> list) {
        // Stays false for a null or empty list, so nothing is printed and the caller sees failure.
        boolean flag = false;
        if (list != null && list.size() > 0) {
            try {
                for (int i = 0; i < list.size(); i++) {

                    LXExpressDeliveryLabelBean labelBean = list.get(i);
                    int startX;
                    int startY;

                    setPrinterAndDarkStart(60, 20);
                    setDirection(0);
                    int cityLogisticsFlag = 0;
                    // A null flag falls back to 0, the plain bill number layout.
                    if(labelBean.getCityLogisticsFlag() != null){
                        cityLogisticsFlag = labelBean.getCityLogisticsFlag();
                    }
                    if(cityLogisticsFlag == 0){
                        startX = mX_80 + 5;
                        startY = 5;
                        PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L,true,"单据编号：" + labelBean.getBillNo());

                        startY = startY + 10;
                        PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L,true,"快递信息：" + labelBean.getExpressCompanyName());

                        startY = startY + 5;
                        PrintCode128(startX, startY, 10, PrinterUtils.Code128Type.T1, true, labelBean.getExpressCode());
                    }else {
                        startX = mX_80 + 3;
                        startY = 2;

                        String typeStr = labelBean.getExpressCompanyName();

                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.XXXL,true,typeStr);
                        startY = startY + 6;

                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"单号：" + labelBean.getBillNo());
                        startY = startY + 5;
                        PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"箱数：" + labelBean.getBoxQty() + "/" + labelBean.getBoxAllQty() + "     数量：" + labelBean.getSendQty() + "/" + labelBean.getSendAllQty());
                        double expressLabelY = startY + 8;
                        PrintText(startX, expressLabelY, FontSizeIF.TransferLXBoxFontSize.L,false,"快递单号:");

                        String kuaediCode = labelBean.getExpressCode();
                        // More than one label in the list is treated as a multi-piece shipment,
                        // marked here and given a parent waybill row below.
                        if(list.size() > 1){
                            PrintText(startX, expressLabelY + 4,FontSizeIF.TransferLXBoxFontSize.L,false,"(子母件)");
                        }

                        if(!TextUtils.isEmpty(kuaediCode)){
                            // Barcode sits to the right of the "快递单号:" caption, 3 units above it;
                            // the 20 unit step below leaves room for its height of 10.
                            PrintCode128(startX + 16, startY + 5, 10, PrinterUtils.Code128Type.T1, true, kuaediCode);
                        }

                        if(list.size() == 1){

                            startY = startY + 20;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"备注：" + getNoNullText(labelBean.getRemark()));

                        }else {

                            startY = startY + 20;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"母运单号：" + getNoNullText(labelBean.getParentExpressNo()));

                            startY = startY + 5;
                            PrintText(startX, startY, FontSizeIF.TransferLXBoxFontSize.L,false,"备注：" + getNoNullText(labelBean.getRemark()));

                        }
                    }

                    SetCutter(1, true);
                    // Only the last label's end result is returned. An exception skips the rest,
                    // and flag keeps whatever an earlier label set.
                    flag = setPrinterEnd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 打印交接单图片
     */
    protected boolean printLXHandoverBitmap() {
        boolean flag = false;

        int startX, startY;

        try {
            Bitmap bitmap = getLXPrintHandoverBitmap(null);
            // Returns before the print job is started, so no empty job is sent when no image is
            // produced.
            if (bitmap == null) {
                return false;
            }

            startX = mX_80 + 1;
            startY = 3;
            // Length covers the top offset of 3, the image rows at 8 pixels per unit, and 10 units
            // below; an 800 pixel high image gives 3 + 100 + 10 = 113.
            long length = 3 + bitmap.getHeight() / 8 + 10;
            setPrinterAndDarkStart(length, 20);
            setDirection(0);
            PrintBitmap(startX, startY, bitmap);

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 打印 发货联（LiXunExpressInfo） 70mm
     */
    protected boolean printLiXunHandover70(LiXunExpressInfo expressInfo) {
        int startX, startY;
        boolean flag = false;
        // A transport number is required because it is printed as a barcode; without it nothing is
        // printed.
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }

        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            startX = mX_80 + 1;
            startY = mStepY + 2;
            PrintText(startX + 5, startY + 2, FontSizeIF.ExpressHandoverFontSize.L, false, "发货联");

            PrintText(startX + 20, startY + 2, FontSizeIF.ExpressHandoverFontSize.L, false, "快递公司：" + expressInfo.getTransportCompany());
            // Body rows and barcodes are indented 2 units more than the header row.
            startX = startX+2;
            PrintText(startX, startY + 10, FontSizeIF.ExpressHandoverFontSize.L, false, "订单号：" + expressInfo.getBillNo());
            PrintCode128(startX, startY + 15, 8, Code128Type.T3, false, expressInfo.getBillNo());
            PrintText(startX, startY + 25, FontSizeIF.ExpressHandoverFontSize.L, false, "快递单号：" + expressInfo.getTransportNo());
            PrintCode128(startX, startY + 30, 8, Code128Type.T3, false, expressInfo.getTransportNo());

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }
    /**
     * 打印物流单号 70mm
     */
    protected boolean printLogisticsBillNo70 (LiXunExpressInfo expressInfo) {
        int startX, startY;
        boolean flag = false;
        // Same precondition as above: a null info or empty transport number returns false with
        // nothing printed.
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }
        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);
            startX = mX_80 + 5;
            startY = 5;
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, false, "单据编号：" + expressInfo.getBillNo());
            startY = startY + 10;
            PrintText(startX ,startY, FontSizeIF.ExpressBillNoFontSize.L, false, "物流公司：" + expressInfo.getTransportCompany());
            startY = startY + 5;
            PrintText(startX ,startY, FontSizeIF.ExpressBillNoFontSize.L, false, "揽件箱号：");

            startY = startY + 5;
            // The barcode encodes the transport number under the "揽件箱号：" caption.
            PrintCode128(startX, startY, 10, Code128Type.T1, true, expressInfo.getTransportNo());
            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 打印快递单号 80mm
     */
    protected boolean printExpressBillNo80(LiXunExpressInfo expressInfo) {
        int startX, startY;
        boolean flag = false;
        if (expressInfo == null || TextUtils.isEmpty(expressInfo.getTransportNo())) {
            return flag;
        }

        try {
            setPrinterAndDarkStart(60, 20);
            setDirection(0);

            startX = mX_80 + 5;
            startY = 5;
            // Same layout as the plain branch of the express delivery label, in bold text.
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, true, "单据编号：" + expressInfo.getBillNo());
            startY = startY + 10;
            PrintText(startX, startY, FontSizeIF.ExpressBillNoFontSize.L, true, "快递信息：" + expressInfo.getTransportCompany());
            startY = startY + 5;
            PrintCode128(startX, startY, 10, Code128Type.T1, true, expressInfo.getTransportNo());

            SetCutter(1, true);
            flag = setPrinterEnd();
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }

}
