package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PrintUtil extends PrinterCode {

	private SmartPrint mSmartPrint = null;
	private Context context ;


	private String print_ticket_remark;//打印小票备注
	private String ticket_print_weixin_qrcode;//微信二维码
	private String ticket_print_brand_name;//公司品牌名称

	private int     is_ticket_display_brand_logo;//是否打印品牌logo
	private int     is_ticket_display_shop_name;//是否打印店铺名
	private int     is_ticket_display_shop_address;//是否打印店地址和电话
	private int     is_ticket_display_company_name;//是否打印公司名
	private int     is_ticket_display_item_name;//是否打印商品名称
	private int     is_ticket_display_discount;//是否打印折扣
	private int     is_ticket_display_discount_code;//是否打印折扣代码
	private int     ticket_display_styleno_itemcode;//打印商品编码还是款号 0：款号，  1：商品编码。默认款号
	private int     is_show_vip_info_baroque;//是否打印会员积分
	Typeface       fontface    = null;
	int     x = 1, y = 1;
	LinkedList<String> linkList = new LinkedList<String>();
	double tailPos = 0.0;
	private List<SalesDtlBean> orderDtlList;
	private List<OcOrderPaywayDto>   paywayList;
	private List<OrderPayWayBean> orderPayWayList;
	private List<CustomerCards> customerCardsList;

	int fontSize = 20;


	/**
	 * 打印小票头部信息
	 *
	 * @param mainDto 订单信息
	 */
	public void printHead(OcOrderMainDto mainDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 or more chars switch the barcode defaults to (1, 3). This method
		// never resets them, so later shorter numbers on the same object keep them.
		if(mainDto.getOrderNo().length() >= 20 ){
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, mainDto.getOrderNo());


		// Brand name uses 1 for show. The shop name, address, company name, discount and item-name
		// flags below show on 0.
		if(is_ticket_display_brand_logo == 1){
			// Text values may arrive as the literal string "null", which is treated like empty.
			if(!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
		}else if(is_ticket_display_brand_logo == 0){
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface,  false, 22, "销售单");

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface,  false, fontSize, "系统日： "+mainDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface,  false, fontSize, "    打印： "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface,  false, fontSize, "交易日： "+mainDto.getOutDate());
		// Unknown business types print as normal sale.
		switch (mainDto.getBusinessType()) {
		case 0:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 正常销售");
			break;
		case 1:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 跨店销售");
			break;		
		case 2:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 商场团购");
			break;
        case 3:
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 内购");
            break;
		case 4:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 员购");
			break;
		case 5:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 专柜团购");
			break;
		case 6:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 特卖销售");
			break;
		default:
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface,  false, fontSize, "    类型： 正常销售");
			break;
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface,  false, fontSize, "    单号： "+mainDto.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface,  false, fontSize,  "营业员： "+mainDto.getAssistantName());

		if(!TextUtils.isEmpty(mainDto.getVipNo())&&!mainDto.getVipNo().equals("null"))
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),mm2inch( 40), fontface,  false, fontSize, "会员卡： "+" "+mainDto.getVipNo());
		else
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface,  false, fontSize,  "会员卡： "+" ");

		if(is_ticket_display_shop_name == 1){
		}else if(is_ticket_display_shop_name == 0){
			if(!TextUtils.isEmpty(mainDto.getShopName())&&!mainDto.getShopName().equals("null"))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, mainDto.getShopName());
		}

		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		if(is_ticket_display_shop_address == 0){
			// Only the phone line is guarded; the address line prints even when it is empty.
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null"))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch( 40), fontface,  false, fontSize,"Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
			mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5),mm2inch( 34), fontface,  false, fontSize,PreferenceUtils.getPrefString(context, "shopAddress", ""));
		}

		//打印列名
		if(is_ticket_display_discount == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface,  false, fontSize,"牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch( 45), fontface,  false, fontSize,"折扣");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 7),mm2inch( 45), fontface,  false, fontSize,"商品编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 29),mm2inch( 45), fontface,  false, fontSize,"规格");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 65), mm2inch(45), fontface,  false, fontSize,"结算价");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 78), mm2inch(45), fontface,  false, fontSize,"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch( 88), mm2inch(45), fontface,  false, fontSize,"金额");
		mSmartPrint.Print_HLine(0,mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
	}

	/**
	 * 打印小票尾部信息
	 *
	 * @param paywayList 付款信息
	 * @param mainDto 订单信息
	 *
	 */
	public void printTail(List<OcOrderPaywayDto>   paywayList, OcOrderMainDto mainDto)
	{

		double printHight = 0;
		// tailPos is in mm. The offsets added below (0.05, 0.2, 0.35, 0.56…) are in inches.
		printHight = mm2inch(tailPos);
		//打印合计 合计数量和金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.05, fontface,  false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78),printHight+0.05, fontface,  false, fontSize, mainDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.05, fontface,  false, fontSize, mainDto.getAllAmount().toString());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.2, fontface,  false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.2, fontface,  false, fontSize, mainDto.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65),printHight+0.35, fontface,  false, fontSize, "找零");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86),printHight+0.35, fontface,  false, fontSize, mainDto.getRemainAmount().toString());
		if(is_ticket_display_company_name == 0)
			mSmartPrint.DSZPLPrintTextLine(mm2inch(2),printHight+0.35, fontface,  false, fontSize, PreferenceUtils.getPrefString(context, "companyName", ""));
		/*
		 * 打印不同支付方式的金额
		 */


		linkList.clear();
		// With a null or empty pay list, no separators and no remark are printed; only the totals
		// above appear.
		if(paywayList!=null && paywayList.size()>0){
			//根据返回顺序反向添加至list
			for(int i = 0; i < paywayList.size();i++){
				String payWayStr = paywayList.get(i).getPayName()+":"+paywayList.get(i).getAmount();
				linkList.addFirst(payWayStr);
			}
			//支付列表打印
			double pos = 105; //初始打印位置
			// getBytes with a named charset throws a checked exception. Any failure here stops the
			// remaining entries, but the separator lines and the remark below are still printed.
			try {
				// Pay-way entries are laid out right to left from 105 mm. Each entry is as wide as
				// its GB2312 byte count × 1.5 mm, plus a 5 mm gap. For example, "现金:100.0" is 4 +
				// 6 = 10 bytes, so it is 20 mm wide and starts at pos 85.
				pos =  pos - linkList.get(linkList.size()-1).getBytes("GB2312").length*1.5-5;
				double ymoneyPos = printHight;
				// The loop stops before index 0 because each pass also computes the start of the
				// next entry from i-1; entry 0 is printed after the loop. Because linkList was
				// filled with addFirst, walking it from size-1 down to 0 prints the pay ways in
				// paywayList order.
				for(int i = linkList.size()-1; i >0 ;i--)
				{
					//剩余位置不足时换行
					if(pos < 0){
						// Once the row runs past the left edge, the entry restarts at the right
						// edge on a row 0.2 inch lower.
						pos = 105 - (double)linkList.get(i).getBytes("GB2312").length*1.5-5;
						ymoneyPos = ymoneyPos+0.2;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos),(ymoneyPos+0.56),  fontface,  false, fontSize, linkList.get(i));
					pos = pos - (double)linkList.get(i-1).getBytes("GB2312").length*1.5-5;

				}
				if(pos < 0){
					pos = 105 - (double)linkList.get(0).getBytes("GB2312").length*1.5-5;
					ymoneyPos = ymoneyPos+0.2;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos),(ymoneyPos+0.56),  fontface,  false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}

			//打印分隔符
			mSmartPrint.Print_HLine(0, mm2inch(62), (printHight),  mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), (printHight+0.5),  mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(1), (printHight+0.69),  mm2inch(100), mm2inch(0.3));

			//打印小票备注
			if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null"))
			{
				double plus_hight= 0.0;
				// Each sentence ending in "。" gets its own line. A remark made only of "。" splits
				// to an empty array, so not even "特别提示" is printed.
				String[] remarks = print_ticket_remark.split("。");

				if(remarks.length>0){
					plus_hight = mm2inch(2);
					mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.75), fontface,  false, fontSize, "特别提示");
				for(int i =  0;i<remarks.length;i++)
				{
					if(remarks[i].length()>40){
						// Sentences longer than 40 chars are cut into 41-char pieces. For a
						// 90-char sentence, j runs 0..2: 0–41, 41–82 and 82–90.
						for(int j = 0;j<= remarks[i].length()/41;j++){
							if((j+1)*41>=remarks[i].length())
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i].substring(j*41,remarks[i].length())+ " ");
							else
							{
								mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i].substring(j*41, (j+1)*41));
								plus_hight = plus_hight + mm2inch(3);
							}
						}
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), (printHight+0.8)+plus_hight, fontface,  false, fontSize, remarks[i]);
					}
					// Only pieces that are not the last advance inside the loop, so this 3 mm step
					// moves below the final piece of each sentence.
					plus_hight = plus_hight + mm2inch(3);
				}

					}
			}
		}else{
			Log.e("---->", "AAAAAAAAAA");
		}

	}

	/**
	 * 打印销售小票的商品明细，超出一页时分页打印，最后打印表尾
	 *
	 * @param salePrintDto 小票信息
	 * @param orderDtlList 商品明细列表
	 * @param orderPayWayList 付款方式列表
	 * @param customerCardsList 客户卡列表
	 * @param isEnd 为1时打印后关闭wifi连接
	 * @return 是否打印成功
	 */
	public boolean NewPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int isEnd) {

		boolean ret = false;
		boolean printH  = true;
		if(salePrintDto !=null)
		{
			if(orderDtlList!=null && orderDtlList.size()>0)
			{
			// total is the estimated content height in mm: a 53 mm header plus 8 mm per item when
			// item names are shown, or 4 mm otherwise. The (int) cast drops the .02 on each step,
			// so 10 named items give 133. n is extra room for the tail: 30 mm, plus 25 for member
			// points, 30 for the QR code and 30 for the remark.
			int num, total = 53;
			int pageNO = 1;
			int n = 30;
			double yRow =53 ;
			num = orderDtlList.size();
			for (int i = 0; i < num; i++)
			{
				if(is_ticket_display_item_name==0)
					total = (int)(total+8.02);
				else {
					total = (int)(total+4.02);
				}
			}
			//判断是否打印会员积分
			if(is_show_vip_info_baroque == 1){
				if(!ListUtils.isEmpty(customerCardsList))
					n=n+25;
			}
			//判断是否打印微信二维码
			if(!FileUtils.isEmpty(ticket_print_weixin_qrcode)){
				n=n+30;
			}

			//判断是否打印备注信息
			if(!FileUtils.isEmpty(print_ticket_remark)){
				n=n+30;
			}
			// Short tickets get one page of exactly total+n mm. Longer ones start with a 542 mm
			// page.
			if(total<=430) mSmartPrint.SetPageLength(mm2inch(total+n));
			else {
				mSmartPrint.SetPageLength(mm2inch(542));
			}

			for (int i = 0; i < num; i++)
			{
				// printH only changes from true to false, so the head is printed above the first
				// row only. Later pages start at yRow 0 without a head.
				if (printH == true)
				{
					NewprintHead(salePrintDto);
				}
				//商品编码还是款号
				if(ticket_display_styleno_itemcode == 0){
					if(!FileUtils.isEmpty( orderDtlList.get(i).getStyleNo()))
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2),mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getStyleNo());
				}else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2),mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getItemCode());
				}
				if(!TextUtils.isEmpty( orderDtlList.get(i).getColorNo()))
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 34), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getColorNo()+"-"+ orderDtlList.get(i).getSizeNo());
				else {
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 34), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getSizeNo());
				}

				if(is_ticket_display_discount==0){
					// A zero tag price prints "--" in both the price and discount columns, so no
					// discount is derived from it.
					if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 50), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getTagPrice().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 69), mm2inch(yRow), fontface,  false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 50), mm2inch(yRow), fontface,  false, fontSize, "--");
						mSmartPrint.DSZPLPrintTextLine(mm2inch( 69), mm2inch(yRow), fontface,  false, fontSize, "--");
					}
				}
				if(is_ticket_display_discount_code == 0)
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 58), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getDiscountCode());

				mSmartPrint.DSZPLPrintTextLine(mm2inch( 78), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getQty().toString());

				mSmartPrint.DSZPLPrintTextLine(mm2inch( 86), mm2inch(yRow), fontface,  false, fontSize, orderDtlList.get(i).getAmount().toString());

				if(is_ticket_display_item_name == 0){
					mSmartPrint.DSZPLPrintTextLine(mm2inch( 2), mm2inch(yRow+4), fontface,  false, fontSize, orderDtlList.get(i).getItemName());
					yRow = yRow + 8.02;
				}else {
					yRow = yRow + 4.02;
				}

				if(yRow<542){
					printH = false;
				}
				else{

				    //该打印下一页了
					pageNO++;
					// Closes the page with the same mode-3 call used for the final print, then
					// opens the next page with the mode-2 call that printHead also starts with.
					mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
					// Full middle pages are 502 mm long. The last page is sized to the remainder
					// of total over 500, plus the tail room n.
					if(pageNO * 500 <= total)
					mSmartPrint.SetPageLength(mm2inch(502));
					else
					{
						mSmartPrint.SetPageLength(mm2inch((total%500)+n));
					}
					mSmartPrint.PrintText(2, 5, 0, 0, 1, 1, "");
					mSmartPrint.DSSetDirection(0);
					yRow = 0;
				}
			}
			// The tail needs the space left below 480 mm. Otherwise it goes on a new 130 mm page
			// with its own head, starting at 53 mm like the first item row.
			if(yRow<=480)//打印表尾
			{
				tailPos = yRow;
				NewprintTail(orderPayWayList, salePrintDto, customerCardsList);
			}
			else //换页打印表尾
			{
				mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
				mSmartPrint.SetPageLength(mm2inch(130));
				NewprintHead(salePrintDto);
				tailPos = 53;
				NewprintTail(orderPayWayList, salePrintDto, customerCardsList);
			}
			mSmartPrint.DSZPLSetCutter(1, true);
			// ret reflects only this final print call. A null ticket or an empty item list returns
			// false without printing.
			ret = mSmartPrint.PrintText(3, 5, 0, 0, 1, 1, "");
			}
			// This runs even when the item list is empty, as long as salePrintDto is not null.
			if(isEnd == 1&&mSmartPrint!=null&&mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		// x and y are reset on every return, whether or not anything was printed.
		x = 1; y = 1;
		return ret;
	}

}
