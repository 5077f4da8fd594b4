package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ZebraPrintUtil extends PrinterCode {

	private Context context;
	private ZebraSmartPrint mSmartPrint = null;
	Typeface fontface = null;
	
	LinkedList<String> linkList = new LinkedList<String>();
	private List<CustomerCards> customerCardsList;

	double tailPos = 0;
	int fontSize = 20;
	int HeadY = 0;
	
	private int is_show_vip_info_baroque;
	private String print_ticket_remark;
	private String ticket_print_weixin_qrcode;
	private String ticket_print_weibo_qrcode;
	
	private int is_ticket_display_brand_logo;
	private int is_ticket_display_vip_info;
	private int is_ticket_display_order_no;
	private int is_ticket_display_shop_address;
	private int is_ticket_display_discount;

	private List<OcOrderPaywayDto> paywayList;

	/**
	 * 小票尾部打印
	 * @param salePrintDto	售卖清单
	 * @param paywayList	支付方式
	 * @param customerCardsList  积分明细
	 */
	private void EprintTail(SalePrintDto salePrintDto,
			List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
		
        // tailPos is in millimetres. The literal offsets added below (0.05, 0.2, …) are already
        // inches.
        double printHight=mm2inch(tailPos);

		/**打印订单的配件信息**/
		if( salePrintDto.getPartsAmount() !=null){
			// When a parts amount exists, everything below moves down 4 mm.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight,fontface,false,fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight,fontface,false,fontSize, salePrintDto.getPartsAmount().toString());
			printHight += mm2inch(4);
		}
		
		/**打印分割线**/
		mSmartPrint.Print_HLine(0, mm2inch(10), printHight, mm2inch(82), mm2inch(0.3));
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.05,fontface,false, fontSize,"合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), printHight+0.05,fontface,false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05,fontface,false, fontSize, salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.2,fontface,false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.2,fontface,false, fontSize, salePrintDto.getAllAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.35,fontface,false, fontSize, "实收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.35,fontface,false, fontSize, salePrintDto.getAmount().toString());
		
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.5,fontface,false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.5,fontface,false, fontSize, salePrintDto.getRemainAmount().toString());
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.75,fontface,false, fontSize, "收款明细：");

		/**打印分割线**/
		mSmartPrint.Print_HLine(0, mm2inch(10), printHight+0.70, mm2inch(82), mm2inch(0.3));
		
		// linkList is an instance field. Clearing it stops the previous receipt's payment lines
		// from printing again.
		linkList.clear();
		double xPos = 27;
		if(null != paywayList && paywayList.size()>0){
			for (int i = 0; i < paywayList.size(); i++) {
				String str = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.add(str);
			}
			// getBytes("GB2312") can throw. If it does, the rest of the payment entries are
			// skipped and the receipt goes on printing.
			try {
				
				for (int i = 0; i < linkList.size(); i++) {
					// Two payment entries per row. Entries 2, 4, 6… go to a new row 3 mm lower,
					// starting again at 27 mm.
					if(i!=0 && i%2==0){
						printHight += mm2inch(3);
						xPos = 27;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos), printHight+0.75,fontface,false, fontSize, linkList.get(i));
					// Advances 1.5 mm per GB2312 byte, where a Chinese character is 2 bytes and
					// ASCII is 1. For example, "现金:100" is 4+1+3 = 8 bytes, so it takes 12 mm and
					// the next entry starts at 39 mm.
					xPos = xPos+  linkList.get(i).getBytes("GB2312").length *1.5;
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		double ysite = 0;
		
		/**打印订单备注信息**/
		String order_remark = salePrintDto.getRemark();
		// The literal text "null" is treated the same as an empty remark.
		if(!TextUtils.isEmpty(order_remark) && !order_remark.equals("null") ){
			order_remark = "订单备注："+ order_remark;
			// The "订单备注：" prefix counts toward the 30-character limit.
			if(order_remark.length() >0 && order_remark.length() <=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87,fontface,false, fontSize, order_remark);
			}else{
				for (int i = 0; i <= order_remark.length() /30; i++) {
					if((i+1)*30 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87+ysite,fontface,false, fontSize, order_remark.substring(i*30, order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+0.87+ysite,fontface,false, fontSize, order_remark.substring(i*30, (i+1)*30));
						ysite +=  mm2inch(3);
					}
				}
			}
			ysite +=  mm2inch(3);
		}

		/**打印订单打印时间**/
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.15+ysite,fontface,false, fontSize, "打印："+  DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")  );
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight+1.15+ysite,fontface,false, fontSize, "输单："+ salePrintDto.getCreateTime() );

		
		/**打印店铺地址及电话**/
		if(is_ticket_display_shop_address==0){
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.28+ysite,fontface,false, fontSize, address);
			if(!TextUtils.isEmpty(TEL) && !TEL.equals("null") ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.4+ysite,fontface,false, fontSize, "Tel:"+TEL);
			}
		}
		
		/**打印会员相关信息，包括VIP和本次积分**/
		if(is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo()) ){

			// Drawn at offset 1.0, so it lands above the print-time line at 1.15 even though it is
			// called later.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.0+ysite,fontface,false, fontSize, 
					"卡："+ salePrintDto.getVipNo() +"  本次积分："+ (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue() )+"  卡级别："+ salePrintDto.getWildcardName() );
		}
		// Moves every following section down half an inch, whether or not the VIP line was
		// printed.
		printHight += 0.50;

		/**打印巴洛克会员积分信息，包含和，品牌名称，累计积分，有效积分**/
		if(is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)){

			printHight += 0.40;
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), printHight+0.75+ysite,fontface,false, fontSize, "会员积分信息");

			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.95+ysite,fontface,false, fontSize, "品牌名称");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+0.95+ysite,fontface,false, fontSize, "累计积分");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight+0.95+ysite,fontface,false, fontSize, "有效积分");

			double xy = 1.1;
			for (CustomerCards customerCards : customerCardsList) {

				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+xy+ysite,fontface,false, fontSize, customerCards.getBrandName());
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), printHight+xy+ysite,fontface,false, fontSize, customerCards.getRemainIntegral()+"");
				mSmartPrint.DSZPLPrintTextLine(mm2inch(76), printHight+xy+ysite,fontface,false, fontSize, customerCards.getAccumulatedIntegral()+"");

				xy += 0.14;

			}
			// Each card row adds 0.14 inch from a 1.1 base. For example, 3 cards give xy = 1.52,
			// so later sections move down 0.52 inch on top of the earlier 0.40.
			printHight += xy-1;
		}

		/**打印特别提示及二维码位置======>Y**/
		ysite += mm2inch(1);
		
		if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null") ){
			// Each sentence ending in "。" prints on its own line without the "。". Sentences longer
			// than 29 characters are split into 30-character chunks.
			String[] remarks = print_ticket_remark.split("。");

			if(remarks.length >0 ){

				double wd = ysite;

				mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight+ysite+1, fontface,
						false, fontSize, "特别提示");

				for (String str : remarks) {
					if(str.length() > 29){
						for (int i = 0; i <= str.length() /30; i++) {
							if((i+1)*30 >= str.length()){
								mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str.substring(i*30, str.length()));
							}else{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str.substring(i*30, (i+1)*30));
								wd +=  mm2inch(3);
							}
						}
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(12), printHight+1.1+wd,fontface,false, fontSize, str);
					}
					wd +=  mm2inch(3);
					// Carries the tip block's height into ysite so the QR codes print below it.
					ysite = wd;
				}
			}
		}
		

		/**打印店铺微信、微博二维码及电子发票二维码**/
		ysite += mm2inch(4);

		if(!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null") ){
			Bitmap zxingQRCode = PTKPrintUtil.createQRCode(ticket_print_weixin_qrcode, 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(13), printHight+ysite+1, fontface,
						false, fontSize, "店铺微信二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(12), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}
		

		if(!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null") ){
			Bitmap zxingQRCode =  PTKPrintUtil.createQRCode(ticket_print_weibo_qrcode, 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(39), printHight+ysite+1, fontface,
						false, fontSize, "店铺微博二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(38), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}

		if(!TextUtils.isEmpty(salePrintDto.getDianziQrCode()) && !salePrintDto.getDianziQrCode().equals("null") ){
			Bitmap zxingQRCode =  PTKPrintUtil.createQRCode(salePrintDto.getDianziQrCode(), 24);
			if(zxingQRCode!=null ){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(63), printHight+ysite+1, fontface,
						false, fontSize, "电子发票二维码");
				mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(62), printHight+ysite+1.17, zxingQRCode, 300);
			}
		}
		
	}
	private void EprintHead(SalePrintDto salePrintDto) {

		mSmartPrint.PrintText(2, 30, 0, 0, 1,1, "");

		mSmartPrint.DSSetDirection(0);

		// Must run before PrintCode128 so the defaults apply to the barcode. getOrderNo() must not
		// be null.
		if(salePrintDto.getOrderNo().length() >=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		
		/**品牌logo或者品牌名称**/
		if(is_ticket_display_brand_logo ==1){
			String filePath = FileUtils.getBrandLogoFile(context);
			if(!TextUtils.isEmpty(filePath)) {
				Logger.d(FileUtils.getBrandLogoFile(context) + " ");
				Bitmap b = BitmapFactory.decodeFile(filePath);
				// If the file cannot be decoded or resized, the result is null and the brand name
				// is printed as text instead.
				Bitmap brandLogoBitmap = resizeImage(b,415,100);

				if(brandLogoBitmap !=null) {
					mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(19), mm2inch(6), brandLogoBitmap, 300);
				}else{
					PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
				}
			}else{
				PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
			}
		}else{
			PrintBrandLogo(19, 6, salePrintDto.getShopMainBrandListStr());
		}

		if( !TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null") )
			mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(12), mm2inch(18), mm2inch(70), fontface, false, 25, salePrintDto.getShopName());

		// With the order-number flag at 1, no barcode is drawn and the header rows move up 11 mm
		// into its space. HeadY stays -11 for later calls on this instance, because this method
		// never sets it back to 0.
		if (is_ticket_display_order_no == 1) {
			HeadY = -11;
		} else {
			mSmartPrint.PrintCode128(0, 30, mm2inch(22), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		}
		
		/**有原单号时显示原单号，否则显示单号**/
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 35),fontface,false, fontSize, "原单号： "+salePrintDto.getOldOrderNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 35),fontface,false, fontSize, "单号： "+salePrintDto.getOrderNo());
		}
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(HeadY + 39),fontface,false, fontSize, "交易日： "+salePrintDto.getOutDate());

		if( !TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null") )
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35),fontface,false, fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());
		else
			mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 35),fontface,false, fontSize, "    类型： ");

		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(74), mm2inch(HeadY + 35),fontface,false, fontSize, "随机码："+salePrintDto.getRandomCode());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(49), mm2inch(HeadY + 39),fontface,false, fontSize, "营业员： "+salePrintDto.getAssistantName());
		mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(HeadY + 43), mm2inch(82), mm2inch(0.3));
		
		mSmartPrint.DSZPLPrintTextLine(mm2inch(12), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "产品");
		// List price and discount columns appear only when the flag is 0.
		if(is_ticket_display_discount ==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(43.5 + HeadY),fontface,false,   fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(54), mm2inch(43.5 + HeadY),fontface,false,   fontSize, "折扣");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(67), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(43.5 + HeadY),fontface,false,  fontSize, "金额");
		mSmartPrint.Print_HLine(0, mm2inch(10), mm2inch(HeadY + 47), mm2inch(82), mm2inch(0.3));
	
	}

}
