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

	private SmartPrint mSmartPrint = null;
	private String print_ticket_remark;
	private List<OrderPayWayBean> orderPayWayList;
	private List<SalesDtlBean> orderDtlList;
	Typeface fontface = null;
	int x = 1;
	int y = 1;
	LinkedList<String> linkList = new LinkedList<String>();
	double tailPos = 0;
	int fontSize = 20;
	int HeadY = 0;
	// 是否显示logo，0是不显示，1是显示
	private int is_ticket_display_brand_logo;
	// 品牌名称
	private String ticket_print_brand_name;
	// 是否打印品牌编码，0是打，1是不打
	private int is_ticket_display_brand_no;
	// 是否取扣率， 0是取，1是不取
	private int is_ticket_display_discount;
	// 是否取扣率代码，0是取，1是不取
	private int is_ticket_display_discount_code;
	// 是否打印公司名称，0是打，1是不打
	private int is_ticket_display_company_name;
	// 是否打印单号条码，0是打，1是不打
	private int is_ticket_display_order_no;
	// 是否打印产品名称，0是打，1是不打
	private int is_ticket_display_item_name;
	// 打印款号还是商品编号，0是打款号，1是打商品编号
	private int ticket_display_styleno_itemcode;
	// 微信二维码
	private String ticket_print_weixin_qrcode;
	// 微博二维码
	private String ticket_print_weibo_qrcode;

	/**
	 * Draws brand, shop name, barcode, order info and column titles. The table rules end at 47 +
	 * HeadY mm.
	 */
	private void EGDprintHead(SalePrintDto salePrintDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 or more characters change the barcode defaults before the Code128 is
		// drawn. getOrderNo() must not be null here.
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		//打印品牌
		if (is_ticket_display_brand_logo == 1) {
			if (!FileUtils.isEmpty(ticket_print_brand_name)) {
				mSmartPrint.DSprintWhite(mm2inch(27), mm2inch(4), mm2inch(7),
						ticket_print_brand_name, mm2inch(55), mm2inch(13));
			}
		}
		//打印店铺名称
		if (!TextUtils.isEmpty(salePrintDto.getShopName())
				&& !salePrintDto.getShopName().equals("null")) {
			//第一个字节参数是否使用转码， 0代表打印指定编码，1代表打印Unicode编码
			// PrintCenterTextInCell (int bUnContTrans, int nlanguage, double
			//PrintX, double PrintY, double height, int bPrintBot, int bNeedInit,
			//String bufText)
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18),
					mm2inch(80), 1, 1, salePrintDto.getShopName());
		}
		// When the barcode is hidden, HeadY = -11 pulls every later header row up 11 mm into its
		// space.
		if (is_ticket_display_order_no == 1) {
			HeadY = -11;
		} else {
			/*
             *  PrintCode128 (int bUnContTrans, int nlanguage, double xPos, double yPos, double
             *   height，int nDirection, int iWidth, boolean bShowData,boolean btop,String strData)
             */
			mSmartPrint.PrintCode128(0, 30, mm2inch(28), mm2inch(22), 0.3, 26,
					28, true, false, salePrintDto.getOrderNo());
		}
		// 判断是否有原单号，如果有打印原单号
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35 + HeadY),
					fontface, false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(35 + HeadY),
					fontface, false, fontSize, "单号： " + salePrintDto.getOrderNo());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(39 + HeadY),
				fontface, false, fontSize,
				"交易日： " + salePrintDto.getOutDate());
		if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(35 + HeadY),
					fontface, false, fontSize,
					"    类型： " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(35 + HeadY),
					fontface, false, fontSize, "    类型： ");
		}
		if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
		mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(35 + HeadY),
				fontface, false, fontSize,"随机码："+salePrintDto.getRandomCode());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(39 + HeadY),
				fontface, false, fontSize,
				"    营业员： " + salePrintDto.getAssistantName());
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(43 + HeadY),
				mm2inch(82), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "产品");
		if (is_ticket_display_discount == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "折扣");
		}
		if (is_ticket_display_discount_code == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(43.5 + HeadY),
					fontface, false, fontSize, "扣率代码");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(84), mm2inch(43.5 + HeadY),
				fontface, false, fontSize, "金额");
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(47 + HeadY),
				mm2inch(82), mm2inch(0.3));
	}

	/**
	 * 打印销售小票，明细超出一页时换页并重新打印表头
	 */
	public boolean TYGDPrintSaleList(SalePrintDto salePrintDto,
			List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, int isEnd) {
		// This local y is the row position in mm and shadows the field this.y, which counts pages.
		double y = 50;
		double imagePrintLength = 0;
		boolean isHead = true;
		boolean result = false;
		if (salePrintDto == null) {
			x = 1;
			this.y = 1;
			return result;
		}
		mSmartPrint.SetPageLength(mm2inch(136));
		if (orderDtlList != null && orderDtlList.size() > 0) {
			// 先循环一次统计需要的页数
			int size = orderDtlList.size();
			// This pre-pass uses the same row steps as the printing loop: 8 mm with an item name,
			// 4.02 mm without. Every time a row reaches 125 mm it adds one to this.x, which starts
			// at 1.
			for (int i = 0; i < size; i++) {
				if (is_ticket_display_item_name == 0) {
					y = y + 8;
				} else {
					y = y + 4 + 0.02;
				}
				if (((y < 125))) {
				} else {
					y = 50;
					this.x = this.x + 1;
				}
			}
			// 判断付款的时候，到哪提早打印换页
			if (((y + 30 < 125))) {
			} else {
				if (y != 44) {
					this.x = this.x + 1;
				}
			}

			// 循环所有
			y = 50;
			// isHead is true for the first row and after each page break, so the header prints
			// once per page.
			for (int i = 0; i < size; i++) {
				if (isHead) {
					TYGDprintHead(salePrintDto);
				}
				if (ticket_display_styleno_itemcode == 0) {
					if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y),
								fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
					}
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getItemCode());
				}
				if (is_ticket_display_brand_no == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(y),
							fontface, false, fontSize,
							"" + orderDtlList.get(i).getBrandNo());
				}
				if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getColorNo() + "-"
									+ orderDtlList.get(i).getSizeNo());
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(y),
							fontface, false, fontSize,
							orderDtlList.get(i).getSizeNo());
				}
				if (is_ticket_display_discount == 0) {
					// 判断牌价是否为0，如果为0打印--
					if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(y),
								fontface, false, fontSize, orderDtlList
										.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(y),
								fontface, false, fontSize, price2discount(
										orderDtlList.get(i).getTagPrice(),
										orderDtlList.get(i).getSettlePrice()));
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(y),
								fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(y),
								fontface, false, fontSize, "--");
					}
				}
				if (is_ticket_display_discount_code == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(y),
							fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(71), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i)
								.getSettlePrice().toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i).getQty()
								.toString());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(y),
						fontface, false, fontSize, orderDtlList.get(i).getAmount()
								.toString());
				if (is_ticket_display_item_name == 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(y + 4),
							fontface, false, fontSize,
							orderDtlList.get(i).getItemName());
					y = y + 8;
				} else {
					y = y + 4 + 0.02;
				}
				// Breaks the page at 121 mm. It sends the same PrintText(3, …) call used to finish
				// the ticket, counts the page in this.y, and restarts rows at 50 mm under a fresh
				// header.
				if (!((y < 121))) {
					this.y = this.y + 1;
					mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
					isHead = true;
					y = 50;
				} else {
					isHead = false;
				}
			}
			// 有任一二维码时预留图片空间
			if (!(FileUtils.isEmpty(ticket_print_weixin_qrcode)
					&& FileUtils.isEmpty(ticket_print_weibo_qrcode) && FileUtils
						.isEmpty(salePrintDto.getDianziQrCode()))) {
				// 如果有图片打印，要空出来图片的空间，循环跳出进行换行将商品跟尾部信息分开
				imagePrintLength = 29;
			} else {
				imagePrintLength = 0;
			}
			// y is 50 only when the last row forced a page break, so the new page still needs its
			// header before the tail.
			if (y == 50) {
				TYGDprintHead(salePrintDto);
				tailPos = 50;
				TYGDprintTail(orderPayWayList, salePrintDto);
			} else if (!((y + imagePrintLength + 25 < 130))) {
				this.y = this.y + 1;
				mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
				TYGDprintHead(salePrintDto);
				tailPos = 50;
				TYGDprintTail(orderPayWayList, salePrintDto);
			} else {
				// The tail starts 1 mm below the last row.
				tailPos = y + 1;
				TYGDprintTail(orderPayWayList, salePrintDto);
			}
			// 进行切纸指令下发
			mSmartPrint.DSZPLSetCutter(1, true);
			result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		}
		if (isEnd == 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}

		}
		// Both page counters are reset to 1 on every exit, including the null-dto return, so the
		// next ticket counts from 1.
		x = 1;
		this.y = 1;
		return result;
	}

	// 尾结果打印
	private void TYGDprintTail(List<OrderPayWayBean> orderPayWayList,
			SalePrintDto salePrintDto) {
		//mm2inch用于位置的转换
		double printHight = mm2inch(tailPos);
		// A parts line pushes the rest of the tail down 4 mm.
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0, fontface,
					false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0,
					fontface, false, fontSize, salePrintDto.getPartsAmount()
							.toString());
			printHight = printHight + mm2inch(4);
		}

		// printHight is already converted by mm2inch, so constant offsets such as 0.05, 0.2, 0.35
		// and 0.56 are in the converted unit, not millimetres.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.05,
				fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.05,
				fontface, false, fontSize, salePrintDto.getAllAmount()
						.toString());

		// 判断收款金额是否为0的，如果为0 不进行打印
		if (TextUtils.isEmpty(salePrintDto.getAmount().toString())
				|| salePrintDto.getAmount().toString().equals("0")
				|| salePrintDto.getAmount().toString().equals("0.0")) {
		} else {
			// Reached only when the amount text is not empty, "0" or "0.0"; a value rendered as
			// "0.00" still prints.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.2,
					fontface, false, fontSize, "付款");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight + 0.2,
					fontface, false, fontSize, salePrintDto.getAmount()
							.toString());
		}

		// 判断找零金额是否为0的，如果为0 不进行打印
		if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())
				|| salePrintDto.getRemainAmount().toString().equals("0")
				|| salePrintDto.getRemainAmount().toString().equals("0.0")) {
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + 0.35,
					fontface, false, fontSize, "找零");
			mSmartPrint
					.DSZPLPrintTextLine(mm2inch(91), printHight + 0.35,
							fontface, false, fontSize, salePrintDto
									.getRemainAmount().toString());
		}
		if (is_ticket_display_company_name == 0) {
			// The company name shares the row of the change line.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.35,
					fontface, false, fontSize, salePrintDto.getCompanyName());
		}
		// linkList is a field reused by every tail, so it is emptied first.
		linkList.clear();
		// 进行支付信息打印（自右向左依次排列，放不下时换行）
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String strInfo = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				// addFirst reverses the order; index 0 ends up holding the last payment.
				linkList.addFirst(strInfo);
			}
			try {
				// Payments were added with addFirst, so the last index holds the first payment.
				// The width is estimated at 1.5 mm per GB2312 byte plus a 5 mm gap, measured back
				// from 105 mm. For example, "现金:100" is 8 bytes, so it starts at 105 - 12 - 5 = 88
				// mm.
				double xPost = 105 - linkList.get(linkList.size() - 1)
						.getBytes("GB2312").length * 1.5 - 5;
				double yPostx = printHight;
				// Walks from the first payment down to index 1. After printing an entry, it steps
				// left by the width of the next entry. When that step goes below 0, the entry
				// wraps to the right edge and drops 0.2. Index 0 is printed after the loop, so the
				// i - 1 lookup never leaves the list.
				for (int i = linkList.size() - 1; i > 0; i--) {
					if (xPost < 0) {
						xPost = 105 - linkList.get(i).getBytes("GB2312").length
								* 1.5 - 5;
						yPostx = yPostx + 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(xPost), yPostx + 0.56,
							fontface, false, fontSize, linkList.get(i));
					xPost = xPost - linkList.get(i - 1).getBytes("GB2312").length
							* 1.5 - 5;
				}
				if (xPost < 0) {
					xPost = 105 - linkList.get(0).getBytes("GB2312").length * 1.5
							- 5;
					yPostx = yPostx + 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(xPost), yPostx + 0.56,
						fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0, mm2inch(38),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100),
				mm2inch(0.3));
		// 打印订单备注
		double deltaYpost = 0;
		String order_remark = null;
		order_remark = salePrintDto.getRemark();
		if (!(TextUtils.isEmpty(order_remark) || order_remark.equals("null"))) {

			order_remark = "订单备注：".concat(order_remark);
			// A remark of up to 40 characters, prefix included, fits on one line. Longer ones are
			// cut into 41-character pieces 3 mm apart. For example, 90 characters prints 0–41,
			// 41–82 and 82–90.
			if (order_remark.length() > 0 && order_remark.length() <= 40) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.72,
						fontface, false, fontSize, order_remark);
			} else {
				for (int i = 0; i <= order_remark.length() / 41; i++) {
					if ((i + 1) * 41 >= order_remark.length()) {
						mSmartPrint
								.DSZPLPrintTextLine(
										mm2inch(2),
										printHight + 0.77 + deltaYpost,
										fontface,
										false,
										fontSize,
										order_remark.substring(i * 41,
												order_remark.length())
												+ " ");
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
								+ 0.77 + deltaYpost, fontface, false, fontSize,
								order_remark.substring(i * 41, (i + 1) * 41));
						deltaYpost = deltaYpost + mm2inch(3);
					}
				}
			}
			// Leaves 3 mm below the remark block.
			deltaYpost = deltaYpost + mm2inch(3);
		}

		// 打印小票提示
		deltaYpost = deltaYpost + mm2inch(3);
		// Starts 2 mm lower so the first sentence sits under the "特别提示" title.
		double deltaYposy = mm2inch(2);
		if (!TextUtils.isEmpty(print_ticket_remark)
				&& !print_ticket_remark.equals("null")) {
			// Each sentence ending in 。 gets its own line, and the 。 itself is dropped. Sentences
			// over 40 characters wrap in 41-character pieces like the remark.
			String[] strList = print_ticket_remark.split("。");
			if (strList.length > 0) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
						+ deltaYpost + 0.72, fontface, false, fontSize,
						"特别提示");
				for (String printStr : strList) {
					if (printStr.length() > 40) {
						for (int i = 0; i <= printStr.length() / 41; i++) {
							if ((i + 1) * 41 >= printStr.length()) {
								mSmartPrint
										.DSZPLPrintTextLine(
												mm2inch(2),
												printHight + deltaYpost + 0.77
														+ deltaYposy,
												fontface,
												false,
												fontSize,
												printStr.substring(i * 41,
														printStr.length())
														+ " ");
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2),
										printHight + deltaYpost + 0.77
												+ deltaYposy, fontface, false,
										fontSize,
										printStr.substring(i * 41, (i + 1) * 41));
								deltaYposy += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight
								+ deltaYpost + 0.77 + deltaYposy, fontface,
								false, fontSize, printStr);
					}
					deltaYposy = deltaYposy + mm2inch(3);
				}
			}
		}
	}
}
