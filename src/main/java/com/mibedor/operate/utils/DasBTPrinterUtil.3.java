package com.mibedor.operate.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.Logger;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.DailyPrintBean;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.ExpressLiXunBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.LXExpressDeliveryLabelBean;
import com.mibedor.operate.bean.LXTransferBoxLabelBean;
import com.mibedor.operate.bean.LiXunExpressInfo;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintCCTBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.List;

public class DasBTPrinterUtil extends PrinterCode {
	private SalePrintDto salePrintDto;
	private List<SalesDtlBean> orderDtlList;// 商品明细
	private List<OrderPayWayBean> orderPayWayList;//支付方式List
	private List<CustomerCards> customerCardsList;
	private ShoppingListBean shoppingListBean;
	private int is_show_vip_info_baroque;
	private int is_ticket_display_item_name;
	private int is_ticket_display_order_no;
	private int ticket_display_styleno_itemcode;
	private int is_ticket_display_discount;
	private int is_ticket_display_discount_code;
	private String print_ticket_remark;
	private Bitmap mBitmap = null;
	private int tagPosition;
	DailyPrintBean dailyPrintBean;
	String mEPaySummaryJson;
	private SmartPrint mSmartPrint;
	private ExpressInfoBean expressInfoBean;
	private ExpressJDInfoBean expressJDInfoBean;
	private List<GoodTagBean> goodTagBeanList;
	private ExpressLiXunBean mExpressLiXunBean;
	private String mRepairOrderJson;
	List<TransferTmsBean> mTransferTmsJson;
	private String mTMSRepairOrderJson;

	/**
	 * The y position in mm just below the last item row, set once the item loop finishes.
	 */
	double tailPos = 0;
	double fontSize = 1.4;
	/**
	 * Shifts every column 12 mm left, so a column written as 14 lands at 2 mm.
	 */
	double xPos = -12;
	
	/**
	 * Printer coordinates and page length are passed in inches, so every millimetre layout value
	 * goes through here. For example, 25.4 mm gives 1.0 and 12.7 mm gives 0.5.
	 */
	private double mm2inch(double x) {
		return x / 25.4;
	}
	
	/**
	 * A null check lets this be called even when no printer was ever connected.
	 */
	public void disConnBTPrinter() {
		if(mSmartPrint != null) {
			mSmartPrint.DSCloseBT();
			Logger.d("DasBTPrinterUtil", "蓝牙已断开");
		}
	}

	/**
	 * Each entry point overwrites only the fields it takes and then calls printDas. Fields set by
	 * earlier calls keep their old values.
	 */
	public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> dtlBeans, int ticketTemplate) {
		this.salePrintDto = salePrintDto;
		this.orderDtlList = dtlBeans;
		this.tagPosition = ticketTemplate;
		printDas();
	}

	public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = position;
		printDas();
	}

	public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
			List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int position) {
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = position;
		printDas();
	}

	public void printShoppingList(ShoppingListBean shoppingListBean, int position) {
		this.shoppingListBean = shoppingListBean;
		this.tagPosition = position;
		printDas();
	}

	public void onlineSaleGoodListPrint(List<GoodTagBean> goodTagBeanList, int position) {
		this.goodTagBeanList = goodTagBeanList;
		this.tagPosition = position;
		printDas();
	}

	public void printSoleQrCode(List<GoodTagBean> goodTagBeanList, int position) {
		this.goodTagBeanList = goodTagBeanList;
		this.tagPosition = position;
		printDas();
	}

	public void printSFExpress(ExpressInfoBean expressInfoBean, int position) {
		this.expressInfoBean = expressInfoBean;
		this.tagPosition = position;
		printDas();
	}

	public void printJDExpress(ExpressJDInfoBean expressJDInfoBean, int position) {
		this.expressJDInfoBean = expressJDInfoBean;
		this.tagPosition = position;
		printDas();
	}

	public void printLiXunExpress(ExpressLiXunBean expressLiXunBean, int position) {
		this.tagPosition = position;
		mExpressLiXunBean = expressLiXunBean;
		printDas();
	}

	public void PrintBankPaySignedList(Bitmap bitmap, int position) {
		this.mBitmap = bitmap;
		this.tagPosition = position;
		printDas();
	}

	public void printDaySettle(DailyPrintBean dailyPrintBean, int position) {
		this.dailyPrintBean = dailyPrintBean;
		this.tagPosition = position;
		printDas();
	}

	public void printEPosTodaySummary(String json, int position) {
		this.mEPaySummaryJson = json;
		this.tagPosition = position;
		printDas();
	}

	public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> LXExpressList,
			List<LXTransferBoxLabelBean> lXTransferBoxLabelList, int position) {
		this.tagPosition = position;
		mLXExpressDeliveryLabelList = LXExpressList;
		mLXTransferBoxLabelBean = lXTransferBoxLabelList;
		printDas();
	}

	public void printTransferTMS(List<TransferTmsBean> json, int position) {
		this.tagPosition = position;
		mTransferTmsJson = json;
		printDas();
	}

	public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> billDeliveryReturnPrintDtoList, int position) {
		this.tagPosition = position;
		mBillDeliveryReturnPrintDto = billDeliveryReturnPrintDtoList;
		printDas();
	}

	public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> billDeliveryReturnPrintDtoList,
			List<LXExpressDeliveryLabelBean> LXExpressList, List<LXTransferBoxLabelBean> lXTransferBoxLabelList,
			int position) {
		this.tagPosition = position;
		mBillDeliveryReturnPrintDto = billDeliveryReturnPrintDtoList;
		mLXExpressDeliveryLabelList = LXExpressList;
		this.mLXTransferBoxLabelBean = lXTransferBoxLabelList;
		printDas();
	}

	public void PrintShippingLabel(List<LiXunExpressInfo> json, int position) {
		this.tagPosition = position;
		mLiXunExpressInfoList = json;
		printDas();
	}

	public void printTMSRepairOrder(String json, int position) {
		this.tagPosition = position;
		mTMSRepairOrderJson = json;
		printDas();
	}

	public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int position) {
		this.mOutFactoryLableBeanList = list;
		this.tagPosition = position;
		printDas();
	}

	public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> outFactoryLableBeanList,
			List<LXExpressDeliveryLabelBean> LXExpressList, int position) {
		this.mOutFactoryLableBeanList = outFactoryLableBeanList;
		this.mLXExpressDeliveryLabelList = LXExpressList;
		this.tagPosition = position;
		printDas();
	}

	public void printRepairOrder(String json, int position) {
		this.tagPosition = position;
		mRepairOrderJson = json;
		printDas();
	}

	public void printCCT(PrintCCTBean printCCTBean, int position) {
		this.mCCTBean = printCCTBean;
		this.tagPosition = position;
		printDas();
	}
	
	public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									List<OrderPayWayBean> orderPayWayList,
									List<CustomerCards> customerCardsList) {
		boolean bResult = false;
		boolean isFirst = true;
		
		// The first item row starts 48 mm down, below the head.
		double yPos = 48;
		double PageH = 45;//留白45mm
		// A null sale, or a null or empty item list, prints nothing and returns false. Because the
		// list is non-empty past this point, the loop always prints the head.
		if (salePrintDto == null || orderDtlList == null || orderDtlList.size() <= 0) {
			return bResult;
		}
		// Page height is the sum of fixed blocks plus per-row heights, all in mm. For example, 3
		// items with no extras gives 45 + 27 + 56 = 128, and the page is set to 133 with the 5 mm
		// margin added below.
		PageH = PageH + 9 * orderDtlList.size();  //每个商品9mm
		PageH = PageH + 56;
		if(salePrintDto.getPartsAmount() != null) {
			PageH += 4;
		}

		//备注
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			// The ticket remark is measured per sentence split on "。", at 3 mm per line of up to
			// 25 characters. A segment over 25 characters adds length/25 + 1 lines, so 30
			// characters adds 6 mm and 50 characters adds 9 mm.
			String[] split = print_ticket_remark.split("。");
			if (split.length>0) {
				for (int i =0;i<split.length;i++) {
					if (split[i].length()>25) {
						for (int j = 0;j<=split[i].length()/25;j++) {
							PageH += 3; //每行3mm
						}
					} else {
						PageH += 3; //每行3mm
					}
				}
			}
		}
		if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
			// The "订单备注：" label is counted in the length, so it affects how many 3 mm lines are
			// reserved.
			String remark =  salePrintDto.getRemark() + "订单备注：";
			if (remark.length() > 25) {
				for (int i = 0; i <= remark.length() / 25; i++) {
					PageH += 3; //每行3mm
				}
			} else{
				PageH += 3; //每行3mm
			}
		}

		if (is_show_vip_info_baroque == 1 && !ListUtils.isEmpty(customerCardsList)) {
			PageH += 5 * customerCardsList.size();
		}
		// QR codes sit two per 30 mm row, with an odd count rounded up. For example, 1 code adds
		// 30 mm and 3 codes add 60 mm.
		if (!ListUtils.isEmpty(salePrintDto.getPrintQrCodeList())) {
			if (salePrintDto.getPrintQrCodeList().size() == 1) {
				PageH += 30; //每个二维码30mm
			} else {
				if (salePrintDto.getPrintQrCodeList().size() % 2 == 0) {
					PageH += salePrintDto.getPrintQrCodeList().size() / 2 * 30;
				} else {
					PageH += (salePrintDto.getPrintQrCodeList().size() / 2 + salePrintDto.getPrintQrCodeList().size() % 2) * 30;
				}
			}
		}
		if (!ListUtils.isEmpty(salePrintDto.getGiveOrderTicketList())) {
			PageH += salePrintDto.getGiveOrderTicketList().size() * 35;
		}

		// With this flag set to 1, both the page height and the first item row move up 11 mm.
		if (is_ticket_display_order_no == 1) {
			PageH -= 11; //小票号
			yPos -= 11;
		}

		mSmartPrint.SetPageLength(mm2inch(PageH + 5));


		for (int i = 0; i < orderDtlList.size(); i++) {
			//小票头
			if(isFirst) {
				EprintHead(salePrintDto);
				isFirst = false;
			}
			// A value of 0 prints the style number, and only when it is not empty. Any other value
			// prints the item code.
			if (ticket_display_styleno_itemcode == 0){
				if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
					mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getStyleNo());
				}
			}else {
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getItemCode());
			}
			if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getColorNo() +
						"-" + orderDtlList.get(i).getSizeNo());
			}else{
				mSmartPrint.PrintText(0,1,mm2inch(14 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getSizeNo());
			}

			// For these display flags, 0 means show and any other value means hide.
			if (is_ticket_display_item_name == 0) {
				mSmartPrint.PrintText(0,1,mm2inch(34 + xPos),mm2inch(yPos + 4),fontSize,fontSize,orderDtlList.get(i).getItemName());
			}

			if (is_ticket_display_discount == 0) {
				// A zero tag price prints "--" in both the tag price and discount columns, and no
				// discount is computed.
				if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
					mSmartPrint.PrintText(0,1,mm2inch(42 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getTagPrice().toString());
					mSmartPrint.PrintText(0,1,mm2inch(59 + xPos),mm2inch(yPos),fontSize,fontSize,price2discount(orderDtlList.get(i).getTagPrice(),
							orderDtlList.get(i).getSettlePrice()));
				} else {
					mSmartPrint.PrintText(0,1,mm2inch(42 + xPos),mm2inch(yPos),fontSize,fontSize,"--");
					mSmartPrint.PrintText(0,1,mm2inch(59 + xPos),mm2inch(yPos),fontSize,fontSize,"--");
				}
			}

			if (is_ticket_display_discount_code == 0) {
				mSmartPrint.PrintText(0,1,mm2inch(50 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getDiscountCode());
			}

			mSmartPrint.PrintText(0,1,mm2inch(68 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getQty().toString());
			mSmartPrint.PrintText(0,1,mm2inch(74 + xPos),mm2inch(yPos),fontSize,fontSize,orderDtlList.get(i).getAmount().toString());

			// Each row advances 9.02 mm and gets a dashed separator 6 mm below its top. The last
			// row has no separator and advances only 8.02 mm.
			if (i < orderDtlList.size() - 1) {
				//最后一个不需要分割线
				mSmartPrint.PrintText(0,1,mm2inch(12 + xPos),mm2inch(yPos+6),fontSize,fontSize,
						"- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
				yPos += 9.02;
			}else{
				yPos += 8.02;
			}

		}
		// Captured after the loop so it reflects the final y position, including the last row's
		// shorter step.
		tailPos = yPos;

		//小票尾
		EprintTail(salePrintDto, orderPayWayList, customerCardsList);

		// The cutter is set after the tail and before the closing empty PrintText. The method
		// returns that call's result.
		mSmartPrint.DSZPLSetCutter(1, true);
		bResult = mSmartPrint.PrintText(3,30,0,0,1,1,"");

		return  bResult;
	}

}
