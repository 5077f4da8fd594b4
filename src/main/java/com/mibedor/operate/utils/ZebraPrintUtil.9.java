package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

	private List<CustomerCards> customerCardsList;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;

	private int is_ticket_display_vip_info = 0;
	private int is_show_vip_info_baroque = 0;

	private int ticket_display_styleno_itemcode = 0;
	private int is_ticket_display_discount = 0;
	private int is_ticket_display_item_name = 0;

	private int is_ticket_display_brand_logo = 0;
	private String ticket_print_brand_name;
	private String ticket_print_weixin_qrcode;
	private String print_ticket_remark;

	private ZebraSmartPrint mSmartPrint = null;
	Typeface fontface = null;
	int x = 0;
	int y = 1;
	LinkedList<String> linkList = new LinkedList<>();
	double tailPos = 0.0;
	int fontSize = 20;
	private Context context;

	private void NewprintTail(List<OrderPayWayBean> orderPayWayList,
			SalePrintDto print, List<CustomerCards> customerCardsList) {

		// tailPos is in millimetres, but every offset added to printHight below is already in
		// inches.
		double printHight = mm2inch(tailPos);

		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.05,
				fontface, false, fontSize, print.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.05,
				fontface, false, fontSize, print.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.2,
				fontface, false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.2,
				fontface, false, fontSize, print.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35,
				fontface, false, fontSize, "实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.35,
				fontface, false, fontSize, print.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.5,
				fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88), printHight + 0.5,
				fontface, false, fontSize, print.getRemainAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75,
				fontface, false, fontSize, "收款明细：");

		String tempStr = "";
		linkList.clear();
		// The separator lines, member info and remarks are all inside this check, so they print
		// only when there is at least one payment line.
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			double linex = 15;
			for (int i = 0; i < orderPayWayList.size(); i++) {
				tempStr = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				linkList.add(tempStr);
			}

			try {
				double ymoneyPos = printHight;
				for (int i = 0; i < linkList.size(); i++) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(linex), ymoneyPos + 0.75,
							fontface, false, fontSize, linkList.get(i));
					// Each payment entry is shifted right by 1.5 mm per GB2312 byte of the
					// previous one. A Chinese character counts as 2 bytes, so "现金:100" (8 bytes)
					// moves the next entry 12 mm. If the encoding call throws, the remaining
					// entries are not printed.
					linex += linkList.get(i).getBytes("GB2312").length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight, mm2inch(100), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
			if (is_ticket_display_vip_info == 1
					&& !FileUtils.isEmpty(print.getVipNo())) {

				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.95, fontface, false, fontSize, "会员卡号：" + print.getVipNo() + "  本次积分：" + (print.getBaseScore().intValue() + print.getProScore().intValue())+ "  卡级别：" + print.getWildcardName());
				// Pushes the blocks below down by 0.5 inch so they start under the member-card
				// line.
				printHight = printHight + 0.5;
			}

			if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
				mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.72, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight + 0.75, fontface, false, fontSize, "会员积分信息");
				mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.89, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + 0.95, fontface, false, fontSize, "品牌名称");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.95, fontface, false, fontSize, "累计积分");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + 0.95, fontface, false, fontSize, "有效积分");
				double tempHight = 1.1;
				for (CustomerCards card:customerCardsList) {

					mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight + tempHight, fontface, false, fontSize, card.getBrandName());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + tempHight, fontface, false, fontSize, card.getRemainIntegral() + "");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight + tempHight, fontface, false, fontSize, card.getAccumulatedIntegral() + "");
					tempHight = tempHight + 0.14;
				}
				// A fixed 0.6 inch is reserved for the points table, whatever the number of cards.
				printHight = printHight + 0.6;
			}

			printHight = printHight + 0.1;
			double remarkPos = mm2inch(2);
			// The literal text "null" is treated like an empty remark.
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ends at the Chinese full stop and goes on its own line. The full
				// stop itself is dropped.
				String remarks[] = print_ticket_remark.split("。");
				if (remarks.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85 + printHight, fontface, false, fontSize, "特别提示");
					// 超过40个字符的提示按41个字符一行拆分打印
					for (String s : remarks) {
						if (s.length() > 40) {
							// Splits the sentence into 41-character chunks. For example, 90
							// characters print as 0-41, 41-82 and 82-90, each chunk 3 mm lower
							// than the last.
							for (int i = 0; i <= s.length() / 41; i++) {
								if ((i+1) * 41 >= s.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s.substring(i * 41, s.length()));
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s.substring(i * 41, (i + 1) * 41));
									remarkPos = remarkPos + mm2inch(3);
								}
							}
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9 + printHight + remarkPos, fontface, false, fontSize, s);
						}
						// An extra 3 mm is added after every sentence, on top of the step between
						// chunks.
						remarkPos = remarkPos + mm2inch(3);
					}
				}
			}
		}
	}

	// 销售打印
	public boolean NewPrintSaleList(SalePrintDto print,
			List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int end) {
		boolean is = false;
		// linePos estimates the page height in mm: a 53 mm header plus 8 mm per item (when the
		// name has its own line) or 4 mm. The int cast drops the .02, so 10 items with names give
		// 53 + 80 = 133.
		int linePos = 53;
		int pageCount = 1;
		// TagNum is the mm reserved for the tail: 30 base, plus 25 for the points table, 30 for
		// the QR code and 30 for the remark.
		int TagNum = 30;
		boolean head = true;
		if (print != null) {

			mSmartPrint.setTagWidth(1100);
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();

				for (int i = 0; i < num; i++) {
					if (is_ticket_display_item_name == 0){
						linePos = (int) (linePos + 8.02);
					}else {
						linePos = (int) (linePos + 4.02);
					}
				}

				if (is_show_vip_info_baroque == 1
						&& !ListUtils.isEmpty(customerCardsList)) {
					TagNum += 25;
				}
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)) {
					TagNum += 30;
				}
				if (!FileUtils.isEmpty(print_ticket_remark)) {
					TagNum += 30;
				}
				// Short tickets get a single page sized to fit. Longer ones are printed as 305 mm
				// pages.
				if (linePos < 250) {

					mSmartPrint.SetPageLength(mm2inch(linePos + TagNum));
				} else {

					mSmartPrint.SetPageLength(mm2inch(305));
				}
				double printPos = 53;

				for (int i = 0; i < num; i++) {

					// head turns false after the first item and never resets, so the header prints
					// only on the first page.
					if (head) {
						NewPrintHead(print);
					}

					// Falls back to the item code when the style number is empty.
					if (ticket_display_styleno_itemcode == 0 && !FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {//款号
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getStyleNo()); //款号
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getItemCode()); //货号
					}

					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getColorNo()+ "-" + orderDtlList.get(i).getSizeNo());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getSizeNo());
					}

					//折扣
					if (is_ticket_display_discount == 0) {
						// A zero tag price prints "--" in both the price and discount columns
						// instead of a computed discount.
						if (!isZero(orderDtlList.get(i).getTagPrice()
								.toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i)
										.getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printPos), fontface, false, fontSize,price2discount(
												orderDtlList.get(i).getTagPrice(),
												orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(printPos), fontface, false, fontSize,"--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printPos), fontface, false, fontSize,"--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(76), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getAmount().toString());

					if (is_ticket_display_item_name == 0) {// 品名另起一行打印
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(printPos + 4), fontface, false, fontSize,orderDtlList.get(i).getItemName());
						printPos += 8.02;
					}else {
						printPos += 4.02;
					}

					// A page break happens once the print position reaches 300 mm.
					if (printPos < 300) {
						head = false;
						continue;
					} else {
						pageCount += 1;

						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

						// Pages before the last are full length. The last page gets only the
						// leftover height plus the tail reserve, e.g. linePos 420 with TagNum 30
						// gives 150 mm.
						if ((pageCount * 300) <= linePos) {

							mSmartPrint.SetPageLength(mm2inch(305));
						} else {
							mSmartPrint.SetPageLength(mm2inch(linePos%300 + TagNum));
						}

						mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
						mSmartPrint.DSSetDirection(0);
						printPos = 0;

					}
				}

				// If less than 50 mm is left on the current page, the tail moves to a new 130 mm
				// page with its own header, starting at 53 mm.
				if (printPos <= 250) {
					tailPos = printPos;
					NewprintTail(orderPayWayList, print, customerCardsList);
				} else {
					mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
					mSmartPrint.SetPageLength(mm2inch(130));
					NewPrintHead(print);
					printPos = 53;
					tailPos = printPos;
					NewprintTail(orderPayWayList, print, customerCardsList);
				}

				is = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

			}

			// The Wi-Fi link is closed and the ZPL buffer cleared only when end is 1, so earlier
			// calls can queue more copies on the same connection.
			if (end == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		// x and y are reset to 1 after every call, whether or not anything was printed.
		x = 1;
		y = 1;
		return is;
	}

	private void PrintBrandLogo(String brandNo) {
		if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
			mSmartPrint.ZebraPrintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), ticket_print_brand_name, mm2inch(55), mm2inch(13));// 品牌logo标记
		}else {
			mSmartPrint.ZebraPrintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), "" + brandNo, mm2inch(55), mm2inch(13));// 品牌标记
		}
	}

	private void PrintBrandLogo(double mmX, double mmY, String brandNo) {
		setPrintContext(context);
		if (!isEmpty(ticket_print_brand_name)) {
			PrintTicketLogo80(mmX, mmY, ticket_print_brand_name);
		}else {
			PrintTicketLogo80(mmX, mmY, "" + brandNo);
		}
	}

	public boolean MSGPrintSaleList(SalePrintDto print,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int end) {
		boolean is = false;
		boolean head = true;
		String title = " ";
		int linePos = 58;
		// end selects the copy title here, and the value 3 also closes the connection below.
		if (end == 0) {
			title = "销售单（顾客联）";
		}else if (end == 1) {
			title = "销售单（收银联）";
		}else if (end == 2) {
			title = "销售单（店铺联）";
		}else if (end == 3) {
			title = "销售单（兑换联）";
		}

		if (print != null) {
			mSmartPrint.setTagWidth(800);

			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				// Each item takes 12 mm (code, colour-size and sale-code rows), on top of a 58 mm
				// header.
				linePos = linePos + (12 * num);

				int TagNum = 70;
				if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
					String remarks[] = print_ticket_remark.split("。");
					if (remarks.length > 0) {
						for (String s : remarks) {
							// Reserves 3 mm per 30-character line of each remark sentence. For
							// example, 65 characters gives 65/30 + 1 = 3 lines, or 9 mm.
							if (s.length() > 29) {
								for (int i = 0; i <= s.length() / 30; i++) {
									TagNum = TagNum + 3;
								}
							} else {
								TagNum = TagNum + 3;
							}
						}
					}
				}

				mSmartPrint.SetPageLength(mm2inch(linePos + TagNum));
				double printPos = 58;
				for (int i = 0; i < num; i++) {

					if (head) {
						MSGprintHead(print, title);
						head = false;
					}

					// With this flag at 0 and an empty style number, nothing is printed in this
					// column. There is no item-code fallback here.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());//款号
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());//货号
					}

					//颜色
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}

					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(printPos), fontface, false, fontSize,
									price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(printPos), fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(printPos), fontface, false, fontSize, "--");
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(printPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(81), mm2inch(printPos), fontface, false, fontSize,orderDtlList.get(i).getAmount().toString());

					if (!FileUtils.isEmpty(orderDtlList.get(i).getSaleCode())) {//专柜销售码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 8), fontface, false, fontSize, "专柜销售码:" + orderDtlList.get(i).getSaleCode());
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(printPos + 8), fontface, false, fontSize, "专柜销售码:");
					}

					// printPos is a double, so the extra .02 adds up (0.2 mm after 10 items),
					// unlike the int page estimate.
					printPos += 12.02;
				}

				// The tail starts 3 mm below the last item row.
				tailPos = (printPos + 3);
				MSGprintTail(print);

				// The cutter is set before the final send so that it applies to this ticket.
				mSmartPrint.DSZPLSetCutter(1, true);

				is = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");

			}

			if (end == 3 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		x = 1;
		y = 1;
		return is;
	}
}
