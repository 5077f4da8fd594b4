package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PTKPrintUtil extends PrinterCode {

	private SmartPrint mSmartPrint = null;
	Typeface fontface = null;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private Context context;
	double tailPos = 0;
	int fontSize = 20;
	private String print_ticket_remark;// 特别提示信息
	private int ticket_display_styleno_itemcode;// 款号或商品编码控制：0：款号；1：商品编码

	/**
	 * 打印销售单
	 */
	public boolean MSGPrintSaleList(SalePrintDto salePrintDto,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int isEnd) {
		boolean result = false;
		boolean printH = true;
		String title = " ";
		int length = 58;
		if (isEnd == 0) {
			title = "销售单（顾客联）";
		} else if (isEnd == 1) {
			title = "销售单（收银联）";
		} else if (isEnd == 2) {
			title = "销售单（店铺联）";
		} else if (isEnd == 3) {
			title = "销售单（兑换联）";
		}

		if (salePrintDto != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				length += num * 12;
				int mm = 70;
				// The literal text "null" is treated the same as an empty remark.
				if (!TextUtils.isEmpty(print_ticket_remark)
						&& !print_ticket_remark.equals("null")) {
					String[] remarks = print_ticket_remark.split("。");
					if (remarks.length > 0) {
						for (String s: remarks) {
							if (s.length() > 29) {
								// A segment over 29 characters reserves s.length() / 30 + 1 lines
								// of 3 mm each. For example, 65 characters gives 3 lines and 9 mm.
								// This count must stay in step with the wrapping loop in
								// MSGprintTail, or the page length will not match what is printed.
								for (int j = 0; j <= s.length() / 30; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}
						}
					}
				}
				// Page length is 58 mm for the header, plus 12 mm per detail row, plus 70 mm for
				// the tail, plus 3 mm per remark line. For example, 2 rows and no remark gives 58
				// + 24 + 70 = 152 mm.
				mSmartPrint.SetPageLength(mm2inch(length + mm));
				// Rows start at 58 mm, below the column rule drawn at 55 mm by MSGprintHead. Each
				// row uses yPos, yPos + 4 and yPos + 8, then steps down by 12.02 mm.
				double yPos = 58;
				for (int i = 0; i < num; i++) {
					// The header is printed once, just before the first row. With no detail rows
					// nothing is printed and the method returns false.
					if (printH) {
						MSGprintHead(salePrintDto, title);
						printH = false;
					}

					// Setting 0 prints the style number and skips it when empty. Any other value
					// prints the item code, even when empty. The column heading says 商品编码 in both
					// cases.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint
									.DSZPLPrintTextLine(mm2inch(14),
											mm2inch(yPos), fontface, false,
											fontSize, orderDtlList.get(i)
													.getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos), fontface, false, fontSize,
								orderDtlList.get(i).getItemCode());
					}

					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(yPos
								+ 4), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-"
										+ orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(yPos
								+ 4), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}

					// A zero tag price prints "--" for both price and discount, so the discount is
					// only worked out from a nonzero tag price. A null tag, settle price, quantity
					// or amount throws on toString().
					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(43),
								mm2inch(yPos), fontface, false, fontSize,
								orderDtlList.get(i).getTagPrice().toString());
						// 折扣
						mSmartPrint.DSZPLPrintTextLine(mm2inch(54),
								mm2inch(yPos), fontface, false, fontSize,
								price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(43),
								mm2inch(yPos), fontface, false, fontSize, "--");
						// 折扣
						mSmartPrint.DSZPLPrintTextLine(mm2inch(54),
								mm2inch(yPos), fontface, false, fontSize, "--");

					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(yPos),
							fontface, false, fontSize,
							orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(yPos),
							fontface, false, fontSize, orderDtlList.get(i)
									.getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos),
							fontface, false, fontSize, orderDtlList.get(i)
									.getAmount().toString());

					if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {
						// 专柜销售码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos + 8), fontface, false, fontSize,
								"专柜销售码:" + orderDtlList.get(i).getSaleCode());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								mm2inch(yPos + 8), fontface, false, fontSize,
								"专柜销售码:");
					}

					yPos = yPos + 12.02;
				}
				// The tail starts 3 mm below where the next row would begin.
				tailPos = yPos + 3;
				MSGprintTail(salePrintDto);
				mSmartPrint.DSZPLSetCutter(1, true);
				// The cutter is set before this final call, and its return value is the method's
				// result.
				result = mSmartPrint.PrintText(3, 30, 0, 0,
						1, 1, "");
			}
			// Copy type 3 closes the Wi-Fi link afterwards. This runs even when there are no
			// detail rows, but not when salePrintDto is null.
			if (isEnd == 3) {
				if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		return result;
	}

	private void MSGprintTail(SalePrintDto salePrintDto) {
		// Only tailPos goes through mm2inch here. The fixed offsets added below (0.05, 0.2, 0.72,
		// 2 and so on) are already in mm2inch's output unit, so they must not be passed through
		// mm2inch again.
		double printHight = mm2inch(tailPos);
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight,
				mm2inch(82), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(58), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getAllAmount()
						.toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(50), printHight + 0.2,
				fontface, false, fontSize, "码尚购优惠");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.2,
				fontface, false, fontSize, salePrintDto
						.getFfanSubsidyAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53), printHight + 0.35,
				fontface, false, fontSize, "商场优惠");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.35,
				fontface, false, fontSize,
				salePrintDto.getMerchantDiscountAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(50), printHight + 0.5,
				fontface, false, fontSize, "码尚购支付");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.5,
				fontface, false, fontSize, salePrintDto.getPaidAmount()
						.toString());
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight + 0.69,
				mm2inch(82), mm2inch(0.3));
		// 百货订单号
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.72,
				fontface, false, fontSize, "百货订单号:" + salePrintDto.getMerchantOrderId());
		// 百货会员卡号
		if (!FileUtils.isEmpty(salePrintDto.getMerchantCardNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.85,
					fontface, false, fontSize, "百货会员卡号:" + salePrintDto.getMerchantCardNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.85,
					fontface, false, fontSize, "百货会员卡号:");
		}

		Bitmap libitmap = FileUtils
				.getBitmap(salePrintDto.getPrintLogo());
		libitmap = resizeImage(libitmap, 200, 200);
		// 二维码
		Bitmap qrbitmap = FileUtils
				.getBitmap(salePrintDto.getQrcode());
		qrbitmap = resizeImage(qrbitmap, 200, 200);
		// Drawing failures are swallowed, so a bad image leaves a gap and the rest of the tail
		// still prints.
		if (qrbitmap != null) {
			try {
				mSmartPrint.DSZPLDrawGraphics(mm2inch(22),
						printHight + 0.98, qrbitmap);
			} catch (Exception e) {
			}
		}
		if (qrbitmap != null) {
			try {
				mSmartPrint.DSZPLDrawGraphics(mm2inch(59),
						printHight + 0.98, qrbitmap);
			} catch (Exception e) {
			}
		}
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), printHight + 2,
				mm2inch(82), mm2inch(0.3));

		double remarkHeight = 0;
		// Remark text starts 34 mm plus 0.72 below the tail start, clear of the QR area and the
		// rule at +2.
		remarkHeight += mm2inch(34);

		if (!TextUtils.isEmpty(print_ticket_remark)
				&& !print_ticket_remark.equals("null")) {
			// split drops trailing empty segments. A remark made only of "。" therefore yields no
			// segments, and neither the 特别提示 heading nor the service footer is printed. An empty
			// segment between two "。" prints a blank line.
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length > 0) {
				double i = mm2inch(2);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight
						+ remarkHeight + 0.72, fontface, false, fontSize, "特别提示");
				for (String s : remarks) {
					if (s.length() > 29) {
						// 每行最多打印30个字符
						for (int j = 0; j <= s.length() / 30; j++) {
							// The last slice takes the remaining characters and does not advance i
							// itself, because the outer loop's step below adds the final 3 mm. For
							// example, 65 characters print as 0-30, 30-60 and 60-65, and i grows
							// by 9 mm.
							if ((j + 1) * 30 >= s.length()) {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
										printHight + remarkHeight + 0.77 + i,
										fontface, false, fontSize, s
												.substring(j * 30,
														s.length()));
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
										printHight + remarkHeight + 0.77 + i,
										fontface, false, fontSize, s
												.substring(j * 30,
														(j + 1) * 30));
								i += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14),
								printHight + remarkHeight + 0.77 + i,
								fontface, false, fontSize, s);
					}
					i += mm2inch(3);
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight
						+ remarkHeight + 0.85 + i, fontface, false,
						fontSize, "*由千帆码尚购提供订单服务*");
			}

		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(36), printHight
					+ remarkHeight + 0.85, fontface, false, fontSize,
					"*由千帆码尚购提供订单服务*");
		}
	}

	private void MSGprintHead(SalePrintDto salePrintDto, String title) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		// 表题
		mSmartPrint.DSSetDirection(0);
		// Barcode defaults change only for order numbers of 20 or more characters. Shorter ones
		// print with whatever defaults are already set.
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(42), mm2inch(4), fontface,
				false, 22, title);
		// 店铺名
		if (!TextUtils.isEmpty(salePrintDto.getShopName())
				&& !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.PrintCenterTextInCell(
					0, 30, mm2inch(12),
					mm2inch(8), mm2inch(80), 1, 1,
					salePrintDto.getShopName());
		}
		// 店铺地址
		String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
		mSmartPrint.PrintCenterTextInCell(
				0, 30, mm2inch(12),
				mm2inch(12), mm2inch(80), 1, 1,
				address);

		// 订单条码
		mSmartPrint.PrintCode128(0, 30,
				mm2inch(32), mm2inch(16), 0.3,
				26, 28,
				true, false, salePrintDto.getOrderNo());

		// 系统日期
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(27), fontface,
				false, fontSize, "系统日：" + " " + salePrintDto.getCreateTime());
		// 交易日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(31), fontface,
				false, fontSize, "交易日：" + " " + salePrintDto.getOutDate());
		// 打印时间
		mSmartPrint.DSZPLPrintTextLine(
				mm2inch(54),
				mm2inch(31),
				fontface,
				false,
				fontSize,
				"    打印："
						+ " "
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date()));
		// 单号
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35), fontface,
				false, fontSize, "    单号：" + " " + salePrintDto.getOrderNo());
		// 类型

		if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr())
				&& !salePrintDto.getBusinessTypeStr().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(35), fontface,
					false, fontSize, "    类型：" + " " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(35), fontface,
					false, fontSize, "    类型：" + " ");
		}

		// 营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(39), fontface,
				false, fontSize, "营业员：" + " " + salePrintDto.getAssistantName());

		// 小票号
		if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43), fontface,
					false, fontSize, "小票号：" + " ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43), fontface,
					false, fontSize, "小票号：" + " " + salePrintDto.getMarketTicketNo());
		}

		// 会员卡
		if (!TextUtils.isEmpty(salePrintDto.getVipNo())
				&& !salePrintDto.getVipNo().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(47), fontface,
					false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(47), fontface,
					false, fontSize, "会员卡：  ");
		}

		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), mm2inch(51),
				mm2inch(82), mm2inch(0.3));
		// 说明
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(51.5), fontface,
				false, fontSize, "商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(51.5), fontface,
				false, fontSize, "牌价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(51.5), fontface,
				false, fontSize, "折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(51.5), fontface,
				false, fontSize, "结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(51.5), fontface,
				false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(51.5), fontface,
				false, fontSize, "金额");
		// 横线
		mSmartPrint.Print_HLine((byte) 0, mm2inch(12), mm2inch(55),
				mm2inch(82), mm2inch(0.3));
	}

}
