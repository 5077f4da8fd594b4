package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PrintUtil extends PrinterCode{
	private Context context;
	private SmartPrint mSmartPrint = null;
	
	Typeface fontface = null;
	int y = 1;   //小票页面
	int x = 1; //小票页码
	LinkedList<String> linkList = new LinkedList<String>();
	double tailPos = 0;
	private List<SalesDtlBean> orderDtlList;//订单信息
	private List<OrderPayWayBean> orderPayWayList;//支付分类信息	
	
	private String ticket_print_brand_name;
	private String print_ticket_remark;		//小票印字备注
	//0表示默认显示，1表示不显示
	private int is_ticket_display_shop_name ;			//小票印字是否显示门店名称
	private int is_ticket_display_brand_logo ;          //1表示显示自定义的品牌名称
	private int is_ticket_display_brand_no;				//小票印字是否显示品牌
	private int is_ticket_display_discount;				//0表示显示牌价和折扣
	private int is_ticket_display_company_name;			//0表示显示公司名称
	private int is_ticket_display_shop_address;			//小票印字门店显示地址 0显示 1不显示

	int fontSize = 20;
	
	public boolean PrintSaleList(SalePrintDto model ,List<SalesDtlBean> orderDtlList
			,List<OrderPayWayBean> orderPayWayList,int IsEndPrint) {
		boolean result = false;
		double  yPos = 50;  //y位置点

		boolean printHead = true;
		// A null model resets the page counters and returns false without touching the printer.
		if(null ==model){
			x = 1;
			y = 1;
			return result;
		}else{
			mSmartPrint.SetPageLength(mm2inch(136));
		}
		if (null != orderDtlList && orderDtlList.size() > 0) {
			int size = orderDtlList.size();		
			//测量页面
			for (int j = 0; j < size; j++) {
				yPos += 4.02;	        
		        if(yPos < 125){//小票表格有多行 且明细未循环完		           
		        }else{//大于页面高度则开启新的页面
		           yPos = 50;
		           x++;		         
		        }
			}
			if((yPos + 30) <125){
			}else if(yPos == 44){
			}else{//大于页面高度则开启新的页面
				x++;		         
			}
	        yPos = 50;	
			for (int i = 0; i < size; i++) {
				if(printHead){//每一行先打印表头			     
					printHead( model);
				}							
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getItemCode());
				if(is_ticket_display_brand_no == 0){//1.不显示品牌 0.显示品牌				
					mSmartPrint.DSZPLPrintTextLine(mm2inch(26), mm2inch(yPos), fontface, false, fontSize, ""+orderDtlList.get(i).getBrandNo());
				}			
				if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){//有颜色时打印 颜色-规格，否则只打印规格
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());
				}else{
					mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());
				}
				if(is_ticket_display_discount == 0){//0.默认显示牌价、折扣					
					// A zero tag price prints "--" for both price and discount instead of deriving
					// a discount from zero.
					if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());	
						mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(46), mm2inch(yPos), fontface, false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch(57), mm2inch(yPos), fontface, false, fontSize, "--");
					}					
				}
				//结算价								
				mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getSettlePrice().toString());						
				mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
				//合计金额
				mSmartPrint.DSZPLPrintTextLine(mm2inch(91), mm2inch(yPos), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
				// Each detail row takes 4.02 mm. From 50, the 18th row brings yPos to 122.36,
				// which is not below 121, so a page holds 18 rows before a new page and header.
				yPos += 4.02;	        
		        if(yPos < 121){//小票表格有多行 且明细未循环完
		            printHead = false;	//无需打印表头	            
		        }else{//大于页面高度则开启新的页面
		           printHead = true; //需要打印表头
		           y++;
		           // A PrintText call with empty text ends the current page.
		           mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用完成一张
		           yPos = 50;
		        }
			}
			// yPos is back at 50 only when the last row filled a page, so the tail needs a fresh
			// header first.
			if(yPos == 50){//新页面，先打印表头再打印表尾
				printHead(model);//打印表头
				tailPos = 50;
				printTail(orderPayWayList, model);
			}else if(yPos + 25 < 130){
				tailPos = yPos +1;
				printTail(orderPayWayList, model);
			}else{//大于页面高度则开启新的页面
				y++;
				mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用完成一张
				printHead(model);//打印表头
				tailPos = 50;
				printTail(orderPayWayList, model);
			}									
			// The cutter is set before the final PrintText, so only that call's result is
			// returned. With a null or empty detail list, result stays false and nothing is sent
			// after the page length.
			mSmartPrint.DSZPLSetCutter(1,true);
			result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//方法调用全部完成			
		}
		// The printer's Wi-Fi is closed only on the last print, and only if it is still connected.
		if (IsEndPrint == 1) {// 结束
			if (mSmartPrint != null) {
				boolean wifiState = mSmartPrint.DSWifiState();
				if (wifiState) {
					mSmartPrint.DSCloseWifi();
				}
			}
		}		
		//重置默认值
		x = 1;
		y = 1;
		return result;
	}
	private void printTail(List<OrderPayWayBean> orderPayWayList, SalePrintDto model) {
		double printHight;
		// The offsets added below are in the same units that mm2inch returns.
		printHight = mm2inch(tailPos);
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight +0.05 , fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight +0.05 , fontface, false, fontSize, model.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight +0.05 , fontface, false, fontSize, model.getAllAmount().toString());			

		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight +0.2 , fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight +0.2 , fontface, false, fontSize, model.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight+0.35 , fontface, false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), printHight+0.35 , fontface, false, fontSize, model.getRemainAmount().toString());
		if(is_ticket_display_company_name == 0){//0表示显示公司名称				
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.35 , fontface, false, fontSize, model.getCompanyName());
		}
		//*** 支付方式		
		linkList.clear();
		// The tail lines and both remarks print only when there is at least one pay way.
		if (null != orderPayWayList && orderPayWayList.size() > 0) {					
			for (int j = 0; j < orderPayWayList.size(); j++) {
				String payWayStr = orderPayWayList.get(j).getPayName() + ":" + orderPayWayList.get(j).getAmount();
				// addFirst reverses the list, so index size-1 holds the first pay way and is
				// printed first, at the far right.
				linkList.addFirst(payWayStr);
			}	
			try {
				double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double ymoneyPos = printHight;
				for (int m = linkList.size() - 1; m > 0; m--) {
					if (pos < 0) {						
						pos = 105 - linkList.get(m).getBytes("GB2312").length * 1.5 - 5;
						ymoneyPos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize, linkList.get(m));
					pos = pos - linkList.get(m - 1).getBytes("GB2312").length * 1.5 - 5;
				}
				if (pos < 0) {						
					pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), ymoneyPos+0.56, fontface, false, fontSize,linkList.get(0));															
			} catch (Exception e) {
				e.printStackTrace();
			}			

			//尾表打印线
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight+0.5, mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), printHight+0.69, mm2inch(100), mm2inch(0.3));
			//*** 备注
			double remarkHeight = 0;
			String order_remark = model.getRemark();
			// The literal text "null" is treated as absent, as in the other text checks.
			if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
				order_remark = "订单备注：".concat(order_remark);
				// Remarks of up to 40 characters print on one line at a slightly higher offset
				// than wrapped ones.
				if ((order_remark.length() > 0) && (order_remark.length() <= 40)) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.72, fontface, false, fontSize, order_remark);
				}else{
					// The remark is cut into 41-character pieces. For 90 characters that gives
					// 0-41, 41-82 and 82-90, and each piece except the last moves the next one
					// down 3 mm.
					for (int j = 0; j <= order_remark.length() / 41; j++) {
						if ((j+1) * 41 >= order_remark.length()) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.77+remarkHeight, fontface, false, fontSize,
									order_remark.substring(j * 41, order_remark.length()) + " ");
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.77+remarkHeight, fontface, false, fontSize,
									order_remark.substring(j * 41, (j+1) * 41));
							remarkHeight+=mm2inch(3);
						}
					}
				
				}
				remarkHeight+=mm2inch(3);
			}
			remarkHeight+=mm2inch(3);
			
			if (null != print_ticket_remark && !TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ending in "。" starts its own line under "特别提示", and long sentences
				// wrap at 41 characters like the order remark.
				String[] remark = print_ticket_remark.split("。");
				if (remark.length > 0) {
					double remarkUnitHeight = mm2inch(2);
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.72, fontface, false, fontSize,"特别提示");
					for (int j = 0; j < remark.length; j++) {//备注文字超过40个字时分行打印
						if (remark[j].length() > 40) {
							for (int k = 0; k <= remark[j].length() / 41; k++) {
								if ((k+1) * 41 >= remark[j].length()) {
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize,
											remark[j].substring(k * 41, remark[j].length()) + " ");
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize,
											remark[j].substring(k * 41, (k+1) * 41));
									remarkUnitHeight+=mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+remarkHeight+0.77+remarkUnitHeight, fontface, false, fontSize, remark[j]);
						}
						remarkUnitHeight+=mm2inch(3);
					}
				}
				
			}
		}									
	}

	private void printHead(SalePrintDto model) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 or more characters get narrower barcode settings so the barcode
		// fits.
		if(model.getOrderNo().length()>=20){//单号达到20位时先缩小条码宽度
			mSmartPrint.DSSetBarcodeDefaults(1,3);
		}			
		//打印条碼
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, model.getOrderNo());
		//*** 打印表头
		if(is_ticket_display_brand_logo == 1){//1表示显示自定义的品牌名称
			if(!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22,ticket_print_brand_name);
			}
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22,"销售单");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： " + model.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + model.getOutDate());
		if(!TextUtils.isEmpty(model.getBusinessTypeStr())&&!model.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： " + model.getBusinessTypeStr());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + model.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + model.getAssistantName());
		if(!TextUtils.isEmpty(model.getVipNo())&&!model.getVipNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + model.getVipNo() );	
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");	
		}
		
		if (!FileUtils.isEmpty(model.getRandomCode())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码："+model.getRandomCode() );
		}	
		//*************************厂商等相关信息**********************************/
		
		if(is_ticket_display_shop_name ==1){//1表示不显示门店名称
		}else if(is_ticket_display_shop_name == 0){//0.显示门店名称
			if(!TextUtils.isEmpty(model.getShopName())&&!model.getShopName().equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28),fontface,false,fontSize, model.getShopName());
			}			
		}
		
		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		
		if(is_ticket_display_shop_address == 0){//小票印字门店显示地址 0显示 1不显示
			if(!TextUtils.isEmpty(TEL) && !TEL.equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40),fontface,false,fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
			}
			String  address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			if(address.length() > 20){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),fontface,false,fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37),fontface,false,fontSize, address.substring(20));

			}else{
				if(!FileUtils.isEmpty(address)){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34),fontface,false,fontSize, address);
				}
			}
		}		
		if(is_ticket_display_discount == 0){//0.牌价折扣
			
			mSmartPrint.DSZPLPrintTextLine(mm2inch(47), mm2inch(45), fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(58), mm2inch(45), fontface, false, fontSize, "折扣");
			
		}
		if(is_ticket_display_brand_no ==1){//1.不显示品牌 0.显示品牌
			
		}else if(is_ticket_display_brand_no == 0){//0.显示品牌
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
		}
		//商品编码
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
		//规格
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
		//结算价
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");	
		//数量	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");	
		//金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
		//表格横线
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
		
	}
	
	/**
	 * 解析尺寸列表（去重，保持原顺序）
	 */
	private List<String> parseList(String s) {		
		// Entries are split on "_" and only the part before "@" is kept; repeats keep their first
		// position.
		String[] s1 = s.split("_");
		List<String> sizeList = new ArrayList<String>();// 尺寸list
		for (int i = 0; i < s1.length; i++) {
			String[] sn = s1[i].split("@");
			sizeList.add(sn[0]);
		}		
		List<String> sizeList1 = new ArrayList<String>();
		for (String element : sizeList) {
			if (Collections.frequency(sizeList1, element) < 1)
				sizeList1.add(element);
		}

		return sizeList1;
	}
	
	private Map<String, String> parseSizeList(String s) {
		String[] s1 = s.split("_");
		Map<String, String> sizeMap = new HashMap<>();
		for (int i = 0; i < s1.length; i++) {
			// Every entry must contain "@", or the [1] index throws. A repeated key keeps its last
			// value.
			sizeMap.put(s1[i].split("@")[0], s1[i].split("@")[1]);
		}
		return sizeMap;
	}
}
