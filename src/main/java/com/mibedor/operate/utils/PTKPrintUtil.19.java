package com.mibedor.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.BillDeliveryReturnPrintDto;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.OutFactoryLableBean;
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterUtils;
import java.util.List;
import org.json.JSONObject;

public class PTKPrintUtil extends PrinterCode {
	private SmartPrint mSmartPrint = null;
	private Context context;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private String print_ticket_remark;
	private int ticket_display_styleno_itemcode;
	private List<CustomerCards> customerCardsList;  // 会员卡信息
	/**打印模板类型*/
	private int stampPosition;

	private int is_ticket_display_order_no;//小票配置项 - 单据明细是否显示 订单号 0:不显示 1:显示
	private int is_ticket_display_discount;//小票配置项 - 是否显示折扣算式 0:不显示 1:显示
	private int is_ticket_display_item_name;//小票配置项 - 是否显示货品名称 0:不显示 1:显示
	private int is_ticket_display_shop_address;//小票配置项 - 是否显示店铺地址 0:不显示 1:显示
	private int is_show_vip_info_baroque;//票据配置 会员信息巴洛克换行显示 1显示  0不显示
	private int is_ticket_display_vip_info;//小票配置项-是否显示会员信息

	@Override
	public boolean barcodeTMSPrint(TransferTmsBean json) {
		// The left offset differs per bill type (12, 14, 15, 16 or 20 here). It must be assigned
		// before delegating, because this class only sets the value and the parent does the
		// drawing.
		mX_80 = 12;
		boolean b = super.barcodeTMSPrint(json);
		return b;
	}

	@Override
	public boolean printReturnTMS(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		return super.printReturnTMS(json);
	}

	@Override
	protected boolean printReturnLXBox80(BillDeliveryReturnPrintDto json) {
		mX_80 = 12;
		return super.printReturnLXBox80(json);
	}

	@Override
	protected boolean printRepairOrder(String json) {
		mX_80 = 20;
		boolean b = super.printRepairOrder(json);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	public boolean printCCT() {
		mX_80 = 14;
		boolean b = super.printCCT();
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printShoeQrCode(GoodTagBean goodTagBean, int persent, int nums, int end) {
		mX_80 = 16;
		boolean b = super.printShoeQrCode(goodTagBean, persent, nums, end);
		// 关闭WiFi
		if ((nums - 1) == persent &&  end == goodTagBean.getCount() - 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return b;
	}


	@Override
	protected boolean printJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		mX_80 = 14;
		boolean b = super.printJDExpress(expressJDInfoBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printRegistrationReceipts(Context imContext, JSONObject imJSONObject) {
		mX_80 = 16;
		boolean b = super.printRegistrationReceipts(imContext, imJSONObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printDifferencesBill(JSONObject imJSONObject, int nums, int end) {
		mX_80 = 15;
		boolean b = super.printDifferencesBill(imJSONObject, nums, end);
		// WiFi closes only on the final page, when nums + 1 equals end. With end = 3, the call
		// with nums = 2 closes it, and calls with nums = 0 and 1 keep the link open.
		if (mSmartPrint != null && (nums + 1) == end) {
			if (mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return b;
	}

	@Override
	protected boolean printAdvanceBill(Context imContext, JSONObject imJSONObject) {
		mX_80 = 16;
		boolean b = super.printAdvanceBill(imContext, imJSONObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printSFBitmap(Context context, ExpressInfoBean expressInfoBean) {
		mX_80 = 16;
		boolean b = super.printSFBitmap(context, expressInfoBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printTransferInfo(PrintTransferBillBean imPrintTransferBillBean, int pageNumTotal, int presentPageNum,List<PrintTransferBillBean.TransferDtlInfo> dtlList) {
		mX_80 = 16;
		boolean b = super.printTransferInfo(imPrintTransferBillBean, pageNumTotal, presentPageNum,dtlList);
		return b;
	}

	@Override
	protected boolean printMPQr(Context imContext, JSONObject jsonObject) {
		mX_80 = 16;
		boolean b = super.printMPQr(imContext, jsonObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printTransferBillNo70(JSONObject transferBean) {
		mX_80 = 16;
		boolean b = super.printTransferBillNo70(transferBean);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	@Override
	protected boolean printPickingList(JSONObject jsonObject) {
		mX_80 = 16;
		boolean b = super.printPickingList(jsonObject);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	protected boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> imOrderDtlList, List<OrderPayWayBean> imOrderPayWayList, List<CustomerCards> imCustomerCardsList, int isEnd) {
		// Defaults to 1 when the preference has never been saved, so discount codes show by
		// default.
		int is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);
		mX_80 = 16;
		// The sale list is always laid out for 80 mm paper. Both fields are set before the 80 mm
		// routine is called.
		mPaperWidth = 80;
		boolean bRet = super.EPrintSaleList80mm(context, salePrintDto,
				imOrderDtlList, imOrderPayWayList, imCustomerCardsList, print_ticket_remark,
				is_ticket_display_order_no,ticket_display_styleno_itemcode, is_ticket_display_discount,
				is_ticket_display_item_name,is_ticket_display_discount_code, is_ticket_display_shop_address,
				is_show_vip_info_baroque,is_ticket_display_vip_info);
		// 关闭WiFi
		if (isEnd == 1) {
			if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
				mSmartPrint.DSCloseWifi();
			}
		}
		return bRet;
	}

	@Override
	protected boolean printReturnLabel(OutFactoryLableBean json) {
		mX_80 = 16;
		return super.printReturnLabel(json);
	}

	@Override
	public boolean testPrint(Context imContext) {
		mX_80 = 16;
		boolean b = super.testPrint(imContext);
		// 关闭WiFi
		if (mSmartPrint != null && mSmartPrint.DSWifiState()) {
			mSmartPrint.DSCloseWifi();
		}
		return b;
	}

	/**
	 * 获取打印字体尺寸
	 *
	 * @param size 字体大小枚举
	 * @return 参数枚举对应的字体大小
	 */
	@Override
	public double getFontSize(PrinterUtils.FontSizeIF size) {
		// 16 is the fallback for any font-size type or constant not listed below. For example,
		// GoodsFontSize.S, if it exists, would print at 16. Callers cast the result to int, so
		// keep values whole.
		double mFontSize = 16;
		if (size instanceof PrinterUtils.FontSizeIF.GoodsFontSize) {
			switch ((PrinterUtils.FontSizeIF.GoodsFontSize) size) {
				// Example: GoodsFontSize.L gives 30, which reaches the printer as int 30.
				case N:
					mFontSize = 24;
					break;
				case L:
					mFontSize = 30;
					break;
				case XL:
					mFontSize = 42;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.BankYNDailyFontSize) {
			switch ((PrinterUtils.FontSizeIF.BankYNDailyFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 25;
					break;
				case XXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.DailyPaperFontSize) {
			switch ((PrinterUtils.FontSizeIF.DailyPaperFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 26;
					break;
				case XXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.RepairOrderFontSize) {
			switch ((PrinterUtils.FontSizeIF.RepairOrderFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) {
			switch ((PrinterUtils.FontSizeIF.TMSRepairOrderFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 25;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferTMSFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferTMSFontSize) size) {
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 28;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;
				case XXXL2:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.CCTFontSize) {
			switch ((PrinterUtils.FontSizeIF.CCTFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 28;
					break;
				case XL:
					mFontSize = 32;
					break;
				case XXL:
					mFontSize = 46;
					break;
			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.JDFontSize) {
			switch ((PrinterUtils.FontSizeIF.JDFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 30;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.YSDJFontSize) {
			switch ((PrinterUtils.FontSizeIF.YSDJFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.DifferenceBillFontSize) {
			switch ((PrinterUtils.FontSizeIF.DifferenceBillFontSize) size) {
				case L:
					mFontSize = 18;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 32;
					break;
				case XXXL:
					mFontSize = 36;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.MPQRFontSize) {
			switch ((PrinterUtils.FontSizeIF.MPQRFontSize) size) {
				case N:
					mFontSize = 20;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferInfoFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferInfoFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 30;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferBillNoFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferBillNoFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 30;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.PickingListFontSize) {
			switch ((PrinterUtils.FontSizeIF.PickingListFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) {
			switch ((PrinterUtils.FontSizeIF.EGDPrintSaleListFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) {
			switch ((PrinterUtils.FontSizeIF.TMSOutFactoryFontSize) size) {
				case S:
					mFontSize = 14;
					break;
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 22;
					break;
				case XXL:
					mFontSize = 36;
					break;
				case XXXL:
					mFontSize = 46;
					break;

			}
		}  else if (size instanceof PrinterUtils.FontSizeIF.ExpressBillNoFontSize) {
			switch ((PrinterUtils.FontSizeIF.ExpressBillNoFontSize) size) {
				case L:
					mFontSize = 24;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.ExpressHandoverFontSize) {
			switch ((PrinterUtils.FontSizeIF.ExpressHandoverFontSize) size) {
				case N:
					mFontSize = 24;
					break;
				case L:
					mFontSize = 26;
					break;
				case XL:
					mFontSize = 28;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TransferLXBoxFontSize) {
			switch ((PrinterUtils.FontSizeIF.TransferLXBoxFontSize) size) {
				case N:
					mFontSize = 20;
					break;
				case L:
					mFontSize = 22;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 24;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.MisBankFontSize) {
			switch ((PrinterUtils.FontSizeIF.MisBankFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 32;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TikTalkFontSize) {
			switch ((PrinterUtils.FontSizeIF.TikTalkFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 40;
					break;
			}
		} else if (size instanceof PrinterUtils.FontSizeIF.TaobaoFlashFontSize) {
			switch ((PrinterUtils.FontSizeIF.TaobaoFlashFontSize) size) {
				case L:
					mFontSize = 20;
					break;
				case XL:
					mFontSize = 24;
					break;
				case XXL:
					mFontSize = 28;
					break;
				case XXXL:
					mFontSize = 40;
					break;
			}
		}
		return mFontSize;
	}

	@Override
	public boolean setPrinterAndDarkStart(long imHeight, int imDark) {
		// The page length is given in mm and converted with mm2inch, like every coordinate sent to
		// SmartPrint. This method and the drawing methods below dereference mSmartPrint without a
		// null check, so it must be set before a page starts.
		mSmartPrint.SetPageLength(mm2inch(imHeight));
		//开始打印
		boolean bRet = mSmartPrint.PrintText(2, imDark, 0, 0, 1, 1, "");
		// The darkness is kept so setPrinterEnd and PrintCode128 use the same value as the page
		// start. Call this before either of them, or they use whatever mDark held before.
		mDark = imDark;
		return bRet;
	}

	@Override
	public boolean setPrinterEnd() {
		// Closes the page opened by the PrintText(2, ...) call in setPrinterAndDarkStart.
		return mSmartPrint.PrintText(3, mDark, 0, 0, 1, 1, "");
	}

	@Override
	public boolean setDirection(int direction) {
		return mSmartPrint.DSSetDirection(direction);
	}

	@Override
	public boolean Print_VLine(double imX, double imY, double imLen, double imWidth) {
		return mSmartPrint.Print_VLine(0, mm2inch(imX), mm2inch(imY), mm2inch(imLen), mm2inch(imWidth));
	}

	@Override
	public boolean Print_HLine(double imX, double imY, double imLen, double imWidth) {
		return mSmartPrint.Print_HLine(0, mm2inch(imX), mm2inch(imY), mm2inch(imLen), mm2inch(imWidth));
	}

	/**
	 * 打印文本
	 *
	 * @param imX       x坐标
	 * @param imY       y坐标
	 * @param mFontSize 字体大小 枚举
	 * @param mBold     其中mBold为true为加粗，否则为不加粗
	 * @param mStr      文本内容
	 */
	@Override
	public boolean PrintText(double imX, double imY, PrinterUtils.FontSizeIF mFontSize, boolean mBold, String mStr) {
		// An empty string counts as success, so optional blank fields do not fail the whole print.
		// PrintBitmap differs: a null bitmap returns false.
		if (isEmpty(mStr)) /*是否为空*/
			return true;

		// The font enum goes through getFontSize, so a size type not covered there prints at 16.
		// The font name is passed as null.
		return mSmartPrint.DSZPLPrintTextLine(mm2inch(imX), mm2inch(imY), null, mBold, (int) getFontSize(mFontSize), mStr);
	}


	/**
	 * 打印二维码
	 *
	 * @param imX    x坐标
	 * @param imY    y坐标
	 * @param bar_mm 二维码大小
	 * @param qr_str 二维码内容
	 */
	@Override
	public boolean Print_QRCode(double imX, double imY, double bar_mm, String qr_str) {
		if (isEmpty(qr_str)) /*是否为空*/
			return true;
		boolean bRet = false;
		// bar_mm is truncated before the QR bitmap is built. For example, 20.7 becomes 20.
		Bitmap qr_bmp = createQRCode(qr_str, (int) bar_mm);
		// If the bitmap could not be created, the method returns false and nothing is drawn.
		if (qr_bmp != null) {
			bRet = mSmartPrint.DSZPLDrawGraphics(mm2inch(imX), mm2inch(imY), qr_bmp);
		}
		return bRet;
	}


	@Override
	public boolean PrintCenterTextInCell(double imX, double imY, double imWidth, PrinterUtils.FontSizeIF TX, String mData) {

		if (isEmpty(mData)) /*是否为空*/
			return true;

		// Centered cell text is never bold here, whatever the caller's font choice.
		return mSmartPrint.DSZPLPrintCenterTextInCell(0, mm2inch(imX), mm2inch(imY), mm2inch(imWidth), null, false, (int) getFontSize(TX), mData);
	}


	@Override
	public boolean PrintCode128(double imX, double imY, double imHigh, PrinterUtils.Code128Type TAG, boolean IS_SHOW_TEXT, String barcode_data) {
		if (isEmpty(barcode_data))/*是否为空*/
			return true;

		boolean bRet = false;
		// A Code128Type not listed below leaves bRet false, and nothing is printed.
		switch (TAG) {
			case T1:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case T2:
				// Only T2 changes the barcode defaults before printing. The other types print with
				// whatever defaults are in effect.
				mSmartPrint.DSSetBarcodeDefaults(1, 3.0);
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case T3:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
			case AUTO:
				// AUTO uses the dispersion variant, which takes no text flag, so IS_SHOW_TEXT is
				// ignored for it.
				bRet = mSmartPrint.DSPrintCode128Dispersion(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, null, false, barcode_data);
				break;
			case PRINT_GOODS_80:
				bRet = mSmartPrint.PrintCode128(0, mDark, mm2inch(imX), mm2inch(imY), mm2inch(imHigh), 26, 28, IS_SHOW_TEXT, false, barcode_data);
				break;
		}


		return bRet;
	}

	/**
	 * 设置切刀
	 *
	 * @param qty            刀数
	 * @param isCutAfterSave 是否启用切刀
	 */
	@Override
	public boolean SetCutter(int qty, boolean isCutAfterSave) {
		return mSmartPrint.DSZPLSetCutter(qty, isCutAfterSave);
	}


	@Override
	public boolean PrintBitmap(double imX, double imY, Bitmap imBitmap) {
		boolean bRet = false;
		if (imBitmap != null) {
			bRet = mSmartPrint.DSZPLDrawGraphics(mm2inch(imX), mm2inch(imY), imBitmap);
		}
		return bRet;
	}

	/**
	 * 按类型打印
	 *
	 * @param imJSONObject 数据源
	 * @param printTemplates 对应类型
	 */
	@Override
	public void PrintByType(JSONObject imJSONObject,int printTemplates) {
		// Both the data and the template type are assigned before printerStart() is called, so
		// they are in place when printing begins.
		mJSONObject = imJSONObject;
		stampPosition = printTemplates;
		printerStart();

	}
}
