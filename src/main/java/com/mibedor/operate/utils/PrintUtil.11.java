package com.mibedor.operate.utils;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PrintUtil extends PrinterCode {
	private int is_ticket_display_brand_no;
	private int is_ticket_display_company_name;
	private int is_ticket_display_discount;
	private int is_ticket_display_discount_code;
	private int is_ticket_display_item_name;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private String print_ticket_remark;
	private int ticket_display_styleno_itemcode;
	private String ticket_print_weibo_qrcode;
	private String ticket_print_weixin_qrcode;
	private SmartPrint mSmartPrint = null;
	Typeface fontface = null;
	int x = 1;
	int y = 1;
	LinkedList<String> linkList = new LinkedList<>();
	double tailPos = 0.0;
	int fontSize = 20;

//供应打印小票格式
	public boolean TYPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
								   List<OrderPayWayBean> orderPayWayList, int is_end) {
		boolean valuse = false;
		boolean is_printHead = true;
		if (salePrintDto != null) {
			// mSmartPrint is never assigned in this class and must be set before this call.
			// Otherwise this line fails for any non-null salePrintDto.
			mSmartPrint.SetPageLength(mm2inch(136));//自动换页高度
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int totals = orderDtlList.size();
				double ypos = 50;
				for (int i = 0; i < totals; i++) {
					// A flag value of 0 means "show" for every is_ticket_display_* field.
					if (is_ticket_display_item_name == 0) {
						ypos += 8.0;
					} else {
						ypos += 4.02;
					}
					if (ypos < 125.0) {
					} else {
						ypos = 50;
						x++;
					}
				}
				if (!(ypos + 30 < 125.0) && ypos != 44) {
					x++;
				}
				ypos = 50;
				for (int i = 0; i < totals; i++) {
					if (is_printHead) {
						TYprintHead(salePrintDto);
					}
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos), fontface, false, fontSize,
									orderDtlList.get(i).getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getItemCode());
					}
					if (is_ticket_display_brand_no == 0) {//打印品牌
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getBrandNo() + "");
					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {//有颜色时打印颜色-尺码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}
					if (is_ticket_display_discount == 0) {//是否打印折扣
						// A zero tag price prints dashes instead of a price and a discount.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(ypos), fontface, false, fontSize,
									orderDtlList.get(i).getTagPrice().toString());

							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ypos), fontface, false, fontSize,
									price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(ypos), fontface, false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ypos), fontface, false, fontSize, "--");
						}
					}
					if (is_ticket_display_discount_code == 0) {//打印折扣码
						mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(ypos), fontface, false, fontSize,
								orderDtlList.get(i).getDiscountCode());
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(71), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(ypos), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					if (is_ticket_display_item_name == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(ypos + 4), fontface, false, fontSize,
								orderDtlList.get(i).getItemName());
						ypos += 8.0;
					} else {
						ypos += 4.02;
					}
					// A row that ends at 121 mm or lower feeds a new page with an empty PrintText
					// and restarts at 50 mm; the head is printed again before the next row.
					if (ypos < 121.0) {
						is_printHead = false;
					} else {
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						ypos = 50;
						is_printHead = true;
					}
				}
				// This reserves 29 mm for the 24 mm QR codes and their labels.
				double qr_len = 0;
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode) ||
						!FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode()))
					qr_len = 29;
				// ypos is 50 only when the last row forced a page feed, so the new page still
				// needs its head before the tail.
				if (ypos == 50) {
					TYprintHead(salePrintDto);
					tailPos = 50;
					TYprintTail(orderPayWayList, salePrintDto);
				} else {
					// The tail needs about 25 mm, plus 29 mm when any QR code prints, to stay
					// above 130 mm; otherwise it moves to a fresh page.
					if (ypos + 25 + qr_len < 130.0) {
						tailPos = (ypos) + 1;
						TYprintTail(orderPayWayList, salePrintDto);
					} else {
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						TYprintHead(salePrintDto);
						tailPos = 50;
						TYprintTail(orderPayWayList, salePrintDto);
					}
				}
				// The cutter is set before the final PrintText, which sends the last page; its
				// result is the return value.
				mSmartPrint.DSZPLSetCutter(1, true);//切刀设定
				valuse = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
			}
			// The wireless link stays open unless this is the last ticket.
			if (is_end == 1) {
				if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
					//关闭无线连接
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		// The counters are reset even when nothing was printed, so the next ticket starts from
		// page 1.
		x = 1;
		y = 1;
		return valuse;
	}

	private void TYprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
		double ymoneyPos = tailPos;
		double printHight = mm2inch(ymoneyPos);
		if (salePrintDto.getPartsAmount() != null) {//有配件信息
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight, fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight, fontface, false, fontSize,
					salePrintDto.getPartsAmount() + "");
			// A parts row pushes the totals down by 4 mm.
			printHight += mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05, fontface, false, fontSize,
				salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05, fontface, false, fontSize,
				salePrintDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2, fontface, false, fontSize,
				salePrintDto.getAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35, fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35, fontface, false, fontSize,
				salePrintDto.getRemainAmount().toString());
		if (is_ticket_display_company_name == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35, fontface, false, fontSize,
					salePrintDto.getCompanyName());
		}
		//展示支付方式
		linkList.clear();
		// The rules, order remark, special notice and QR codes are all inside this block, so
		// nothing past the totals prints when there are no pay ways.
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String str = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
				// addFirst reverses the list, so the last element is the first pay way; the loop
				// below walks from the end so pay ways keep their order, laid out right to left.
				linkList.addFirst(str);
			}
			try {
				// x is in mm: the right edge (100 mm) minus the text width, taken as GB2312 byte
				// count times 1.5 mm. For example, "现金:100" is 8 bytes, so 105 - 12 - 5 = 88 mm.
				double s_len = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double link_ypos = printHight;
				// Stops at j > 0 because the step below reads j - 1; index 0 is placed after the
				// loop.
				for (int j = linkList.size() - 1; j > 0; j--) {
					// When the next entry no longer fits left of the previous one, it wraps to a
					// new row 0.2 lower, starting again from the right edge.
					if (s_len < 0) {
						s_len = 105 - linkList.get(j).getBytes("GB2312").length * 1.5 - 5;
						link_ypos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(s_len), link_ypos + 0.56, fontface, false, fontSize,
							linkList.get(j));
					s_len = s_len - linkList.get(j - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (s_len < 0) {
					s_len = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					link_ypos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(s_len), link_ypos + 0.56, fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//横线
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
			//订单备注
			String order_remark = salePrintDto.getRemark();
			double move = 0;
			// The literal string "null" is treated the same as an empty remark.
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：" + order_remark;
				if (order_remark.length() > 0 && order_remark.length() <= 40) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72, fontface, false, fontSize,
							order_remark);
				} else {
					// Lines are wrapped every 41 characters at 3 mm spacing. For example, 90
					// characters print as 0-40, 41-81 and 82-89.
					for (int i = 0; i <= (order_remark.length() / 41); i++) {
						if ((i + 1) * 41 >= order_remark.length()) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77, fontface, false, fontSize,
									order_remark.substring(i * 41, order_remark.length()) + " ");
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77, fontface, false, fontSize,
									order_remark.substring(i * 41, (i + 1) * 41));
							move += mm2inch(3);
						}
					}
				}
				move += mm2inch(3);
			}
			move += mm2inch(3);
			//特别提示
			double add_y = mm2inch(2);
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ending in "。" gets its own line, and long sentences are wrapped at
				// 41 characters like the remark.
				String[] ticket_reamrk = print_ticket_remark.split("。");
				if (ticket_reamrk.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.72, fontface, false, fontSize,
							"特别提示");
					for (String ss : ticket_reamrk) {
						if (ss.length() > 40) {
							for (int i = 0; i <= (ss.length() / 41); i++) {
								if ((i + 1) * 41 >= ss.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
											ss.substring(i * 41, ss.length()) + " ");
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
											ss.substring(i * 41, (i + 1) * 41));
									add_y += mm2inch(3);
								}
							}
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + move + 0.77 + add_y, fontface, false, fontSize,
									ss);
						}
						add_y += mm2inch(3);
					}
				}
			}
			//微信二维码
			if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode
					.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(8.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"店铺微信二维码");
				// printHight is in inches, but this call takes millimetres, hence the * 25.4.
				mSmartPrint.DSZPLPrintImageQRCodeMM(7, (printHight + move + add_y + 1.2) * 25.4, 24,
						ticket_print_weixin_qrcode);
			}
			//微博二维码
			if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode
					.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(39.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"店铺微博二维码");
				mSmartPrint.DSZPLPrintImageQRCodeMM(38, (printHight + move + add_y + 1.2) * 25.4, 24,
						ticket_print_weibo_qrcode);
			}
			//电子发票二维码
			if (!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(72.5), printHight + move + add_y + 1, fontface, false, fontSize,
						"电子发票二维码");
				mSmartPrint.DSZPLPrintImageQRCodeMM(71, (printHight + move + add_y + 1.2) * 25.4, 24,
						salePrintDto.getDianziQrCode());
			}
		}
	}
}
