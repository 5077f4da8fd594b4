package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.OcOrderDtlDto;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Ticket and waybill layout over one SmartPrint; every position is given in millimetres and passed
 * through mm2inch.
 */
public class PrintUtil extends PrinterCode {

	private Context context;
	
	private SmartPrint mSmartPrint = null;

	private ExpressInfoBean expressInfoBean;
	private List<OcOrderDtlDto> ocOrderDtlList; //打印明细
	private List<OcOrderPaywayDto> paywayList; //支付方式
	private String ticket_print_brand_name; //品牌名称
	/**
	 * Display flags are compared with fixed values: discount 0 shows the tag price and discount
	 * columns, discount_code 0 shows the rate-code column, brand_logo 1 tries the logo image, and
	 * shop_address 0 prints address and phone.
	 */
	private int is_ticket_display_discount;
	private int is_ticket_display_discount_code;
	private int is_ticket_display_brand_logo;
	private int is_ticket_display_shop_address;

	Typeface fontface = null;
	double tailPos = 0.0; //小票尾部的起始位置
	int fontSize = 20;
	
	public boolean printTAGB(ExpressInfoBean expressInfo)
	{
		// Waybill on a 60 mm page: a grid of five 11 mm rows (lines from 0 to 55 mm) starting at x
		// = 16 mm, filled with barcode and labelled fields.
		mSmartPrint.SetPageLength(mm2inch(60));
		mSmartPrint.PrintText(2, 30,0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		// Fine offsets: the right border sits at 93.6 - 1 = 92.6 mm, and the lines using ypos move
		// up 5 mm, for example 8.5 - 5 = 3.5 mm.
		int xpos,ypos; //坐标微调
		xpos=-1;
		ypos=5;

		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(0),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(11),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(22),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(33),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(44),mm2inch(77.0),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(16),mm2inch(55),mm2inch(77.0),mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0,mm2inch(16),mm2inch(0),mm2inch(55.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(93.6+xpos),mm2inch(0),mm2inch(55.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(24),mm2inch(11),mm2inch(44.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(39),mm2inch(44),mm2inch(11.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(69),mm2inch(0),mm2inch(22.0),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(69),mm2inch(44),mm2inch(11.0),mm2inch(0.3));
		mSmartPrint.DSPrintCode128Dispersion(0,30,mm2inch(18),mm2inch(2.0),0.2,20,null,false,expressInfo.getExpressNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(8.5-ypos), null, false, 32, "顺丰次日");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(12), 1, 1, "目");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(15), 1, 1, "的");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(18), 1, 1, "地");
		// Skips both a missing code and the literal text "null".
		if(!TextUtils.isEmpty(expressInfo.getDestCode())&&!expressInfo.getDestCode().equals("null"))
			mSmartPrint.PrintText(0, 30,mm2inch(26), mm2inch(15), 1, 1, ""+expressInfo.getDestCode());
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(12), 1, 1, "收件号：");
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(15), 1, 1, "寄件员：");
		mSmartPrint.PrintText(0, 30,mm2inch(70), mm2inch(18), 1, 1, "派件员：");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(23), 1, 1, "收");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(26), 1, 1, "件");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(29), 1, 1, "人");
		// These fields are joined with no separator, and string concatenation prints a null field
		// as "null".
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(23),null, false, 20,expressInfo.getReceivingName()+expressInfo.getReceivingTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(26),null, false, 20, expressInfo.getProvince()+expressInfo.getCity()+expressInfo.getCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(29),null, false, 20, expressInfo.getReceivingAddress());
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(34), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(37), 1, 1, "件");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(40), 1, 1, "人");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(34),null, false, 20, expressInfo.getFromName()+expressInfo.getFromTel());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(37),null, false, 20, expressInfo.getFromProvince()+expressInfo.getFromCity()+expressInfo.getFromCounty());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27),mm2inch(40),null, false, 20, expressInfo.getFromAddress());
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(45),1, 1, "托");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(48), 1, 1, "寄");
		mSmartPrint.PrintText(0, 30,mm2inch(19), mm2inch(51), 1, 1, "物");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(44),null, false, 18, "付款方式："+expressInfo.getPayMode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(51.7-ypos),null, false, 18, "月结账号："+expressInfo.getMonthCard());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(54.4-ypos),null, false, 18, "第三方地区："+expressInfo.getPayAreaCode());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(41),mm2inch(52),null, false, 18, "重量：          费用:   ");
		mSmartPrint.PrintText(0, 30,mm2inch(72), mm2inch(45), 1, 1, "签名：");
		mSmartPrint.PrintText(0, 30,mm2inch(79), mm2inch(51), 1, 1, "__月__日");
		mSmartPrint.PrintText(3, 30,0, 0, 1, 1, "");

		return PrintExpressTAGTest(expressInfoBean);
	}

	public void NewprintHead(SalePrintDto salePrintDto) {

		mSmartPrint.PrintText(2, 5, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		int nMenuTime = 65;

		double nShopTaxX = 1.5;// 左边距
		double nShopTelX = 1.5;

		// Order numbers of 20 or more characters change the barcode defaults before the Code128
		// below is printed.
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}

		double logoX = nShopTaxX;
		double logoY = 6;

		// Falls back to the text logo when the flag is not 1, when there is no logo file path, or
		// when the resized bitmap is null.
		if (is_ticket_display_brand_logo == 1) {
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					mSmartPrint.DSSetThread(25);
					mSmartPrint.DSZPLPrintImage(mm2inch(logoX), mm2inch(logoY), bitmap, 300);
				} else {
					PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
				}
			} else
				PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		} else {
			PrintBrandLogo(logoX, logoY, salePrintDto.getShopMainBrandListStr());
		}

		// Order barcode at y = 14 + 7 = 21 mm, below the 6 mm logo row.
		mSmartPrint.PrintCode128(0, 30, mm2inch(nShopTaxX),
				mm2inch(14 + 7), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());

		// Right-hand column at x = 65 mm, one line every 4 mm from 6 to 30 mm.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(6.0), fontface, false, fontSize, "系统日： " + salePrintDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(10.0), fontface, false, fontSize,
				"    打印： " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(14.0), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
		if (FileUtils.isEmpty(salePrintDto.getMarketTicketNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(18.0), fontface, false, fontSize, "小票号： ");
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(18.0), fontface, false, fontSize, "小票号： " + salePrintDto.getMarketTicketNo());
		}

		if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(22.0), fontface, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(22.0), fontface, false, fontSize, "    类型： ");
		}

		// An original order number, when present, takes the place of the order number line.
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(26.0), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		} else {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(26.0), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nMenuTime), mm2inch(30.0), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());

		if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(33.0), fontface, false, fontSize, salePrintDto.getShopName());
		}

		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		// Address (37 mm) and phone (41 mm) are printed only when the flag is 0; each one is
		// skipped when empty.
		if(is_ticket_display_shop_address == 0) {
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(41.0), fontface,
						false, fontSize, "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
			}

			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			if (!FileUtils.isEmpty(address)) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX), mm2inch(37.0), fontface, false,
						fontSize, address);
			}
		}

		// Header row at 48 mm, between the rules at 47 and 51.5 mm; column x values are 2, 35, 50,
		// 56, 68, 77 and 88 mm.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(48.0), fontface, false,
				fontSize, "商品款号/商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 33.5), mm2inch(48.0),
				fontface, false, fontSize, "规格");

		if (is_ticket_display_discount == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 48.5), mm2inch(48.0),
					fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 66.5), mm2inch(48.0),
					fontface, false, fontSize, "折扣");
		}

		if (is_ticket_display_discount_code == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTelX + 54.5), mm2inch(48.0),
					fontface, false, fontSize, "扣率代码");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(nShopTaxX + 75.5), mm2inch(48.0),
				fontface, false, fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(88.0), mm2inch(48.0),
				fontface, false, fontSize, "金额");

		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47 + 4.5), mm2inch(100), mm2inch(0.3));
	}

	/**
	 * Uses the configured brand name only when the logo flag is 1; otherwise it prints brandNo.
	 */
	private void PrintBrandLogo(String brandNo) {
		if (is_ticket_display_brand_logo == 1 && !FileUtils.isEmpty(ticket_print_brand_name)) {
			mSmartPrint.DSprintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), ticket_print_brand_name, mm2inch(55), mm2inch(13));
		} else {
			mSmartPrint.DSprintWhite(mm2inch(1.5), mm2inch(6), mm2inch(7), "" + brandNo, mm2inch(55), mm2inch(13));
		}
	}

	/**
	 * Unlike the one-argument overload, this one ignores the logo flag and prefers the configured
	 * brand name whenever it is set.
	 */
	private void PrintBrandLogo(double mmX,double mmY,String brandNo) {
		setPrintContext(context);
		if (!isEmpty(ticket_print_brand_name)) {
			PrintTicketLogo80(mmX, mmY, ticket_print_brand_name);
		} else {
			PrintTicketLogo80(mmX,  mmY, "" + brandNo);
		}
	}

	LinkedList<String> linkList = new LinkedList<String>();

	/**
	 * x counts expected pages and y counts printed pages; both are reset to 1 before PrintSaleList
	 * returns.
	 */
	int x=1;
	int y=1;
	/**
	 * 打印小票
	 */
	public boolean PrintSaleList(List<OcOrderPaywayDto> paywayList,List<OcOrderDtlDto> ocOrderDtlList,OcOrderMainDto mainDto,int isEnd)
	{
		double yPos=50;
		boolean isTrue=false;
		boolean isPrinthead=true;
		if(!linkList.isEmpty())linkList.clear();
		if(mainDto!=null)
		{
			mSmartPrint.SetPageLength(mm2inch(136));

			if(ocOrderDtlList!=null&&ocOrderDtlList.size()>0)
			{
				int num=ocOrderDtlList.size();
				// Dry run of paging: rows are 4.02 mm apart from 50 mm, and the 19th step reaches
				// 126.38 mm (not under 125), which counts a new page.
				for(int i=0;i<num;i++)
				{
					yPos+=4.02;
					if(yPos<125){}
					else {
						yPos=50;
						x++;
					}
				}
				// Counts one more page when the tail's 30 mm no longer fits under 125 mm.
				if(yPos+30<125||yPos==44){}
				else
				{
					x++;
				}
				yPos=50;

				for(int i=0;i<num;i++)
				{
					/**
					 * 先打印头
					 */
					if(isPrinthead){
						// The header goes before the first row and before the first row after
						// every page cut.
						printHead(mainDto);
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getItemCode());
					if(!TextUtils.isEmpty(ocOrderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getColorNo() + "-" + ocOrderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(28), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getSizeNo());
					}
					if(is_ticket_display_discount ==0){
						if(!isZero(ocOrderDtlList.get(i).getTagPrice().toString())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(yPos), fontface, false, fontSize, price2discount(ocOrderDtlList.get(i).getTagPrice(),ocOrderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(40), mm2inch(yPos), fontface, false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(yPos), fontface, false, fontSize, "--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getSettlePrice().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(yPos), fontface, false, fontSize, ocOrderDtlList.get(i).getAmount().toString());
					yPos+=4.02;

					// The real limit is 121 mm: the first page holds 18 rows (50 + 18 × 4.02 =
					// 122.36), and later pages start at 40 mm and hold 21 rows.
					if(yPos<121)isPrinthead=false;
					else
					{
						// 本页已满，切纸后换页
						mSmartPrint.DSZPLSetCutter(1, true);
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						yPos=40;
						isPrinthead=true;
					}
				}

				if(yPos==50){
					/**
					 * 位置在表头处时，先打印头再打印尾
					 */
					printHead(mainDto);
					// tailPos must be set before each printTail call.
					tailPos=50;
					printTail(paywayList,mainDto);
				}
				else{
					// The tail needs about 25 mm; when it fits, it starts 1 mm below the last row.
					if((yPos+25)<130){
						tailPos=yPos+1;
						printTail(paywayList,mainDto);
					}
					else	{
						// 剩余空间不足，换页后打印头和尾
						y++;
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						printHead(mainDto);
						tailPos=50;
						printTail(paywayList,mainDto);
					}
				}
				mSmartPrint.DSZPLSetCutter(1,true);
				isTrue=mSmartPrint.PrintText(3,30,0,0,1,1,"");
			}
			if(isEnd==1)
			{
				// Wi-Fi is closed only on the last call (isEnd == 1) and only when mainDto is
				// non-null, even if nothing was printed.
				if((mSmartPrint!=null)&&(mSmartPrint.DSWifiState()))
				{
					mSmartPrint.DSCloseWifi();
				}
			}
		}
		x=1;
		y=1;
		return isTrue;
	}
}
