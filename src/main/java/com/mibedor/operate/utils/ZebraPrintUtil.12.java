package com.mibedor.operate.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

/**
 * 斑马打印机工具类
 */
public class ZebraPrintUtil extends PrinterCode {

	private ZebraSmartPrint mSmartPrint = null;

	/**
	 * For these display flags, 0 means show.
	 */
	private int is_ticket_display_company_name; // 小票是否显示配送单位，0-是，1-否
	private int is_ticket_display_item_name; // 小票是否显示名称
	private int is_ticket_display_discount; // 小票是否显示折扣,0-是，1-否

	private int ticket_display_styleno_itemcode; // 小票款号/商品编码 0-款号 1-商品编码
	private String ticket_print_weixin_qrcode; // 小票打印微信二维码
	private String ticket_print_weibo_qrcode; // 小票打印微博二维码
	private String print_ticket_remark; // 小票打印备注

	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	
	Typeface fontface = null;

	private boolean printGood(GoodTagBean goodTagBean, int i, int size, int n) {
		
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);
		mSmartPrint.Print_HLine(0, mm2inch(11), mm2inch(2), mm2inch(66.3), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(11), mm2inch(44), mm2inch(66.3), mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(11), mm2inch(2), mm2inch(42), mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(77), mm2inch(2), mm2inch(42), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(17), mm2inch(8), fontface, false, 30, goodTagBean.getItemCode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(8), fontface, false, 30, goodTagBean.getSizeNo() + " " + goodTagBean.getColorName());
		mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(0), mm2inch(18), mm2inch(80), fontface, false, 30, goodTagBean.getItemName());

		mSmartPrint.PrintCode128(0, 30, mm2inch(16), mm2inch(27), 0.3, 26, 28, true, false, goodTagBean.getBarcode());
		Boolean isSuccess = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		// 最后一张标签打印完后关闭连接
		if (size - 1 == i && n == goodTagBean.getCount()-1) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return isSuccess;
	}

	double tailPos = 0.0;
	int fontSize = 20;
	
	int x = 0;
	int y = 1;

	/**
	 * 打印清单数据（分页）
	 */
	public boolean TYPrintSaleList(final SalePrintDto salePrintDto, final List<SalesDtlBean> orderDtlList,final List<OrderPayWayBean> orderPayWayList, int end) {
		boolean isPrintOk = false;
		boolean isPrintHead = true;
		double ticketPos = 50.0;
		if (salePrintDto != null) {

			 mSmartPrint.setTagWidth(1100);
             mSmartPrint.SetPageLength(mm2inch(136));

			// 为方便排版，先遍历数据高度是否超高
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int size = orderDtlList.size();
				for (int i = 0; i < size; i++) {
					// When the item name is shown, each entry takes two 4mm lines, the name 4mm
					// under the code row.
					if (is_ticket_display_item_name == 0) {// 按两行计算
						ticketPos = ticketPos + 8;
					} else {
						ticketPos = ticketPos + 4.02;
					}
					if ((ticketPos) >= 125) {// 装不下打两页
						x++;
						ticketPos = 50.0;
					}
				}
				if ((ticketPos + 30) >= 125 && ticketPos != 44.0) {// 装不下打两页
					x++;
				}
				ticketPos = 50.0;
				for (int i = 0; i < size; i++) {

					if (isPrintHead) {// 打印表头
						TYprintHead(salePrintDto);
					}
					// 打印表格数据
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());

					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {// 如果有颜色
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
																							
					} else {

						mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
																						
					}
					if (is_ticket_display_discount == 0) {// 显示折扣
						// A zero tag price prints "--" in both the price and the discount columns.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
																													
							mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ticketPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
																																					
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(37), mm2inch(ticketPos), fontface, false, fontSize, "--");
																												
							mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(ticketPos), fontface, false, fontSize, "--");
																												
						}

					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());
																									
					mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
																							
					mSmartPrint.DSZPLPrintTextLine(mm2inch(90), mm2inch(ticketPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
																									
					if (is_ticket_display_item_name == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(ticketPos + 4), fontface, false, fontSize, orderDtlList.get(i).getItemName());
																													
						ticketPos = ticketPos + 8;
					} else {
						ticketPos = ticketPos + 4.02;
					}
					// A row ending past 121mm closes this page, and the next row starts again at
					// 50mm under a fresh header.
					if ((ticketPos) >= 121) {// 装不下打两页
						// 打印剩余数据并打印到新的一页
						y++;
						mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
						ticketPos = 50.0;
						isPrintHead = true;
					} else
						isPrintHead = false;

				}

				// When any QR code will print, the tail needs 23mm more room.
				int weixin_mm = 0;
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
					weixin_mm = 23;
				}

				// ticketPos is back at 50 only when the last row forced a page break, so the new
				// page still needs its header.
				if (ticketPos == 50) {
					TYprintHead(salePrintDto);
					// tailPos must be set before TYprintTail, which reads it as the tail's top in
					// mm.
					tailPos = 50.0;
					TYprintTail(orderPayWayList, salePrintDto);
				} else if (ticketPos + 25 + weixin_mm < 130) {

					tailPos = ticketPos + 1;
					TYprintTail(orderPayWayList, salePrintDto);
				} else {
					y++;
					mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
					TYprintHead(salePrintDto);
					tailPos = 50.0;
					TYprintTail(orderPayWayList, salePrintDto);
				}

				// The cutter is set before the last PrintText so that call sends the whole ticket
				// with a cut.
				mSmartPrint.DSZPLSetCutter(1, true);
				isPrintOk = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
			}
		
			// end == 1 marks the last ticket of a batch; only then is the connection closed and
			// the buffered ZPL cleared.
			if (end == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		// x and y are fields, so they are reset for the next call.
		x=0;y=1;
		return isPrintOk;
	}

	/**
	 * 打印表尾
	 */
	private void TYprintTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto salePrintDto) {
		   // The tail mixes mm2inch values with raw offsets such as 0.05 and 0.2; those offsets
		   // are in the same converted units, not millimetres.
		   double printHight=mm2inch(tailPos);
		
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(0.5), printHight,fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
			printHight = printHight + mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.05,fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.2, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.2, fontface, false, fontSize, salePrintDto.getAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(62), printHight+0.35, fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(90), printHight+0.35, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
		if (is_ticket_display_company_name == 0) {
			if (!FileUtils.isEmpty(salePrintDto.getCompanyName())) {
				// The company name shares the row of the change amount, on the left side.
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight+0.35, fontface, false, fontSize, salePrintDto.getCompanyName());
			}
		}
		// 付款方式数据链表
		linkList.clear();
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String payWayStr = orderPayWayList.get(i).getPayName() + ":" + orderPayWayList.get(i).getAmount();
				// addFirst reverses the list, so index size-1 holds the first pay way and index 0
				// the last.
				linkList.addFirst(payWayStr);
			}
			try {
				// Width is estimated from GB2312 byte length, so a Chinese character counts twice
				// an ASCII one. A 10-byte entry starting the row gives 105 - 16 - 5 = 84.
				double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.6 - 5;
				double ymoneyPos=printHight;
				// Entries are laid right to left from the first pay way on; when the next start
				// position goes negative, the row wraps 0.2 lower and restarts from 95.
				for (int i = linkList.size() - 1; i >= 0; i--) {
					if (pos < 0) {
						pos = 95 - linkList.get(i).getBytes("GB2312").length * 1.6 - 5;
						ymoneyPos =ymoneyPos+ 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(i));

					pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (pos < 0) {
					pos = 95 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos=ymoneyPos+ 0.2;
				}
				// The last pay way is always placed at a fixed 84 on the current row.
				mSmartPrint.DSZPLPrintTextLine(mm2inch(84), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(0));

			} catch (Exception e) {
				e.printStackTrace();
			}

			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight+0.5, mm2inch(38), mm2inch(0.3));

			mSmartPrint.Print_HLine(0, mm2inch(1), printHight+0.69, mm2inch(100), mm2inch(0.3));
			double h = 0.0;
			String order_remark = salePrintDto.getRemark();
			// The remark can hold the literal text "null", which is treated as empty.
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：" + order_remark;
				if (order_remark.length() > 0 && order_remark.length() <= 40) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.72,
							fontface, false, fontSize,
							order_remark);
				} else {
					// Remarks over 40 characters are cut into 41-character chunks, each 3mm lower.
					// A 90-character remark prints 0-41, 41-82 and 82-90.
					for (int i = 0; i <= order_remark.length() / 41; i++) {
						if ((i + 1) * 41 >= order_remark.length()) {
							mSmartPrint
									.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.77 + h,
											fontface, false, fontSize,
											order_remark.substring(i * 41,
													order_remark.length()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + 0.77 + h,
									fontface, false, fontSize,
									order_remark.substring(i * 41, (i + 1) * 41));
							h = h + mm2inch(3);
						}
					}

				}
				h = h + mm2inch(3);
			}
			h = h + mm2inch(3);

			double i = mm2inch(2);
			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ending in a full-width full stop goes on its own line or lines; i
				// accumulates their offsets so the QR codes start below them.
				String remarks[] = print_ticket_remark.split("。");
				if (remarks.length > 0) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + h + 0.75,
							fontface, false, fontSize, "特别提示");
					for (String remark : remarks) {
						if (remark.length() > 40) {
							for (int j = 0; j <= remark.length() / 41; j++) {

								if ((j + 1) * 41 >= remark.length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
											printHight + h + 0.8 + i, fontface, false,
											fontSize, remark.substring(j * 41, remark.length()));
								} else {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0),
											printHight + h + 0.8 + i, fontface, false,
											fontSize, remark.substring(j * 41, (j + 1) * 41));
									i = i + mm2inch(3);
								}
							}
						} else {

							mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + h + 0.8 + i,
									fontface, false, fontSize, remark);
						}
						i = i + mm2inch(3);
					}
				}
			}

			if (!TextUtils.isEmpty(ticket_print_weixin_qrcode)
					&& !ticket_print_weixin_qrcode.equals("null")) {
				// The three QR codes share one row and are placed side by side at 7, 38 and 71mm.
				Bitmap wXbitmap = PTKPrintUtil.createQRCode(ticket_print_weixin_qrcode, 24);
				if (wXbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(8.0), printHight + h + i + 0.9,
							fontface, false, fontSize, "店铺微信二维码");

					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(7),
							printHight + h + i + 1.05, wXbitmap, 300.0);
				}
			}
			if (!TextUtils.isEmpty(ticket_print_weibo_qrcode)
					&& !ticket_print_weibo_qrcode.equals("null")) {
				Bitmap wBbitmap = PTKPrintUtil.createQRCode(ticket_print_weibo_qrcode, 24);
				if (wBbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39), printHight + h + i + 0.9,
							fontface, false, fontSize, "店铺微博二维码");
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(38),
							printHight + h + i + 1.05, wBbitmap, 300.0);
				}
			}
			if (!TextUtils.isEmpty(salePrintDto.getDianziQrCode())
					&& !salePrintDto.getDianziQrCode().equals("null")) {
				Bitmap dianziBbitmap = PTKPrintUtil.createQRCode(salePrintDto.getDianziQrCode(), 24);
				if (dianziBbitmap != null) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(72), printHight + h + i + 0.9,
							fontface, false, fontSize, "电子发票二维码");
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(71),
							printHight + h + i + 1.05, dianziBbitmap, 300.0);
				}
			}
		}
	}
	
     LinkedList<String> linkList = new LinkedList<String>();
}
