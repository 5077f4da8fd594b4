package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds a sales ticket. printHead draws the barcode, header fields and column titles, and
 * printTail draws the totals, payways and remarks. Positions are given in millimetres and passed
 * through mm2inch.
 */
public class ZebraPrintUtil extends PrinterCode{
    private Context context;
    private ZebraSmartPrint mSmartPrint = null;
    private int dark = 5;
    private WifiInfo wifiInfo = null;
    private String xmlIP;

    private int is_ticket_display_company_name;
    private int is_ticket_display_shop_address;
    private int is_ticket_display_shop_name;
    private String print_ticket_remark;
    private List<OcOrderPaywayDto> paywayList;
    private int is_ticket_display_discount;
    private String ticket_print_brand_name;
    private int is_ticket_display_brand_logo;

    Typeface fontface = null;
    /**
     * This list is reused across calls, and printTail clears it before refilling.
     */
    LinkedList<String> linkList = new LinkedList<>();
    double tailPos = 0.0;
    int fontSize = 20;
    public void printTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto OcOrderMainDto) {
        // tailPos is in millimetres. The offsets added below (0.05, 0.2, 0.35 …) are already in
        // the units mm2inch returns.
        double printHight = mm2inch(tailPos);
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.05 + printHight, fontface, false, fontSize, "合计");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), 0.05 + printHight, fontface, false, fontSize, OcOrderMainDto.getQty().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.05 + printHight, fontface, false, fontSize, OcOrderMainDto.getAllAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.2 + printHight, fontface, false, fontSize, "付款");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.2 + printHight, fontface, false, fontSize, OcOrderMainDto.getAmount().toString());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(62), 0.35 + printHight, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(90), 0.35 + printHight, fontface, false, fontSize, OcOrderMainDto.getRemainAmount().toString());

        if (is_ticket_display_company_name == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35 + printHight, fontface, false, fontSize, PreferenceUtils.getPrefString(context, "companyName", ""));
        }
        linkList.clear();
        // The rules and the remark block below are drawn only when there is at least one payway. A
        // null or empty list only logs.
        if (paywayList != null && paywayList.size() > 0) {
            for (int i = 0; i < paywayList.size(); i++) {
                String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
                // addFirst reverses the list, so the last index holds the first payway. The loops
                // below walk from the end down to index 0 and so print payways in their given
                // order.
                linkList.addFirst(payWayStr);
            }
            // Any exception, including an unsupported GB2312 encoding, stops the payway rows at
            // that entry. The totals already drawn stay.
            try {
                // Entries are laid out leftward from a 105 mm right edge. Width is estimated from
                // GB2312 bytes, so a Chinese character counts as 3 mm. Example: "现金:100" is 8
                // bytes and 12 mm wide, so it starts at 105 - 12 - 5 = 88 mm.
                double pos = 105 - (1.5 * linkList.get(linkList.size() - 1).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                double ymoneyPos = printHight;
                for (int i = linkList.size() - 1; i > 0; i--) {
                    // When an entry would start left of 0, it wraps to a new row 0.2 lower and is
                    // right-aligned again.
                    if (pos < 0) {
                        pos = 105 - (1.5 * linkList.get(i).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                        ymoneyPos += 0.2;
                    }
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
                    // The start of the next entry (i - 1) is computed here, before that entry's
                    // wrap check at the top of the next pass or after the loop.
                    pos = pos - (1.5 * linkList.get(i - 1).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                }
                if (pos < 0) {
                    pos = 105 - (1.5 * linkList.get(0).getBytes("GB2312").length) - 5;//1.5为1个字符的mm数，5为间隔
                    ymoneyPos += 0.2;
                }
                mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(62), 0.5 + printHight, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), 0.69 + printHight, mm2inch(100), mm2inch(0.3));
            // The text "null" is treated like no remark, as with the other string fields here.
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // The text is split on the full-width full stop, which is dropped from the output.
                // Each sentence starts on a new line.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    double i = mm2inch(2);
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75 + printHight, fontface, false, fontSize, "特别提示");
                    for (String s : remarks) {
                        // 超过40个字符时按每行41个字符分行打印
                        if (s.length() > 40) {
                            // Long sentences are cut into 41-character chunks. Every chunk but the
                            // last moves down 3 mm, and the step after the sentence adds 3 mm
                            // more. Example: 90 characters print as 41, 41 and 8.
                            for (int j = 0; j <= (s.length() / 41); j++) {
                                if ((j + 1) * 41 >= s.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s.substring(j * 41, s.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s.substring(j * 41, (j + 1) * 41));
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.8 + printHight + i, fontface, false, fontSize, s);
                        }
                        i = i + mm2inch(3);
                    }
                }

            }


        } else {
            Log.e("---->", "AAAAAAAAAA");
        }
    }

    public void printHead(OcOrderMainDto OcOrderMainDto) {
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);

        // Order numbers of 20 or more characters get different barcode defaults, which must be set
        // before PrintCode128 draws the number.
        if (OcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, OcOrderMainDto.getOrderNo());

        // Here 1 shows the brand name, while the company, shop name, address and discount flags
        // show their item on 0.
        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        } else if (is_ticket_display_brand_logo == 0) {
        }

        //标题
        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, false, 22, "销售单");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + OcOrderMainDto.getCreateTime());//右边第一行
        // The print time comes from the device clock in its default time zone.
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));//右边第二行
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + OcOrderMainDto.getOutDate());
        // Codes 0 to 6 map to sale types, and any other value prints the normal-sale label.
        switch (OcOrderMainDto.getBusinessType()) {
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： 正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + OcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + OcOrderMainDto.getAssistantName());
        // An empty or "null" card number leaves the label with no value.
        if(TextUtils.isEmpty(OcOrderMainDto.getVipNo())||OcOrderMainDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
        }else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + OcOrderMainDto.getVipNo());
        }

        // Values other than 0 and 1 also print no shop name.
        if (is_ticket_display_shop_name == 1) {//店铺名称隐藏
        } else if (is_ticket_display_shop_name == 0) {//店铺名称显示
            if (!TextUtils.isEmpty(OcOrderMainDto.getShopName()) && !OcOrderMainDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, OcOrderMainDto.getShopName());
            } else {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, "");
            }
        }

        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        // The address flag also controls the phone line, which prints only when shopTel is
        // non-empty and not "null". The address prints even when empty.
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));

        }
        //标签名称显示位置
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(29), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(45), fontface, false, fontSize, "金额");

        // The two rules at 44 mm and 48.5 mm bracket the column titles drawn at 45 mm.
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0,
                mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));


    }
    private boolean PrintDocTest() {
        // Only the document test sets a page length before drawing.
        mSmartPrint.SetPageLength(5.0);
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.PrintText(0, 30, mm2inch(20), mm2inch(15), 1, 1, "云海RS1-打印单据 测试页");
        mSmartPrint.PrintText(0, 30, mm2inch(40), mm2inch(25), 1, 1, "BOS");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(35),
                1, 1, "恭喜！");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(40),
                1, 1, "如果你可以读取这段信息，说明打印机与PDA连接正常");

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(45),
                1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        int printDocIndex=PreferenceUtils.getPrefInt(context,"printAModel",0);
        if(printDocIndex==0){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：得实DL-218");
        }else if(printDocIndex==1){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：博思得IQ1202");
        }else if(printDocIndex==2){
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(50),
                    1, 1, "打印机型号：斑马GK888CN");
        }

        mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(55),
                1, 1, "打印机IP地址："+xmlIP);
        // wifiInfo must be non-null here.
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress())))
            mSmartPrint.PrintText(0, 30, mm2inch(15), mm2inch(60),
                    1, 1, "PDA IP地址："+intToIp(wifiInfo.getIpAddress()));

        boolean flag = mSmartPrint.PrintText(3, dark,
                0, 0, 1, 1, "");

        if (mSmartPrint != null)
            mSmartPrint.DSCloseWifi();
        return flag;
    }

    private boolean PrintTagTest() {
        // Unlike PrintDocTest, this test resets zplStr before the page is built.
        mSmartPrint.zplStr="";
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
        mSmartPrint.DSSetDirection(0);
        mSmartPrint.PrintText(0, 30, mm2inch(30), mm2inch(3), 1, 1, "云海RS1-打印测试页");
        mSmartPrint.PrintText(0, 30, mm2inch(35), mm2inch(7), 1, 1, "BOS");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(11),
                1, 1, "恭喜！");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(15),
                1, 1, "打印机与PDA连接正常");

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(19),
                1, 1, "打印时间：" + DateUtil.date(new Date().getTime()));
        int idx=PreferenceUtils.getPrefInt(context,"printBModel",0);
        if(idx==0){
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：得实DL-218");
        }else if(1==idx){
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：博思得IQ1202");
        }else{
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(24),
                    1, 1, "打印机型号：斑马GK888CN");
        }

        mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(28),
                1, 1, "打印机IP地址："+xmlIP);
        if (!TextUtils.isEmpty(intToIp(wifiInfo.getIpAddress())))
            mSmartPrint.PrintText(0, 30, mm2inch(25), mm2inch(32),
                    1, 1, "PDA IP地址："+intToIp(wifiInfo.getIpAddress()));


        boolean flag = mSmartPrint.PrintText(3, dark,
                0, 0, 1, 1, "");
        // The returned value here is the close result, replacing the print result. PrintDocTest
        // returns the print result instead.
        if (mSmartPrint != null)
            flag = mSmartPrint.DSCloseWifi();

        return flag;
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + ((i >> 24) & 0xFF);
    }
}
