package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PTKPrintUtil extends PrinterCode{

	Typeface fontface = null;
	private SmartPrint mSmartPrint  = null;
	private List<OrderPayWayBean> orderPayWayList;
	private List<SalesDtlBean> orderDtlList;
	private int is_ticket_display_brand_logo;
	private int is_ticket_display_company_name;
	private int is_ticket_display_order_no;
	private int is_ticket_display_brand_no;
	private String print_ticket_remark;
	private String ticket_print_weixin_qrcode,ticket_print_weibo_qrcode;
	private int ticket_display_styleno_itemcode;
	private int is_ticket_display_discount;
	private int is_ticket_display_item_name;
	LinkedList<String> linkList = new LinkedList<String>();
	double tailPos = 0;
	int fontSize = 20; 
	int HeadY = 0;

	private Context context;

	private void EprintHead(SalePrintDto salePrintDto){
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 characters or more change the barcode defaults before the Code 128
		// is drawn.
		if(salePrintDto.getOrderNo().length()>=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		double x = 24;
		double y = 6;
		if(is_ticket_display_brand_logo == 1){
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)){
				Bitmap bmp = BitmapFactory.decodeFile(filePath);
				bmp = resizeImage(bmp, 400, 80);
				// The text brand logo is used whenever the logo file is missing or no bitmap comes
				// back.
				if(bmp!=null){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(x+2), mm2inch(y), bmp);
				}else{
					PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
				}
			}else{
				PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
			}
		}else{
			PrintBrandLogo(x,y,salePrintDto.getShopMainBrandListStr());
		}
		// The literal string "null" is treated as no shop name.
		if(!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")){
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(12), mm2inch(18),
					mm2inch(80), 1, 1,salePrintDto.getShopName());//在指定的高度和宽度中居中打印文字	
		}
		if(is_ticket_display_order_no == 1){
			// When the flag is 1 the barcode is skipped, and the rows below move up 11 mm into its
			// space. HeadY is not reset here, so it keeps -11 on later calls on this instance.
			HeadY = -11;
		}else{
			mSmartPrint.PrintCode128(0,30, mm2inch(32), mm2inch(22), 0.3, 26,28, true, false,salePrintDto.getOrderNo());
		}
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+20+HeadY), fontface,false,fontSize, "原单号： "+salePrintDto.getOldOrderNo());//打印一行文字	
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+20+HeadY), fontface,false,fontSize, "单号： "+salePrintDto.getOrderNo());//打印一行文字		
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+24+HeadY), fontface,false,fontSize, "交易日： "+salePrintDto.getOutDate());//打印一行文字
		if(!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+35), mm2inch(15+20+HeadY), fontface,false,fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());//打印一行文字
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+35), mm2inch(15+20+HeadY), fontface,false,fontSize, "    类型： ");//打印一行文字
		}
		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+60), mm2inch(15+20+HeadY), fontface,false,fontSize, "随机码："+salePrintDto.getRandomCode());//打印一行文字
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+37), mm2inch(15+24+HeadY), fontface,false,fontSize, "营业员： "+salePrintDto.getAssistantName());//打印一行文字
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(15+28+HeadY),mm2inch(82), mm2inch(0.3));//打印水平线
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "产品");//打印一行文字
		if(is_ticket_display_discount == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+29), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "牌价");//打印一行文字
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14+42), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "折扣");//打印一行文字
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+59), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "数量");//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14+70), mm2inch(15+28.5+HeadY), fontface,false,fontSize, "金额");//打印一行文字
		mSmartPrint.Print_HLine(0, mm2inch(12), mm2inch(15+32+HeadY),mm2inch(82), mm2inch(0.3));//打印水平线
	}

	private boolean printGood(GoodTagBean goodTagBean,int persent,int nums,int end){
		// Sets the inherited x offset before delegating to the base layout.
		mX_80 = 15;
		boolean flag = super.printGoods(goodTagBean,0);
		// Wi-Fi is closed only after the last label of the last tag in the batch.
		if((nums-1 == persent) && (end == goodTagBean.getCount()-1) ){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}
	private boolean printSimpleGoods(GoodTagBean goodTagBean,int persent,int nums,int end){
		mX_80 = 15;
		boolean flag = super.printSimpleGoods(goodTagBean);
		if((nums-1 == persent) && (end == goodTagBean.getCount()-1) ){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}

	public boolean TYPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,int isEnd) {
		double yPos = 50D;
		boolean flag = false;
		boolean printH = true;
		if(salePrintDto!=null){
			mSmartPrint.SetPageLength(mm2inch(136));//设置页长
			if(orderDtlList!=null&&orderDtlList.size()>0){
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++) {
					if(is_ticket_display_item_name == 0){
						yPos += 8D;
					}else{
						yPos += 4.02D;
					}

					if (yPos < 125D) {
					} else {
						yPos = 50D;
					}
				}
				yPos = 50D;
				for (int i = 0; i < num; i++) {
					if (printH) {
						TYprintHead(salePrintDto);
					}
					if(ticket_display_styleno_itemcode == 0){//配置等于0的时候显示货号
						if(!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getStyleNo());//打印一行文字
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getItemCode());//打印一行文字		
					}
					if(is_ticket_display_brand_no == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+24), mm2inch(yPos), fontface,false,fontSize, ""+orderDtlList.get(i).getBrandNo());//打印一行文字
					}					
					if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+32), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());//打印一行文字	
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+32), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getSizeNo());//打印一行文字
					}
					if(is_ticket_display_discount == 0){
						// A zero tag price prints dashes instead of a price and a discount.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+44), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getTagPrice().toString());//打印一行文字	
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+55), mm2inch(yPos), fontface,false,fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));	
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+44), mm2inch(yPos), fontface,false,fontSize, "--");	
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+55), mm2inch(yPos), fontface,false,fontSize, "--");	
						}
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+67), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getSettlePrice().toString());//打印一行文字
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+81), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getQty().toString());//打印一行文字
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2D+89), mm2inch(yPos), fontface,false,fontSize, orderDtlList.get(i).getAmount().toString());//打印一行文字
					
					if(is_ticket_display_item_name == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2D), mm2inch(yPos+4), fontface, false,fontSize,orderDtlList.get(i).getItemName());
						yPos += 8D;
					}else{
						yPos += 4.02D;
					}

					// Rows start at 50 mm and the page length is 136 mm. With item names (8 mm per
					// row), 9 rows reach 122 mm and force a new page. Without them (4.02 mm per
					// row), 18 rows do.
					if (yPos < 121D) {
						printH = false;
					} else {
						// This flushes the current page, and the next row reprints the header.
						mSmartPrint.PrintText(3, 30,
								0D, 0D, 1,
								1, "");
						printH = true;
						yPos = 50D;
					}
				}
			}
			double YPos = 0;
			if (!FileUtils.isEmpty(ticket_print_weixin_qrcode)
					|| !FileUtils.isEmpty(ticket_print_weibo_qrcode) 
					|| !FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
				YPos = 23;
			}
			// yPos is exactly 50 only when there were no rows or a page was just flushed. Then the
			// tail goes on a fresh page under a new header. The exact compare works because 50D is
			// assigned directly.
			if (yPos == 50D) {
				TYprintHead(salePrintDto);//最后一页有数据打印报文头
				tailPos = 50;
				TYprintTail(orderPayWayList,salePrintDto);
			} else if (yPos + 25D + YPos < 130D) {
				tailPos = yPos+1;
				TYprintTail(orderPayWayList,salePrintDto);
			} else {
				mSmartPrint.PrintText(3, 30, 0D,
						0D, 1, 1, "");
				TYprintHead(salePrintDto);//最后一页下一张
				tailPos = 50;
				TYprintTail(orderPayWayList,salePrintDto);
			}		
			// The cutter is set before the final flush, and only that flush's result is returned.
			mSmartPrint.DSZPLSetCutter(1, true);
			flag = mSmartPrint.PrintText(3, 30, 0D,
					0D, 1, 1, "");
		}
		// Wi-Fi is closed only on the last sale of the batch, even when salePrintDto is null.
		if(isEnd==1){
			if(mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return flag;
	}
	private void TYprintTail(List<OrderPayWayBean> orderPayWayList,SalePrintDto salePrintDto){

		// printHight is in inches, and the tail rows are offset from it by 0.05, 0.2 and 0.35
		// inch.
		double printHight = mm2inch(tailPos);
		if(salePrintDto.getPartsAmount()!=null){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05+printHight, fontface,false,fontSize, "配件");//打印一行文字	
			mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.05+printHight, fontface,false,fontSize, salePrintDto.getPartsAmount().toString());//打印一行文字
			// The parts line pushes every later tail row down 4 mm.
			printHight += mm2inch(4);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.05+printHight, fontface,false,fontSize, "合计");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), 0.05+printHight, fontface,false,fontSize, salePrintDto.getQty().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.05+printHight, fontface,false,fontSize, salePrintDto.getAllAmount().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.2+printHight, fontface,false,fontSize, "付款");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.2+printHight, fontface,false,fontSize, salePrintDto.getAmount().toString());//打印一行文字
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), 0.35+printHight, fontface,false,fontSize, "找零");//打印一行文字	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91), 0.35+printHight, fontface,false,fontSize, salePrintDto.getRemainAmount().toString());//打印一行文字
		
		if(is_ticket_display_company_name == 0){
			if(!FileUtils.isEmpty(salePrintDto.getCompanyName())){
				// The company name shares the row with the change amount, on the left side.
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35+printHight, fontface,false,fontSize, salePrintDto.getCompanyName());//打印一行文字
			}
		}

		linkList.clear();
		// The rules, the remarks and the QR codes below are printed only when there is at least
		// one payment line.
		if(orderPayWayList!=null&&orderPayWayList.size()>0){
			for (int i = 0; i < orderPayWayList.size(); i++) {
				String payWayStr = orderPayWayList.get(i).getPayName() + ":"
						+ orderPayWayList.get(i).getAmount();
				// addFirst reverses the list, so the first payment sits at the last index and is
				// printed first, at the far right.
				linkList.addFirst(payWayStr);
			}			
			try {
				// 支付方式从右向左排列，一行放不下时换行
				double pos = 105 - (linkList.get(linkList.size()-1).getBytes("GB2312").length)*1.5-5;
				double ymoneyPos = printHight;
				// The loop stops at index 1 because each pass measures item i-1 to place the next
				// one. Index 0 is printed after the loop.
				for(int i = linkList.size()-1;i>0;i--){		
					if(pos<0D){
						pos = 105 - (linkList.get(i).getBytes("GB2312").length)*1.5-5;
						ymoneyPos += 0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56+ymoneyPos, fontface,false,fontSize, linkList.get(i));
					pos = pos - (linkList.get(i-1).getBytes("GB2312").length)*1.5-5;
				}
				if(pos<0D){
					pos = 105 - (linkList.get(0).getBytes("GB2312").length)*1.5-5;
					ymoneyPos += 0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56+ymoneyPos, fontface,false,fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}				
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight,mm2inch(38), mm2inch(0.3));//打印水平线
			mSmartPrint.Print_HLine(0, mm2inch(62), 0.5+printHight,mm2inch(38), mm2inch(0.3));//打印水平线
			mSmartPrint.Print_HLine(0, mm2inch(1), 0.69+printHight,mm2inch(100), mm2inch(0.3));//打印水平线
			double remarkHeight = 0;
			String order_remark = salePrintDto.getRemark();
			if(!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")){
				order_remark = "订单备注："+order_remark;
				// Remarks up to 40 characters take one row. Longer ones are cut into 41-character
				// rows 3 mm apart, so 100 characters give rows of 41, 41 and 18.
				if(order_remark.length()>0&&order_remark.length()<=40){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.72+printHight, fontface,false,fontSize, order_remark);//打印一行文字
				}else{
					for(int i=0;i<=(order_remark.length()/41);i++){
						if((i+1)*41>=order_remark.length()){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight, fontface,false,fontSize, order_remark.substring(i*41, order_remark.length()));//打印一行文字
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight, fontface,false,fontSize, order_remark.substring(i*41, (i+1)*41));//打印一行文字
							remarkHeight = remarkHeight+mm2inch(3);
						}
					}
				}
				remarkHeight += mm2inch(3);
			}
			// This 3 mm is added even without an order remark, so the notice block always sits
			// below the remark area.
			remarkHeight += mm2inch(3);
			double y = mm2inch(2);

			if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
				// Each sentence ending in "。" starts its own row or rows, and the "。" itself is
				// dropped.
				String[] ticketRemarks = print_ticket_remark.split("。");
				if(ticketRemarks.length>0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.72+printHight+remarkHeight, fontface,false,fontSize, "特别提示");//打印一行文字	
					for(String str:ticketRemarks){
						if(str.length()>40){
							for(int i=0;i<=str.length()/41;i++){
								if((i+1)*41>=str.length()){
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str.substring(i*41, str.length()));//打印一行文字
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str.substring(i*41, (i+1)*41));//打印一行文字
									y = y+mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.77+printHight+remarkHeight+y, fontface,false,fontSize, str);//打印一行文字	
						}
						y = y+mm2inch(3);
					}
				}
			}

			if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")){
				Bitmap bitmap = createQRCode(ticket_print_weixin_qrcode, 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(8), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "店铺微信二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(7), 1+printHight+remarkHeight+y, bitmap);
				}
			}

			if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")){
				Bitmap bitmap = createQRCode(ticket_print_weibo_qrcode, 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "店铺微博二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(38), 1+printHight+remarkHeight+y, bitmap);
				}
			}
			if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")){
				Bitmap bitmap = createQRCode(salePrintDto.getDianziQrCode(), 24);
				if(bitmap!=null){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(39+30), 0.85+printHight+remarkHeight+y, fontface,false,fontSize, "电子发票二维码");//打印一行文字	
					mSmartPrint.DSZPLDrawGraphics(mm2inch(38+30), 1+printHight+remarkHeight+y, bitmap);
				}
			}
		}
	}

}
