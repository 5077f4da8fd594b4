package com.mibedor.operate.utils.printer;

import android.text.TextUtils;
import com.mibedor.operate.utils.DateUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lays out the repair order using the drawing calls inherited from PrinterUtils.
 */
public abstract class PrinterCode extends PrinterUtils{

    /**
     * Prints one repair slip from the server result. Returns false for empty input, a missing
     * saleMend object or unparseable JSON. Otherwise returns what setPrinterEnd reports.
     */
    protected boolean printRepairOrder(String result) {
        if(TextUtils.isEmpty(result)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(result);
            if(json == null) {
                return false;
            }

            // 维修记录
            String mendContent = json.optString("mendContent");
            String shopTel = getTextValue(json.optString("shopTel"));

            JSONObject saleMendJson = json.optJSONObject("saleMend");

            // Every early return comes before setPrinterAndDarkStart, so rejected input never
            // opens a print job.
            if(saleMendJson == null) {
                return false;
            }

            // 打印次数 大于0:重打
            String printCount = (saleMendJson.optInt("printCount") > 0) ? "重打" : "1";

            // 维修单号
            String mendNo = saleMendJson.optString("mendNo");

            // 取鞋方式 1-自提 其他-快递
            String takeShoesType = (saleMendJson.optInt("takeShoesType") == 1) ? "自提" : "快递";

            // 客户姓名
            String customerName = saleMendJson.optString("customerName");

            // 商品编码
            String itemCode = saleMendJson.optString("itemCode");

            // 送修单位
            String mendUnitName = saleMendJson.optString("mendUnitName");

            // 维修方式 1：合作维修 2：地区维修 3：工厂维修
            int mendType = saleMendJson.optInt("mendType");
            String mendTypeStr = saleMendJson.optString("mendTypeStr");
            // Text sent in mendTypeStr takes priority over the code. Codes outside 1–3 leave it
            // empty.
            if (isEmpty(mendTypeStr)) {
                switch (mendType) {
                    case 1:
                        mendTypeStr = "合作维修";
                        break;
                    case 2:
                        mendTypeStr = "地区维修";
                        break;
                    case 3:
                        mendTypeStr = "工厂维修";
                        break;
                }
            }

            // 预计天数
            String expectMendDays = getTextValue(saleMendJson.optString("expectMendDays"));

            // 实际费用
            String amount = getTextValue(saleMendJson.optString("amount"));

            // 制单时间
            String createTime = DateUtil.date(saleMendJson.optLong("createTime"));

            // 销售单号
            String orderNo = saleMendJson.optString("orderNo");

            // 紧急度 2-紧急 其他-一般
            String emergencyDegree = saleMendJson.optInt("emergencyDegree") == 2 ? "紧急" : "一般";

            String customerTelno = getTextValue(saleMendJson.optString("customerTelno"));

            // 尺码
            String sizeNo = saleMendJson.optString("sizeNo");

            // 维修站
            String mendStation = saleMendJson.optString("mendStation");

            // 预计费用
            String expectAmount = getTextValue(saleMendJson.optString("expectAmount"));

            // 成功/失败
            String mendStatus = saleMendJson.optString("mendStatus");
            // optString gives the text "null" for a JSON null and "" for a missing key. Only "0"
            // prints 成功 and JSON null prints blank. A missing key or any other value prints 失败.
            if (mendStatus != null) {
                if (mendStatus.equals("0")) {
                    mendStatus = "成功";
                } else if (!mendStatus.equalsIgnoreCase("null")) {
                    mendStatus = "失败";
                } else {
                    mendStatus = "";
                }
            } else {
                mendStatus = "";
            }

            // 接收时间
            String storeReceiveDate = "";
            long _storeReceiveDate = saleMendJson.optLong("storeReceiveDate");
            // Missing, zero or negative timestamps leave the field blank instead of being
            // formatted.
            if (_storeReceiveDate > 0) {
                storeReceiveDate = DateUtil.date(_storeReceiveDate);
            }

            // 销售日期
            String outDate = getTextValue(saleMendJson.optString("outDate"));

            // 会员
            String memberNo = getTextValue(saleMendJson.optString("memberName"));

            // 联系地址
            String customerAddress = getTextValue(saleMendJson.optString("customerAddress"));

            // 品牌
            String brandName = saleMendJson.optString("brandName");

            // 维修原因
            String mendReason = saleMendJson.optString("mendReason");

            // 送修备注
            String mendRemarks = getTextValue(saleMendJson.optString("mendRemarks"));

            // 维修人
            String mendPerson = getTextValue(saleMendJson.optString("mendPerson"));

            // 失败原因
            String failReason = getTextValue(saleMendJson.optString("failReason"));

            // 返回时间
            String storeReturnDate = saleMendJson.optString("storeReturnDate");
            // A JSON null arrives as the text "null", so it is treated like a missing value. The
            // field is then read again as a long, and optLong yields 0 if the text is not numeric.
            if (!TextUtils.isEmpty(storeReturnDate) && !storeReturnDate.equals("null")) {
                storeReturnDate = DateUtil.date(saleMendJson.optLong("storeReturnDate"));
            } else {
                storeReturnDate = "";
            }

            // 维修状态 0.制单 1.待修 2.已维修 4.取走 5.作废
            String mendResult = "";
            // A missing key reads as 0 and prints 制单. Code 3 and any unlisted code print nothing.
            switch (saleMendJson.optInt("mendResult")) {
                case 0:
                    mendResult = "制单";
                    break;

                case 1:
                    mendResult = "待修";
                    break;

                case 2:
                    mendResult = "已维修";
                    break;

                case 4:
                    mendResult = "取走";
                    break;

                case 5:
                    mendResult = "作废";
                    break;
            }

            // 送修人
            String sendMendPerson = getTextValue(saleMendJson.optString("sendMendPerson"));

            // 经办人
            String receiveMendPerson = getTextValue(saleMendJson.optString("receiveMendPerson"));

            // 实际天数
            String mendDays = getTextValue(saleMendJson.optString("mendDays"));

            // x and y are reused cursors. y is always an offset below mY. x is a column index in
            // the field grid but a plain offset past the right frame line in the header block.
            int x = 0;
            int y = 0;

            double mX = mX_80;
            double mY = 15;

            // 外框高度、宽度，表格区高度，列宽，行高
            double frameHeight = 270;
            // The frame spans 55 across and 270 down from (mX, mY). The table fills the first 200,
            // leaving 70 below it for the wrapped repair content.
            double frameWidth = 55;
            double tableHeight = 200;
            double colWidth = 6;
            double rowHeight = 15;

            double widthLineWeight_1 = 0.3;

            // Opens the job that setPrinterEnd closes. The result of setPrinterEnd is what this
            // method returns.
            setPrinterAndDarkStart(300, 10);

            // 设置打印方向
            setDirection(1);

            // 大框数据
            Print_VLine(mX, mY, frameHeight, widthLineWeight_1);
            Print_VLine(mX + frameWidth, mY, frameHeight, widthLineWeight_1);
            Print_HLine(mX, mY, frameWidth, widthLineWeight_1);
            Print_HLine(mX, mY + frameHeight, frameWidth, widthLineWeight_1);
            Print_HLine(mX, mY + tableHeight, frameWidth, widthLineWeight_1);

            // 标签
            for (int i = 1; i <= 8; i++) {
                Print_VLine(i * colWidth + mX, mY, tableHeight, widthLineWeight_1);
            }

            // y is the distance below mY. Dividers at 15, 65, 115 and 175 split a label row from
            // its value row, and those at 50, 100 and 160 open the next band.
            y += 15;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);

            y += 35;
            for (int i = 1; i <= 2; i++) {
                Print_HLine(mX, mY + y, colWidth * 4, widthLineWeight_1);
                // The extra 1 makes this segment run from 30 to 55 so it meets the right frame
                // line. The last strip (48–55) is 7 wide, not 6.
                Print_HLine(5 * colWidth + mX, mY + y, 4 * colWidth + 1, widthLineWeight_1);
                y += rowHeight;
            }

            y += 20;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);
            y += rowHeight;
            Print_HLine(mX, mY + y, frameWidth, widthLineWeight_1);

            y += 45;
            // Short dividers cover only the columns the last band uses: 12–18, 30–36 and 42–55.
            for (int i = 1; i <= 2; i++) {
                Print_HLine(2 * colWidth + mX, mY + y, colWidth, widthLineWeight_1);
                Print_HLine(5 * colWidth + mX, mY + y, colWidth, widthLineWeight_1);
                Print_HLine(7 * colWidth + mX, mY + y, 2 * colWidth + 1, widthLineWeight_1);
                y += rowHeight;
            }

            // The header block is placed right of the frame (mX + frameWidth + x), outside the
            // table.
            x = 11;
            y = 0;
            y += 60;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XXL, true, "维修单");

            x = 3;
            y += 60;
            PrintCode128(mX + frameWidth + x, mY + y, 10, PrinterUtils.Code128Type.T1, false, mendNo);

            x = 3;
            y = 0;
            // The print time comes from the device clock at printing, not from the order data.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            y += 10;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "打印时间: " + date);
            y += 42;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "打印次数: " + printCount);
            y += 24;
            PrintText(mX + frameWidth + x, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "店铺电话: " + shopTel);

            // 标签数据(竖)
            x = 0;
            y = 1;
            // Fields run right to left, one per column. x is a column index, so text lands at 49 -
            // 6x, just inside the strip that starts at 48 - 6x. For x = 3 that is 31, inside the
            // 30–36 strip. Labels sit at y and values one row (15) lower.
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修单号:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "取鞋方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, takeShoesType);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "客户姓名:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, customerName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "商品编码:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, itemCode);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修单位:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendUnitName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, getNoNullText(mendTypeStr));

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "预计天数:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, expectMendDays);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "实际费用:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, amount);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "制单时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, createTime);

            x = 0;
            y += 35 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "销售单号:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, orderNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "紧急度:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, emergencyDegree);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "联系方式:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, customerTelno);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "尺码:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, sizeNo);

            // Jumping to x = 5 leaves the 24–30 strip empty in this band, which matches the break
            // in the dividers drawn at 50 and 65.
            x += 2;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修站:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendStation);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "预计费用:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, expectAmount);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修结果:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendStatus);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "接收时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, storeReceiveDate);

            x = 0;
            y += 35 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "销售日期:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, outDate);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "会员:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, memberNo);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "联系地址:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.L, false, customerAddress);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "品牌:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, brandName);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修原因:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendReason);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修备注:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendRemarks);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendPerson);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "失败原因:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, failReason);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "返回时间:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, storeReturnDate);

            x = 0;
            y += 45 + 15;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "维修状态:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendResult);

            x += 1;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "送修人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, sendMendPerson);

            // Columns 2, 4 and 5 stay empty in this band. The dividers at 160 and 175 are drawn
            // only under columns 0, 1, 3 and 6.
            x += 2;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "经办人:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, receiveMendPerson);

            x += 3;
            PrintText(49 + mX - x * colWidth, mY + y, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, "实际天数:");
            PrintText(49 + mX - x * colWidth, mY + y + rowHeight, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mendDays);

            // 维修内容按每行 72 宽度换行，打印在表格下方
            List<String> mcForLine = getTextLineFeed(mendContent,4 * 11 + 28);
            x = 0;
            for(String mcStr : mcForLine) {
                // Every wrapped line starts just below the table (tableHeight + 1) and steps 4
                // units left per line. The first starts at 51 and the third at 43. From the 14th
                // line on, the start lies left of mX, outside the frame.
                PrintText(1 + mX + 50 - x * 4, mY + tableHeight + 1, PrinterUtils.FontSizeIF.RepairOrderFontSize.XL, false, mcStr);
                x += 1;
            }

            // The cut is requested after all drawing and before the job is ended.
            SetCutter(1, true);
            return setPrinterEnd();
        } catch (JSONException e) {
            // A malformed result string ends here and the method returns false. Exceptions other
            // than JSONException pass to the caller.
            e.printStackTrace();
        }

        return false;
    }
}
