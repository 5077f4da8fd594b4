package com.mibedor.operate.utils;
import android.content.Context;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Prints a sale receipt through SmartPrint, placing each item at absolute millimetre positions
 * converted with mm2inch.
 */
public class DasBTPrinterUtil extends PrinterCode {

	private SmartPrint mSmartPrint;
	private List<CustomerCards> customerCardsList;
	private String print_ticket_remark;
	LinkedList<String> linkList = new LinkedList<>();
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	double tailPos = 0.0;
	double fontSize = 1.4;
	/**
	 * xPos is added to every x coordinate, so column 14 lands at 2mm.
	 */
	double xPos = -12.0;
	int HeadY = 0;

	private Context context;
	//是否打印样式编码
	private int ticket_display_styleno_itemcode;
	//是否打印单号
	private int is_ticket_display_order_no;
	//是否打印商品名称
	private int is_ticket_display_item_name;
	//是否打印收银台地址展示
	private int is_ticket_display_shop_address;
	//是否打印折扣率打印
	private int is_ticket_display_discount_code;
	//是否打印原价、折扣
	private int is_ticket_display_discount;
	/**
	 * 销售打印,宽：82mm 长：自定义
	 */
	private boolean EGDPrintSaleList(SalePrintDto salePrintDto ,List<SalesDtlBean> orderDtlList  ,List<OrderPayWayBean> orderPayWayList ,List<CustomerCards> customerCardsList) {
		// With a null DTO or an empty item list nothing is sent to the printer, not even the page
		// length, and the caller gets false.
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return false;
		}
		double yPos = 48;
		boolean printH = true;
		// 需要设置纸张大小
		int length = 45;// 头部长度
		int num =orderDtlList.size();
		int skuHight=0 ;//产品细节高度=产品数量*9mm
		skuHight=9*num;
		length+=skuHight ;
		int tail= 40;
		if (salePrintDto.getPartsAmount() != null) {
			length+=4;
		}
		if(!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")){
			tail=50 ;
			// Each sentence ending in "。" starts a new line, and longer sentences wrap every 25
			// characters.
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length>0){
				for (int w = 0; w < remarks.length; w++) {
					if (remarks[w].length()>25){
						// This loop runs len/25+1 times, the same count the printing loop in
						// EGDprintTail uses. A 26-character sentence therefore reserves 6mm.
						for(int j=0;j<=remarks[w].length()/25;j++){
							tail+=3;
						}
					}else {
						tail+=3;
					}
				}
			}
		}
		if (!FileUtils.isEmpty(salePrintDto.getRemark())){
			// The 5-character label is counted with the remark so the length matches the string
			// that EGDprintTail prints.
			String wr =  salePrintDto.getRemark()+"订单备注：";
			if(wr.length()>25){
				for(int j=0;j<=wr.length()/25;j++){
					tail+=3;
				}
			}else {
				tail+=3;
			}
		}
		// A value of 1 drops the barcode. These 11mm must stay equal to the HeadY of -11 set in
		// EGDprintHead, or the rows overlap the header.
		if (is_ticket_display_order_no == 1){
			length=length-11;//条码占据11mm高度
			yPos=yPos-11;
		}

		mSmartPrint.SetPageLength(mm2inch(length+tail));//设置纸张长度

		for (int i = 0; i < num; i++) {
			// The header is printed once, on the first item. The earlier empty-list check
			// guarantees it always runs.
			if (printH){
				EGDprintHead(salePrintDto);
				printH = false;
			}

			// A value of 0 prints the style number, skipping it when empty. Any other value prints
			// the item code.
			if (ticket_display_styleno_itemcode == 0){
				if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
					mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getStyleNo());
				}
			}else {
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getItemCode());
			}

			if(!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo());
			}else{
				mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getSizeNo());
			}

			if (is_ticket_display_item_name == 0){
				mSmartPrint.PrintText(0, 1, mm2inch(34+xPos), mm2inch(4+yPos), fontSize, fontSize, orderDtlList.get(i).getItemName());
			}

			if (is_ticket_display_discount == 0){
				// A zero tag price prints "--" in both the price and discount columns instead of
				// calling price2discount.
				if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
					mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(yPos), fontSize, fontSize, price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
				} else {
					mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(yPos), fontSize, fontSize, "--");
					mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(yPos), fontSize, fontSize, "--");
				}
			}

			if (is_ticket_display_discount_code == 0){
				mSmartPrint.PrintText(0, 1, mm2inch(50+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getDiscountCode());
			}

			mSmartPrint.PrintText(0, 1, mm2inch(68+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getQty().toString());

			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), mm2inch(yPos), fontSize, fontSize, orderDtlList.get(i).getAmount().toString());
			// 商品间分割线
			 if (i<orderDtlList.size()-1){
				 mSmartPrint.PrintText(0, 1, mm2inch(12+xPos), mm2inch(yPos+6),fontSize, fontSize, "------------------------------------------------------------------------------------------------------");
				 yPos += 9.02;
			 }else {
				 yPos += 8.02;
			 }
		}
		// EGDprintTail reads its start position from this field, so it must be set before the
		// call.
		tailPos = yPos;
		EGDprintTail(salePrintDto,orderPayWayList,customerCardsList);
		mSmartPrint.DSZPLSetCutter(1, true);
		// The result of this final call is what the method returns.
		return mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");//打印小票
	}

	/**
	 * 14 14 42 59 50 68 74
	 * 打印尾部
	 * @param salePrintDto
	 */
	private void EGDprintTail(SalePrintDto salePrintDto,List<OrderPayWayBean> paywayList ,List<CustomerCards> customerCardsList) {
		// From here on, printHight is in mm2inch units. The bare offsets such as 0.05 and 0.35 are
		// in those units, not millimetres.
		double printHight = mm2inch(tailPos);
		if (salePrintDto.getPartsAmount() != null) {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight, fontSize, fontSize, "配件");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight, fontSize, fontSize, salePrintDto.getPartsAmount().toString());
			// These 4mm match the 4mm that EGDPrintSaleList adds to the page length for the parts
			// row.
			printHight += mm2inch(4);
		}

		// 第二行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), printHight, mm2inch(82), mm2inch(0.3));

		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.05, fontSize, fontSize, "合计");
		mSmartPrint.PrintText(0, 1, mm2inch(68+xPos), printHight + 0.05, fontSize, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.05, fontSize, fontSize, salePrintDto.getAllAmount().toString());

		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.2, fontSize, fontSize, "应收");
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.2, fontSize, fontSize, salePrintDto.getAllAmount().toString());

		// Only the exact strings "0" and "0.0" count as zero. In that case the row is skipped and
		// everything below moves up 3mm.
		if (TextUtils.isEmpty(salePrintDto.getAmount().toString()) || salePrintDto.getAmount().toString().equals("0") || salePrintDto.getAmount().toString().equals("0.0")){
			printHight = printHight-mm2inch(3);
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.35, fontSize, fontSize, "实收");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.35, fontSize, fontSize, salePrintDto.getAmount().toString());
		}

		if (TextUtils.isEmpty(salePrintDto.getRemainAmount().toString()) || salePrintDto.getRemainAmount().toString().equals("0") || salePrintDto.getRemainAmount().toString().equals("0.0")){
			printHight = printHight-mm2inch(3);
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.5, fontSize, fontSize, "找零");
			mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), printHight + 0.5, fontSize, fontSize, salePrintDto.getRemainAmount().toString());
		}


		// 收款明细
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 0.75, fontSize, fontSize, "收款明细：");
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), printHight + 0.7, mm2inch(82), mm2inch(0.3));
		// This collects the height taken by the order remark, so the rows after it move down.
		double percussionHight = 0;// 备注占用高度
		String order_remark = salePrintDto.getRemark();

		// 订单备注
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark =  "订单备注：" + order_remark ;
			if(order_remark.length() >0 && order_remark.length() <=25){
				mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9 , fontSize, fontSize, order_remark);
			}else {
				for(int j=0;j<=order_remark.length()/25;j++){
					if ((j+1)*25 >= order_remark.length()){
						mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9+percussionHight , fontSize, fontSize, order_remark.substring(j*25,order_remark.length())+" ");
					}else {
						mSmartPrint.PrintText(0, 1, mm2inch(2) , printHight + 0.9+percussionHight , fontSize, fontSize, order_remark.substring(j*25,(j+1)*25));
						percussionHight += mm2inch(3) ;
					}
				}
			}
			percussionHight = percussionHight + mm2inch(3);

		}
		// linkList is a field reused across prints. It is cleared so payments from an earlier
		// ticket are not repeated.
		linkList.clear();
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				StringBuffer payWayStr = new StringBuffer();
				payWayStr.append(paywayList.get(i).getPayName());
				payWayStr.append(":");
				payWayStr.append(paywayList.get(i).getAmount());
				linkList.add(payWayStr.toString());
			}

			// Payments share the row with "收款明细：" starting at 27mm, each advancing 1.5mm per
			// GB2312 byte. For example, "现金:100" is 8 bytes and advances 12mm.
			double blankLength = 27;
			try {
				for (int i = 0; i < linkList.size(); i++) {
					mSmartPrint.PrintText(0, 1,mm2inch( blankLength+ xPos), printHight+0.75 , fontSize, fontSize, linkList.get(i));
					blankLength += linkList.get(i).getBytes("GB2312").length*1.5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 1.15+percussionHight, fontSize, fontSize, "打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.PrintText(0, 1, mm2inch(51+xPos), printHight + 1.15+percussionHight, fontSize, fontSize, "输单：" + salePrintDto.getCreateTime());
		if (is_ticket_display_shop_address==0) {
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), printHight + 1.27 +percussionHight, fontSize, fontSize, address);
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				mSmartPrint.PrintText(0, 1, mm2inch(14 +xPos), printHight + 1.4 +percussionHight, fontSize, fontSize, "Tel:"+TEL);
			}
		}

		// 特别提醒
		printHight += 0.5;
		percussionHight += mm2inch(1);
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			String[] remarks = print_ticket_remark.split("。");
			if (remarks.length>0){
				mSmartPrint.PrintText(0, 1, mm2inch( 44+xPos), printHight +percussionHight+1, fontSize, fontSize, "特别提示");
				for (int w = 0; w < remarks.length; w++) {
					if (remarks[w].length()>25){
						for(int j=0;j<=remarks[w].length()/25;j++){
							 if ((j+1)*25 >= remarks[w].length()){
								mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w].substring(j*25,remarks[w].length()));
							}else {
								 mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w].substring(j*25,(j+1)*25));
								 percussionHight += mm2inch(3);
							}
						}
					}else {
						mSmartPrint.PrintText(0, 1, mm2inch(13+xPos), printHight + 1.1+percussionHight, fontSize, fontSize, remarks[w]);
					}
					// Each sentence adds 4mm plus 3mm per wrapped chunk, but the page estimate
					// budgets only 3mm per line.
					percussionHight += mm2inch(4);
				}
			}
		}

	}
	/**
	 * 打印小票头部
	 */
	private void EGDprintHead(SalePrintDto salePrintDto) {
		//模块切换到条码打印
		mSmartPrint.DSSetDPZplPrint(true);
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		// 设置上下打印方向
		mSmartPrint.DSSetDirection(0);
		// 设置条码密度
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		// 打印收银台标题
		if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
			mSmartPrint.PrintCenterTextInCell(0, 30, mm2inch(xPos+10), mm2inch(18), mm2inch(80), 1, 1, salePrintDto.getShopName());
		}
		// 打印条形码
		if (is_ticket_display_order_no == 1){
			// HeadY shifts every following header row. It stays -11 afterwards because nothing
			// shown here resets it.
			HeadY =-11;//不打印条形码，上移11mm
		}else {
			mSmartPrint.PrintCode128(0, 30, mm2inch(23+xPos), mm2inch(22), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		}
		// 打印单号
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(35+HeadY), fontSize, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(35+HeadY), fontSize, fontSize, "单号： " + salePrintDto.getOrderNo());
		}
		// 打印交易日期
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(39+HeadY), fontSize, fontSize, "交易日： " + salePrintDto.getOutDate());
		// 打印小票类型
		if (!FileUtils.isEmpty(salePrintDto.getBusinessTypeStr())) {
			mSmartPrint.PrintText(0, 1, mm2inch(46+xPos), mm2inch(35+HeadY), fontSize, fontSize, "    类型：" + salePrintDto.getBusinessTypeStr());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(46+xPos), mm2inch(35+HeadY), fontSize, fontSize, "    类型： " );

		}

		// 营业员
		mSmartPrint.PrintText(0, 1, mm2inch(49+xPos), mm2inch(39+HeadY), fontSize, fontSize, "营业员： " + salePrintDto.getAssistantName());
		// 第一行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), mm2inch(43+HeadY), mm2inch(82), mm2inch(0.3));
		// 产品
		mSmartPrint.PrintText(0, 1, mm2inch(14+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "产品");
		if (is_ticket_display_discount == 0) {
			mSmartPrint.PrintText(0, 1, mm2inch(42+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "牌价");
			mSmartPrint.PrintText(0, 1, mm2inch(59+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "折扣");
		}
		if (is_ticket_display_discount_code == 0){
			mSmartPrint.PrintText(0, 1, mm2inch(48+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "扣率代码");
		}
		mSmartPrint.PrintText(0, 1, mm2inch(66+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "数量");
		mSmartPrint.PrintText(0, 1, mm2inch(74+xPos), mm2inch(43.5+HeadY), fontSize, fontSize, "金额");
		// 第二行分割线
		mSmartPrint.Print_HLine(0, mm2inch(12+xPos), mm2inch(47+HeadY), mm2inch(82), mm2inch(0.3));

	}

}
