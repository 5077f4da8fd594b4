package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Adapter over PrinterCode: most overrides set mX_80 (and sometimes mPaperWidth) before delegating
 * to super, then close the printer's wifi link if it is open. mPaperWidth is only assigned, never
 * reset, so an override that doesn't set it prints at whatever width was last set.
 */
public class PrintUtil extends PrinterCode {

	private Context context;
	private SmartPrint mSmartPrint = null;
	Typeface fontface = null;
	int fontSize = 20;
	private String ticket_print_brand_name;
	private String print_ticket_remark;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private List<CustomerCards> customerCardsList;
	private int is_ticket_display_order_no;//是否显示 单号
	private int ticket_display_styleno_itemcode;//是否显示 货号
	private int is_ticket_display_discount;//是否显示 原价  折扣
	private int is_ticket_display_item_name;//是否显示 商品名称
	private int is_ticket_display_discount_code;//是否显示 打折代码
	private int is_ticket_display_shop_address;//是否显示 电话地址
	private int is_show_vip_info_baroque;//是否显示 会员卡账户信息
	private int is_ticket_display_vip_info;//是否显示 vip信息
	
	private int is_ticket_display_brand_no;//是否显示 商品品牌 
	private int is_ticket_display_brand_logo;//是否显示 Logo
	private int is_ticket_display_shop_name;//是否显示 店名 
	
	private void TYGDprintHead(SalePrintDto salePrintDto) {
		
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		mSmartPrint.DSSetDirection(0);

		// Order numbers of 20 or more characters change the barcode defaults before the Code128
		// call. The setting must come first to apply to this barcode.
		if (salePrintDto.getOrderNo().length() >= 20) {
			mSmartPrint.DSSetBarcodeDefaults(1, 3);
		}
		// 条码
		mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false, salePrintDto.getOrderNo());
		if(is_ticket_display_brand_logo == 1){//显示logo
			// 品牌
			if (!TextUtils.isEmpty(ticket_print_brand_name) && !ticket_print_brand_name.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
		}
		// 销售单
		mSmartPrint.DSZPLPrintTextLine(mm2inch(44), mm2inch(12), fontface, false, 22, "销售单");
		// 系统日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize, "系统日： "+salePrintDto.getCreateTime());
		// 打印时间
		String crdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Uses the device clock at print time, unlike the system and trade dates, which come from
		// the DTO.
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize, "    打印： "+crdate);
		// 交易日
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize, "交易日： " + salePrintDto.getOutDate());
		// 类型
		if(!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： "+salePrintDto.getBusinessTypeStr());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize, "    类型： ");
		}
		// 原单号
		if(!FileUtils.isEmpty(salePrintDto.getOldOrderNo())){
			// Both branches print at the same position. A return shows the original number, a
			// normal sale shows its own.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize, "    单号： " + salePrintDto.getOrderNo());
		}
		// 营业员
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize, "营业员： " + salePrintDto.getAssistantName());
		// 会员卡
		if(!TextUtils.isEmpty(salePrintDto.getVipNo()) && !salePrintDto.getVipNo().equals("null")){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  " + salePrintDto.getVipNo());
		}else{
			mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize, "会员卡：  ");
		}
		//随机码
		if(!FileUtils.isEmpty(salePrintDto.getRandomCode())){
			// Shares the 24 mm line with the trade-date text, but at x = 45 mm instead of 65 mm.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(24), fontface, false, fontSize, "随机码："+salePrintDto.getRandomCode());
		}
		
		// The shop name prints only when the flag is exactly 0.
		if(is_ticket_display_shop_name != 1){
			if(is_ticket_display_shop_name == 0){
				if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null"))
					mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(31), fontface, false, fontSize, salePrintDto.getShopName());
			}
		}
		// 电话
		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		// Phone and address print only when the flag is 0. The literal string "null" counts as no
		// phone.
		if(is_ticket_display_shop_address == 0){
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null"))
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize, "Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
			// 地址
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			// Addresses longer than 20 characters are split over two lines. Example: 26 characters
			// print as 20 at 34 mm and the remaining 6 at 37 mm.
			if (address.length() > 20) {
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address.substring(0, 20));
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize, address.substring(20));
			} else if(!FileUtils.isEmpty(address)){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, address);
			}
		}
		
		
		// 牌价 折扣
		if(is_ticket_display_discount == 0){
			// The optional column titles print only when their flag is 0. The fixed titles below
			// always print.
			mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(45), fontface, false, fontSize, "牌价");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(45), fontface, false, fontSize, "折扣");
		}
		// 品牌代码
		if(is_ticket_display_brand_no == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(27), mm2inch(45), fontface, false, fontSize, "品牌");
		}
		// 扣率代码
		if(is_ticket_display_discount_code == 0){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(52), mm2inch(45), fontface, false, fontSize, "扣率代码");
		}
		// 商品编码
		mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
		// 规格名称
		mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(45), fontface, false, fontSize, "规格");
		// 结算价
		mSmartPrint.DSZPLPrintTextLine(mm2inch(69), mm2inch(45), fontface, false, fontSize, "结算价");
		// 数量
		mSmartPrint.DSZPLPrintTextLine(mm2inch(82), mm2inch(45), fontface, false, fontSize, "数量");
		// 金额
		mSmartPrint.DSZPLPrintTextLine(mm2inch(92), mm2inch(45), fontface, false, fontSize, "金额");
		// The two rules at 44 mm and 48.5 mm bracket the 45 mm column-title row.
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
		mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
	}
	
	/**
	 * 打印对账汇总单
	 * @param json
	 */
	@Override
	protected boolean printEPaySummary(String json){
		mX_80 = 16;
		boolean r = super.printEPaySummary(json);
		if(mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();
		return r;
	}
	
	/**
	 * 打印维修单
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printRepairOrder(String json){
		mX_80 = 16;
		boolean r = super.printRepairOrder(json);
		if(mSmartPrint.DSWifiState())
			mSmartPrint.DSCloseWifi();
		return r;
	}
	
	/**
	 * 打印维修单
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printTMSRepairOrder(String json){
		// Unlike most overrides, this one leaves the wifi connection as super left it.
		mX_80 = 13;
		boolean r = super.printTMSRepairOrder(json);
		return r;
	}
	
	/**
	 * 打印立讯快递单
	 */
	@Override
	protected boolean printLiXun(ExpressLiXunBean bean) {
		mX_80 = 11;
		boolean r = super.printLiXun(bean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/////////////////////////////////// 条码打印 ///////////////////////////////////
	/**
	 * 打印 TMS 商品调拨
	 * 
	 * @param json
	 * @return
	 */
	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		// Leaves the wifi connection open after printing.
		mX_80 = 11;
		boolean r = super.barcodeTMSPrint(json);
		return r;
	}

	/**
	 * TMS退货出库箱唛头
	 * @param json
	 * @return
	 */
	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		// Leaves the wifi connection open after printing.
		mX_80 = 11;
		return super.printReturnTMS(json);
	}
	
	/**
	 * 立迅退货出库箱唛头
	 * @param json
	 * @return
	 */
	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		mX_80 = 11;
		return super.printReturnLXBox80(json);
	}
	
	/**
	 * 非中转客户出库箱唛头
	 */
	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		// Paper width is forced to 80 here, so later calls that don't set it also print at 80.
		mX_80 = 15;
		mPaperWidth = 80;
		return super.printReturnLabel(json);
	}
	
	
	/**
	 * 打印cct标签
	 */
	@Override
	public boolean printCCT() {
		mX_80 = 14;
		boolean r = super.printCCT();
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean,int IdxX, int IdxY,int IdxS) {
		mX_80 = 16;
		boolean r = super.printShoeQrCode(goodTagBean,IdxX,IdxY,IdxS);
		// Closes wifi only on the last call of a batch, when IdxY - 1 == IdxX and IdxS is the last
		// index of getCount(). Example: IdxY = 3, IdxX = 2, count = 5, IdxS = 4 closes; IdxS = 3
		// keeps the link open for the next label.
		if ((IdxY - 1 == IdxX) && (IdxS == goodTagBean.getCount() - 1) && mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 打印京东出库箱唛头
	 */
	@Override
	public boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		mX_80 = 14;
		boolean r = super.printJDExpress(expressJDInfoBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}

	/**
	 * 登记凭条
	 * @param context
	 * @param jsonObject
	 * @return
	 */
	@Override
	public boolean printRegistrationReceipts(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printRegistrationReceipts(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 提报差异单打印
	 * @return
	 */
	@Override
	protected boolean printDifferencesBill(JSONObject jsonObj, int presentPageNum, int pageNumTotal) {
		mX_80 = 15;
		boolean r = super.printDifferencesBill(jsonObj,presentPageNum,pageNumTotal);
		if(mSmartPrint != null){
			// 如果只有一页，或者最后一页打印完成后关闭wifi连接
			if ((presentPageNum + 1 == pageNumTotal) && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return r;
	}
	
	/**
	 * 打印预收
	 */
	@Override
	protected boolean printAdvanceBill(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printAdvanceBill(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	@Override
	protected boolean printMPQr(Context context, JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printMPQr(context, jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}

	@Override
	protected boolean printTransferInfo(PrintTransferBillBean printTransferBillBean, int pageNumTotal, int presentPageNum, List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
		   // Leaves the wifi connection open, so callers printing several pages reuse it.
		   mX_80 = 16;
	       boolean r = super.printTransferInfo(printTransferBillBean, pageNumTotal, presentPageNum, dtlList);
	       return r;
	}
	
	/**
	 * 打印顺丰标签
	 */
	@Override
	protected boolean printSFBitmap(Context context, ExpressInfoBean infoBean) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printSFBitmap(context, infoBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	
	/**
	 * 铺货出库
	 */
	@Override
	protected boolean printTransferBillNo70(JSONObject transferBean) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printTransferBillNo70(transferBean);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/**
	 *  订货pda打印
	 */
	@Override
	protected boolean printPickingList(JSONObject jsonObject) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.printPickingList(jsonObject);
		if(mSmartPrint != null && mSmartPrint.DSWifiState()){
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
	/**
	 * 打印零售单
	 * @param salePrintDto
	 * @param orderDtlList
	 * @param orderPayWayList
	 * @param customerCardsList
	 * @param isEnd
	 * @return
	 */
	protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList,  
			List<CustomerCards> customerCardsList, int isEnd) {
		// This local shadows the field of the same name, so the sale list uses the stored
		// preference (default 1) rather than the field value.
		int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
		
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList, print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode, is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code, is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
		// Callers printing several tickets in a row pass isEnd = 1 only on the last one, so the
		// connection stays open between tickets.
		if (isEnd == 1) {
			if(mSmartPrint != null && mSmartPrint.DSWifiState()){
				mSmartPrint.DSCloseWifi();
			}
		}
		return r;
	}
	
	@Override
	public boolean testPrint(Context context) {
		mX_80 = 16;
		mPaperWidth = 80;
		boolean r = super.testPrint(context);
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return r;
	}
}
