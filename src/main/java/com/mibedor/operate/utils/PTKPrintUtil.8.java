package com.mibedor.operate.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.LinkedList;
import java.util.List;

public class PTKPrintUtil extends PrinterCode{
	private List<CustomerCards> customerCardsList;
	private int is_show_vip_info_baroque;
	private int is_ticket_display_discount;
	private int is_ticket_display_item_name;
	private int is_ticket_display_vip_info;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private String print_ticket_remark;
	private int ticket_display_styleno_itemcode;
	private String ticket_print_weibo_qrcode;
	private String ticket_print_weixin_qrcode;

	/** A smart smartPrint instance.  */

	private SmartPrint mSmartPrint = null;

	Typeface fontface = null;
	/**
	 * Returns the result of the final PrintText call. It is false when salePrintDto is null or the
	 * detail list is empty.
	 */
	public boolean NewPrintSaleList(SalePrintDto salePrintDto,List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {
		boolean result = false;
		if(null!=salePrintDto){
				if (orderDtlList != null && orderDtlList.size() > 0)
				{
					boolean isPrintHead = true;
					// Compound assignment on an int drops the fraction, so each row adds 8 mm with
					// item names or 4 mm without. Three named rows give 53 + 24 = 77.
					int minMatLength = 53;//默认页头长度
					int goodsline = 1;//页数计数
					for (int i = 0; i < orderDtlList.size(); i++) {
						if (is_ticket_display_item_name ==0) {//商品是否显示名称:0=显示 ；1=不显示
							minMatLength += (8+0.02);
						}else{
							minMatLength += (4+0.02);
						}
					}
					// Footer space in mm: 30 base, plus 25 for brand points, 30 for any QR code
					// and 30 for a remark.
					int printHeight = 30;//距离底部打印起始位置//小票最后一行到裁纸刀的距离+mm
					if(is_show_vip_info_baroque==1&&!ListUtils.isEmpty(customerCardsList)){
						//显示会员对应品牌积分信息
						printHeight = printHeight+25;
					}
					if(!FileUtils.isEmpty(ticket_print_weixin_qrcode)
							||!FileUtils.isEmpty(ticket_print_weibo_qrcode)
							||!FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
						//增值信息带二维码的信息存在，则打印出来
						printHeight = printHeight+30;
					}
					if(!FileUtils.isEmpty(print_ticket_remark)){
						//是否有特别提示"备注信息"，有则打印
						printHeight = printHeight+30;
					}
					// Below 250 mm the page fits rows plus footer, e.g. 77 + 30 = 107 mm. Longer
					// receipts use a fixed 302 mm page and break pages while printing.
					if(minMatLength < (300-50)){
						mSmartPrint.SetPageLength(mm2inch(minMatLength+printHeight));
					}else{
						mSmartPrint.SetPageLength(mm2inch(302));
					}

					double i = 53;//纸条偏移量
					for (int j = 0; j < orderDtlList.size(); j++) {
						// isPrintHead is cleared after the first row, so the head prints once even
						// across page breaks.
						if(isPrintHead){
							//仅在第一次打印时打印页头
							NewprintHead(salePrintDto);
						}
						//第一行
						if(ticket_display_styleno_itemcode==0&&!FileUtils.isEmpty(orderDtlList.get(j).getStyleNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(i), fontface, false, fontSize,orderDtlList.get(j).getStyleNo());
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getItemCode());
						}
						
						//颜色尺码
						if(!TextUtils.isEmpty(orderDtlList.get(j).getColorNo())){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getColorNo()+"-"+orderDtlList.get(j).getSizeNo());
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getSizeNo());
						}

						// A zero tag price prints "--" for price and discount, so price2discount
						// never gets a zero tag price. With the flag set to 1 neither column
						// prints.
						if(is_ticket_display_discount==0 && (!isZero(orderDtlList.get(j).getTagPrice().toString()))){//折扣打印
							//吊牌价
							mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(i), fontface, false, fontSize, orderDtlList.get(j).getTagPrice().toString());
							//折扣
							mSmartPrint.DSZPLPrintTextLine(mm2inch(62), mm2inch(i),fontface,false,fontSize,price2discount(orderDtlList.get(j).getTagPrice(),orderDtlList.get(j).getSettlePrice()));
						}else if(is_ticket_display_discount==0 && ((isZero(orderDtlList.get(j).getTagPrice().toString())))){//折扣只显示"--"
							//吊牌价
							mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(i), fontface, false, fontSize, "--");
							//折扣
							mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(i),fontface,false,fontSize, "--");
						}
						//数量
						mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(i),fontface,false,fontSize, orderDtlList.get(j).getQty().toString());
						//金额
						mSmartPrint.DSZPLPrintTextLine(mm2inch(86), mm2inch(i),fontface,false,fontSize, orderDtlList.get(j).getAmount().toString());
						if(is_ticket_display_item_name ==0){
							// The name goes 4 mm under the code row, which is why a named row
							// advances 8.02 mm instead of 4.02.
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(4 + i),fontface,false,fontSize, orderDtlList.get(j).getItemName());
							i = i + 8.02;
						}else{
							i = i + 4.02;
						}
						// Reaching 300 mm ends the current page and restarts rows at the top of
						// the next one without a head.
						if (i < 300) {
							isPrintHead = false;
						} else {
							goodsline++;

							mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
							if((goodsline*0)<=minMatLength){
								mSmartPrint.SetPageLength(mm2inch(302));
							}else{
								int nowMatLength = minMatLength % 300;
								mSmartPrint.SetPageLength(mm2inch(nowMatLength+printHeight));
							}
							mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
							mSmartPrint.DSSetDirection(0);
							i = 0;
						}
					}
					
					// A tail that would start below 250 mm goes on a new 130 mm page with the head
					// reprinted, starting at 53 mm like the first row. tailPos must be set before
					// NewprintTail reads it.
					if(i <= 250){
						tailPos = i;
					}else{
						mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
						mSmartPrint.SetPageLength(mm2inch(130));
						NewprintHead(salePrintDto);//重新打印客户信息
						tailPos = 53;
					}
					NewprintTail(orderPayWayList,salePrintDto,customerCardsList);

					result = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
				}
				// isEnd == 1 closes the printer Wi-Fi even when no rows were printed. Nothing
				// happens if salePrintDto is null.
				if  (isEnd == 1) {
					if (null != mSmartPrint ) {
						if (mSmartPrint.DSWifiState()) {
							mSmartPrint.DSCloseWifi();
						}
					}
				}
		}
		return result;
	}
	
	/**
	 * Tail start in millimetres, set by NewPrintSaleList before NewprintTail runs. NewprintTail
	 * converts it once to inches, so every vertical offset added there (0.05, 0.2, 0.69 …) is in
	 * inches while x positions stay in millimetres.
	 */
	double tailPos = 0;
	int fontSize = 20;
	LinkedList<String> linkList = new LinkedList<String>();
	/**
	 * Only the totals rows and the "收款明细：" label always print. Payment entries, rules, member
	 * info, remark and QR codes all depend on orderPayWayList being non-empty.
	 */
	private void NewprintTail(List<OrderPayWayBean> orderPayWayList,SalePrintDto salePrintDto,List<CustomerCards> customerCardsList) {
		double printHight = mm2inch(tailPos);
		//合计
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.05+printHight,fontface,false, fontSize,"合计" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(75), 0.05+printHight,fontface,false, fontSize,salePrintDto.getQty().toString() );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.05+printHight,fontface,false, fontSize,salePrintDto.getAllAmount().toString() );
		//应收
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.2+printHight,fontface,false, fontSize,"应收" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.2+printHight,fontface,false, fontSize,salePrintDto.getAllAmount().toString() );
		//实收
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.35+printHight,fontface,false, fontSize,"实收" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.35+printHight,fontface,false, fontSize,salePrintDto.getAmount().toString() );
		//找零
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.5+printHight,fontface,false, fontSize,"找零" );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), 0.5+printHight,fontface,false, fontSize,salePrintDto.getRemainAmount().toString() );

		mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.75+printHight,fontface,false, fontSize,"收款明细：" );
		// linkList is a shared field, cleared so entries from a previous receipt do not reappear.
		linkList.clear();
		if (orderPayWayList != null && orderPayWayList.size() > 0) {
			for (int j = 0; j < orderPayWayList.size(); j++) {
				String payWayStr = orderPayWayList.get(j).getPayName()+":"+orderPayWayList.get(j).getAmount();
				linkList.add(payWayStr);
			}

			// Entries run left to right from 15 mm, each advancing 1.5 mm per GB2312 byte.
			// "现金:100" is 8 bytes, so the next entry starts 12 mm further. An encoding exception
			// stops the remaining entries but not the rest of the tail.
			double linkListWidth = 15;
			double ymoneyPos = printHight;
			try {
				for(int i = 0; i < linkList.size(); i++){//拆分收款明细
					mSmartPrint.DSZPLPrintTextLine(mm2inch(linkListWidth), 0.75+ymoneyPos,fontface,false, fontSize, linkList.get(i));
					int length = linkList.get(i).getBytes("GB2312").length;
					linkListWidth = linkListWidth + length * 1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		    mSmartPrint.Print_HLine(0, mm2inch(1) , printHight, mm2inch(100), mm2inch(0.3));
		    mSmartPrint.Print_HLine(0, mm2inch(1) , 0.69+printHight, mm2inch(100), mm2inch(0.3));

		    if(is_ticket_display_vip_info==1&&!FileUtils.isEmpty(salePrintDto.getVipNo())){
				//展示会员卡号信息
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.95+printHight,fontface,false,fontSize, "会员卡号："+salePrintDto.getVipNo()+
						"  本次积分："+(salePrintDto.getBaseScore().intValue()+salePrintDto.getProScore().intValue())+
						"  卡级别："+salePrintDto.getWildcardName());
				printHight += 0.5;
			}

			if(is_show_vip_info_baroque==1&&!ListUtils.isEmpty(customerCardsList)){
				//展示会员对应品牌积分信息
				mSmartPrint.Print_HLine(0, mm2inch(1) , 0.72+printHight, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(43), 0.75+printHight,fontface,false,fontSize, "会员积分信息");
				mSmartPrint.Print_HLine(0, mm2inch(1) , 0.89+printHight, mm2inch(100), mm2inch(0.3));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(10), 0.95+printHight,fontface,false, fontSize,"品牌名称");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.95+printHight,fontface,false, fontSize,"累计积分");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(80), 0.95+printHight,fontface,false, fontSize,"有效积分");

				// Brand rows start 1.1 in below the shifted tail start, 0.14 in apart.
				double nextHight = 1.1;
				for (CustomerCards customerCards : customerCardsList) {
					mSmartPrint.DSZPLPrintTextLine(mm2inch(10), printHight+nextHight,fontface,false, fontSize,customerCards.getBrandName());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+nextHight,fontface,false, fontSize,""+customerCards.getRemainIntegral());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(80), printHight+nextHight,fontface,false, fontSize,""+customerCards.getAccumulatedIntegral());
					nextHight = nextHight + 0.14;
				}
				printHight += 0.6;
			}

		    printHight += 0.1;//换行

			double leftHeight = mm2inch(2);//可变向下空格大小
			// The literal text "null" counts as no remark; the QR fields below follow the same
			// rule.
			if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
				//备注行数
				String[] values = print_ticket_remark.split("。");
				if(values.length>0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch(45), 0.85+printHight,fontface,false,fontSize, "特别提示");
					//超出每行能显示的字符数，则换行显示
					for (String remark : values) {
						if (remark.length() > 40) {
							for (int i=0; i<=remark.length()/41;i++){
								if((i+1)*41>=remark.length()){
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark.substring(i*41,remark.length()));
								}else{
									mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark.substring(i*41,(i+1)*41));
									leftHeight += mm2inch(3);
								}
							}
						}else{
							mSmartPrint.DSZPLPrintTextLine(mm2inch(2), 0.9+printHight+leftHeight,fontface,false,fontSize, remark);
						}
						leftHeight += mm2inch(3);
					}
				}
			}
			
		    // The three QR codes share one row at x = 9, 39 and 69 mm, 1 inch below the last
		    // remark line.
		    if(!TextUtils.isEmpty(ticket_print_weixin_qrcode)&&!ticket_print_weixin_qrcode.equals("null")){
		    	//二维码1使用微信地址
				Bitmap bmp = createQRCode(ticket_print_weixin_qrcode,24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(9), printHight + leftHeight + 1, bmp);//竖向第一个二维码
				}
		    }
		    
		    if(!TextUtils.isEmpty(ticket_print_weibo_qrcode)&&!ticket_print_weibo_qrcode.equals("null")){
		    	//二维码2使用微博地址
				Bitmap bmp = createQRCode(ticket_print_weibo_qrcode,24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(39), printHight + leftHeight + 1, bmp);//竖向第二个二维码
				}
		    }
			if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode())&&!salePrintDto.getDianziQrCode().equals("null")){
		    	//动态二维码
				Bitmap bmp = createQRCode(salePrintDto.getDianziQrCode(),24);
				if(null!=bmp){
					mSmartPrint.DSZPLDrawGraphics(mm2inch(69), printHight + leftHeight + 1, bmp);//竖向第三个二维码
				}
		    }
		}
	}
}
