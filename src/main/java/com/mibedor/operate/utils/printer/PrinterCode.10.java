package com.mibedor.operate.utils.printer;
import android.text.TextUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.ListUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于编写打印数据
 * eg. 用于生成票据条码及内容
 */
public abstract class PrinterCode extends PrinterUtils
{
	
	/**
	 * 打印小票尾部相关内容
	* @param salePrintDto
	* @param paywayList
	* @param customerCardsList
	* @param tailPos
	 */
	
	private void EGDPrintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList,
			List<CustomerCards> customerCardsList, double tailPos, double xPos,int is_ticket_display_shop_address,String print_ticket_remark, String address, String TEL) {
		double lineThick = 0.3;//横线的宽度参数 ,越大越粗
		
		double printHight = tailPos;

		if (salePrintDto.getPartsAmount()!=null) {
			PrintText(xPos + 14, printHight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "配件");
			PrintText(xPos + 74, printHight, FontSizeIF.EGDPrintSaleListFontSize.N, false,
					salePrintDto.getPartsAmount().toString());
			printHight += 4;
		}

		Print_HLine(xPos+12, printHight, 82f, lineThick);

		PrintText(xPos + 14, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, "合计");
		PrintText(xPos + 68, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getQty().toString());
		PrintText(xPos + 74, printHight+1.27, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());
		PrintText(xPos + 14, printHight+5.08, FontSizeIF.EGDPrintSaleListFontSize.N, false, "应收");
		PrintText(xPos + 74, printHight+5.08, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAllAmount().toString());

		// Zero is detected by string form only, so "0" and "0.0" hide the row but "0.00" still
		// prints. getAmount() and getRemainAmount() must not be null here.
		if (!TextUtils.isEmpty(salePrintDto.getAmount().toString()) && !salePrintDto.getAmount().toString().equals("0") && !salePrintDto.getAmount().toString().equals("0.0")) {
			PrintText(xPos + 14, printHight+8.89, FontSizeIF.EGDPrintSaleListFontSize.N, false, "实收");
			PrintText(xPos + 74, printHight+8.89, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getAmount().toString());
		}else {
			// Pulls every later row up by 3 to close the gap. The change row then lands at 12.7 -
			// 3 = 9.7, just under the 8.89 slot it replaces.
			printHight-=3;
		}
		if (!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())  && !salePrintDto.getRemainAmount().toString().equals("0") && !salePrintDto.getRemainAmount().toString().equals("0.0")) {
			PrintText(xPos + 14, printHight+12.7, FontSizeIF.EGDPrintSaleListFontSize.N, false, "找零");
			PrintText(xPos + 74, printHight+12.7, FontSizeIF.EGDPrintSaleListFontSize.N, false, salePrintDto.getRemainAmount().toString());
		}else {
			printHight-=3;
		}
		

		// 收款明细
		PrintText(xPos + 14, printHight+19.05,
				FontSizeIF.EGDPrintSaleListFontSize.N, false, "收款明细：");

		Print_HLine(xPos+12, printHight+17.78, 82f, lineThick);

		String order_remark = salePrintDto.getRemark();
		double remarkHeight = 0;
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			// 打印订单备注
			if (order_remark.length() > 0 && order_remark.length() <= 25) {

				PrintText(2, printHight+22.86 , FontSizeIF.EGDPrintSaleListFontSize.N, false,
						order_remark);

			} else {

				// Prints 25-character chunks from 0 to len/25 inclusive. A 60-character remark
				// prints 0–25, 25–50 and 50–60. Only non-final chunks advance the line, and the
				// final advance happens after the loop.
				for (int id = 0; id <= order_remark.length() / 25; id++) {
					// 打印多行
					if ((id + 1) * 25 >= order_remark.length()) {
						PrintText(2, printHight+22.86+remarkHeight,
								FontSizeIF.EGDPrintSaleListFontSize.N, false,
								order_remark.substring(id * 25,
										order_remark.length()) + " ");
					} else {
						PrintText(2, printHight+22.86+remarkHeight,
								FontSizeIF.EGDPrintSaleListFontSize.N, false,
								order_remark.substring(id * 25, (id + 1) * 25));
						remarkHeight+=3;
					}
				}

			}

			// Adds the last remark line's height. The date, address and tip rows below are all
			// offset by remarkHeight.
			remarkHeight+=3;
		}
		
		
		

		// 付款方式

		LinkedList<String> linkList = new LinkedList<String>();
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				String payWayStr = paywayList.get(i).getPayName() + ":"
						+ paywayList.get(i).getAmount();
				linkList.add(payWayStr);
			}
			double pos = 27;
			try {
				for (int i = 0; i < linkList.size(); i++) {
					PrintText(pos + xPos, printHight+19.05,
							FontSizeIF.EGDPrintSaleListFontSize.N, false,
							linkList.get(i));
					// Each payment entry is placed after the previous one by its GB2312 byte width
					// times 1.5. For "现金:100" that is 8 bytes, so the next entry starts 12 further
					// right. An encoding exception skips all remaining entries.
					pos = pos
							+ linkList.get(i).getBytes("GB2312").length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		PrintText(14+xPos, printHight+29.21 + remarkHeight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "打印："
				+ DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		PrintText(51+xPos, printHight+29.21 + remarkHeight, FontSizeIF.EGDPrintSaleListFontSize.N, false, "输单："
				+ salePrintDto.getCreateTime());
		
		// 0 shows the store address and phone; 1 hides them.
		if (is_ticket_display_shop_address ==0) {//0显示门店下方地址 1不显示门店下方地址
			// 门店地址
			PrintText(14+xPos, printHight+32.258 + remarkHeight,
					FontSizeIF.EGDPrintSaleListFontSize.N, false, address);

			// TEL
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				PrintText(14+xPos, printHight+35.56 + remarkHeight,
						FontSizeIF.EGDPrintSaleListFontSize.N, false, "Tel:" + TEL);
			}
		}
		

		// 特别提示
		
		printHight=printHight+12.7;
		remarkHeight+=1;
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			// Splitting on "。" removes the full stops from each sentence.
			String[] textArr = print_ticket_remark.split("。");
			
			if (textArr.length > 0) {
				PrintText(44+xPos, printHight+remarkHeight + 25.4,
						FontSizeIF.EGDPrintSaleListFontSize.N, false, "特别提示");
				for (String text : textArr) {

					if (text.length() > 25) {
						// 大于25字符分多行打印
						for (int j = 0; j <= text.length() / 25; j++) {
							if ((j + 1) * 25 >= text.length()) {
								PrintText(13+xPos, printHight+remarkHeight + 27.94,
										FontSizeIF.EGDPrintSaleListFontSize.N, false,
										text.substring(j * 25, text.length()));
							} else {
								PrintText(13+xPos, printHight+remarkHeight + 27.94,
										FontSizeIF.EGDPrintSaleListFontSize.N, false,
										text.substring(j * 25, (j + 1) * 25));
								remarkHeight+=3;
							}
						}
					} else {
						PrintText(13+xPos, printHight+remarkHeight + 27.94,
								FontSizeIF.EGDPrintSaleListFontSize.N, false, text);
					}
					
					// 间隔
					remarkHeight+=4;
				}// end for

			}
		}

	}

    /**
	 * 打印购物清单（含订单条码）
	 * @param shoppingListBean
     * @return
     */
	protected boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
		int yPos = 50;
		int Ypos = -5;
		int length = 46;
		double thick = 0.15;
		if (shoppingListBean!=null) {

			List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();

			if (orderDtlDtos != null && orderDtlDtos.size() > 0) {

				int num = orderDtlDtos.size();
				
				String printTicketRemark=shoppingListBean.getPrintTicketRemark();//温馨提示
				
				String JDString="";
				
				if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
					// The first custom-info element must be a String, or the cast throws.
					JDString=(String) shoppingListBean.getOrderCustomInfoList().get(0);
				}

				// Budgets 8 per detail row, which is the worst case of two printed rows of 4 each.
				// Three items add 24.
				length += num * 8;

				int mm = 20;
				
				
				if (!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null")) {
					mm = 30;
					
					String[] textArr = printTicketRemark.split("。");

					if (textArr.length > 0) {
						// 按每行26字计算提示所占高度
						for (String text : textArr) {

							// Estimates the tip height at 3 per 26-character line, using len/26 +
							// 1 lines. A 60-character sentence counts 3 lines, adding 9.
							if (text.length() > 26) {
								for (int j = 0; j <= text.length() / 26; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}

						}// end for

					}
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
					mm +=4;
					if (shoppingListBean.getReceivingAddress().length()>20) {
						mm +=4;
					}
				}
				if (!isEmpty(shoppingListBean.getReceivingNameReturn())) {
					mm +=4;
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
					mm +=13;
				}
				if (!FileUtils.isEmpty(JDString)) {
					if (JDString.length() > 26) {
						for (int j = 0; j <= JDString.length() / 26; j++) {
							mm += 3;
						}
					} else {
						mm += 3;
					}
				}

				// The total passed here comes only from the estimates above. Any row added below
				// needs matching growth in length or mm, or it will not be counted.
				setPrinterAndDarkStart(length + mm + 5, 20);

				setDirection(0);

				// 标题
				PrintText(33, 5, FontSizeIF.ShoppingListFontSize.L, false,
						shoppingListBean.getTitle());
				// 条码
				PrintCode128(3, 11, 7, Code128Type.T1, false,
						shoppingListBean.getOrderNo());

				// Source 0 prints the own order number. Source 1 prints only a third-party number,
				// and only when one is present. Any other source prints no order-number line.
				if (shoppingListBean.getOrderSource()==0) {
					PrintText(1, 21, FontSizeIF.ShoppingListFontSize.N,
							false, "订单编号： " + shoppingListBean.getOrderNo());
				}else if (shoppingListBean.getOrderSource()==1) {
					//有第三方单号时显示第三方单号
					if (!TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
						PrintText(1, 21, FontSizeIF.ShoppingListFontSize.N,
								false, "订单编号： " + shoppingListBean.getThirdOrderNo());
					}
				}
				

				if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
					//线上配送地址
					if (shoppingListBean.getAddress().length()> 20) {
						PrintText(1, 33, FontSizeIF.ShoppingListFontSize.N,
								false, "收货地址："+shoppingListBean.getAddress().substring(0, 20));
						PrintText(1, 36, FontSizeIF.ShoppingListFontSize.N,
								false, shoppingListBean.getAddress().substring(20));
					}else {
						PrintText(1, 33, FontSizeIF.ShoppingListFontSize.N,
								false, "收货地址："+shoppingListBean.getAddress());
					}
				}
				if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
					PrintText(1, 25, FontSizeIF.ShoppingListFontSize.N,
							false, "客户名称： "+shoppingListBean.getReceivingName());
				}

				if(!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())){
					PrintText(47, 25, FontSizeIF.ShoppingListFontSize.N, false, "提货码： " + shoppingListBean.getDzdpPickupCode());
				}

				PrintText(1, 29, FontSizeIF.ShoppingListFontSize.N,
						false, "订购时间： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));
				PrintText(47, 29, FontSizeIF.ShoppingListFontSize.N,
						false, "商品数量： "+shoppingListBean.getQty());

				PrintText(1, 40, FontSizeIF.ShoppingListFontSize.N, false, "品牌");
				PrintText(13, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"商品名称");
				PrintText(52, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"规格");
				PrintText(65, 40, FontSizeIF.ShoppingListFontSize.N, false,
						"数量");

				Print_HLine(0, 39, 70, thick);
				Print_HLine(0, 43, 70, thick);

				// Ypos of -5 lifts every row, so the first item prints at 45, just below the
				// header rule at 43.
				for (int id = 0; id < num; id++) {

					String brandName = orderDtlDtos.get(id).getBrandName();
					if (brandName.length() > 4) {
						PrintText(1, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName.substring(0, 4));
						PrintText(1, yPos + 3 + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName.substring(4, brandName.length()));
					} else {
						PrintText(1, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								brandName);
					}

					PrintText(52, yPos + Ypos,
							FontSizeIF.ShoppingListFontSize.N, false,
							orderDtlDtos.get(id).getThirdSpec());
					PrintText(67, yPos + Ypos,
							FontSizeIF.ShoppingListFontSize.N, false, ""
									+ orderDtlDtos.get(id).getQty());

					String itemName = orderDtlDtos.get(id).getItemName();

					if (itemName.length() > 14) {

						PrintText(13, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								itemName.substring(0, 14));

						// Names up to 42 characters fit in two rows. A longer name shows
						// characters 14–41 followed by "..." on the second row.
						if (itemName.length() <= 14 * 3) {
							PrintText(13, yPos + 3 + Ypos,
									FontSizeIF.ShoppingListFontSize.N, false,
									itemName.substring(14, itemName.length()));
						} else {

							PrintText(13, yPos + 3 + Ypos,
									FontSizeIF.ShoppingListFontSize.N, false,
									itemName.substring(14, 14 * 3) + "...");
						}

						// yPos is an int, so the compound assignment drops the fraction and each
						// step adds exactly 4. A wrapped item name moves 8 and a single-row item
						// moves 4.
						yPos += 4.02;

					} else {
						PrintText(13, yPos + Ypos,
								FontSizeIF.ShoppingListFontSize.N, false,
								itemName);
					}
					
					
					yPos += 4.02;
				}

				// c0 marks the bottom of the item table. Every later block is positioned from it.
				int c0=yPos+1+Ypos;
				
				Print_HLine(0, c0 +1, 70, thick);

				// 定制信息
				if (!FileUtils.isEmpty(JDString)) {

					PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N,
							false, "定制信息");
					
					// Each chunk below 26 characters advances 3, and the block ends with an extra
					// 4 of spacing.
					c0+=3;
					
					if (JDString.length() > 26) {

						for (int id = 0; id <= JDString.length() / 26; id++) {

							if ((id + 1) * 26 >= JDString.length()) {
								PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
										JDString.substring(id * 26,
												JDString.length()));
							} else {
								PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
										JDString.substring(id * 26, (id + 1) * 26));
								c0+=3;
							}
						}
						
					} else {
						PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N, false,
								JDString);
					}
					c0+=4;
				}
				
				if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
					PrintText(1, c0+2, FontSizeIF.ShoppingListFontSize.N,
							false, "发货联");
				}
				
				// 温馨提示
				int remarkHeight = 0;
				remarkHeight += 3;
				
				// Starts at 2 to match count. It then grows in step with count so the
				// return-address and contact rows can follow the tips.
				int totalTipLines = 2;
				// Return source "102" suppresses the tips, return address and return contact rows.
				boolean isPrintWP = "102".equals(shoppingListBean.getReturnInSource());
				if (!TextUtils.isEmpty(printTicketRemark)&&!printTicketRemark.equals("null") && !isPrintWP) {
					
					String[] textArr = printTicketRemark.split("。");

					if (textArr.length > 0) {

						int count = 2;
						PrintText(32, c0+3+3, FontSizeIF.ShoppingListFontSize.N, false, "温馨提示");

						for (String text : textArr) {

							if (text.length() > 26) {

								for (int id = 0; id <= text.length() / 26; id++) {
									if ((id + 1) * 26 >= text.length()) {
										PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
												false, text.substring(id * 26, text.length())
														+ "。");
									} else {
										PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
												false, text.substring(id * 26, (id + 1) * 26));
										count+=3;
										totalTipLines+=3;
									}
								}

							} else {
								// Puts back the full stop that the split removed.
								PrintText(1, c0+3+4 + count, FontSizeIF.ShoppingListFontSize.N,
										false, text + "。");
							}


							// 间隔
							count += 3;
							totalTipLines+=3;
							
						}// end for

					}
				}
				
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !isPrintWP) {
					// 退货地址
					totalTipLines += 3;
					if (shoppingListBean.getReceivingAddress().length() > 20) {
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货地址："+shoppingListBean.getReceivingAddress().substring(0, 20));
						totalTipLines += 3;
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, shoppingListBean.getReceivingAddress().substring(20));
					} else {
						PrintText(1, c0+3+4 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货地址："+shoppingListBean.getReceivingAddress());
					}
				}

				if (!isPrintWP) {
					String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
					String zipCode = shoppingListBean.getZipCode();
					String receiveTel = shoppingListBean.getReceivingTelReturn();
					if (!isEmpty(receiveNameReturn)) {
						// This also turns the literal text "null" into a blank, since isEmpty
						// above may let it through.
						if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")){
							receiveNameReturn = " ";
						}
						if (TextUtils.isEmpty(zipCode) || zipCode.equals("null")){
							zipCode = " ";
						}
						if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")){
							receiveTel = " ";
						}
						PrintText(1, c0+3+4+3 + totalTipLines, FontSizeIF.ShoppingListFontSize.N,
								false, "退货联系人:"  +receiveNameReturn + "  邮编:"+ zipCode +"  电话:"+ receiveTel);
						remarkHeight += 3;
					}
				}

				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {

					// Sits below both the tip lines and the return-contact row, with the barcode 3
					// further down.
					PrintText(5, c0 + remarkHeight + 7 + totalTipLines + 1, FontSizeIF.ShoppingListFontSize.N, false, shoppingListBean.getLogisticsName()+"  快递单号:");
					
					PrintCode128(3, c0 + remarkHeight + 7 + totalTipLines + 4, 7, Code128Type.T1, true,
							shoppingListBean.getExpressNo());
				}
			}
		}

		// 开始打印
		SetCutter(1, true);
		
		return setPrinterEnd();
	}

}
