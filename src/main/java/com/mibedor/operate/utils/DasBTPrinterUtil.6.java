package com.mibedor.operate.utils;

import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.List;

/**
 * Prints sales vouchers and express labels through the SmartPrint driver. Positions are given in
 * millimetres and converted with mm2inch.
 */
public class DasBTPrinterUtil extends PrinterCode {

	/**
	 * Y position in mm where the totals block of the last voucher starts. It is set by
	 * EPrintSaleVoucher.
	 */
	double tailPos = 0;
	private SmartPrint mSmartPrint;
	double fontSize = 1.4;
	private List<SalesDtlBean> orderDtlList;
	private ExpressInfoBean expressInfoBean;

	/**
	 * Prints the sales voucher.
	 * @param salePrintDto
	 * @param orderDtlList
	 * @return
	 */
	@Override
	public boolean EPrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList) {
		// An empty detail list returns before any printer call, so no page is started.
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return false;
		}
		// base page length plus 7 mm per detail line
		int mm = 35+48;
		// Page length is fixed before drawing. For example, 3 detail lines give 83 + 21 = 104 mm,
		// and every row drawn below must fit inside it.
		mm += (orderDtlList.size() * 7);
		// Starts negative, so the barcode lands at 16.6 - 12 = 4.6 mm. Later rows are shifted by
		// whatever is added to Ypos.
		int Ypos = -12;
		// reserve 3 mm per 25-character remark line
		if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
			String remarks = salePrintDto.getRemark() + "\u8ba2\u5355\u5907\u6ce8\uff1a";
			// Same bound as the remark print loop below, so the reserved height matches the
			// printed lines. A 60-character remark loops 3 times and adds 9 mm; a length of
			// exactly 50 also loops 3 times.
			if (remarks.length() > 25) {
				for (int j = 0; j <= (remarks.length() / 25); j++) {
					mm += 3;
				}
			} else {
				mm += 3;
			}
		}
		mSmartPrint.SetPageLength(mm2inch(mm));

		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);

		mSmartPrint.PrintText(0, 1, mm2inch(33), mm2inch(1), 1.5, 1.5, "\u9500\u552e\u51ed\u8bc1");

		mSmartPrint.PrintCode128(0, 30, mm2inch(10), mm2inch(16.6 + Ypos), 0.3, 26, 50, false, false,
				salePrintDto.getOrderNo());
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(14), fontSize, fontSize, "\u5355\u53f7\uff1a " + salePrintDto.getOrderNo());
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			// An old order number takes one extra row, so every row below moves down 4 mm.
			Ypos = Ypos + 4;
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(18), fontSize, fontSize,
					"\u539f\u5355\u53f7\uff1a " + salePrintDto.getOldOrderNo());
		}
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(30 + Ypos), fontSize, fontSize,
				"\u65e5\u671f\uff1a " + salePrintDto.getOutDate());
		if (salePrintDto.getprintSum() > 0) {
			mSmartPrint.PrintText(0, 1, mm2inch(61), mm2inch(30 + Ypos), fontSize, fontSize, "\u91cd\u6253");
		}
		if (!FileUtils.isEmpty(salePrintDto.getTopmallName())) {
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize,
					"\u4e13\u67dc\u540d\u79f0\uff1a " + salePrintDto.getTopmallName());
		} else {
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize, "\u4e13\u67dc\u540d\u79f0\uff1a ");
		}
		// Moves the salesperson row 4 mm below the counter row, since both use base 34.
		Ypos = Ypos + 4;
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(34 + Ypos), fontSize, fontSize,
				"\u8425\u4e1a\u5458\uff1a " + salePrintDto.getAssistantName());
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(39 + Ypos), fontSize, fontSize, "\u4ea7\u54c1");
		mSmartPrint.PrintText(0, 1, mm2inch(35), mm2inch(39 + Ypos), fontSize, fontSize, "\u724c\u4ef7");
		mSmartPrint.PrintText(0, 1, mm2inch(46), mm2inch(39 + Ypos), fontSize, fontSize, "\u6298\u6263");
		mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(39 + Ypos), fontSize, fontSize, "\u6570\u91cf");
		mSmartPrint.PrintText(0, 1, mm2inch(64), mm2inch(39 + Ypos), fontSize, fontSize, "\u91d1\u989d");

		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(38 + Ypos), mm2inch(80), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(42.5 + Ypos), mm2inch(80), mm2inch(0.3));

		// First detail row sits just under the second header rule, at 42.5 + Ypos.
		double Ylength = 44;

		int printNum = orderDtlList.size();
		for (int i = 0; i < printNum; i++) {
			if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
				mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getBillingCode());
			}
			mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(Ylength + 3 + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());
			mSmartPrint.PrintText(0, 1, mm2inch(35), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getTagPrice().toString());
			mSmartPrint.PrintText(0, 1, mm2inch(46), mm2inch(Ylength + Ypos), fontSize, fontSize,
					price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
			mSmartPrint.PrintText(0, 1, mm2inch(56), mm2inch(Ylength + Ypos), fontSize, fontSize,
					"" + orderDtlList.get(i).getQty());
			mSmartPrint.PrintText(0, 1, mm2inch(62), mm2inch(Ylength + Ypos), fontSize, fontSize,
					orderDtlList.get(i).getAmount().toString());
			// Each detail uses two text rows, 3 mm apart, inside a 7 mm step, matching the 7 mm
			// per line reserved above.
			Ylength += 7;
		}
		// Anchor for the totals and payment rows. With 2 details and no old order number, Ylength
		// = 58 and Ypos = -8, giving tailPos = 51.
		tailPos = Ylength + 1 + Ypos;
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(tailPos + 1), mm2inch(80), mm2inch(0.3));
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 2), fontSize, fontSize, "\u5408\u8ba1");
		mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(tailPos + 2), fontSize, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.PrintText(0, 1, mm2inch(62), mm2inch(tailPos + 2), fontSize, fontSize, salePrintDto.getAllAmount().toString());
		mSmartPrint.Print_HLine(0, mm2inch(0), mm2inch(tailPos + 6), mm2inch(80), mm2inch(0.3));
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 8), fontSize, fontSize, "\u8fd0\u52a8\u57ce\u652f\u4ed8\u65b9\u5f0f\u6807\u8bb0");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 13), fontSize, fontSize, "\u73b0\u91d1_______");
		mSmartPrint.PrintText(0, 1, mm2inch(45), mm2inch(tailPos + 13), fontSize, fontSize, "\u5fae\u4fe1_______");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 19), fontSize, fontSize, "\u94f6\u884c\u5361_______");
		mSmartPrint.PrintText(0, 1, mm2inch(45), mm2inch(tailPos + 19), fontSize, fontSize, "\u652f\u4ed8\u5b9d_______");
		mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 25), fontSize, fontSize, "\u5176\u4ed6_______");
		String order_remark = "";
		order_remark = salePrintDto.getRemark();

		// remark is printed in lines of at most 25 characters
		double param = 0;
		// The remark is skipped when empty or when it is the literal text "null".
		if ((!TextUtils.isEmpty(order_remark) && !order_remark.equals("null"))) {
			order_remark = "\u8ba2\u5355\u5907\u6ce8\uff1a" + order_remark;
			if (order_remark.length() > 0 && order_remark.length() <= 25) {
				mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31), fontSize, fontSize, order_remark);
			} else {
				// Splits into 25-character slices. The last slice runs to the end of the string,
				// which avoids substring going out of range.
				for (int i = 0; i <= (order_remark.length() / 25); i++) {
					if (((i + 1) * 25) >= order_remark.length()) {
						// param is already in inches, so it is added after conversion. Each
						// earlier slice moves the next one down 3 mm.
						mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31) + param, fontSize, fontSize,
								order_remark.substring(i * 25, order_remark.length()) + " ");
					} else {
						mSmartPrint.PrintText(0, 1, mm2inch(1), mm2inch(tailPos + 31) + param, fontSize, fontSize,
								order_remark.substring(i * 25, (i + 1) * 25));
						param = param + mm2inch(3);
					}
				}
			}
			param = param + mm2inch(3);
		}

		mSmartPrint.DSZPLSetCutter(1, true);

		// The final call's result is what the method reports. It pairs with the call using 2 at
		// the start, as printTAGB also does.
		return mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
	}


	private boolean printGood(GoodTagBean goodTagBean, int printTipMenu, int year, int month) {

        // Delegates to printGoods with 0, whatever printTipMenu, year and month are.
        return super.printGoods(goodTagBean,0);
	}


	public boolean printTAGB(ExpressInfoBean expressInfo) {

		 		// Switches the driver to ZPL mode before the page length and grid are set. The
		 		// voucher path does not do this.
		 		mSmartPrint.DSSetDPZplPrint(true);
				mSmartPrint.SetPageLength(mm2inch(65));
				mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
				mSmartPrint.DSSetDirection(0);

				// horizontal grid lines

				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(0), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(11), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(22), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(33), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(70), mm2inch(0.3));
				mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(55), mm2inch(70), mm2inch(0.3));

				// vertical grid lines
				mSmartPrint.Print_VLine(0, mm2inch(1), mm2inch(0), mm2inch(55), mm2inch(0.3));
				// Right border at 87 - 0.4 - 16 = 70.6 mm.
				mSmartPrint.Print_VLine(0, mm2inch(87 - 0.4 + (-16)), mm2inch(0), mm2inch(55), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(9), mm2inch(11), mm2inch(44), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(24), mm2inch(44), mm2inch(11), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(54), mm2inch(0), mm2inch(22), mm2inch(0.3));
				mSmartPrint.Print_VLine(0, mm2inch(54), mm2inch(44), mm2inch(11), mm2inch(0.3));

				mSmartPrint.PrintCode128(0, 30, mm2inch(3), mm2inch(2), 0.2, 26, 28, true, false, expressInfo.getExpressNo());
				// Drawn at 8.5 - 5 = 3.5 mm, level with the top of the barcode area.
				mSmartPrint.PrintText(0, 1, mm2inch(56), mm2inch(8.5 - 5), 1.6, 1.6, "\u987a\u4e30\u6b21\u65e5");
				// destination
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(12), 1.4, 1.4, "\u76ee");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(15), 1.4, 1.4, "\u7684");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(18), 1.4, 1.4, "\u5730");
				if(!TextUtils.isEmpty(expressInfo.getDestCode())&&
						!expressInfo.getDestCode().equals("null")){
					mSmartPrint.PrintText(0, 1, mm2inch(11), mm2inch(15), 1.4, 1.4, "" + expressInfo.getDestCode());
				}
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(12), 1.4, 1.4, "\u6536\u4ef6\u53f7\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(15), 1.4, 1.4, "\u5bc4\u4ef6\u5458\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(18), 1.4, 1.4, "\u6d3e\u4ef6\u5458\uff1a");

				// receiver
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(23), 1.4, 1.4, "\u6536");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(26), 1.4, 1.4, "\u4ef6");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(29), 1.4, 1.4, "\u4eba");
				// Java string concatenation prints null as the text "null" if a getter returns
				// null.
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(23), 1.4, 1.4, expressInfo.getReceivingName() +expressInfo.getReceivingTel());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(26), 1.4, 1.4, expressInfo.getProvince()+expressInfo.getCity()+expressInfo.getCounty());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(29), 1.4, 1.4, expressInfo.getReceivingAddress());


				// sender
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(34), 1.4, 1.4, "\u5bc4");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(37), 1.4, 1.4, "\u4ef6");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(40), 1.4, 1.4, "\u4eba");
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(34), 1.4, 1.4, expressInfo.getFromName()+expressInfo.getFromTel());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(37), 1.4, 1.4, expressInfo.getFromProvince()+expressInfo.getFromCity()+expressInfo.getFromCounty());
				mSmartPrint.PrintText(0, 1, mm2inch(12), mm2inch(40), 1.4, 1.4, expressInfo.getFromAddress());



				// consigned goods
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(45), 1.4, 1.4, "\u6258");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(48), 1.4, 1.4, "\u5bc4");
				mSmartPrint.PrintText(0, 1, mm2inch(4), mm2inch(51), 1.4, 1.4, "\u7269");

				// payment
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(44), 1.4, 1.4, "\u4ed8\u6b3e\u65b9\u5f0f\uff1a"+expressInfo.getPayMode());
				// These rows sit at 46.7 mm and 49.4 mm, between the rows at 44 and 52.
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(51.7 - 5), 1.4, 1.4, "\u6708\u7ed3\u8d26\u53f7\uff1a"+expressInfo.getMonthCard());
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(54.4 - 5), 1.4, 1.4, "\u7b2c\u4e09\u65b9\u5730\u533a\uff1a"+expressInfo.getPayAreaCode());
				mSmartPrint.PrintText(0, 1, mm2inch(26), mm2inch(52), 1.4, 1.4, "\u91cd\u91cf\uff1a          \u8d39\u7528:   ");
				mSmartPrint.PrintText(0, 1, mm2inch(55), mm2inch(45), 1.4, 1.4, "\u7b7e\u540d\uff1a");
				mSmartPrint.PrintText(0, 1, mm2inch(60), mm2inch(51), 1.4, 1.4, "__\u6708__\u65e5");

				mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		return PrintExpressTAGTest(expressInfoBean);
	}


}
