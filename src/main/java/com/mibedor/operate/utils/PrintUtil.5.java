package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrintUtil extends PrinterCode {
	private SmartPrint mSmartPrint = null;
	
	private int dark = 5; //浓度
	
	Typeface fontface = null;
	private Context context;
	double tailPos = 0;
	int fontSize = 20;
	
	/**
	 * This builds one receipt page: header, item table, custom info, tips, return details and the
	 * waybill barcode. It returns false on a null bean or no details; otherwise it returns the
	 * print result, then closes Wi-Fi.
	 */
	@Override
	public boolean EPrintShoppingList(ShoppingListBean mShoppinglistBean) {
		int length = 46;
		// The -5 mm shift moves both the item rows and the rule under the column headers up, which
		// puts the rule at 43.5 mm.
		double OrderCodeVS = -5.0f;
		double NextHLineVS = 48.5f + OrderCodeVS;
		double PerLineHight = 4.02;
		boolean bRet = false;
		
		if (mShoppinglistBean == null) {
			return bRet;
		}

		List<ShoppingListBean.OcOrderDtlDto> tempDtl = mShoppinglistBean.getOrderDtls();
		if (tempDtl == null || tempDtl.size() <= 0) {
			// An empty detail list returns false but still closes the Wi-Fi link.
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
			return bRet;
		}
		int itemCount = tempDtl.size();
		String strTip = mShoppinglistBean.getPrintTicketRemark();
		//定制信息
		String JDString =  "";
//		当不为空时，只取第一条
		if (!ListUtils.isEmpty(mShoppinglistBean.getOrderCustomInfoList())){
			JDString = mShoppinglistBean.getOrderCustomInfoList().get(0);
		}
		
		// Every detail row reserves 8 mm on top of the 46 mm base, so 3 items give 46 + 24 = 70 mm
		// before addCount is added.
		length += itemCount * 8;
		
		// addCount starts at 20 mm of slack. Each tip sentence adds 3 mm per 30-character chunk,
		// so a 65-character sentence loops g = 0..2 and adds 9 mm.
		int addCount = 20;

		//计算电子面单需要打印多长
		if (!TextUtils.isEmpty(strTip) && !strTip.equals("null") ) {
			String[] ft = strTip.split("。");
			if (ft.length > 0) {
				for (String s : ft) {
					if (s.length() > 29) {
						for (int g = 0; g <= s.length() / 30; g++) {
							addCount += 3;
						}
					} else {
						addCount += 3;
					}
				}
			}
		}
		if (!FileUtils.isEmpty(mShoppinglistBean.getReceivingAddress())) {
			addCount += 4;
			if (mShoppinglistBean.getReceivingAddress().length() > 23) {
				addCount += 4;
			}
		}
		
		if (!isEmpty(mShoppinglistBean.getReceivingNameReturn())) {
			addCount += 4;
		}
		
		if (!FileUtils.isEmpty(mShoppinglistBean.getExpressNo())) {
			addCount += 13;
		}
		
		//定制信息计算
		if (!FileUtils.isEmpty(JDString)){
			if (JDString.length() > 30) {
				for (int g = 0; g <= JDString.length() / 30; g++) {
					addCount += 3 ;
				}
			} else {
				addCount += 3 ;
			}
		}
		
		// The page length has to cover everything printed below, so these estimates must grow
		// whenever a printed section grows.
		mSmartPrint.SetPageLength(mm2inch(addCount + length));
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		
		String mTitleText = mShoppinglistBean.getTitle();
		mSmartPrint.DSZPLPrintTextLine(mm2inch(48),
				mm2inch(5), fontface, false,
				28, mTitleText);
		mSmartPrint.PrintCode128(0,
				30, mm2inch(21), mm2inch(10), 0.3, 26, 28,
				true, false, mShoppinglistBean.getOrderNo());
		// Source 0 prints the own order number. Source 1 prints the third-party number unless it
		// is empty or "null". Any other source prints no order-number line.
		if(mShoppinglistBean.getOrderSource() == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(21), fontface, false,
					fontSize, "订单编号： " + mShoppinglistBean.getOrderNo());
		}else if (mShoppinglistBean.getOrderSource() == 1
				&& !TextUtils.isEmpty(mShoppinglistBean.getThirdOrderNo())
				&& !mShoppinglistBean.getThirdOrderNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(21), fontface, false,
					fontSize, "订单编号： " + mShoppinglistBean.getThirdOrderNo());
		}
		
		if (!FileUtils.isEmpty(mShoppinglistBean.getAddress())) {
			if (mShoppinglistBean.getAddress().length() > 23) {
				//23作为分隔
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(33), fontface, false,
						fontSize, "收货地址：" + mShoppinglistBean.getAddress().substring(0,23));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(36), fontface, false,
						fontSize, mShoppinglistBean.getAddress().substring(23));
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(33), fontface, false,
						fontSize, "收货地址：" + mShoppinglistBean.getAddress());
			}
		}
		//用户姓名
		if (!TextUtils.isEmpty(mShoppinglistBean.getReceivingName()) && !mShoppinglistBean.getReceivingName().equals("null") ) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					mm2inch(25), fontface, false,
					fontSize, "客户名称： " + mShoppinglistBean.getReceivingName());
		}
		if (!FileUtils.isEmpty(mShoppinglistBean.getDzdpPickupCode())) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(67),
						mm2inch(25), fontface, false, fontSize,
						"提货码： " + mShoppinglistBean.getDzdpPickupCode());
			
		}
		// payTime is taken as epoch milliseconds.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
				mm2inch(29), fontface, false, fontSize,
				"订购时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date(mShoppinglistBean.getPayTime())));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(29),
				fontface, false, fontSize,
				"商品数量： " + mShoppinglistBean.getQty());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(16), mm2inch(40), fontface,
				false, fontSize, "品牌");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(40), fontface,
				false, fontSize, "商品名称");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(40), fontface,
				false, fontSize, "规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(40), fontface,
				false, fontSize, "数量");
		mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(39), mm2inch(80.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(14), mm2inch(NextHLineVS), mm2inch(80.0),
				mm2inch(0.3));
		
		// mVS starts at 50, so the first row prints at 50 - 5 = 45 mm, just below the header rule
		// at 43.5 mm.
		double mVS = 50.0f;
		int spaceM = 4;
		
		for (int t = 0; t < itemCount; t++) {
			String brandName = tempDtl.get(t).getBrandName();
			if (brandName.length() > spaceM) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize, brandName.substring(0, spaceM));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS + 3), fontface, false,
						fontSize, brandName.substring(spaceM, brandName.length()));
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
						brandName);
			}
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(67),
					mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
					tempDtl.get(t).getThirdSpec());
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(82),
					mm2inch(OrderCodeVS + mVS), fontface, false, fontSize,
					""+ tempDtl.get(t).getQty());
			
			String itemName = tempDtl.get(t).getItemName();
			//商品名称最多打印两行
			if (itemName.length() > 14) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize,
						itemName.substring(0, 14));
				if (itemName.length() <= 42) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
							mm2inch(OrderCodeVS + mVS + 3),
							fontface, false, fontSize,
							itemName.substring(14, itemName.length()));
					mVS += PerLineHight;
				} else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
							mm2inch(OrderCodeVS + mVS + 3),
							fontface, false, fontSize,
							itemName.substring(14, 42) + "...");
					mVS += PerLineHight;
				}
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(28),
						mm2inch(OrderCodeVS + mVS), fontface, false,
						fontSize, itemName);
			}
			mVS += PerLineHight;
			
		}
		// tailPos is the y position in mm just past the last item row. From here on, positions are
		// kept in inches, so raw offsets such as 0.04 and 0.06 are already inches.
		tailPos = OrderCodeVS + mVS + 1;
		double printHight = mm2inch(tailPos);
		mSmartPrint.Print_HLine(0, mm2inch(14), 0.04 + printHight, mm2inch(80.0),
				mm2inch(0.3));

		/*************定制信息***************/
		if (!FileUtils.isEmpty(JDString)){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					0.06 + printHight,
					fontface, false, fontSize,
					"定制信息");
			printHight += mm2inch(3);
			if (JDString.length() > 30) {
				for (int g = 0; g <= JDString.length() / 30; g++) {
					// The chunk whose end reaches the string length is the last one. It takes the
					// remainder and does not advance printHight.
					if ((g + 1) * 30 >= JDString.length()) {
						mSmartPrint.DSZPLPrintTextLine(
								mm2inch(16),
								0.06 + printHight,
								fontface, false, fontSize,
								JDString.substring(g * 30, JDString.length()) + " ");
					} else {
						mSmartPrint.DSZPLPrintTextLine(
								mm2inch(16),
								0.06 + printHight,
								fontface, false, fontSize,
								JDString.substring(g * 30, (g + 1) * 30) + " ");
						printHight += mm2inch(3);
					}
				}
			} else {
				mSmartPrint.DSZPLPrintTextLine(
						mm2inch(16),
						0.06 + printHight,
						fontface, false, fontSize,
						JDString);
			}
			
			printHight += mm2inch(4);
		}

		if (!TextUtils.isEmpty(mShoppinglistBean.getExpressNo()) && !mShoppinglistBean.getExpressNo().equals("null") ) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
					0.06 + printHight,
					fontface, false, fontSize,
					"发货联");
		}
		
		double remarkHeight = mm2inch(3);
		
		double temp2 = mm2inch(2);
		
		//退货来源为102时不打印温馨提示及退货信息
		boolean isPrintWP = "102".equals(mShoppinglistBean.getReturnInSource())
				? true : false;
		
		//温馨提示
		if (!TextUtils.isEmpty(strTip) && !strTip.equals("null") && !isPrintWP) {
			String[] ft = strTip.split("。");
			if (ft.length > 0) {
				// temp3 positions the tip lines. temp2 grows in step from 2 mm and places the
				// return address and the later lines below the tips.
				double temp3 = mm2inch(2);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47),
						printHight + remarkHeight + 0.12, fontface, false, 22,
						"温馨提示");
				for (String s : ft) {
					if (s.length() > 29) {
						for (int g = 0; g <= s.length() / 30; g++) {
							if ((g + 1) * 30 >= s.length()) {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
										printHight + remarkHeight + 0.17 + temp3, fontface,
										false, fontSize,
										s.substring(g * 30, s.length()) + "。");
								
							} else {
								mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
										printHight + remarkHeight + 0.17 + temp3, fontface,
										false, fontSize,
										s.substring(g * 30, (g + 1) * 30));
								temp3 = temp3 + mm2inch(3);
								temp2 += mm2inch(3);
							}
						}
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
								printHight + remarkHeight + 0.17 + temp3, fontface,
								false, fontSize,
								s + "。");
					}
					temp3 = temp3 + mm2inch(3);
					temp2 += mm2inch(3);
				}
			}
		}
		
		if (!FileUtils.isEmpty(mShoppinglistBean.getReceivingAddress()) && !isPrintWP) {
			// This gives a 3 mm gap between the last tip line and the return address.
			temp2 += mm2inch(3);;
			String addStr = mShoppinglistBean.getReceivingAddress();

			if (addStr.length() > 23) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, "退货地址："
								+ addStr.substring(0, 23));
				temp2 += mm2inch(3);
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, addStr.substring(23));
				
			} else {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2, fontface, false,
						fontSize, "退货地址：" + addStr);
			}
		}
		
		if (!isPrintWP){
			String receiveNameReturn = mShoppinglistBean.getReceivingNameReturn();
			String zipCode = mShoppinglistBean.getZipCode();
			String receiveTel = mShoppinglistBean.getReceivingTelReturn();
			if (!isEmpty(receiveNameReturn)) {
				// Empty values and the literal "null" print as a single space, so the labels stay
				// aligned.
				if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null") ) receiveNameReturn = " ";
				if (TextUtils.isEmpty(zipCode) || zipCode.equals("null") ) zipCode = " ";
				if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null") ) receiveTel = " ";
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16),
						printHight + remarkHeight + 0.17 + temp2 + mm2inch(3), fontface, false,
						fontSize, "退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTel);
				temp2 += mm2inch(3);
			}

		}
		// The waybill caption sits 3 mm below the last return line, and the barcode 7 mm below it.
		if (!FileUtils.isEmpty(mShoppinglistBean.getExpressNo())) {
			mSmartPrint.DSZPLPrintTextLine(
					mm2inch(20),
					printHight + remarkHeight + 0.17 + temp2 + mm2inch(3),
					fontface, false, fontSize,
					mShoppinglistBean.getLogisticsName() + "  快递单号:");
			
			mSmartPrint.PrintCode128(0,
					30, mm2inch(18),
					printHight + remarkHeight + 0.17 + temp2 + mm2inch(7), 0.3, 26, 28,
					true, false, mShoppinglistBean.getExpressNo());
		}

		mSmartPrint.DSZPLSetCutter(1, true);
		// The result of this closing call is what the method returns.
		bRet = mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
			
		return bRet;
	}
	
	/**
	 * 打印顺丰快递单号标签
	 */
	public boolean PrintExpressTAGTest(ExpressInfoBean bean) {
		boolean bRet = true;
		
		// The label is a fixed 60 mm long, so long addresses are not given extra room.
		double H = 60.0f;
		
		mSmartPrint.SetPageLength(mm2inch(H));
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		
		// LV moves the right border 2 mm left, to 92.6 mm.
		int LV = -2;
		int row1 = 2;
		int row2 = 22;
		int row3 = 33;
		int row4 = 44;
		int row5 = 55;
		
		int CoPY1 = 15;
		int CoPX1 = 15;
		
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1),
				mm2inch(row1),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row2),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row3),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row4),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(CoPY1), mm2inch(row5),
				mm2inch(78.0),
				mm2inch(0.3));
		mSmartPrint.Print_VLine(0, mm2inch(CoPX1),
				mm2inch(row1),
				mm2inch(row5 - row1),
				mm2inch(0.3));

		mSmartPrint.Print_VLine(0, mm2inch(94.6 + LV),
				mm2inch(row1),
				mm2inch(row5 - row1),
				mm2inch(0.3));
		
		// With a length of row5 - row3 = 22 mm starting at row2, this divider ends at row4 (44
		// mm). It separates the sender and recipient captions from their text.
		mSmartPrint.Print_VLine(0, mm2inch(23),
				mm2inch(row2),
				mm2inch(row5-row3),
				mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0, mm2inch(41),
				mm2inch(row1),
				mm2inch(row2-row1),
				mm2inch(0.3));
		
//=================第一层一维码区======================
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sf_logo);

		Bitmap bitmap1 = resizeImage(bitmap, 160, 55);

		// bitmap is reused for the second resource once the first has been scaled.
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sf_tel);
		Bitmap bitmap2 = resizeImage(bitmap, 160, 55);


		// Either image is skipped when it comes back null.
		if (bitmap1 != null) {
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(17.5), mm2inch(5),
					bitmap1, 300.0);
		}

		if (bitmap2 != null) {
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(17.5), mm2inch(13),
					bitmap2, 300.0);
		}
		
		mSmartPrint.DSPrintCode128Dispersion(0, 30,
				mm2inch(43),
				mm2inch(6), 0.35, 30,
				null, false, "" + bean.getExpressNo());
		
//=================第三层区======================
		//左1
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 1), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 4), 1, 1, "件");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row2 + 7), 1, 1, "人");
		
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 1), 1, 1, "收");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 4), 1, 1, "件");
		mSmartPrint.PrintText(0, 30, mm2inch(18),
				mm2inch(row3 + 7), 1, 1, "人");
		int FontSize = 20;

		//右1
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 1), null, false, FontSize, bean.getFromName() + bean.getFromTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 4), null, false, FontSize, bean.getFromProvince()
						+ bean.getFromCity() + bean.getFromCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row2 + 7), null, false, FontSize, bean.getFromAddress());
		//右2
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 1), null, false, FontSize, bean.getReceivingName() + bean.getReceivingTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 4), null, false, FontSize, bean.getProvince()
						+ bean.getCity() + bean.getCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(26),
				mm2inch(row3 + 7), null, false, FontSize, bean.getReceivingAddress());

		//备注
		mSmartPrint.PrintText(0, 30, mm2inch(16),
				mm2inch(48), 1, 1, "备注：");
		
		
		// This closing call passes the dark field, where the other calls use 30.
		bRet = mSmartPrint.PrintText(3, dark, 0.0, 0.0, 1, 1, "");
		if (mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return bRet;
	}
}
