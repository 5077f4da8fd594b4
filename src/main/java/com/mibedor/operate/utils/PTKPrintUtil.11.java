package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds retail receipts on a SmartPrint printer. Layout is worked out in millimetres and passed
 * to the printer through mm2inch, so every coordinate and the page length are in inches.
 */
public class PTKPrintUtil extends PrinterCode{
	private Context context;
	private List<SalesDtlBean> orderDtlList;	//货品、明细集合
	private List<OrderPayWayBean> orderPayWayList;	//支付方式
	private List<OcOrderPaywayDto> paywayList;	//支付方式明细
	private List<CustomerCards> customerCardsList;	//会员卡积分信息

	private String print_ticket_remark;	//打印特别提示
	private int is_ticket_display_order_no;   //   是否在零售小票上不打印：销售单号 0：打印;1:不打印
    private int is_ticket_display_item_name;   //  是否在零售小票上不显示：商品名称 0：显示;1:不显示
    private int is_ticket_display_vip_info;   //   是否在零售小票上显示：会员信息 1:显示
    private int is_ticket_display_discount;   //是否在零售小票上不显示：折扣等信息 0：显示;1:不显示
    private int ticket_display_styleno_itemcode;   //零售小票上显示：款号|货号信息[0:款号,1:货号]
    private int is_show_vip_info_baroque;				//矩形：打印会员积分信息
    private String ticket_print_weixin_qrcode  ;   //  在零售小票上打印店铺微信二维码
    private String ticket_print_weibo_qrcode  ;   //  在零售小票上打印店铺微博二维码
    private int is_ticket_display_shop_address;   //   是否在零售小票上不显示：店铺地址 0：显示

    private SmartPrint mSmartPrint = null;
	
	Typeface fontface = null;
	LinkedList<String> linkList = new LinkedList<String>();
	double tailPos = 0;
	
	int fontSize = 20;


	/**
	 * 电子小票打印
	 * @param isEnd 结束wifi链接标志，1为结束。其他为非结束。
	 * @return 是否打印成功
	 */
	public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,
								  List<CustomerCards> customerCardsList,int isEnd) {

		// The header is printed before the first detail row. If the detail list is null or empty,
		// nothing is printed, result stays false, and only the wifi close below can run.
		boolean printHeadFlg = true;
		boolean result= false;
		// Y position in mm of the first detail row. Each row below it moves down 8.02 mm.
		double high = 48;
		int pagelength_mm = 40;
		if (null != salePrintDto) {

			if (null != orderDtlList && orderDtlList.size() > 0) {
				// Page length is 40 mm plus 8 mm per detail row, with 4 more for the parts row.
				// For example, 3 rows give 64 mm, and the 56 mm base of page_mm is added to that
				// for the tail.
				pagelength_mm += orderDtlList.size() * 8;
				int page_mm = 56;
				if (null != salePrintDto.getPartsAmount()) {
					pagelength_mm += 4;
				}
				/** ------------------尾部高度计算----------------- */
				//备注
				if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
					String[] split = print_ticket_remark.split("。");
					if(split.length>0){
						for(String print_remark :split){
							if(print_remark.length()>29){
								// A sentence longer than 29 characters reserves length/30 + 1
								// lines of 3 mm each. For example, 65 characters reserve 3 lines,
								// or 9 mm. EprintTail splits sentences the same way.
								for(int k = 0; k <= print_remark.length() / 30; k++){
									page_mm+=3;
								}

							} else {
								page_mm+=3;
							}

						}
					}
				}

				//订单备注
				if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
					// Only the length matters here. The label adds the same number of characters
					// as the prefix EprintTail puts on the printed remark.
					String order_remark = salePrintDto.getRemark()+"订单备注：";
					if(order_remark.length()>30){
						for(int j = 0; j <= order_remark.length() / 30; j++){
							page_mm+=3;
						}
					}  else {
						page_mm+=3;
					}
				}

				// 计算会员积分信息高度
				if (is_show_vip_info_baroque == 1 && (ListUtils.isEmpty(customerCardsList)==false)){
					page_mm += customerCardsList.size() * 5;
				}

				//二维码行
				if(!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode) || !FileUtils.isEmpty(salePrintDto.getDianziQrCode())){
					// One 30 mm band covers all three codes because they are drawn side by side at
					// 14, 40 and 68 mm.
					page_mm += 30;
				}
				//小票上不显示单号
				if(is_ticket_display_order_no == 1){
					// Page length and the first row move up together so the rows keep their place
					// relative to the end of the page.
					pagelength_mm -= 11;
					high -= 11;
				}
				// The page length is set before anything is drawn, and it is set once from the
				// totals measured above.
				mSmartPrint.SetPageLength(mm2inch(pagelength_mm+page_mm));
				for (int i = 0; i < orderDtlList.size(); i++) {

					if (printHeadFlg) {
						
						EprintHead(salePrintDto);
						printHeadFlg = false;
					}
					if(ticket_display_styleno_itemcode == 0){
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getStyleNo());
						}
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getItemCode());
					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());
					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getSizeNo());
					}

					// 是否显示商品名称
					if (is_ticket_display_item_name == 0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(high + 4), fontface,  false, fontSize,orderDtlList.get(i).getItemName());
					}

					//标准{吊牌价, 折扣}
					if (is_ticket_display_discount == 0){
						// A zero tag price prints "--" in both columns, so no discount is worked
						// out against a zero price.
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getTagPrice().toString());
							mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(high), fontface,  false, fontSize,price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
						} else {
							mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(high), fontface,  false, fontSize, "--");
							mSmartPrint.DSZPLPrintTextLine(mm2inch(56), mm2inch(high), fontface,  false, fontSize, "--");
						}
					}

					mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(high), fontface,  false, fontSize,orderDtlList.get(i).getAmount().toString());
					high += 8.02;
				}
				// Passes the Y position in mm after the last row to EprintTail.
				tailPos = high;
				EprintTail(salePrintDto, orderPayWayList, customerCardsList);
				mSmartPrint.DSZPLSetCutter(1,true);
				result = mSmartPrint.PrintText(3, 30,0,0,1,1,"");
			}

			//当isEnd为1时代表所有的打印任务结束，关闭wifi。
			if(isEnd == 1){
				if(mSmartPrint != null && mSmartPrint.DSWifiState()){
					mSmartPrint.DSCloseWifi();
				}
			}
		}

		return result ;
	}

	


	//零售小票尾部
	private void EprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList){
		// Tail of the receipt. printHight is in inches, so the literal offsets added below (0.05,
		// 0.2, ...) are inches, while mm2inch(n) adds n mm.
		double printHight = mm2inch(tailPos);

		if (null != salePrintDto.getPartsAmount()) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface,  false, fontSize,"配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface,  false, fontSize,salePrintDto.getPartsAmount().toString());
			printHight+=mm2inch(4);
			
		}
		mSmartPrint.Print_HLine(0, mm2inch(12), printHight, mm2inch(82), mm2inch(0.3));
		
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.05, fontface,  false, fontSize,"合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight+0.05, fontface,  false, fontSize,salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.05, fontface,  false, fontSize,salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.2, fontface,  false, fontSize,"应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.2, fontface,  false, fontSize,salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.35, fontface,  false, fontSize,"实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.35, fontface,  false, fontSize,salePrintDto.getAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.5, fontface,  false, fontSize,"找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.5, fontface,  false, fontSize,salePrintDto.getRemainAmount().toString());

		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.75, fontface,  false, fontSize,"收款明细：");
		
		// This rule sits slightly above the "收款明细：" text at +0.75.
		mSmartPrint.Print_HLine(0, mm2inch(12), printHight+0.7, mm2inch(82), mm2inch(0.3));
		linkList.clear();
		if (paywayList != null && paywayList.size()>0) {
			for(int i=0;i<paywayList.size();i++){
				String payWayStr = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.add(payWayStr);
			}
			double mStartpos=27;
			try {
				// 每行两个支付方式
				for(int i=0;i<linkList.size();i++){
					if( i!=0&&i%2==0) {
						printHight=printHight+mm2inch(3);
						mStartpos = 27;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(mStartpos), printHight+0.75, fontface,  false, fontSize,linkList.get(i));
					
					// Advances x by 1.5 mm per GB2312 byte, so a Chinese character takes 3 mm.
					// "现金:100.00" is 11 bytes, or 16.5 mm. An encoding error stops the remaining
					// entries.
					mStartpos+=linkList.get(i).getBytes("GB2312").length*1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Extra height in inches taken by the variable-length blocks. Every later line is shifted
		// down by it.
		double extra_high = 0;

		//订单备注
		String order_remark = salePrintDto.getRemark();
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			if(order_remark.length()>0 && order_remark.length()<=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87, fontface,  false, fontSize,order_remark);
			}else{
				for(int i = 0; i <= order_remark.length() / 30; i++){
					// Only the chunks before the last one add 3 mm here. The 3 mm after the whole
					// block is added below.
					if((i+1) * 30 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + extra_high, fontface,  false, fontSize,order_remark.substring(i*30 , order_remark.length()) + " ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 0.87 + extra_high, fontface,  false, fontSize,order_remark.substring(i*30 , (i+1)*30));
						extra_high += mm2inch(3);
					}

				}
			}
			extra_high += mm2inch(3);
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.15 + extra_high, fontface,  false, fontSize,"打印：" +  DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight + 1.15 + extra_high, fontface,  false, fontSize,"输单：" + salePrintDto.getCreateTime());
		String TEL;
		if(is_ticket_display_shop_address == 0){
			// 根据配置项是否打印店铺地址信息
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.27 + extra_high, fontface,  false, fontSize,address);
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null")){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.4 + extra_high, fontface,  false, fontSize,"Tel:"+TEL);
			}
		}

		if(is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.00 + extra_high, fontface,  false, fontSize,"卡："+salePrintDto.getVipNo()+"  本次积分："+(salePrintDto.getBaseScore().intValue()+salePrintDto.getProScore().intValue())+"  卡级别："+salePrintDto.getWildcardName());
		}
		// Everything below shifts down 0.5 inch from here.
		printHight += 0.50;

		//会员积分信息
		if (is_show_vip_info_baroque == 1 && (ListUtils.isEmpty(customerCardsList)==false)){
			printHight += 0.40;
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.75 + extra_high, fontface,  false, fontSize,"会员积分信息");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight + 0.95 + extra_high, fontface,  false, fontSize,"品牌名称");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + 0.95 + extra_high, fontface,  false, fontSize,"累计积分");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + 0.95 + extra_high, fontface,  false, fontSize,"有效积分");
			double inch = 1.1;
			for (CustomerCards customerCards : customerCardsList) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(16), printHight + inch + extra_high, fontface,  false, fontSize,customerCards.getBrandName());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight + inch + extra_high, fontface,  false, fontSize,""+customerCards.getRemainIntegral());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight + inch + extra_high, fontface,  false, fontSize,""+customerCards.getAccumulatedIntegral());
				inch += 0.14;
			}
			// Moves down by the rows just printed. For example, with 2 cards inch reaches 1.38,
			// giving 0.38 on top of the 0.40 above.
			printHight += inch - 1.0;
		}

		extra_high += mm2inch(1);

		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			//备注
			String[] split = print_ticket_remark.split("。");
			if(split.length>0){
				// tmp counts down the remark lines. extra_high is copied from it after each
				// sentence so the QR codes land below the last line.
				double tmp = extra_high;
				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight + extra_high + 1.00, fontface,  false, fontSize,"特别提示");
				for(String remark : split){
					if(remark.length()>29){
						for(int m=0; m <= remark.length() / 30; m++){
							if((m + 1) * 30 >= remark.length()){
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark.substring(m*30 , remark.length()));
							}else{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark.substring(m*30 , (m+1)*30));
								tmp += mm2inch(3);
							}
						}

					} else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight + 1.10 + tmp, fontface,  false, fontSize,remark);
					}
					tmp += mm2inch(3);
					extra_high = tmp;
				}


			}

		}
		// Leaves a 3 mm gap before the QR code titles.
		extra_high += mm2inch(3);

		// 微信公众号二维码非空时打印
		if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")){
			Bitmap qrCode_wx = createQRCode(ticket_print_weixin_qrcode, 24);
			if(qrCode_wx != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(15), printHight + extra_high + 1.05, fontface,  false, fontSize,"店铺微信二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(14), printHight + extra_high + 1.2, qrCode_wx);
			}
		}
		// 微博公众号二维码非空时打印
		if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")){
			Bitmap qrCode_wb = createQRCode(ticket_print_weibo_qrcode, 24);
			if(qrCode_wb != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(41), printHight + extra_high + 1.05, fontface,  false, fontSize,"店铺微博二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(40), printHight + extra_high + 1.2, qrCode_wb);
			}
		}
		//添加电子发票二维码
		if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null")){
			Bitmap qrCode_wb = createQRCode(salePrintDto.getDianziQrCode(), 24);
			if(qrCode_wb != null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(69), printHight + extra_high + 1.05, fontface,  false, fontSize,"电子发票二维码");
				mSmartPrint.DSZPLDrawGraphics(mm2inch(68), printHight + extra_high + 1.2, qrCode_wb);
			}
		}
	}
	

}
