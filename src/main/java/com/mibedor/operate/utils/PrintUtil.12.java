package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lays out sale tickets on a SmartPrint printer. Positions are written in millimetres and passed
 * through mm2inch before each call.
 */
public class PrintUtil extends PrinterCode {

	private Context context;

	/**
	 * These flags use two conventions. Logo and VIP info print when the flag is 1. Discount,
	 * discount code, brand, shop name and shop address print when it is 0.
	 */
	private int is_ticket_display_brand_logo; // 是否显示品牌logo
	private int is_ticket_display_vip_info; // 是否显示vip信息
	private int is_ticket_display_discount; // 是否显示折扣信息
	private int is_ticket_display_discount_code; // 是否显示折扣代码
	private int is_ticket_display_brand_no; // 是否显示品牌
	private int is_ticket_display_shop_name; // 是否显示店铺名称
	private int is_ticket_display_shop_address; // 是否显示店铺地址
	private SmartPrint mSmartPrint = null;
	Typeface fontface = null;
	private List<SalesDtlBean> orderDtlList;
	/**
	 * Set by EPrintSaleVoucher to the y offset, in millimetres, where the totals block starts.
	 */
	double tailPos = 0;
	int fontSize = 20;

	/**
	 * Prints the ticket header: barcode, logo, ticket details on the right, shop details on the
	 * left, and the column titles between two rules at 44 mm and 48.5 mm.
	 */
	private void TYprintHead(SalePrintDto salePrintDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		// 打印单号条形码
		if (salePrintDto.getOrderNo().length() >= 20) {
			// Order numbers of 20 or more characters switch the barcode defaults. This has to
			// happen before PrintCode128 for the change to apply.
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(20), 0.3, 26, 28,
				true, false, salePrintDto.getOrderNo());
		// 打印logo控制
		double logoX = 1.5;
		double logoY = 8;
		// A text brand logo is printed instead when the flag is off, when no logo file path
		// exists, or when decoding or resizing yields no bitmap.
		if (is_ticket_display_brand_logo == 1) {
			String filePath = FileUtils.getBrandLogoFile(context);
			if (!TextUtils.isEmpty(filePath)) {
				Logger.d(FileUtils.getBrandLogoFile(context) + " ");
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					mSmartPrint.DSSetThread(25);
					mSmartPrint.DSZPLPrintImage(mm2inch(logoX), mm2inch(logoY),
							bitmap, 300);
				} else {
					PrintBrandLogo(logoX, logoY,
							salePrintDto.getShopMainBrandListStr());
				}
			} else {
				PrintBrandLogo(logoX, logoY,
						salePrintDto.getShopMainBrandListStr());
			}

		} else {
			PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(4), fontface,
				false, 22, "销售单");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface,
				false, fontSize, "系统日： " + salePrintDto.getCreateTime());
		mSmartPrint
				.DSZPLPrintTextLine(
						mm2inch(65),
						mm2inch(20),
						fontface,
						false,
						fontSize,
						"    打印： "
								+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface,
				false, fontSize, "交易日： " + salePrintDto.getOutDate());

		// A literal "null" string counts as empty, so only the label is printed.
		if (TextUtils.isEmpty(salePrintDto.getBusinessTypeStr())
				|| salePrintDto.getBusinessTypeStr().equals("null")) { // 类型
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,
					false, fontSize, "    类型： ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,
					false, fontSize,
					"    类型： " + salePrintDto.getBusinessTypeStr());
		}
		// A return order shows its original order number in the row where the order number would
		// otherwise go.
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {// 退货单
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,
					false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,
					false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface,
				false, fontSize, "营业员： " + salePrintDto.getAssistantName());

		if (is_ticket_display_vip_info == 1) {// 会员信息
			if (TextUtils.isEmpty(salePrintDto.getVipNo())
					|| salePrintDto.getVipNo().equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40),
						fontface, false, fontSize, "会员卡：  ");
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40),
						fontface, false, fontSize, "会员卡：  "
								+ salePrintDto.getVipNo());
			}

		}
		if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {//随机码
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(29), fontface,
					false, fontSize,
					"随机码：" + salePrintDto.getRandomCode());
		}
		// A value of 1 prints no shop name. Only 0 prints it.
		if (is_ticket_display_shop_name == 1) {// 需要控制

		} else {
			if (is_ticket_display_shop_name == 0) {// 显示店铺名称
				if (TextUtils.isEmpty(salePrintDto.getShopName())
						|| salePrintDto.getShopName().equals("null")) {
					// do nothing
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(31),
							fontface, false, fontSize, salePrintDto.getShopName());
				}
			}
		}
		// 电话
		String TEL = PreferenceUtils.getPrefString(context, "shopTel",
				"");
		// 地址
		if (is_ticket_display_shop_address == 0) {// 显示地址，需要控制，
			// A literal "null" phone is treated as missing.
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(
						mm2inch(1.5),
						mm2inch(40),
						fontface,
						false,
						fontSize,
						"Tel:"
								+ PreferenceUtils.getPrefString(context,
										"shopTel", ""));
			}
			String address = PreferenceUtils.getPrefString(context,
					"shopAddress", "");
			// Addresses over 20 characters go on two lines at 34 mm and 37 mm. The second line
			// takes everything after character 20, however long.
			if (address.length() > 20) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),
						fontface, false, fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37),
						fontface, false, fontSize, address.substring(20));
			} else if (!FileUtils.isEmpty(address)) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),
						fontface, false, fontSize, address);
			}
		}
		if (is_ticket_display_discount == 0) {// 显示折扣，需要控制，
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(45), fontface,
					false, fontSize, "牌价");

			mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(45), fontface,
					false, fontSize, "折扣");
		}
		if (is_ticket_display_brand_no == 0) {// 品牌，需要控制
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface,
					false, fontSize, "品牌");
		}
		if (is_ticket_display_discount_code == 0) {// 折扣代码，需要控制
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(45), fontface,
					false, fontSize, "扣率代码");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface,
				false, fontSize, "商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface,
				false, fontSize, "规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface,
				false, fontSize, "结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface,
				false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface,
				false, fontSize, "金额");

		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100),
				mm2inch(0.3));
	}

	/**
	 * Returns the result of the final PrintText call. Returns false without printing when the dto
	 * is null or the detail list is empty.
	 */
	public boolean EPrintSaleVoucher(SalePrintDto salePrintDto,
                                     List<SalesDtlBean> orderDtlList, int isEnd) {
		double yPos = 44;
		int Ypos = -5;
		boolean result = false;
		int length = 48;
		if (salePrintDto != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				// The page length is 48 mm, plus 7 mm per detail line, plus 35 mm, plus 3 mm per
				// remark row. For example, 3 lines and no remark give 48 + 21 + 35 = 104 mm.
				length = length + num * 7;
				int mm = 35;
				if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
					String remarks = salePrintDto.getRemark() + "订单备注：";
					// Budgets one 3 mm row per 30 characters, matching the print loop below. A
					// 65-character string runs j = 0..2 and adds 9 mm.
					if (remarks.length() > 30) {
						for (int j = 0; j <= remarks.length() / 30; j++) {
							// 备注每30个字，对应的长度增加3
							mm = mm + 3;
						}
					} else {
						mm = mm + 3;
					}
				}

				// 设定纸张高度
				mSmartPrint.SetPageLength(mm2inch(length + mm));
				mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
				// 竖向打印
				mSmartPrint.DSSetDirection(0);
				// 打印标题
				mSmartPrint.DSZPLPrintTextLine(mm2inch(48), mm2inch(5), fontface,
						false, 28, "销售凭证");
				// 打印单号条形码
				mSmartPrint.PrintCode128(0, 30, mm2inch(28), mm2inch(11), 0.3,
						26, 50, false, false, salePrintDto.getOrderNo());
				// 打印单据编号
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(21),
						fontface, false, fontSize,
						"单号： " + salePrintDto.getOrderNo());
				if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {// 原单号
					// Ypos starts at -5. An original order number pushes every row below it down
					// by 4 mm.
					Ypos = Ypos + 4;
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(25),
							fontface, false, fontSize,
							"原单号： " + salePrintDto.getOldOrderNo());
				}
				// 营业日期
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 30),
						fontface, false, fontSize,
						"日期： " + salePrintDto.getOutDate());

				// A print count above zero marks the ticket as a reprint.
				if (salePrintDto.getprintSum().intValue() > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(76),
							mm2inch(Ypos + 30), fontface, false, fontSize,
							"重打");
				}
				if (FileUtils.isEmpty(salePrintDto.getTopmallName())) {// 专柜名称
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
							mm2inch(Ypos + 34), fontface, false, fontSize,
							"专柜名称： ");
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
							mm2inch(Ypos + 34), fontface, false, fontSize,
							"专柜名称： " + salePrintDto.getTopmallName());
				}
				// Without an original order number, the salesman sits at 33 mm, the column titles
				// at 38 mm, and the rules at 37 mm and 41.5 mm.
				Ypos = Ypos + 4;
				// 营业员
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 34),
						fontface, false, fontSize,
						"营业员： " + salePrintDto.getAssistantName());

				// 具体到产品信息
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(Ypos + 39),
						fontface, false, fontSize, "产品");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(Ypos + 39),
						fontface, false, fontSize, "牌价");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(Ypos + 39),
						fontface, false, fontSize, "折扣");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(72), mm2inch(Ypos + 39),
						fontface, false, fontSize, "数量");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(85), mm2inch(Ypos + 39),
						fontface, false, fontSize, "金额");
				//第一条横线
				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(Ypos + 38),
						mm2inch(80), mm2inch(0.3));
				//第二条横线
				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(42.5 + Ypos),
						mm2inch(80), mm2inch(0.3));

				// Each item takes 7 mm: billing code, prices and amounts on its first row, then
				// item code and size 3 mm below.
				for (int i = 0; i < num; i++) {
					if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								mm2inch(Ypos + yPos), fontface, false,
								fontSize, orderDtlList.get(i).getBillingCode());
					}
					mSmartPrint.DSZPLPrintTextLine(
							mm2inch(16),
							mm2inch(3 + yPos + Ypos),
							fontface,
							false,
							fontSize,
							orderDtlList.get(i).getItemCode() + "-"
									+ orderDtlList.get(i).getSizeNo());
					// Tag price and amount must be non-null because toString is called on them
					// directly. The same holds for the totals qty and amount.
					mSmartPrint.DSZPLPrintTextLine(mm2inch(50),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(63),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getItemDiscount() + "%");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(73),
							mm2inch(Ypos + yPos), fontface, false, fontSize, ""
									+ orderDtlList.get(i).getQty());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(82),
							mm2inch(Ypos + yPos), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					yPos = yPos + 7;
				}
				// The totals, payment marks and remark all sit at fixed offsets from tailPos.
				tailPos = yPos + Ypos + 1;

				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(tailPos + 1),
						mm2inch(80), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 2),
						fontface, false, fontSize, "合计");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(tailPos + 2),
						fontface, false, fontSize, salePrintDto.getQty().toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(tailPos + 2),
						fontface, false, fontSize,
						salePrintDto.getAllAmount().toString());

				mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(tailPos + 6),
						mm2inch(80), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 8),
						fontface, false, fontSize, "运动城支付方式标记");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(tailPos + 13), fontface, false, fontSize,
						"现 金_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(60),
						mm2inch(tailPos + 13), fontface, false, fontSize,
						"微 信_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 19),
						fontface, false, fontSize, "银行卡_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(60), mm2inch(tailPos + 19),
						fontface, false, fontSize, "支付宝_______");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(tailPos + 25),
						fontface, false, fontSize, "其 他_______");

				double checkPos = 0;
				String order_remark = salePrintDto.getRemark();
				if (!TextUtils.isEmpty(order_remark)
						&& !order_remark.equals("null")) {
					order_remark = "订单备注：" + order_remark;
					if (order_remark.length() > 0 && order_remark.length() <= 30) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								mm2inch(tailPos + 31), fontface, false, fontSize,
								order_remark);
					} else {
						// 备注按每行30个字分行打印
						for (int i = 0; i <= order_remark.length() / 30; i++) {
							// The remark prints in 30-character rows, with the last row taking the
							// remainder. For 65 characters that gives 0-29, 30-59 and 60-64.
							if ((i + 1) * 30 >= order_remark.length()) {
								mSmartPrint.DSZPLPrintTextLine(
										mm2inch(16),
										mm2inch(tailPos + 31) + checkPos,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 30,
												order_remark.length()) + " ");
							} else {
								mSmartPrint.DSZPLPrintTextLine(
										mm2inch(16),
										mm2inch(tailPos + 31) + checkPos,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 30,
												(i + 1) * 30));
								// checkPos is already in inches, so it is added after conversion,
								// not inside mm2inch.
								checkPos = checkPos + mm2inch(3);
							}

						}
					}
					checkPos = checkPos + mm2inch(3);
				}

				// 全切纸
				mSmartPrint.DSZPLSetCutter(1, true);
				// The cutter must be set before this last PrintText, which sends the page.
				result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
			}

			// The Wi-Fi link closes only when isEnd is 1 and the dto is non-null. This happens
			// even when an empty list meant nothing was printed.
			if (isEnd == 1 && mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return result;
	}

}
