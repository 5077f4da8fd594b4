package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.List;

/**
 * Lays out sales vouchers and bank-signature images on the SmartPrint device. Positions are
 * written in millimetres and passed through mm2inch.
 */
public class PrintUtil extends PrinterCode {


	/**
	 * Must be assigned before any print method runs. PrintSaleVoucher and the private helpers call
	 * it without a null check.
	 */
	private SmartPrint mSmartPrint = null;

	private int dark = 5;
	Typeface fontface =null;
	private Context context;
	private int is_ticket_display_sale_price;

	/**
	 * Top of the footer in millimetres. The caller sets it before PrintSaleVoucherTail, which
	 * measures every footer line from it.
	 */
	double tailPos=0;
	int fontSize= 20;

	private List<SalesDtlBean> orderDtlList;



	/**
	 * 打印销售凭证
	  * @param salePrintDto 交易单主表信息
	 * @param orderDtlList 交易单明细信息
	 * @param isEnd 是否为最后一张凭证,1时关闭打印机连接
	 * @return 打印结果
	 */
	public boolean  PrintSaleVoucher(SalePrintDto salePrintDto,List<SalesDtlBean> orderDtlList,int isEnd)
	{
		double yPos = 50f;
		boolean PrintH = true;
		boolean printRes = false;
		if (salePrintDto != null)
		{
			mSmartPrint.SetPageLength(mm2inch(136));
			
			if (orderDtlList  != null && orderDtlList.size() > 0)
			{
				int num = orderDtlList.size();
				for (int i = 0; i < num; i++)
				{
					
					yPos = yPos + 4.02;
					if (yPos < 125)
					{
						
					}
					else {
						yPos = 50.0f;
					}
				}
				
				// Detail rows start at 28 mm, just below the header rules drawn at 22 mm and 26.5
				// mm.
				yPos = 28.0f;
				for (int i = 0; i < num; i++)
				{
					if (PrintH)
					{
						PrintSaleVoucherHead(salePrintDto);
					}

					if (! FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getBillingCode());
					}
					String itemCode = orderDtlList.get(i).getItemCode()+"-"+orderDtlList.get(i).getSizeNo();
					if (itemCode.length() > 12) {
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos), fontface , false,fontSize,itemCode.substring(0,12));
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos+2.5f), fontface , false,fontSize,itemCode.substring(12,itemCode.length()));
					}
					else
					{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(26f), mm2inch(yPos), fontface , false,fontSize, itemCode);
					}
					
					mSmartPrint.DSZPLPrintTextLine(mm2inch(46f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getQty().toString());
					mSmartPrint.DSZPLPrintTextLine(mm2inch(53f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getItemDiscount()+"%");
					mSmartPrint.DSZPLPrintTextLine(mm2inch(64f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getTagPrice().toString());

					if (is_ticket_display_sale_price==0){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(77f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getSalePrice().toString());
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(91f), mm2inch(yPos), fontface , false,fontSize,orderDtlList.get(i).getAmount().toString());
							
					// Rows are 5.02 mm apart. From 28 mm, 21 rows fit (the last at 128.4 mm)
					// before the position reaches 130 mm and the page is cut.
					yPos = yPos + 5.02;

					if(yPos<130) {  //当前页还能继续打印明细
						PrintH = false;
					} else{
						// The cutter plus PrintText(3, ...) ends the page. PrintH makes the next
						// row redraw the header first.
						mSmartPrint.DSZPLSetCutter(1,true);
						mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
						yPos = 28.0f;
						PrintH = true;
					}


				}
				// The footer needs about 25 mm. If it would cross 130 mm, it goes on a new page
				// with its own header.
				if (yPos+25<130)
				{
					tailPos = yPos+1;
					PrintSaleVoucherTail(salePrintDto);
				}
				else {//当前页放不下页尾，换页打印
					mSmartPrint.DSZPLSetCutter(1,true);
					mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
					PrintSaleVoucherHead(salePrintDto);
					
					tailPos = 28.0f;
					PrintSaleVoucherTail(salePrintDto);
				}

				mSmartPrint.DSZPLSetCutter(1,true);
				printRes = mSmartPrint.PrintText(3,30, 0, 0, 1 ,1,"");
			}
			
			// The Wi-Fi link closes on the last voucher even when nothing was printed.
			if (isEnd == 1)
			{
				if(mSmartPrint != null && mSmartPrint.DSWifiState())
					mSmartPrint.DSCloseWifi();
			}
		
		}

		// False when the DTO is null or the list is empty. Otherwise this is the result of the
		// final page only.
		return printRes;
	}

	private void PrintSaleVoucherTail(SalePrintDto salePrintDto)
	{
		double printHight = mm2inch(tailPos);

		//页尾 打印合计
		mSmartPrint.Print_HLine(0, mm2inch(1),printHight, mm2inch(100), mm2inch(0.3));
		// Footer lines sit at fixed offsets below tailPos: 1, 6, 9, 14 and 20 mm, with the remark
		// at 28 mm.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(1), fontface , false,fontSize,"合计:");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(46f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getTagPriceAmount().toString());
		if (is_ticket_display_sale_price==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77f),printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getSalePriceAmount().toString());
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(91f), printHight+mm2inch(1), fontface , false,fontSize,salePrintDto.getAllAmount().toString());
		mSmartPrint.Print_HLine(0, mm2inch(1),printHight+mm2inch(5), mm2inch(100), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(6), fontface , false,fontSize,"营业员： "+salePrintDto.getAssistantName());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(2f), printHight+mm2inch(9), fontface , false,fontSize,"运动城支付方式标记");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6f), printHight+mm2inch(14), fontface , false,fontSize,"现 金_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36f), printHight+mm2inch(14), fontface , false,fontSize,"微 信_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(66f), printHight+mm2inch(14), fontface , false,fontSize,"其 他_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(6f), printHight+mm2inch(20), fontface , false,fontSize,"银行卡_______");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(36f), printHight+mm2inch(20), fontface , false,fontSize,"支付宝_______");
		
		//订单备注
		String order_remark =  salePrintDto.getRemark();
		// The remark is skipped when empty or equal to the literal text "null".
		if (! TextUtils.isEmpty(order_remark) && ! order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			// Remarks of 40 characters or fewer print on one line. Longer ones split into
			// 41-character chunks, each 3 mm lower. For example, 90 characters print as 41, 41 and
			// 8.
			if (order_remark.length()>0 && order_remark.length()<=40) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false,fontSize, order_remark);
			} else {
				for (int i = 0; i <= order_remark.length()/41; i++) {
					if ((i+1)*41 >= order_remark.length())
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false, fontSize,order_remark.substring(i*41,order_remark.length()) +" ");
					else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+mm2inch(28), fontface, false,fontSize, order_remark.substring(i*41,(i+1)*41));
						printHight += mm2inch(3);
					}
				}
			}

			printHight += mm2inch(3);
		}

	}


	/**
	 * 打印凭证头部
	 * @param salePrintDto 交易单主表信息
	 */
	private void PrintSaleVoucherHead(SalePrintDto salePrintDto)
	{

		// As in printBankSign, PrintText(2, ...) precedes each page's drawing, and PrintText(3,
		// ...) follows the cutter.
		mSmartPrint.PrintText(2,30, 0, 0, 1 ,1,"");

		mSmartPrint.DSSetDirection(0);

		
		//打印订单号条码
		if (salePrintDto.getOrderNo().length()>=20){ //达到20个字符时，使用3倍比例
			// Order numbers of 20 or more characters switch the barcode defaults to the 3x ratio.
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(9),0.3, 26, 28,true, false, salePrintDto.getOrderNo());


		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(5), fontface , false,22,"销售凭证");
	
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(8), fontface , false,fontSize,"专柜： "+salePrintDto.getTopmallNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(11.5), fontface , false,fontSize,"日期： "+salePrintDto.getOutDate());

		//重打次数
		if (salePrintDto.getprintSum()>0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(95), mm2inch(11.5), fontface , false,fontSize,"重打");
		}

		if (FileUtils.isEmpty(salePrintDto.getTopmallName())){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface , false,fontSize,"专柜名称： ");
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(15), fontface , false,fontSize,"专柜名称： "+salePrintDto.getTopmallName());
		}
		if (! FileUtils.isEmpty(salePrintDto.getOldOrderNo()))
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18.5), fontface , false,fontSize,"原单号： "+salePrintDto.getOldOrderNo());

		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(23), fontface , false,fontSize,"销售编码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(23), fontface , false,fontSize,"货号/尺码");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(23), fontface , false,fontSize,"数量");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(23), fontface , false,fontSize,"折扣");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(23), fontface , false,fontSize,"牌价");

		//判断现价是否需要显示
		if (is_ticket_display_sale_price==0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(77), mm2inch(23), fontface , false,fontSize,"现价");
		}

		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(23), fontface , false,fontSize,"总价");
		
		//画线
		mSmartPrint.Print_HLine(0, mm2inch(1),mm2inch(22), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1),mm2inch(26.5), mm2inch(100), mm2inch(0.3));
	
}


	/**
	 * 打印银行签名图片
	 * @param bitmap : bitmap图片
	 * @return 打印结果
	 */
	private boolean printBankSign(Bitmap bitmap) {
		int width = 600;
		// Scales to a width of 600 while keeping the aspect ratio. For example, 300x150 becomes
		// 600x300.
		int height = (bitmap.getHeight() * width) / bitmap.getWidth();

		boolean printResult = false;

		//转为二值图片
		Bitmap mBitmap = gray2Binary(bitmap);
		//压缩比例
		Bitmap image = resizeImage(mBitmap, width, height);

		// Number of copies, 1 by default. Zero or less prints nothing and returns false.
		int pringSum = PreferenceUtils.getPrefInt(context, "mmp_print_pay_signature_number", 1);

		for (int i = 0; i < pringSum; i++) {

			// Page length is the image height divided by 8 (integer), plus 15 mm. For example, 300
			// px gives 52 mm.
			mSmartPrint.SetPageLength(mm2inch((image.getHeight()/8) + 15));  //定位页末端

			mSmartPrint.PrintText(2,30, 0, 0, 1 ,1,"");

			mSmartPrint.DSZPLPrintImageWhite(mm2inch(14),mm2inch(2), image,mm2inch(80));
			mSmartPrint.DSZPLSetCutter(1,true);
			printResult = mSmartPrint.PrintText(3,dark, 0, 0, 1 ,1,"");
		}
			
		if(mSmartPrint != null && mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();

		// Both the scaled image and the caller's bitmap are recycled, so the caller must not use
		// the bitmap afterwards.
		image.recycle();
		bitmap.recycle();
		return printResult;
	}

}
