package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.List;
import org.json.JSONObject;

public class ZebraPrintUtil extends PrinterCode {

	private ZebraSmartPrint mSmartPrint = null;		//打印机
	private int dark = 5;

	Typeface fontface = null;

	int fontSize = 20;

	private int is_ticket_display_sale_price;//0：显示,1：不显示实际售价

	private List<SalesDtlBean> orderDtlList;	//订单明细

	private Context context;
	public boolean PrintSaleVoucher(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,int isEnd){
		// This returns false when salePrintDto is null or the detail list is empty. Otherwise it
		// returns the result of the last PrintText call only.
		boolean nIsSuc = false;
		double usePage = 50.0;
		if(salePrintDto != null){
			// The voucher uses the 1100-wide layout and a 136 mm page. The 80 mm formats below use
			// 800.
			mSmartPrint.setTagWidth(1100);
			mSmartPrint.SetPageLength(mm2inch(136.0));//设置纸张高度

			if(orderDtlList != null && orderDtlList.size() > 0)
			{
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++) {
					usePage += 4.02;
					if(!(usePage < 125.0)){
						usePage = 50.0;
					}
				}
				double printHight = 28.0;
				boolean isHead = true;

				for (int i = 0; i < num; i++) {
					if(isHead){
						PrintSaleVoucherHead(salePrintDto);
					}

					//商品编码
					if(!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), mm2inch(printHight), fontface, false, fontSize,
								(orderDtlList.get(i).getBillingCode()));
					}
					//货号-尺码
					String code_size_temp= orderDtlList.get(i).getItemCode()+"-"+orderDtlList.get(i).getSizeNo();
					// An item-size code longer than 12 characters wraps. The rest goes 2.5 mm
					// lower, still inside the 5.02 mm row.
					if(code_size_temp.length()>12){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(printHight), fontface, false, fontSize,
								code_size_temp.substring(0,12));
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(2.5+printHight), fontface, false, fontSize, code_size_temp.substring(12,code_size_temp.length()));
					}else {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26.0), mm2inch(printHight), fontface, false, fontSize,
								code_size_temp);
					}
					//数量
					mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getQty().toString());
					//折扣
					mSmartPrint.DSZPLPrintTextLine(mm2inch(53.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getItemDiscount() + "%");
					//吊牌价
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getTagPrice().toString());
					//实际售价
					if(this.is_ticket_display_sale_price == 0) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), mm2inch(printHight), fontface, false, fontSize,
								orderDtlList.get(i).getSalePrice().toString());
					}
					//总金额
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91.0), mm2inch(printHight), fontface, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					// Each detail row takes 5.02 mm, starting at 28. After 20 rows the row
					// position is 128.4 and the page continues. The 21st row brings it to 133.42,
					// so the page is cut and the next row starts a new page with a head.
					printHight += 5.02;

					
					//判断纸是否打印满
					if(printHight<130.0){
						isHead = false;
					}else{
						//切纸
						mSmartPrint.DSZPLSetCutter(1, true);
						//打印结尾标签
						mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");

						printHight = 28.0;
						isHead = true;
					}
				}
				//纸可以打印数据
				if((25.0+printHight)<130.0){
					// PrintSaleVoucherTail reads tailPos, so it must be set before each call.
					tailPos = 1.0+printHight;

					PrintSaleVoucherTail(salePrintDto);

				}else{
					//切纸
					mSmartPrint.DSZPLSetCutter(1, true);
					//打印结尾标签
					mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");

					PrintSaleVoucherHead(salePrintDto);
					tailPos = 28.0;
					PrintSaleVoucherTail(salePrintDto);

				}

				mSmartPrint.DSZPLSetCutter(1, true);
				nIsSuc = mSmartPrint.PrintText(3,30,0.0, 0.0, 1, 1, "");
			}
			// The connection is closed and the buffer cleared only when isEnd is 1. Any other
			// value keeps the printer open for further vouchers.
			if (isEnd == 1 && mSmartPrint != null) {
				mSmartPrint.DSCloseWifi();
				mSmartPrint.zplStr = "";
			}
		}
		return nIsSuc;
	}
	/**
	 * This is shared state between PrintSaleVoucher and PrintSaleVoucherTail. It only holds a
	 * value while a voucher is being printed.
	 */
	double tailPos = 0;
	private void PrintSaleVoucherTail(SalePrintDto salePrintDto) {
		double printHight = mm2inch(tailPos);

		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), printHight, mm2inch(100.0), mm2inch(0.3));
		//合计
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				"合计:");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(46.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getTagPriceAmount().toString());
		if(this.is_ticket_display_sale_price == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), printHight + mm2inch(1.0), fontface, false, fontSize,
					salePrintDto.getSalePriceAmount().toString());
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(91.0), printHight + mm2inch(1.0), fontface, false, fontSize,
				salePrintDto.getAllAmount().toString());
		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), printHight + mm2inch(5.0), mm2inch(100.0), mm2inch(0.3));
		//营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(6.0), fontface, false, fontSize,
				"营业员： " + salePrintDto.getAssistantName());
		//打印标识
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(9.0), fontface, false, fontSize,
				"运动城支付方式标记");


		mSmartPrint.DSZPLPrintTextLine(mm2inch(6.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"现 金_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"微 信_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(66.0), printHight + mm2inch(14.0), fontface, false, fontSize,
				"其 他_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6.0), printHight + mm2inch(20.0), fontface, false, fontSize,
				"银行卡_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36.0), printHight + mm2inch(20.0), fontface, false, fontSize,
				"支付宝_______");

		String order_remark = salePrintDto.getRemark();
		// Remarks stored as the literal text "null" are treated as absent.
		if(!TextUtils.isEmpty(order_remark) && ! order_remark.equals("null")) {
			order_remark = "订单备注：".concat(order_remark);
			// A remark of up to 40 characters, including the prefix, fits on one line. Longer
			// remarks are split into 41-character lines, each 3 mm lower. For example, 90
			// characters give the pieces 0-41, 41-82 and 82-90.
			if(order_remark.length() > 0 && order_remark.length() <= 40) {//一行打印
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
						order_remark);
			}else{//多行打印，每行41个字符
				for(int k=0; k<=order_remark.length()/41; k++) {
					if((k+1)*41 >= order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
								order_remark.substring(k*41,order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2.0), printHight + mm2inch(28.0), fontface, false, fontSize,
								order_remark.substring(k*41,(k+1)*41));
						printHight+=mm2inch(3.0);
					}
				}
			}
			printHight+=mm2inch(3.0);
		}
	}

	private void PrintSaleVoucherHead(SalePrintDto salePrintDto) {
		// Each page opens with a type-2 PrintText call. The type-3 call after the cut prints it.
		mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

		//设置方向
		mSmartPrint.DSSetDirection(0);
		// Order numbers of 20 or more characters change the barcode defaults before the Code128 is
		// drawn. Nothing here resets them.
		if(salePrintDto.getOrderNo().length()>=20){
			mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
		}
		//打印条码
		mSmartPrint.PrintCode128(0,30,mm2inch(1.5), mm2inch(9.0),
				0.3,26, 28,true,false,salePrintDto.getOrderNo());

		//打印火车头
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44.0), mm2inch(5.0), fontface, false, 22,
				"销售凭证");

		//打印专柜
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(8.0), fontface, false, fontSize,
				"专柜： " + salePrintDto.getTopmallNo());
		//打印日期
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(11.5), fontface, false, fontSize,
				"日期： " + salePrintDto.getOutDate());

		// A positive print count marks the voucher as a reprint.
		if(salePrintDto.getprintSum() > 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(95.0), mm2inch(11.5), fontface, false, fontSize,
					"重打");
		}
		
		//打印专柜名称
		if(FileUtils.isEmpty(salePrintDto.getTopmallName())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(15.0),
					fontface, false, fontSize,
				"专柜名称： ");
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(15.0),
					fontface, false, fontSize,
				"专柜名称： " + salePrintDto.getTopmallName());
		}
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65.0), mm2inch(18.5),
					fontface, false, fontSize,
					"原单号： " + salePrintDto.getOldOrderNo());
		}
		
		//打印表头数据
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7.0), mm2inch(23.0), fontface, false, fontSize,
				"销售编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27.0), mm2inch(23.0), fontface, false, fontSize,
				"货号/尺码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44.0), mm2inch(23.0), fontface, false, fontSize,
				"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53.0), mm2inch(23.0), fontface, false, fontSize,
				"折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64.0), mm2inch(23.0), fontface, false, fontSize,
				"牌价");
		if(this.is_ticket_display_sale_price == 0) {
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77.0), mm2inch(23.0), fontface, false, fontSize,
					"现价");
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92.0), mm2inch(23.0), fontface, false, fontSize,
				"总价");

		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), mm2inch(22.0), mm2inch(100.0), mm2inch(0.3));
		//打印线
		mSmartPrint.Print_HLine(0, mm2inch(1.0), mm2inch(26.5), mm2inch(100.0), mm2inch(0.3));
	}
	
	
	private boolean printBankSign(Bitmap bitmap) {
		int w = 600;
		// The image is scaled to 600 dots wide, keeping its aspect. For example, 1200x800 becomes
		// 600x400. A bitmap of width 0 throws ArithmeticException here.
		int h = w * bitmap.getHeight() / bitmap.getWidth();
		Bitmap bitmap1 = PrintUtil.gray2Binary(bitmap);
		Bitmap image = PrintUtil.resizeImage(bitmap1, w, h);
		// The number of copies comes from preferences and defaults to 1. A value of 0 or less
		// prints nothing and returns false.
		int printSum = PreferenceUtils.getPrefInt(context, "mmp_print_pay_signature_number", 1);
		boolean flag = false;
		for(int i = 0 ; i < printSum ;i++){
			//设置纸张高度
			mSmartPrint.SetPageLength(mm2inch(15 + image.getHeight()/8));
			mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");

			int ypos = 2;
			mSmartPrint.ZebraZPLPrintImageWhite(mm2inch(6.0), mm2inch(ypos), image,mm2inch(80));

			//打印纸
			flag = mSmartPrint.PrintText(3,dark,0.0, 0.0, 1, 1, "");
		}
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		// Both the caller's bitmap and the scaled one are recycled, so the caller must not draw
		// with the passed bitmap afterwards.
		image.recycle();
		bitmap.recycle();
		return flag;
	}


	@Override
	protected boolean printEPaySummary(String json) {
		boolean nIsSuc = false;
		// This X offset for the Zebra layout is set before the shared PrinterCode layout runs.
		mX_80 = 7; //X轴坐标
		nIsSuc = super.printEPaySummary(json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	private boolean printDailyPaper80(DailyPrintBean dailyPrintBean) {
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printDailyPaperP80(dailyPrintBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	private boolean printDailyPaper114(DailyPrintBean dailyPrintBean) {
		boolean nIsSuc = false;
		// The 114 layout shares the wide 1100 tag width with the sales voucher.
		mSmartPrint.setTagWidth(1100);
		nIsSuc = super.printDailyPaperP114(dailyPrintBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printRepairOrder(String json) {
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		boolean nIsSuc = super.printRepairOrder(json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printTMSRepairOrder(String json) {
		// Unlike most methods here, this one leaves the connection open and the buffer uncleared.
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printTMSRepairOrder(json);
		return nIsSuc;
	}

	@Override
	protected boolean printLiXun(ExpressLiXunBean resultBean){
		boolean nIsSuc = false;
		mX_80 = 11;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printLiXun(resultBean);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	//打印小条码
	private boolean printGoods(GoodTagBean goodTagBean, int persent, int nums, int end) {
		boolean nIsSuc = false;
		mX_80 = 11;
		mSmartPrint.setTagWidth(800);

		nIsSuc = super.printGoods(goodTagBean, 0);

		// The connection closes only after the last copy (persent equals nums - 1) of the last
		// item (end equals count - 1). Earlier calls keep it open.
		if (nums - 1 == persent && end == (goodTagBean.getCount() - 1)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}


	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		boolean nIsSuc = super.barcodeTMSPrint(json);
		return nIsSuc;
	}

	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnTMS(json);
	}

	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnLXBox80(json);
	}

	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		mX_80 = 12;
		mSmartPrint.setTagWidth(800);
		return  super.printReturnLabel(json);
	}

	@Override
	public boolean printCCT() {
		boolean nIsSuc = false;
		mX_80 = 14;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printCCT();
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printShoeQrCode(goodTagBean, persent, nums, end);
		// This follows the same closing rule as printGoods: only the last copy of the last item
		// ends the session.
		if (nums - 1 == persent && end == (goodTagBean.getCount() - 1)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
		boolean nIsSuc = false;
		mX_80 = 14;
		// The paper width is fixed at 80 before delegating, together with the X offset and tag
		// width.
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printRegistrationReceipts(context, jsonObject);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printDifferencesBill(JSONObject jsonObject, int persent, int nums) {
		boolean nIsSuc = false;
		mX_80 = 13;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printDifferencesBill(jsonObject, persent, nums);
		// The connection closes only when persent + 1 equals nums, that is, on the last page.
		if (mSmartPrint != null && (persent + 1 == nums)) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printAdvanceBill(Context context, JSONObject json) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printAdvanceBill(context, json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}

	@Override
	protected boolean printMPQr(Context context, JSONObject json) {
		boolean nIsSuc = false;
		mX_80 = 14;
		mPaperWidth = 80;
		mSmartPrint.setTagWidth(800);
		nIsSuc = super.printMPQr(context, json);
		if (mSmartPrint != null) {
			mSmartPrint.DSCloseWifi();
			mSmartPrint.zplStr = "";
		}
		return nIsSuc;
	}
	
}
