/*
 * Drives a Bluetooth receipt and label printer by turning print requests into drawing calls on a
 * BleAdapter, either directly or through the page templates of the PrinterCode superclass. A
 * public request method first claims the instance through isBusy and then starts printPTK. Its
 * worker opens Bluetooth, connects to the first bonded imaging device whose name has a fixed
 * prefix and accepts the connection, and runs handlePrintTagShunt. That method picks a layout by
 * tagPosition, reports progress through toasts and closes the connection, after which the busy
 * flag is released. The overridden primitives at the end draw rules, text, barcodes, QR codes and
 * bitmaps in millimetres, converted at 8 dots per millimetre, so superclass templates can draw on
 * this printer.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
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
import com.mibedor.operate.bean.PrintTransferBillBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.ShoppingListBean;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.printer.BleAdapter;
import com.mibedor.operate.utils.printer.PrinterCode;
import com.mibedor.operate.utils.printer.PrinterUtils;
import com.mibedor.operate.utils.printer.PrinterUtils.FontSizeIF;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * XT300 蓝牙打印工具
 */

public class PTKBluetoothPrinterUtil extends PrinterCode {
	/**
	 * Every print request stores its data in fields and sets tagPosition, then printPTK connects
	 * and dispatches on a worker thread. The fields hold the data of the request being printed.
	 */
	private static final String TAG = "PTKBluetoothPrinterUtil"; // 这是一个日志标签量
	/**
	 * Static, so every instance and the shared handler use the context passed to the most recent
	 * constructor call. Toasts and print-time preference reads go through it.
	 */
	private static Context context;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that initialises this
	 * class, so messages sent by print workers are handled there. arg1 selects the case: 1 means
	 * no Bluetooth, 2 a failed connect and 3 connected. Only the connected message carries a
	 * bluetoothName in its data, so the logged name is null for the other two.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.d(TAG, "蓝牙名称：" + msg.getData().getString("bluetoothName"));
			if (msg.arg1 == 1) { // 设备不支持蓝牙
				Toast.makeText(context, "本机不支持蓝牙", Toast.LENGTH_LONG).show();
			} else if (msg.arg1 == 2) { // 连接失败
				Toast.makeText(context, "连接蓝牙失败", Toast.LENGTH_LONG).show();
				Logger.d(TAG, "蓝牙连接失败：" + msg);
			} else if (msg.arg1 == 3) {// 连接成功
				Logger.d(TAG, "蓝牙连接成功： " + msg.toString());
			}
		}
	};
	/**
	 * Reads the ticket display preferences once, so a later preference change takes effect only in
	 * a new instance. Defaults are 0 or empty, except copies per ticket, the item-name flag and
	 * the discount-code flag, which default to 1. It also replaces the static context and creates
	 * the BleAdapter, which this class does not reassign afterwards.
	 */
	public PTKBluetoothPrinterUtil(Context context) {
		PTKBluetoothPrinterUtil.context = context;
		setPrintContext(context);
		bleAdapter = new BleAdapter(context);
		is_ticket_display_shop_address = PreferenceUtils.getPrefInt(context, "is_ticket_display_shop_address", 0);
		is_ticket_display_discount = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount", 0);
		print_ticket_remark = PreferenceUtils.getPrefString(context, "print_ticket_remark", "");
		ticket_print_weixin_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weixin_qrcode", "");
		ticket_print_weibo_qrcode = PreferenceUtils.getPrefString(context, "ticket_print_weibo_qrcode", "");
		is_show_vip_info_baroque = PreferenceUtils.getPrefInt(context, "is_show_vip_info_baroque", 0);
		is_ticket_display_vip_info = PreferenceUtils.getPrefInt(context, "is_ticket_display_vip_info", 0);
		ticket_display_styleno_itemcode = PreferenceUtils.getPrefInt(context, "ticket_display_styleno_itemcode", 0);
		num_sale_ticket_pda = PreferenceUtils.getPrefInt(context, "num_sale_ticket_pda", 1);
		is_ticket_display_order_no = PreferenceUtils.getPrefInt(context, "is_ticket_display_order_no", 0);
		is_ticket_display_item_name = PreferenceUtils.getPrefInt(context, "is_ticket_display_item_name", 1);
		organTypeNo = PreferenceUtils.getPrefString(context.getApplicationContext(), "organTypeNo", "");
		is_ticket_display_discount_code = PreferenceUtils.getPrefInt(context, "is_ticket_display_discount_code", 1);

	}
	private int is_ticket_display_shop_address;
	private int is_ticket_display_discount;
	private String print_ticket_remark;
	private String ticket_print_weixin_qrcode;
	private String ticket_print_weibo_qrcode;

	private int is_show_vip_info_baroque;
	private int is_ticket_display_vip_info;
	private String organTypeNo;

	private int ticket_display_styleno_itemcode;
	private int num_sale_ticket_pda;
	private int is_ticket_display_order_no;
	private int is_ticket_display_item_name;
	private int is_ticket_display_discount_code;
	private HashMap<String, List<String[]>> BoxMap;
	private SalePrintDto salePrintDto;
	private List<SalesDtlBean> orderDtlList;
	private List<OrderPayWayBean> orderPayWayList;
	private List<CustomerCards> customerCardsList;
	private BleAdapter bleAdapter;
	private boolean isNotifyPrint = false;
	private ShoppingListBean shoppingListBean;
	private List<GoodTagBean> goodTagBeanList;
	private ExpressInfoBean expressInfoBean;
	private ExpressJDInfoBean expressJDInfoBean;
	private Bitmap mBitmap = null;
	private String mRepairOrderJson;
	private String mTMSRepairOrderJson;
	/**
	 * Scratch list of "payName:amount" strings for the sale ticket tail. EprintTail clears it
	 * before refilling, so it only holds the entries of the last ticket drawn.
	 */
	LinkedList<String> linkList = new LinkedList<String>();
	private ExpressLiXunBean mExpressLiXunBean;
	/**
	 * Vertical position in millimetres where the tail section starts. The sale-list and voucher
	 * layouts set it after drawing their item rows, and EprintTail reads it instead of taking a
	 * parameter.
	 */
	int tailPos = 0;
	String mEPaySummaryJson;
	private List<TransferTmsBean> mTransferTmsJson;

	DailyPrintBean dailyPrintBean;
	/**
	 * Vertical offset added to the lower header rows of the sale ticket. It starts at 0 and only
	 * EprintHead changes it.
	 */
	int HeadY = 0;
	/**
	 * Address of the printer the current worker connected to. The bitmap paths for tags 12 and 31
	 * close the normal connection and reconnect to this address with connectBigImage.
	 */
	String devicestr;
	/**
	 * Selects the branch in handlePrintTagShunt. Request methods copy it from their type or
	 * printTemplates argument, so one request method can reach several branches;
	 * localSaleListPrint, for example, prints the standard ticket with 6 and the GD ticket with
	 * 16.
	 */
	private int tagPosition;
	/** Set when a request is taken, cleared when its worker has ended. */
	private final AtomicBoolean isPrinting = new AtomicBoolean(false);

	public static List<BluetoothDevice> getBoundPrinterDevice() {
		// Only devices that are already bonded are examined, and no discovery is started. The list
		// keeps devices whose major class is IMAGING, the class printers report. It is empty when
		// nothing is paired or nothing matches, and in that case printPTK prints nothing.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
		Set<BluetoothDevice> pairedDevice = mBluetoothAdapter.getBondedDevices();
		if (pairedDevice.size() > 0) {
			for (final Iterator<BluetoothDevice> iterator = pairedDevice.iterator(); iterator.hasNext();) {
				final BluetoothDevice bluetoothDevice = iterator.next();
				if (bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
					deviceList.add(bluetoothDevice);
					Logger.d(TAG, "蓝牙打印机的名称： " + bluetoothDevice.getName());
					Logger.d(TAG, "蓝牙打印机地址： " + bluetoothDevice.getAddress());
				}
			}
		}
		return deviceList;

	}

	/**
	 * Layout defaults for the hand-drawn sale layouts. fontSize and fontSize_24 are font sizes
	 * passed to BleAdapter, thick is the rule thickness, and xPos is a millimetre offset added to
	 * column positions. For example, mm2dot(xPos + 14) lands at 2 mm, which is 16 dots.
	 */
	int fontSize = 20;
	int xPos = -12;
	int thick = 2;
	int fontSize_24 = 24;

	/**
	 * Refuses a request while an earlier one is printing, before it overwrites the job fields
	 * that the earlier worker still reads; otherwise marks the printer busy.
	 */
	private boolean isBusy() {
		// compareAndSet makes the check and the claim one atomic step, so two requests arriving
		// together cannot both pass. The winner owns the job fields until the printPTK worker
		// resets the flag.
		if (isPrinting.compareAndSet(false, true)) {
			return false;
		}
		ToastUtil.toasts(context, "打印任务已提交，如需再次打印请稍后再试");
		return true;
	}

	/**
	 * Each call starts its own thread. The worker reads tagPosition and the job fields only when
	 * it reaches handlePrintTagShunt after connecting; isBusy keeps them unchanged until the
	 * worker ends.
	 */
	private void printPTK() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Connecting and sending block, so they run on this new thread. Every path of the
				// runnable that finishes normally reaches a reset of isPrinting.
				if (bleAdapter == null) {
					Message message = Message.obtain();
					message.arg1 = 1; // 设备当前不支持蓝牙
					handler.sendMessage(message);
				} else {
					// OpenBle must succeed before bonded devices are read. When it fails, only a
					// toast is shown and no handler message is sent.
					if (bleAdapter.OpenBle()) {
						List<BluetoothDevice> bluetoothDevices = getBoundPrinterDevice();
						if (bluetoothDevices.size() > 0) {
							ToastUtil.toastsInThread(context, "蓝牙打印机连接中···", handler);
							String selectPrinterName = "XT300";
							// Devices are tried in bonded-set order. The first one whose name
							// starts with the fixed prefix and accepts the connection gets the
							// job; a failed connect sends message 2 and the loop moves to the next
							// match. If no name matches, only the "connecting" toast appears and
							// the worker ends without printing.
							for (BluetoothDevice device : bluetoothDevices) {
								if (!TextUtils.isEmpty(selectPrinterName)
										&& device.getName().startsWith(selectPrinterName)) {
									// The address and name are saved before dispatch because the
									// bitmap paths reconnect by devicestr and the test page prints
									// mDeviceName.
									if (bleAdapter.connect(device.getAddress())) {
										Logger.d(TAG, "connect bluetooth devices success.");
										Message message = Message.obtain();
										message.arg1 = 3;// 连接成功
										devicestr = device.getAddress();
										Bundle bd = new Bundle();
										bd.putString("bluetoothName", "" + device.getName());
										mDeviceName = device.getName();
										message.setData(bd);
										handler.sendMessage(message);
										handlePrintTagShunt();
										// The flag is released only after handlePrintTagShunt
										// returns, including its final one-second wait and Close.
										// A new request therefore cannot overwrite job fields
										// while a page is still being sent.
										isPrinting.set(false);
										return;
									} else {
										Message message = Message.obtain();
										message.arg1 = 2; // 连接失败
										handler.sendMessage(message);
									}
								}
							}

						}
					} else {
						ToastUtil.toastsInThread(context, "蓝牙未开启", handler);
						Logger.d(TAG, "bluetooth bleAdapter.OpenBle()  fail. ");
					}
				}
				isPrinting.set(false);
			}
		}).start();
	}

	/**
	 * Runs on the worker thread with the printer connected. Each branch reads only the fields its
	 * request method set, prints, and shows a completion or failure toast. At the end it waits one
	 * second and closes the connection; the tag 32 and tag 28 branches instead close and return
	 * early on unusable data. Tags without a branch of their own go to the superclass through
	 * printAnotherType.
	 */
	private void handlePrintTagShunt() {
		SensorsUtils.print(tagPosition, "XT300", "", "蓝牙");
		// Reset at the start of every job because tags 27, 29 and 42 set this superclass offset to
		// -1 or -2, and it would otherwise carry into the next layout.
		mX_80 = 0;
		if (tagPosition == 6) {
			// 销售小票
			for (int i = 0; i < num_sale_ticket_pda; i++) {
				PrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
				if (i == num_sale_ticket_pda - 1) {
					ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送中", handler);
				}
				try {
					if (num_sale_ticket_pda != 1) {
						Thread.sleep(5000);
					} else {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} else if (tagPosition == 8) {
			if (EPrintShoppingList(shoppingListBean)) {
				ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
			}
		} else if (tagPosition == 100001) {
			// 价格标签
			boolean isSuccess = false;
			// Each bean is printed getCount() times, and only the result of its last copy decides
			// the toast. A bean with count 0 prints nothing and reports the result left by the
			// previous bean, which is false for the first bean. Progress toasts come once per
			// bean, not once per copy.
			for (int i = 0; i < goodTagBeanList.size(); i++) {
				for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
					isSuccess = printGood(goodTagBeanList.get(i));
				}
				if (isSuccess) {
					if (i == goodTagBeanList.size() - 1) {
						ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "打印数据发送中", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 7) {
			// 顺丰标签
			boolean isFlagSuccess = printTAGB(expressInfoBean);
			if (isFlagSuccess) {
				ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
			}
		} else if (tagPosition == 9) {
			// 换销凭证
			for (int i = 0; i < num_sale_ticket_pda; i++) {
				EPrintSaleVoucher(salePrintDto, orderDtlList);
				if (i == num_sale_ticket_pda - 1) {
					ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送中", handler);
				}
				try {
					if (num_sale_ticket_pda != 1) {
						Thread.sleep(5000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else if (tagPosition == 12) {
			// 银联签购单
			boolean isMMP = printBankSign(mBitmap);
			if (isMMP) {
				ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
			}
		} else if (tagPosition == 13) {
			// 京东标签
			boolean isJDExpress = PrintJDExpress(expressJDInfoBean);
			if (isJDExpress) {
				ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
			}
		} else if (tagPosition == 21) {
			boolean isRepairSuccess = printRepairOrder(mRepairOrderJson);
			if (isRepairSuccess) {
				ToastUtil.toastsInThread(context, "【维修单】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【维修单】打印数据发送失败", handler);
			}
		} else if (tagPosition == 22) {
			boolean isRepairSuccess = printTMSRepairOrder(mTMSRepairOrderJson);
			if (isRepairSuccess) {
				ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【TMS标签】打印数据发送失败", handler);
			}
		} else if (tagPosition == 40) {
			boolean isTMSSuccess = false;
			try {
				// The JSON must hold a "mand" object, which is printed as the main label; if it is
				// missing, getJSONObject throws and the catch below shows the failure toast. An
				// optional lxHandoverList array is converted entry by entry with Gson into
				// handover labels and printed first, so the handover sheet comes out before the
				// main label.
				JSONObject object = new JSONObject(mTMSRepairOrderJson);

				// 打印快递交接单
				JSONArray lxHandoverList = null;
				lxHandoverList = object.optJSONArray("lxHandoverList");
				String mand = object.getJSONObject("mand").toString();

				if (lxHandoverList != null && lxHandoverList.length() > 0) {
					Gson gson = new Gson();
					List<LXExpressDeliveryLabelBean> expressList = new ArrayList<>();
					for (int i = 0; i < lxHandoverList.length(); i++) {
						LXExpressDeliveryLabelBean bean = gson.fromJson(lxHandoverList.getJSONObject(i).toString(), LXExpressDeliveryLabelBean.class);
						expressList.add(bean);
					}
					if (expressList.size() > 0) {
						boolean bHandoverSuccess = printLXExpressDeliveryLabel(expressList);
						if (bHandoverSuccess) {
							ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
						} else {
							ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
						}
					}
				}

				isTMSSuccess = printTMSRepairOrder(mand);
				if (isTMSSuccess) {
					ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
			}

		} else if (tagPosition == 23) {
			boolean isLXExpressSuccess = printLiXun(mExpressLiXunBean);
			if (isLXExpressSuccess) {
				ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【丽迅电子面单】打印数据发送失败", handler);

			}
		} else if (tagPosition == 20) {
			boolean isEPaySummarySuccess = printEPaySummary(mEPaySummaryJson);
			if (isEPaySummarySuccess) {
				ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【银联当日收银汇总】打印数据发送失败", handler);
			}
		} else if (tagPosition == 14) {
			boolean isEDailyPaperSuccess = printDailyPaper(dailyPrintBean);
			if (isEDailyPaperSuccess) {
				ToastUtil.toastsInThread(context, "【日报】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【日报】打印数据发送失败", handler);
			}
		} else if (tagPosition == 16) {
			// 销售小票
			for (int i = 0; i < num_sale_ticket_pda; i++) {
				EGDPrintSaleList(salePrintDto, orderDtlList, orderPayWayList, customerCardsList);
				if (i == num_sale_ticket_pda - 1) {
					ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送中", handler);
				}
				try {
					if (num_sale_ticket_pda != 1) {
						Thread.sleep(5000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} else if (tagPosition == 24) { // 店转货-TMS
			boolean isSuccess = false;
			// A printCount of 0 or below is treated as one copy, so every entry prints at least
			// once. For example, counts 0 and 2 give 1 + 2 = 3 labels. The toast for each entry
			// reflects only its last copy.
			for (int i = 0; i < mTransferTmsJson.size(); i++) {
				int printCount;
				if (mTransferTmsJson.get(i).getPrintCount() <= 0) {
					printCount = 1;
				} else {
					printCount = mTransferTmsJson.get(i).getPrintCount();
				}
				for (int j = 0; j < printCount; j++) {
					isSuccess = barcodeTMSPrint(mTransferTmsJson.get(i));
				}
				if (isSuccess) {
					if (i == mTransferTmsJson.size() - 1) {
						ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送中...", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【店转货-TMS】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 37) { // 退仓标签
			// One label per return record. A failure toast does not stop the records that follow.
			for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
				boolean isSuccess = printReturnTMS(mBillDeliveryReturnPrintDto.get(i));
				if (isSuccess) {
					if (i == mBillDeliveryReturnPrintDto.size() - 1) {
						ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 39) { // 退仓标签、快递交接、箱贴
			// Prints up to three kinds of output in a fixed order: return labels, then one
			// handover sheet covering all delivery entries, then box labels. Each part is skipped
			// when its list is null or empty, and each part reports its own toast.
			if (mBillDeliveryReturnPrintDto != null) {
				for (int i = 0; i < mBillDeliveryReturnPrintDto.size(); i++) {
					boolean isSuccess = printReturnLXBox80(mBillDeliveryReturnPrintDto.get(i));
					if (isSuccess) {
						if (i == mBillDeliveryReturnPrintDto.size() - 1) {
							ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送完成", handler);
						} else {
							ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送中...", handler);
						}
					} else {
						ToastUtil.toastsInThread(context, "【退仓标签】打印数据发送失败", handler);
					}
				}
			}

			if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
				boolean bHandoverSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
				if (bHandoverSuccess) {
					ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
				}
			}

			if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
				boolean bBoxSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
				if (bBoxSuccess) {
					ToastUtil.toastsInThread(context, "【箱贴】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【箱贴】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 25) { // 打印残次贴
			boolean isSuccess = printCCT();
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【残次贴】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【残次贴】打印数据发送失败", handler);
			}
		} else if (tagPosition == 31) { // 顺丰电子面单
			boolean isSFSuccess = printSFBitmap(context, expressInfoBean);
			if (isSFSuccess) {
				ToastUtil.toastsInThread(context, "【顺丰】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【顺丰】打印数据发送失败", handler);
			}
		} else if (tagPosition == 32) { // 店转货

			// The transfer bill is built from the mJSONObject set by PrintByType. If parsing
			// fails, the connection is closed and the method returns without the final one-second
			// wait.
			PrintTransferBillBean printTransferBillBean = null;
			try {
				printTransferBillBean = new PrintTransferBillBean(mJSONObject);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.toastsInThread(context, "【店转货】打印数据解析异常", handler);
				bleAdapter.Close();
				return;
			}

			// Each page holds 12 minus the number of size columns in detail rows, and one extra
			// row is counted before dividing. With 20 details and 2 size columns: 10 rows per
			// page, 21 / 10 = 2 with remainder 1, so 3 pages. They cover rows 0 to 10 and 10 to
			// 20, and the third page gets an empty list because its fromIndex reaches the list
			// size.
			int pageCount = (printTransferBillBean.getDtlList().size() + 1) % (12 - printTransferBillBean.getSizeInfo().size());
			int printCount = (printTransferBillBean.getDtlList().size() + 1) / (12 - printTransferBillBean.getSizeInfo().size());
			if (pageCount != 0) { // 打印次数加1张
				printCount++;
			}

			List<PrintTransferBillBean.TransferDtlInfo> printDtlList;
			int fromIndex; // 起始位置
			int toIndex; // 终止位置
			boolean isSuccess = false;
			// The last page's toIndex is the list size, so leftover rows land there. Each call
			// receives the slice together with the page count and page index. The first failed
			// page stops the loop, with a failure toast.
			for (int m = 0; m < printCount; m++) {
				fromIndex = (12 - printTransferBillBean.getSizeInfo().size()) * m;
				if (printCount - 1 == m) {
					toIndex = printTransferBillBean.getDtlList().size();
				} else {
					toIndex = (12 - printTransferBillBean.getSizeInfo().size()) * (m + 1);
				}
				if (fromIndex >= printTransferBillBean.getDtlList().size()) {
					printDtlList = new ArrayList<>();
				} else {
					printDtlList = printTransferBillBean.getDtlList().subList(fromIndex, toIndex);
				}
				isSuccess = printTransferInfo(printTransferBillBean, printCount, m, printDtlList);
				if (!isSuccess) {
					ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
					break;
				}
				if (m == printCount - 1) {
					ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【店转货】打印数据发送中..", handler);
				}
			}

		} else if (tagPosition == 11) { // 测试
			boolean isSuccess = testPTKbtPrinter();
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【测试】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【测试】打印数据发送失败", handler);
			}
		} else if (tagPosition == 34) { // 店转货单号
			boolean isSuccess = printTransferBillNo70(mJSONObject);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
			}
		} else if (tagPosition == 35) { // 拣货清单
			boolean isSuccess = printPickingList(mJSONObject);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【拣货清单】打印数据发送失败", handler);
			}
		} else if (tagPosition == 43) {
			boolean isSuccess = false;
			try {
				// Box labels print first, then the handover sheet. isSuccess ends up as the result
				// of the last part that ran, so when both lists are null or empty it stays false
				// and the failure toast appears.
				if (mLXTransferBoxLabelBean != null && mLXTransferBoxLabelBean.size() > 0) {
					isSuccess = printLXBoxLabel(mLXTransferBoxLabelBean);
				}

				if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
					isSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
				}

				if (isSuccess) {
					ToastUtil.toastsInThread(context, "【店转货】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【店转货】打印数据发送失败", handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tagPosition == 41) {
			boolean isDeliverySuccess = false;
			for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
				// Each shipment picks its layout from getLogisticsMode. The value "20" uses the 70
				// layout; any other value, including null, uses the 80 express layout.
				if ("20".equals(mLiXunExpressInfoList.get(i).getLogisticsMode())) {
					isDeliverySuccess =  printLogisticsBillNo70(mLiXunExpressInfoList.get(i));
				} else {
					isDeliverySuccess = printExpressBillNo80(mLiXunExpressInfoList.get(i));
				}
				if (isDeliverySuccess) {
					if (i == mLiXunExpressInfoList.size() - 1) {
						ToastUtil.toastsInThread(context, "【发货标签】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【发货标签】打印数据发送中...", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【发货标签】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 42) { // 交接标签
			boolean isSuccess = false;
			try {
				// The handover layout is drawn with the superclass horizontal offset at -2 for
				// this job. The reset at the top of the dispatcher clears it for the next job.
				mX_80 = -2;
				for (int i = 0; i < mLiXunExpressInfoList.size(); i++) {
					isSuccess = printLiXunHandover70(mLiXunExpressInfoList.get(i));
					if (isSuccess) {
						if (i == mLiXunExpressInfoList.size() - 1) {
							ToastUtil.toastsInThread(context, "【交接标签】打印数据发送完成", handler);
						} else {
							ToastUtil.toastsInThread(context, "【交接标签】打印数据发送中...", handler);
						}
					} else {
						ToastUtil.toastsInThread(context, "【交接标签】打印数据发送失败", handler);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tagPosition == 36) { // 退厂标签
			for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
				boolean isSuccess = printReturnLabel(mOutFactoryLableBeanList.get(i));
				if (isSuccess) {
					if (i == mOutFactoryLableBeanList.size() - 1) {
						ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 38) {
			// Same per-label loop as tag 36, followed by one handover sheet when delivery entries
			// were supplied.
			for (int i = 0; i < mOutFactoryLableBeanList.size(); i++) {
				boolean isSuccess = printReturnLabel(mOutFactoryLableBeanList.get(i));
				if (isSuccess) {
					if (i == mOutFactoryLableBeanList.size() - 1) {
						ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送中", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【退厂标签】打印数据发送失败", handler);
				}
			}

			if (mLXExpressDeliveryLabelList != null && mLXExpressDeliveryLabelList.size() > 0) {
				boolean bHandoverSuccess = printLXExpressDeliveryLabel(mLXExpressDeliveryLabelList);
				if (bHandoverSuccess) {
					ToastUtil.toastsInThread(context, "【快递交接】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【快递交接】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 26) {
			boolean isSuccess = false;
			// 打印二维码的编码信息
			for (int i = 0; i < goodTagBeanList.size(); i++) {
				for (int j = 0; j < goodTagBeanList.get(i).getCount(); j++) {
					isSuccess = printShoeQrCode(goodTagBeanList.get(i), i, goodTagBeanList.size(), j);
				}
				if (isSuccess) {
					if (i == goodTagBeanList.size() - 1) {
						ToastUtil.toastsInThread(context, "打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "打印数据发送中", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 9999) { // 开发测试
			boolean isSuccess = testPrint(context);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【开发测试】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【开发测试】打印数据发送失败", handler);
			}
		} else if (tagPosition == 27) { // 预售登记单
			boolean isSuccess = printRegistrationReceipts(context, mJSONObject);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【预售登记】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【预售登记】打印数据发送失败", handler);
			}
		} else if (tagPosition == 28) { // 差异申请单
			// A missing JSON object or a missing "dtl" array closes the connection and returns
			// before the final wait.
			if (mJSONObject == null || mJSONObject.optJSONArray("dtl") == null) {
				ToastUtil.toastsInThread(context, "【差异申请单】打印数据异常", handler);
				bleAdapter.Close();
				return;
			}
			// Ten detail rows per page, rounded up. For example, 25 rows give 25 / 10 = 2 pages
			// plus one for the remainder, so 3 pages. An empty array gives 0 pages and nothing is
			// printed.
			int printCount = mJSONObject.optJSONArray("dtl").length() / 10;
			if (mJSONObject.optJSONArray("dtl").length() % 10 != 0) {
				printCount++;
			}
			boolean isSuccess = false;
			for (int i = 0; i < printCount; i++) {
				isSuccess = printDifferencesBill(mJSONObject, i, printCount);
				if (isSuccess) {
					if (i + 1 == printCount) {
						ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送完成", handler);
					} else {
						ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送中", handler);
					}
				} else {
					ToastUtil.toastsInThread(context, "【差异申请单】打印数据发送失败", handler);
				}
			}
		} else if (tagPosition == 29) {
			boolean isSuccess = printAdvanceBill(context, mJSONObject);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【预收款单】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【预收款单】打印数据发送失败", handler);
			}
		} else if (tagPosition == 30) {
			boolean isSuccess = printMPQr(context, mJSONObject);
			if (isSuccess) {
				ToastUtil.toastsInThread(context, "【二维码】打印数据发送完成", handler);
			} else {
				ToastUtil.toastsInThread(context, "【二维码】打印数据发送失败", handler);
			}
		} else if (tagPosition == 44) {
			try {
				boolean isSuccess = printMisBank(mJSONObject);
				if (isSuccess) {
					ToastUtil.toastsInThread(context, "【签购单】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【签购单】打印数据发送失败", handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tagPosition == 45) {
			try {
				boolean isSuccess = printTikTalkTicket(mJSONObject);
				if (isSuccess) {
					ToastUtil.toastsInThread(context, "【抖音】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【抖音】打印数据发送失败", handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tagPosition == 47) {
			try {
				boolean isSuccess = printTaobaoFlash(mJSONObject);
				if (isSuccess) {
					ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送完成", handler);
				} else {
					ToastUtil.toastsInThread(context, "【淘宝闪购】打印数据发送失败", handler);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Tags not matched above go to the superclass's printAnotherType together with the
				// shared handler. An exception there is logged and swallowed, so the closing step
				// below still runs.
				printAnotherType(tagPosition, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// Close follows a one-second pause. If that sleep is interrupted, the catch skips the
			// Close.
			Thread.sleep(1000);
			bleAdapter.Close();// 关闭蓝牙连接
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地销售小票打印
	 *
	 */
	public void localSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
								   List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int type) {
		// Every request method keeps this order: isBusy first, so a refused request leaves the
		// running job's fields untouched; then the fields; then printPTK. Type 6 prints the
		// standard 80 mm ticket, 16 the GD ticket and 9 the voucher; the voucher reads only the
		// sale and detail data.
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 线上购物单小票打印
	 *
	 */
	public void printShoppingList(ShoppingListBean shoppingListBean, int type) {
		if (isBusy()) return;
		this.shoppingListBean = shoppingListBean;
		this.tagPosition = type;
		printPTK();
	}

	public void onlineSaleGoodListPrint(List<GoodTagBean> list, int type) {
		if (isBusy()) return;
		this.goodTagBeanList = list;
		this.tagPosition = type;
		printPTK();
	}

	public void printSoleQrCode(List<GoodTagBean> list, int type) {
		if (isBusy()) return;
		this.goodTagBeanList = list;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * Sets only the handover and box-label lists; with type 43 the dispatcher prints the box
	 * labels and then the handover sheet. These lists keep their values until a later request
	 * replaces them.
	 */
	public void printLXBoxLabelAuto(List<LXExpressDeliveryLabelBean> expressDeliveryLabel, List<LXTransferBoxLabelBean> transferBoxLabelBean, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mLXExpressDeliveryLabelList = expressDeliveryLabel;
		this.mLXTransferBoxLabelBean = transferBoxLabelBean;
		printPTK();
	}

	/**
	 * 顺丰标签打印
	 *
	 * @param expressInfoBean
	 * @param type
	 */
	public void printSFExpress(ExpressInfoBean expressInfoBean, int type) {
		if (isBusy()) return;
		this.expressInfoBean = expressInfoBean;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 京东标签打印
	 *
	 * @param expressInfoBean
	 * @param type
	 */
	public void printJDExpress(ExpressJDInfoBean expressInfoBean, int type) {
		if (isBusy()) return;
		this.expressJDInfoBean = expressInfoBean;
		this.tagPosition = type;
		printPTK();

	}

	/**
	 * 换销凭证
	 *
	 */
	public void SaleVoucherPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, int type) {
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 银联签购单凭证
	 *
	 */
	public void PrintBankPaySignedList(Bitmap bitmap, int type) {
		// printBankSign recycles this bitmap after a successful print, so the caller must not draw
		// it again once the job has run.
		if (isBusy()) return;
		this.mBitmap = bitmap;
		this.tagPosition = type;

		printPTK();
	}

	/**
	 * 维修单
	 *
	 * @param json
	 * @param type
	 */
	public void printRepairOrder(String json, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mRepairOrderJson = json;
		printPTK();
	}

	/**
	 * TMS维修单
	 *
	 * @param json
	 * @param type
	 */
	public void printTMSRepairOrder(String json, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mTMSRepairOrderJson = json;
		printPTK();
	}

	/**
	 * 退厂标签
	 *
	 * @param list
	 * @param type
	 */
	public void PrintOutFactoryLabel(List<OutFactoryLableBean> list, int type) {
		if (isBusy()) return;
		mOutFactoryLableBeanList = list;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * Used with type 38, which prints the return labels and then one handover sheet.
	 */
	public void PrintOutFactoryLabelAuto(List<OutFactoryLableBean> returnElectron, List<LXExpressDeliveryLabelBean> expressDeliveryLabel, int type) {
		if (isBusy()) return;
		mOutFactoryLableBeanList = returnElectron;
		mLXExpressDeliveryLabelList = expressDeliveryLabel;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 残次贴打印
	 *
	 * @param printCCTBean
	 * @param type
	 */
	public void printCCT(PrintCCTBean printCCTBean, int type) {
		if (isBusy()) return;
		this.mCCTBean = printCCTBean;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 丽迅电子面单打印
	 *
	 * @param json
	 * @param type
	 */
	public void printLiXunExpress(ExpressLiXunBean json, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mExpressLiXunBean = json;
		printPTK();
	}

	/**
	 * 银联当日收银汇总打印
	 *
	 * @param json
	 * @param type
	 */
	public void printEPosTodaySummary(String json, int type) {
		if (isBusy()) return;
		this.mEPaySummaryJson = json;
		this.tagPosition = type;
		printPTK();
	}

	public void printDaySettle(DailyPrintBean dailyPrintBean, int type) {
		if (isBusy()) return;
		this.dailyPrintBean = dailyPrintBean;
		this.tagPosition = type;
		printPTK();
	}

	public void printTransferTMS(List<TransferTmsBean> list, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mTransferTmsJson = list;
		printPTK();
	}

	public void PrintReturnTMS(List<BillDeliveryReturnPrintDto> list, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mBillDeliveryReturnPrintDto = list;
		printPTK();
	}

	/**
	 * Used with type 39, which prints each of the three lists that is non-empty.
	 */
	public void PrintReturnTMSAuto(List<BillDeliveryReturnPrintDto> billDeliveryReturnPrintDto, List<LXExpressDeliveryLabelBean> expressDeliveryLabel, List<LXTransferBoxLabelBean> transferBoxLabelBean, int type) {
		if (isBusy()) return;
		this.tagPosition = type;
		this.mBillDeliveryReturnPrintDto = billDeliveryReturnPrintDto;
		this.mLXExpressDeliveryLabelList = expressDeliveryLabel;
		this.mLXTransferBoxLabelBean = transferBoxLabelBean;
		printPTK();
	}

	/**
	 * 发货标签
	 * @param list
	 * @param type
	 */
	public void PrintShippingLabel(List<LiXunExpressInfo> list, int type) {
		// Types 41 and 42 both read this list. Type 41 prints shipping labels chosen by logistics
		// mode, and type 42 prints handover labels.
		if (isBusy()) return;
		this.tagPosition = type;
		this.mLiXunExpressInfoList = list;
		printPTK();
	}

	/**
	 * 本地Gd销售小票打印
	 */
	public void localGdSaleListPrint(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									 List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList, int type) {
		if (isBusy()) return;
		this.salePrintDto = salePrintDto;
		this.orderDtlList = orderDtlList;
		this.orderPayWayList = orderPayWayList;
		this.customerCardsList = customerCardsList;
		this.tagPosition = type;
		printPTK();
	}

	/**
	 * 从Asset文件中获取Bitmap
	 *
	 * @param context  容器上下文
	 * @param fileName 文件名
	 * @return 相应的Bitmap
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		// Returns null when the asset cannot be opened. A stream that BitmapFactory cannot decode
		// also yields null.
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Draws the sale ticket header: the shop name centred across 80 mm, the order barcode and
	 * number unless order-number display is 1, then rows for order, date, type, random code and
	 * clerk, and the column titles. The price and discount titles are drawn only when
	 * is_ticket_display_discount is 0, matching the item rows EPrintSaleList draws.
	 */
	private void EprintHead(SalePrintDto salePrintDto) {
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(0), mm2dot(80), thick);
		if (!TextUtils.isEmpty(salePrintDto.getShopName()) && !salePrintDto.getShopName().equals("null")) {
			bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(0), mm2dot(18), mm2dot(80), null, false, fontSize_24,
					salePrintDto.getShopName());
		}
		// With the flag at 1, the barcode and centred number are left out and HeadY moves the
		// following rows up. EPrintSaleList shortens the page by 11 mm in that case.
		if (is_ticket_display_order_no == 1) {
			HeadY = -mm2dot(11);
		} else {
			bleAdapter.PrintCode128(mm2dot(xPos + 28), mm2dot(22), salePrintDto.getOrderNo(), 128, false, 2, mm2dot(7));
			bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(0), mm2dot(30), mm2dot(80), null, false, 20, salePrintDto.getOrderNo());
		}
		if (!FileUtils.isEmpty(salePrintDto.getOldOrderNo())) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(HeadY + 35), null, false, fontSize, "原单号： " + salePrintDto.getOldOrderNo() + "");
		} else {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(HeadY + 35), null, false, fontSize, "单号： " + salePrintDto.getOrderNo() + "");
		}
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(HeadY + 39), null, false, fontSize, "交易日： " + salePrintDto.getOutDate() + "");

		if (!TextUtils.isEmpty(salePrintDto.getBusinessTypeStr()) && !salePrintDto.getBusinessTypeStr().equals("null")) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 54), mm2dot(HeadY + 35), null, false, fontSize, "    类型： " + salePrintDto.getBusinessTypeStr() + "");
		} else {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 54), mm2dot(HeadY + 35), null, false, fontSize, "    类型： " + "");
		}
		if (!FileUtils.isEmpty(salePrintDto.getRandomCode())) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 70), mm2dot(HeadY + 35), null, false, fontSize, "随机码:" + salePrintDto.getRandomCode());
		}
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 44), mm2dot(HeadY + 39), null, false, fontSize, "营业员： " + salePrintDto.getAssistantName() + "");
		bleAdapter.Print_HLine(0, mm2dot(xPos + 12), mm2dot(HeadY + 43), mm2dot(76 - (xPos + 12)), thick);

		int titleY = 44;
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(HeadY + titleY), null, false, fontSize, "产品");
		if (is_ticket_display_discount == 0) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 43), mm2dot(HeadY + titleY), null, false, fontSize, "牌价");
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 56), mm2dot(HeadY + titleY), null, false, fontSize, "折扣");
		}
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 66), mm2dot(HeadY + titleY), null, false, fontSize, "数量");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(HeadY + titleY), null, false, fontSize, "金额");
		bleAdapter.Print_HLine(0, mm2dot(xPos + 12), mm2dot(HeadY + 47), mm2dot(76 - (xPos + 12)), thick);
	}

	public boolean EPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
								  List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
		// The page length has to be sent before drawing, so it is summed first in millimetres: 45
		// plus 8 per item line for the rows, plus a 56 mm footer, plus extra space for parts,
		// wrapped remarks, VIP cards and QR codes. Three items and no extras give 45 + 24 + 56 =
		// 125 mm, sent as 1000 dots.
		int yPos = 48;
		boolean result = false;
		boolean printH = true;
		int length = 45;
		if (salePrintDto != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				length += num * 8;
				int mm = 56;// 底部的长度
				if (salePrintDto.getPartsAmount() != null) {
					mm += 4;
				}
				// Each remark sentence, split on the full stop 。, costs 3 mm per 25-character
				// line. A 60-character sentence counts 60 / 25 + 1 = 3 lines, which is 9 mm;
				// EprintTail wraps it with the same width.
				if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
					String[] array = print_ticket_remark.split("。");
					if (array.length > 0) {
						for (String a : array) {
							if (a.length() > 25) {
								for (int j = 0; j <= a.length() / 25; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}
						}
					}
				}
				if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
					String order_remark = salePrintDto.getRemark();
					order_remark = "订单备注：" + order_remark;
					if (order_remark.length() > 25) {
						for (int j = 0; j <= order_remark.length() / 25; j++) {
							mm += 3;
						}
					} else {
						mm += 3;
					}
				}
				// Adds 5 mm per member card, but only when the card table is enabled and the list
				// is not empty.
				if (is_show_vip_info_baroque == 1) {
					if (!ListUtils.isEmpty(customerCardsList)) {
						mm += 5 * customerCardsList.size();
					}
				}

				// A single 30 mm band is reserved when any of the three QR codes will print,
				// because they sit side by side in one row.
				if (!FileUtils.isEmpty(ticket_print_weixin_qrcode) || !FileUtils.isEmpty(ticket_print_weibo_qrcode)
						|| !FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
					mm = mm + 30;// 留出给二维码的空间
				}
				mm = length + mm;
				// Hiding the order barcode removes 11 mm from both the page length and the
				// position of the first item row.
				if (is_ticket_display_order_no == 1) {
					mm = mm - 11;
					yPos = yPos - 11;
				}
				bleAdapter.SetPageLength(mm2dot(mm));// 动态计算出来的长度
				// The header is drawn on the first pass only. Each item takes 8 mm: its code on
				// the first row together with the prices, then colour and size, and optionally the
				// item name, on a second row 4 mm lower.
				for (int i = 0; i < num; i++) {
					if (printH) {
						EprintHead(salePrintDto);
						printH = false;
					}
					// A setting of 0 shows the style number when it is present; any other value
					// shows the item code.
					if (ticket_display_styleno_itemcode == 0) {
						if (!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(yPos), null, false, fontSize,
									orderDtlList.get(i).getStyleNo());
						}
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(yPos), null, false, fontSize,
								orderDtlList.get(i).getItemCode());
					}
					if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())) {
						bleAdapter
								.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(yPos + 4), null, false, fontSize,
										orderDtlList.get(i).getColorNo() + "-" + orderDtlList.get(i).getSizeNo() + "");
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(yPos + 4), null, false, fontSize,
								orderDtlList.get(i).getSizeNo());
					}

					if (is_ticket_display_item_name == 0) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 34), mm2dot(yPos + 4), null, false, fontSize,
								orderDtlList.get(i).getItemName());
					}

					// A zero tag price prints "--" in both the price and discount columns instead
					// of computing a discount from it.
					if (is_ticket_display_discount == 0) {
						if (!isZero(orderDtlList.get(i).getTagPrice().toString())) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 43), mm2dot(yPos), null, false, fontSize,
									orderDtlList.get(i).getTagPrice().toString());
							bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 56), mm2dot(yPos), null, false, fontSize,
									price2discount(orderDtlList.get(i).getTagPrice(),
											orderDtlList.get(i).getSettlePrice()));
						} else {
							bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 43), mm2dot(yPos), null, false, fontSize, "--");
							bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 56), mm2dot(yPos), null, false, fontSize, "--");
						}
					}

					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 67), mm2dot(yPos), null, false, fontSize,
							orderDtlList.get(i).getQty().toString());
					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(yPos), null, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					yPos += 8;
				}
				// Hands the position below the last item to EprintTail through the field; the page
				// is sent only after the tail has been drawn.
				tailPos = yPos;
				EprintTail(salePrintDto, orderPayWayList, customerCardsList);
				bleAdapter.StartPrintln();
			}
		}
		return result;
	}

	//调用打印尾部
	private void EprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList,
							List<CustomerCards> customerCardsList) {
		// Draws the tail starting at tailPos: parts amount, totals (total, due, received, change),
		// payment entries, print and input times, shop address, VIP line, member card table,
		// special tips and up to three QR codes. printHight grows as optional blocks are drawn,
		// and remarkHeight tracks the extra rows from wrapped text; both are in millimetres.
		int printHight = tailPos;

		if (salePrintDto.getPartsAmount() != null) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight), null, false, fontSize, "配件");
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(printHight), null, false, fontSize,
					salePrintDto.getPartsAmount().toString());
			printHight += 4;
		}

		bleAdapter.Print_HLine(0, mm2dot(xPos + 12), mm2dot(printHight), mm2dot(82), thick);
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 1), null, false, fontSize, "合计");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 66), mm2dot(printHight + 1), null, false, fontSize,
				salePrintDto.getQty().toString());
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(printHight + 1), null, false, fontSize,
				salePrintDto.getAllAmount().toString());

		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 5), null, false, fontSize, "应收");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(printHight + 5), null, false, fontSize,
				salePrintDto.getAllAmount().toString());

		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 9), null, false, fontSize, "实收");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(printHight + 9), null, false, fontSize,
				salePrintDto.getAmount().toString());
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 13), null, false, fontSize, "找零");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 74), mm2dot(printHight + 13), null, false, fontSize,
				salePrintDto.getRemainAmount().toString());
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 19), null, false, fontSize, "收款明细：");

		bleAdapter.Print_HLine(0, mm2dot(xPos + 12), mm2dot(printHight + 18), mm2dot(82), thick);

		linkList.clear();
		int remarkHeight = 0;
		// 订单备注
		String order_remark = salePrintDto.getRemark();
		if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
			order_remark = "订单备注：" + order_remark;
			if (order_remark.length() > 0) {
				if (order_remark.length() <= 25) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(printHight + 23), null, false, fontSize, order_remark);
				} else {
					// Wraps the order remark at 25 characters. A 60-character remark prints
					// characters 0 to 25, 25 to 50 and 50 to 60 on rows 3 mm apart, and 3 mm more
					// is then added so later blocks clear it.
					for (int j = 0; j <= order_remark.length() / 25; j++) {
						if ((j + 1) * 25 >= order_remark.length()) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(printHight + 23 + remarkHeight), null, false, fontSize,
									order_remark.substring(j * 25, order_remark.length()) + " ");
						} else {
							bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(printHight + 23 + remarkHeight), null, false, fontSize,
									order_remark.substring(j * 25, (j + 1) * 25));
							remarkHeight += 3;
						}
					}
				}
				remarkHeight += 3;
			}
		}

		if (paywayList != null && paywayList.size() > 0) {
			for (int mm = 0; mm < paywayList.size(); mm++) {
				String payWayStr = paywayList.get(mm).getPayName() + ":" + paywayList.get(mm).getAmount();
				linkList.add(payWayStr);
			}
			int pos = 27;
			try {
				for (int j = 0; j < linkList.size(); j++) {
					// Payment entries sit two per row, starting 27 mm from xPos. Each entry's
					// width is its GB2312 byte count times 1.5 mm, so "现金:100" (8 bytes) moves the
					// next entry 12 mm right. From the third entry on, each even index starts a
					// new row 3 mm lower, which also shifts everything drawn later.
					if (j != 0 && j % 2 == 0) {
						printHight += 3;
						pos = 27;
					}
					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + pos), mm2dot(printHight + 19), null, false, fontSize, linkList.get(j));
					pos += (linkList.get(j).getBytes("GB2312").length * 1.5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 30), null, false, fontSize,
				"打印：" + DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss") + "");
		bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 50), mm2dot(printHight + 30), null, false, fontSize,
				"输单：" + salePrintDto.getCreateTime() + "");

		// Address and phone are read from preferences at print time rather than cached in the
		// constructor. The phone row is skipped when the value is empty or "null".
		if (is_ticket_display_shop_address == 0) {
			String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 33), null, false, fontSize, address);
			if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 36), null, false, fontSize, "Tel:" + TEL);
			}// 店铺电话
		}
		// The VIP line sits 24 mm plus remarkHeight below the tail start and shows base plus
		// promotion points as whole numbers. For example, 12.6 and 3.9 print as 12 + 3 = 15.
		if (is_ticket_display_vip_info == 1 && !FileUtils.isEmpty(salePrintDto.getVipNo())) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 14), mm2dot(printHight + 24 + remarkHeight), null, false, fontSize,
					"卡：" + salePrintDto.getVipNo() + "  " + "本次积分：" + (salePrintDto.getBaseScore().intValue() + salePrintDto.getProScore().intValue())
							+ "  " + "卡级别：" + salePrintDto.getWildcardName() + "");
		}

		// Ten millimetres are added before the member table and the tips. The member table adds
		// another 10 mm, and then 4 mm per card less 25.
		printHight += 10;
		if (is_show_vip_info_baroque == 1) {
			if (!ListUtils.isEmpty(customerCardsList)) {
				printHight += 10;
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 45), mm2dot(printHight + 19 + remarkHeight), null, false, fontSize, "会员积分信息");
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 16), mm2dot(printHight + 24 + remarkHeight), null, false, fontSize, "品牌名称");
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 45), mm2dot(printHight + 24 + remarkHeight), null, false, fontSize, "累计积分");
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 73), mm2dot(printHight + 24 + remarkHeight), null, false, fontSize, "有效积分");
				int inch = 28;
				for (CustomerCards c : customerCardsList) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 16), mm2dot(printHight + inch + remarkHeight), null, false, fontSize, c.getBrandName());
					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 45), mm2dot(printHight + inch + remarkHeight), null, false, fontSize, "" + c.getRemainIntegral());
					bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 73), mm2dot(printHight + inch + remarkHeight), null, false, fontSize, "" + c.getAccumulatedIntegral());
					inch += 4;
				}
				// With 2 cards, inch ends at 36, so printHight grows by 36 - 25 = 11 mm on top of
				// the extra 10 mm.
				printHight = printHight + inch - 25;
			}
		}

		remarkHeight += 7;

		// 特殊提示
		if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
			// 分割备注
			String[] array = print_ticket_remark.split("。");
			if (array.length > 0) {

				// The tips start 7 mm below the remark block. Long sentences wrap at 25 characters
				// and each sentence adds 4 mm; the final offset is kept in remarkHeight so the QR
				// row lands below the tips.
				int j = remarkHeight;
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 42), mm2dot(printHight + j + 22), null, false, fontSize, "特别提示");
				for (String a : array) {
					if (a.length() > 25) {
						for (int i = 0; i <= a.length() / 25; i++) {
							if ((i + 1) * 25 >= a.length()) {
								bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 13), mm2dot(printHight + 28 + j), null, false, fontSize,
										a.substring(i * 25, a.length()));
							} else {
								bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 13), mm2dot(printHight + 28 + j), null, false, fontSize,
										a.substring(i * 25, (i + 1) * 25));
								j += 3;
							}
						}
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 13), mm2dot(printHight + 28 + j), null, false, fontSize, a);
					}
					j += 4;
				}

				remarkHeight = j;
			}
		}

		// Up to three 20 mm QR codes share one row, at column offsets 12, 36 and 60 mm from xPos.
		// A code that fails to encode is left out together with its caption.
		if (!TextUtils.isEmpty(ticket_print_weixin_qrcode) && !ticket_print_weixin_qrcode.equals("null")) {
			Bitmap bitmap_weixin = createQRCode(ticket_print_weixin_qrcode, 20);
			if (bitmap_weixin != null) {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 13), mm2dot(printHight + remarkHeight + 30), null, false, fontSize,
						"店铺微信二维码");
				bleAdapter.printImage(mm2dot(xPos + 12), mm2dot(printHight + remarkHeight + 34), bitmap_weixin);
			}
		}
		if (!TextUtils.isEmpty(ticket_print_weibo_qrcode) && !ticket_print_weibo_qrcode.equals("null")) {
			Bitmap bitmap_blog = createQRCode(ticket_print_weibo_qrcode, 20);
			if (bitmap_blog != null) {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 37), mm2dot(printHight + remarkHeight + 30), null, false, fontSize,
						"店铺微博二维码");
				bleAdapter.printImage(mm2dot(xPos + 36), mm2dot(printHight + remarkHeight + 34), bitmap_blog);
			}
		}
		if (!FileUtils.isEmpty(salePrintDto.getDianziQrCode())) {
			// 电子发票二维码
			Bitmap bitmap_blog = createQRCode(salePrintDto.getDianziQrCode(), 20);
			if (bitmap_blog != null) {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos + 61), mm2dot(printHight + remarkHeight + 30), null, false, fontSize,
						"电子发票二维码");
				bleAdapter.printImage(mm2dot(xPos + 60), mm2dot(printHight + remarkHeight + 34), bitmap_blog);
			}
		}

	}

	/**
	 * 购物单打印小票
	 *
	 * @param shoppingListBean
	 * @return
	 */
	@Override
	public boolean EPrintShoppingList(ShoppingListBean shoppingListBean) {
		// Works like the sale ticket: the page length (46 + 8 per item, plus tips, addresses,
		// return contact, express block, custom info and 5) is summed first, then the layout is
		// drawn. StartPrintln is sent and true is returned even when the bean or its item list is
		// missing.
		int yPos = 50;
		int Ypos = -5;
		int length = 46;
		String JDString = "";

		if (shoppingListBean != null) {
			List<ShoppingListBean.OcOrderDtlDto> orderDtlDtos = shoppingListBean.getOrderDtls();
			if (orderDtlDtos != null && orderDtlDtos.size() > 0) {
				int num = orderDtlDtos.size();

				String printTicketRemark = shoppingListBean.getPrintTicketRemark();

				if (!ListUtils.isEmpty(shoppingListBean.getOrderCustomInfoList())) {
					JDString = shoppingListBean.getOrderCustomInfoList().get(0);
				}


				length += num * 8;

				int mm = 20;
				// A tip block raises the base from 20 mm to 30 mm and adds 3 mm per 26-character
				// line of each sentence.
				if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null")) {
					mm = 30;
					String[] array = printTicketRemark.split("。");
					if (array.length > 0) {
						for (String a : array) {
							if (a.length() > 26) {
								for (int j = 0; j <= a.length() / 26; j++) {
									mm += 3;
								}
							} else {
								mm += 3;
							}
						}
					}
				}
				// A return address adds 4 mm, and 4 mm more when it is longer than 20 characters
				// and wraps onto a second row.
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress())) {
					mm += 4;
					if (shoppingListBean.getReceivingAddress().length() > 20) {
						mm += 4;
					}
				}

				if (!isEmpty(shoppingListBean.getReceivingNameReturn())){
					mm += 4;
				}

				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {
					mm += 13;
				}

				if (!FileUtils.isEmpty(JDString)) {
					if (JDString.length() > 26) {
						for (int j = 0; j <= JDString.length() / 26; j++) {
							mm += 3;
						}
					} else {
						mm += 3;
					}
				}

				mm = length + mm + 5;
				bleAdapter.SetPageLength(mm2dot(mm));// 动态计算出来的长度
				bleAdapter.DSZPLPrintTextLine(mm2dot(33), mm2dot(5), null, false, fontSize_24, shoppingListBean.getTitle());
				bleAdapter.PrintCode128(mm2dot(3), mm2dot(11), shoppingListBean.getOrderNo(), 128, false, 2, mm2dot(7));

				// Source 0 shows the shop's own order number. Source 1 shows the third-party
				// number only when it is present; otherwise the row stays blank.
				if (shoppingListBean.getOrderSource() == 0) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(21), null, false, fontSize, "订单编号： " + shoppingListBean.getOrderNo());
				} else if (shoppingListBean.getOrderSource() == 1 && !TextUtils.isEmpty(shoppingListBean.getThirdOrderNo()) && !shoppingListBean.getThirdOrderNo().equals("null")) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(21), null, false, fontSize, "订单编号： " + shoppingListBean.getThirdOrderNo());
				}

				if (!FileUtils.isEmpty(shoppingListBean.getAddress())) {
					if (shoppingListBean.getAddress().length() > 20) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(33), null, false, fontSize, "收货地址：" + shoppingListBean.getAddress().substring(0, 20) + "");
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(36), null, false, fontSize, shoppingListBean.getAddress().substring(20) + "");
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(33), null, false, fontSize, "收货地址：" + shoppingListBean.getAddress() + "");
					}
				}


				if (!TextUtils.isEmpty(shoppingListBean.getReceivingName()) && !shoppingListBean.getReceivingName().equals("null")) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(25), null, false, fontSize, "客户名称： " + shoppingListBean.getReceivingName() + "");
				}

				if (!FileUtils.isEmpty(shoppingListBean.getDzdpPickupCode())) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(47), mm2dot(25), null, false, fontSize,
							"提货码： " + shoppingListBean.getDzdpPickupCode());
				}

				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(29), null, false, fontSize, "订购时间： "
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(shoppingListBean.getPayTime())));

				bleAdapter.DSZPLPrintTextLine(mm2dot(47), mm2dot(29), null, false, fontSize, "商品数量：" + " " + shoppingListBean.getQty());
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(40), null, false, fontSize, "品牌");
				bleAdapter.DSZPLPrintTextLine(mm2dot(13), mm2dot(40), null, false, fontSize, "商品名称");
				bleAdapter.DSZPLPrintTextLine(mm2dot(52), mm2dot(40), null, false, fontSize, "规格");
				bleAdapter.DSZPLPrintTextLine(mm2dot(65), mm2dot(40), null, false, fontSize, "数量");
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(39), mm2dot(80), thick);
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(43), mm2dot(80), thick);

				for (int i = 0; i < num; i++) {
					String brand = orderDtlDtos.get(i).getBrandName();
					// Brand names longer than four characters continue on a second row, 3 mm lower
					// in the same column.
					if (brand.length() > 4) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(yPos + Ypos), null, false, fontSize, brand.substring(0, 4));
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(yPos + 3 + Ypos), null, false, fontSize,
								brand.substring(4, brand.length()));
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(yPos + Ypos), null, false, fontSize, brand);
					}
					bleAdapter.DSZPLPrintTextLine(mm2dot(52), mm2dot(yPos + Ypos), null, false, fontSize, orderDtlDtos.get(i).getThirdSpec());
					bleAdapter.DSZPLPrintTextLine(mm2dot(67), mm2dot(yPos + Ypos), null, false, fontSize, "" + orderDtlDtos.get(i).getQty());

					String itemName = orderDtlDtos.get(i).getItemName();
					// Names longer than 14 characters continue on a second row, cut at 42
					// characters with "..." appended. Such items take 8 mm instead of 4.
					if (itemName.length() > 14) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(13), mm2dot(yPos + Ypos), null, false, fontSize,
								itemName.substring(0, 14));

						if (itemName.length() <= 42) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(13), mm2dot(yPos + 3 + Ypos), null, false, fontSize, itemName.substring(14, itemName.length()));
						} else {
							bleAdapter.DSZPLPrintTextLine(mm2dot(13), mm2dot(yPos + 3 + Ypos), null, false, fontSize,
									itemName.substring(14, 42) + "...");
						}

						// yPos is an int, so the compound += 4.02 narrows back and each step adds
						// exactly 4 mm.
						yPos += 4.02;
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(13), mm2dot(yPos + Ypos), null, false, fontSize, itemName);
					}
					yPos += 4.02;
				}

				tailPos = yPos + 1 + Ypos;

				int printHight = tailPos;

				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(printHight + 1), mm2dot(80), thick);

				if (!FileUtils.isEmpty(JDString)) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize,
							"定制信息");
					printHight += 3;

					if (JDString.length() > 26) {
						for (int j = 0; j <= JDString.length() / 26; j++) {
							if ((j + 1) * 26 >= JDString.length()) {
								bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize,
										JDString.substring(j * 26, JDString.length()));
							} else {
								bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize,
										JDString.substring(j * 26, (j + 1) * 26));
								printHight += 3;
							}
						}
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize,
								JDString);
					}
					printHight += 4;

				}


				if (!TextUtils.isEmpty(shoppingListBean.getExpressNo()) && !shoppingListBean.getExpressNo().equals("null")) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize, "发货联");
				}


				int k = 0;
				k += 3;
				//温馨提示
				int changehight = mm2dot(2);
				// A return-in-source of "102" suppresses the tip, return address and return
				// contact blocks, although the page length above still includes their space.
				// changehight counts dots, not millimetres, and is added after mm2dot, so each tip
				// line moves everything below it by mm2dot(3) = 24 dots.
				boolean bHandleFruit = "102".equals(shoppingListBean.getReturnInSource());
				if (!TextUtils.isEmpty(printTicketRemark) && !printTicketRemark.equals("null") && !bHandleFruit) {
					String[] array = printTicketRemark.split("。");
					if (array.length > 0) {
						int i = 2;
						bleAdapter.DSZPLPrintTextLine(mm2dot(32), mm2dot(printHight + k + 3), null, false, fontSize,
								"温馨提示");
						for (String a : array) {

							if (a.length() > 26) {
								for (int j = 0; j <= a.length() / 26; j++) {
									if ((j + 1) * 26 >= a.length()) {
										bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + i + 4), null, false, fontSize,
												a.substring(j * 26, a.length()) + "。");
									} else {
										bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + i + 4), null, false, fontSize,
												a.substring(j * 26, (j + 1) * 26));
										i += 3;
										changehight += mm2dot(3);
									}
								}
							} else {
								bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + i + 4), null, false, fontSize,
										a + "。");
							}
							i += 3;
							changehight += mm2dot(3);
						}
					}
				}
				if (!FileUtils.isEmpty(shoppingListBean.getReceivingAddress()) && !bHandleFruit) {
					changehight += mm2dot(3);
					if (shoppingListBean.getReceivingAddress().length() > 20) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + 4) + (changehight), null, false, fontSize,
								"退货地址：" + shoppingListBean.getReceivingAddress().substring(0, 20) + "");
						changehight += mm2dot(3);
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + 4) + (changehight), null, false, fontSize,
								shoppingListBean.getReceivingAddress().substring(20) + "");
					} else {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + 4) + (changehight), null, false, fontSize,
								"退货地址：" + shoppingListBean.getReceivingAddress() + "");
					}
				}

				if (!bHandleFruit){
					String receiveNameReturn = shoppingListBean.getReceivingNameReturn();
					String zipCode = shoppingListBean.getZipCode();
					String receiveTel = shoppingListBean.getReceivingTelReturn();
					// The contact row prints only when a return name exists. An empty or "null"
					// zip code or phone is replaced by a space, and k moves the express block 3 mm
					// lower.
					if (!isEmpty(receiveNameReturn)){

						if (TextUtils.isEmpty(receiveNameReturn) || receiveNameReturn.equals("null")){
							receiveNameReturn = " ";
						}

						if (TextUtils.isEmpty(zipCode) || zipCode.equals("null")){
							zipCode = " ";
						}

						if (TextUtils.isEmpty(receiveTel) || receiveTel.equals("null")){
							receiveTel = " ";
						}

						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + k + 4+ 3) + (changehight), null, false, fontSize,
								"退货联系人:" + receiveNameReturn + "  邮编:" + zipCode + "  电话:" + receiveTel);
						k += 3;
					}
				}

				// The express block has three parts: the carrier name and label, a 7 mm barcode 3
				// mm below them, and the number as text 13 mm below the label row. The 13 mm added
				// to the page length covers this block.
				if (!FileUtils.isEmpty(shoppingListBean.getExpressNo())) {

					bleAdapter.DSZPLPrintTextLine(mm2dot(5), mm2dot(printHight + k + 4 + 3) + (changehight) + mm2dot(1), null, false, fontSize,
							shoppingListBean.getLogisticsName() + "  快递单号:");
					bleAdapter.PrintCode128(mm2dot(3), mm2dot(printHight + k + 4 + 3) + (changehight) + mm2dot(4), shoppingListBean.getExpressNo(), 128, false, 2, mm2dot(7));
					bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(printHight + k + 4 + 3) + (changehight) + mm2dot(13), null, false, fontSize, shoppingListBean.getExpressNo());
				}

			}
		}
		bleAdapter.StartPrintln();
		return true;
	}

	private boolean printGood(GoodTagBean goodTagBean) {
		// Prints one price tag through the superclass template with the second argument 0. Tag
		// 100001 calls it once per copy.
		boolean isGoodsSuccess = super.printGoods(goodTagBean, 0);
		return isGoodsSuccess;
	}

	//顺丰标签打印
	public boolean printTAGB(ExpressInfoBean info) {
		// The page length is fixed at 490 dots, and the grid is 70 mm wide with rows 11 mm apart.
		// Vertical captions are built one character per 3 mm row. After StartPrintln, the method
		// immediately builds and sends a second page and returns that page's result.
		int length = 70;

		bleAdapter.SetPageLength(490);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(1), mm2dot(length), thick);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(11), mm2dot(length), thick);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(22), mm2dot(length), thick);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(33), mm2dot(length), thick);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(44), mm2dot(length), thick);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(55), mm2dot(length), thick);

		bleAdapter.Print_VLine(mm2dot(0), mm2dot(1), mm2dot(54), thick);
		bleAdapter.Print_VLine(mm2dot(length), mm2dot(1), mm2dot(54), thick);
		bleAdapter.Print_VLine(mm2dot(8), mm2dot(11), mm2dot(44), thick);
		bleAdapter.Print_VLine(mm2dot(23), mm2dot(44), mm2dot(11), thick);
		bleAdapter.Print_VLine(mm2dot(53), mm2dot(1), mm2dot(21), thick);
		bleAdapter.Print_VLine(mm2dot(53), mm2dot(44), mm2dot(11), thick);

		bleAdapter.PrintCode128(mm2dot(2), mm2dot(2), info.getExpressNo(), 128, false, 2, mm2dot(5));
		bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(7), null, false, fontSize, info.getExpressNo());
		bleAdapter.DSZPLPrintTextLine(mm2dot(55), mm2dot(5), null, false, 28, "顺丰次日");

		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(12), null, false, fontSize, "目");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(15), null, false, fontSize, "的");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(18), null, false, fontSize, "地");

		if (!TextUtils.isEmpty(info.getDestCode()) && !info.getDestCode().equals("null")) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(10), mm2dot(15), null, false, fontSize, "" + info.getDestCode());
		}

		bleAdapter.DSZPLPrintTextLine(mm2dot(54), mm2dot(12), null, false, fontSize, "收件号：");
		bleAdapter.DSZPLPrintTextLine(mm2dot(54), mm2dot(15), null, false, fontSize, "寄件员：");
		bleAdapter.DSZPLPrintTextLine(mm2dot(54), mm2dot(18), null, false, fontSize, "派件员：");

		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(23), null, false, fontSize, "收");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(26), null, false, fontSize, "件");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(29), null, false, fontSize, "人");
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(23), null, false, fontSize,
				info.getReceivingName() + info.getReceivingTel());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(26), null, false, fontSize,
				info.getProvince() + info.getCity() + info.getCounty());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(29), null, false, fontSize, info.getReceivingAddress());

		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(34), null, false, fontSize, "寄");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(37), null, false, fontSize, "件");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(40), null, false, fontSize, "人");
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(34), null, false, fontSize,
				info.getFromName() + info.getFromTel());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(37), null, false, fontSize,
				info.getFromProvince() + info.getFromCity() + info.getFromCounty());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(40), null, false, fontSize, info.getFromAddress());

		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(45), null, false, fontSize, "托");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(48), null, false, fontSize, "寄");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(51), null, false, fontSize, "物");

		bleAdapter.DSZPLPrintTextLine(mm2dot(25), mm2dot(44), null, false, fontSize, "付款方式：" + info.getPayMode() + "");
		bleAdapter.DSZPLPrintTextLine(mm2dot(25), mm2dot(47), null, false, fontSize, "月结账号：" + info.getMonthCard() + "");
		bleAdapter.DSZPLPrintTextLine(mm2dot(25), mm2dot(49) + 4, null, false, fontSize, "第三方地区：" + info.getPayAreaCode() + "");
		bleAdapter.DSZPLPrintTextLine(mm2dot(25), mm2dot(52), null, false, fontSize, "重量：          费用:   ");

		bleAdapter.DSZPLPrintTextLine(mm2dot(54), mm2dot(45), null, false, fontSize, "签名：");
		bleAdapter.DSZPLPrintTextLine(mm2dot(59), mm2dot(51), null, false, fontSize, "__月__日");

		bleAdapter.StartPrintln();

		return PrintExpressTAGTest(info);
	}

	private boolean PrintExpressTAGTest(ExpressInfoBean info) {
		// The second page draws the logo and phone drawables, scaled to 160 by 55, at the left,
		// the waybill barcode and number from 27 mm, the sender block above the receiver block,
		// and a remarks row. It returns true whatever StartPrintln reports.
		int length = 70;
		int Y = 1;

		bleAdapter.SetPageLength(490);
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Y + 0), mm2dot(length), thick); // 最上面的横线
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Y + 20), mm2dot(length), thick); // 底下横线
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Y + 31), mm2dot(length), thick); // 底下横线
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Y + 42), mm2dot(length), thick); // 底下横线
		bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Y + 53), mm2dot(length), thick); // 底下横线

		bleAdapter.Print_VLine(mm2dot(0), mm2dot(Y + 0), mm2dot(53), thick); // 左边竖线
		bleAdapter.Print_VLine(mm2dot(length), mm2dot(Y + 0), mm2dot(53), thick); // 右边竖线
		bleAdapter.Print_VLine(mm2dot(8), mm2dot(Y + 20), mm2dot(22), thick); // 离“寄”那一块的竖线
		bleAdapter.Print_VLine(mm2dot(26), mm2dot(Y + 0), mm2dot(20), thick); // 离条码那边的竖线

		Bitmap bitmap_sf = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo);
        bitmap_sf=resizeImage(bitmap_sf,160,55);
		Bitmap bitmap_tel = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel);
        bitmap_tel=resizeImage(bitmap_tel,160,55);
		if (bitmap_sf != null) {
			bleAdapter.printImage(mm2dot(3), mm2dot(Y + 4), bitmap_sf);
		}
		if (bitmap_tel != null) {
			bleAdapter.printImage(mm2dot(3), mm2dot(Y + 12), bitmap_tel);
		}

		bleAdapter.PrintCode128(mm2dot(27), mm2dot(Y + 4), "" + info.getExpressNo(), 128, false, 2,
				mm2dot(5));
		bleAdapter.DSZPLPrintTextLine(mm2dot(27), mm2dot(Y + 10), null, false, fontSize, info.getExpressNo());

		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 21), null, false, fontSize, "寄");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 24), null, false, fontSize, "件");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 27), null, false, fontSize, "人");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 32), null, false, fontSize, "收");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 35), null, false, fontSize, "件");
		bleAdapter.DSZPLPrintTextLine(mm2dot(3), mm2dot(Y + 38), null, false, fontSize, "人");

		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 21), null, false, fontSize,
				info.getFromName() + info.getFromTel());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 24), null, false, fontSize,
				info.getFromProvince() + info.getFromCity() + info.getFromCounty());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 27), null, false, fontSize, info.getFromAddress());

		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 32), null, false, fontSize,
				info.getReceivingName() + info.getReceivingTel());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 35), null, false, fontSize,
				info.getProvince() + info.getCity() + info.getCounty());
		bleAdapter.DSZPLPrintTextLine(mm2dot(11), mm2dot(Y + 38), null, false, fontSize, info.getReceivingAddress());

		bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Y + 46), null, false, fontSize, "备注：");

		bleAdapter.StartPrintln();

		return true;
	}

	@Override
	public boolean EPrintSaleVoucher(SalePrintDto orderPrint, List<SalesDtlBean> orderDtlList) {
		// The page length is 48 + 7 per item + 35, plus 3 mm per 25-character remark line; two
		// items and no remark give 97 mm, which is 776 dots. Ypos starts at -12 and grows by 4
		// when an original order number row is printed, and by 4 more before the clerk row,
		// pushing the table down.
		int yPos = 44;
		int Ypos = -12;
		boolean result = true;
		int length = 48;
		if (orderPrint != null) {
			if (orderDtlList != null && orderDtlList.size() > 0) {
				int num = orderDtlList.size();
				length += num * 7;
				int mm = 35;
				if (!FileUtils.isEmpty(orderPrint.getRemark())) {
					String order_remark = orderPrint.getRemark();
					order_remark = "订单备注：" + order_remark;
					if (order_remark.length() > 25) {
						for (int j = 0; j <= order_remark.length() / 25; j++) {
							mm += 3;
						}
					} else {
						mm += 3;
					}
				}
				mm = length + mm;
				bleAdapter.SetPageLength(mm2dot(mm));// 动态计算出来的长度
				bleAdapter.DSZPLPrintTextLine(mm2dot(30), mm2dot(1), null, false, fontSize_24, "销售凭证");
				bleAdapter.PrintCode128(mm2dot(0), mm2dot(5), orderPrint.getOrderNo(), 128, false, 2,
						mm2dot(7));
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(14), null, false, fontSize, "单号： " + orderPrint.getOrderNo() + "");

				if (!FileUtils.isEmpty(orderPrint.getOldOrderNo())) {
					Ypos += 4;
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(18), null, false, fontSize,
							"原单号： " + orderPrint.getOldOrderNo() + "");
				}
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Ypos + 30), null, false, fontSize,
						"日期： " + orderPrint.getOutDate() + "");
				// A print count above zero marks the voucher as a reprint.
				if (orderPrint.getprintSum().intValue() > 0) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(61), mm2dot(Ypos + 30), null, false, fontSize,
							"重打");
				}
				if (!FileUtils.isEmpty(orderPrint.getTopmallName())) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Ypos + 34), null, false, fontSize,
							"专柜名称： " + orderPrint.getTopmallName() + "");
				} else {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Ypos + 34), null, false, fontSize,
							"专柜名称： " + "");
				}

				Ypos += 4;
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Ypos + 34), null, false, fontSize,
						"营业员： " + orderPrint.getAssistantName() + "");
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(Ypos + 39), null, false, fontSize, "产品");
				bleAdapter.DSZPLPrintTextLine(mm2dot(35), mm2dot(Ypos + 39), null, false, fontSize, "牌价");
				bleAdapter.DSZPLPrintTextLine(mm2dot(46), mm2dot(Ypos + 39), null, false, fontSize, "折扣");
				bleAdapter.DSZPLPrintTextLine(mm2dot(55), mm2dot(Ypos + 39), null, false, fontSize, "数量");
				bleAdapter.DSZPLPrintTextLine(mm2dot(64), mm2dot(Ypos + 39), null, false, fontSize, "金额");
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Ypos + 38), mm2dot(80), thick); // 底下横线
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(Ypos + 42), mm2dot(80), thick); // 底下横线

				for (int i = 0; i < num; i++) {
					if (!FileUtils.isEmpty(orderDtlList.get(i).getBillingCode())) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(yPos + Ypos), null, false, fontSize,
								orderDtlList.get(i).getBillingCode());
					}
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(yPos + 3 + Ypos), null, false, fontSize,

							orderDtlList.get(i).getItemCode() + "-" + orderDtlList.get(i).getSizeNo());
					bleAdapter.DSZPLPrintTextLine(mm2dot(35), mm2dot(yPos + Ypos), null, false, fontSize,
							orderDtlList.get(i).getTagPrice().toString());
					bleAdapter.DSZPLPrintTextLine(mm2dot(46), mm2dot(yPos + Ypos), null, false, fontSize,
							price2discount(orderDtlList.get(i).getTagPrice(), orderDtlList.get(i).getSettlePrice()));
					bleAdapter.DSZPLPrintTextLine(mm2dot(56), mm2dot(yPos + Ypos), null, false, fontSize,
							"" + orderDtlList.get(i).getQty());
					bleAdapter.DSZPLPrintTextLine(mm2dot(62), mm2dot(yPos + Ypos), null, false, fontSize,
							orderDtlList.get(i).getAmount().toString());
					yPos += 7;
				}
				int printHight = yPos + 1 + Ypos;

				tailPos = printHight;
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(printHight + 1), mm2dot(80), thick); // 底下横线
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 2), null, false, fontSize, "合计");
				bleAdapter.DSZPLPrintTextLine(mm2dot(55), mm2dot(printHight + 2), null, false, fontSize,
						orderPrint.getQty().toString());
				bleAdapter.DSZPLPrintTextLine(mm2dot(62), mm2dot(printHight + 2), null, false, fontSize,
						orderPrint.getAllAmount().toString());
				tailPos = printHight;
				bleAdapter.Print_HLine(0, mm2dot(0), mm2dot(printHight + 6), mm2dot(80), thick); // 底下横线
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 8), null, false, fontSize,
						"运动城支付方式标记");
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 13), null, false, fontSize,
						"现金_______");
				bleAdapter.DSZPLPrintTextLine(mm2dot(45), mm2dot(printHight + 13), null, false, fontSize,
						"微信_______");
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 19), null, false, fontSize,
						"银行卡_______");
				bleAdapter.DSZPLPrintTextLine(mm2dot(45), mm2dot(printHight + 19), null, false, fontSize,
						"支付宝_______");
				bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 25), null, false, fontSize,
						"其他_______");
				int remarkHeight = 0;
				// 订单备注
				String order_remark = orderPrint.getRemark();
				if (!TextUtils.isEmpty(order_remark) && !order_remark.equals("null")) {
					order_remark = "订单备注：" + order_remark;
					if (order_remark.length() > 0) {
						if (order_remark.length() <= 25) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 31), null, false, fontSize, order_remark);
						} else {
							for (int j = 0; j <= order_remark.length() / 25; j++) {
								if ((j + 1) * 25 >= order_remark.length()) {
									bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 31 + remarkHeight), null, false, fontSize,
											order_remark.substring(j * 25, order_remark.length()) + " ");
								} else {
									bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(printHight + 31 + remarkHeight), null, false, fontSize,
											order_remark.substring(j * 25, (j + 1) * 25));
									remarkHeight += 3;
								}
							}
						}
						remarkHeight += 3;
					}
				}
				bleAdapter.StartPrintln();
			}
		}
		return result;
	}



	/**
	 * 京东电子面单
	 */
	private boolean PrintJDExpress(ExpressJDInfoBean info) {
		// Uses a fixed 490-dot page with a 71 mm frame. The waybill number is printed with a
		// "-1-1-" suffix in both the top barcode and the text, while the lower barcode uses the
		// bare number with width arguments of 1.
		bleAdapter.SetPageLength(490);
		int xpos = 0;
		int lineWidth = 71;
		int fontSize = 20;

		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(0), mm2dot(lineWidth), thick);
		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(13), mm2dot(lineWidth), thick);
		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(22), mm2dot(lineWidth), thick);
		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(27), mm2dot(lineWidth), thick);
		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(43), mm2dot(lineWidth), thick);
		bleAdapter.Print_HLine(0, mm2dot(xpos), mm2dot(53), mm2dot(lineWidth), thick);

		bleAdapter.Print_VLine(mm2dot(xpos), mm2dot(0), mm2dot(53), thick);
		bleAdapter.Print_VLine(mm2dot(36), mm2dot(13), mm2dot(40), thick);
		bleAdapter.Print_VLine(mm2dot(71), mm2dot(0), mm2dot(53), thick);

		// 运单号
		bleAdapter.PrintCode128(mm2dot(2), mm2dot(1), info.getExpressNo() + "-1-1-", 128,
				false, 2, mm2dot(7));
		bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(9), null, false, fontSize_24,
				info.getExpressNo() + "-1-1-");
		bleAdapter.DSZPLPrintTextLine(mm2dot(65), mm2dot(1), null, false, fontSize, "鞋服");
		bleAdapter.DSZPLPrintTextLine(mm2dot(63), mm2dot(4), null, true, fontSize_24, "众");
		// 重量
		bleAdapter.DSZPLPrintTextLine(mm2dot(60), mm2dot(9), null, false, fontSize, "1.00KG");

		// 始发地
		bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(14), null, false, fontSize, "始发地:" + info.getMoreInfo().getSourceSortCenterName());
		bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(xpos), mm2dot(18), mm2dot(36), null, false, fontSize_24, info.getMoreInfo().getSourceCrossCode() + "-" + info.getMoreInfo().getSourceTabletrolleyCode());
		bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(14), null, false, fontSize, "目的地:" + info.getMoreInfo().getTargetSortCenterName());
		bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(36), mm2dot(18), mm2dot(36), null, false, fontSize_24, info.getMoreInfo().getSlideNo() + "-" + info.getMoreInfo().getTargetTabletrolleyCode());
		bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(xpos), mm2dot(23), mm2dot(48), null, false, fontSize_24, info.getMoreInfo().getSiteName() + "   " + info.getMoreInfo().getRoad());
		bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(40), mm2dot(23), mm2dot(48), null, false, fontSize_24, info.getMoreInfo().getAging() + "   " + info.getMoreInfo().getAgingName() + "   1/1");

		String fromAddress = info.getFromProvince() + info.getFromCity() + info.getFromCounty() + info.getFromAddress();
		int remarkHeight = 0;
		// 寄方地址，每行14个字
		String order_remark = fromAddress;
		// Sender and receiver addresses wrap at 14 characters in two columns about 35 mm wide.
		// Here remarkHeight counts dots (24 per line), unlike the millimetre offsets in the sale
		// layouts.
		if (!FileUtils.isEmpty(order_remark)) {
			order_remark = "寄方:" + order_remark;
			if (order_remark.length() > 0) {
				if (order_remark.length() <= 14) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(28), null, false, fontSize, order_remark);
				} else {
					for (int j = 0; j <= order_remark.length() / 14; j++) {
						if ((j + 1) * 14 >= order_remark.length()) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(28) + remarkHeight, null, false, fontSize,
									order_remark.substring(j * 14, order_remark.length()) + " ");
						} else {
							bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(28) + remarkHeight, null, false, fontSize,
									order_remark.substring(j * 14, (j + 1) * 14));
							remarkHeight += mm2dot(3);
						}
					}
				}
				remarkHeight += mm2dot(3);
			}
		}

		// Sender names of seven or more characters put the phone on its own row; shorter names
		// share a row with the phone.
		if (info.getFromName().length() >= 7) {
			bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(28) + remarkHeight, null, false, fontSize, info.getFromName() );
			bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(31) + remarkHeight, null, false, fontSize, info.getFromTel() );
		} else {
			bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(28) + remarkHeight, null, false, fontSize, info.getFromName() + "  " + info.getFromTel());
		}

		String receiveAddress = info.getProvince() + info.getCity() + info.getCounty() + info.getReceivingAddress();
		remarkHeight = 0;
		// 收方地址，每行14个字
		order_remark = receiveAddress;
		if (!FileUtils.isEmpty(order_remark)) {
			order_remark = "收方:" + order_remark;
			if (order_remark.length() > 0) {
				if (order_remark.length() <= 14) {
					bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(28), null, false, fontSize, order_remark);
				} else {
					for (int j = 0; j <= order_remark.length() / 14; j++) {
						if ((j + 1) * 14 >= order_remark.length()) {
							bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(28) + remarkHeight, null, false, fontSize,
									order_remark.substring(j * 14, order_remark.length()) + " ");
						} else {
							bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(28) + remarkHeight, null, false, fontSize,
									order_remark.substring(j * 14, (j + 1) * 14));
							remarkHeight += mm2dot(3);
						}
					}
				}
				remarkHeight += mm2dot(3);
			}
		}
		bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(28) + remarkHeight, null, false, fontSize, info.getReceivingName() + "  " + info.getReceivingTel());

		bleAdapter.DSZPLPrintTextLine(mm2dot(37), mm2dot(47), null, false, fontSize, "客户签字:");

		bleAdapter.PrintCode128(mm2dot(1), mm2dot(44), info.getExpressNo(), 1, false, 1,
				mm2dot(5));
		bleAdapter.DSZPLPrintTextLine(mm2dot(2), mm2dot(50), null, false, fontSize_24, info.getExpressNo());
		bleAdapter.StartPrintln();


		return true;

	}

	/**
	 * 测试打印
	 */
	private boolean testPTKbtPrinter() {
		// Coordinates here are raw dots, not millimetres. The result is whatever StartPrintln
		// reports.
		bleAdapter.SetPageLength(480);
		bleAdapter.DSZPLPrintTextLine(20, 35, null, true, 24, "打印测试页");
		bleAdapter.DSZPLPrintTextLine(20, 75, null, true, 24, "XT300蓝牙打印机 success");
		bleAdapter.DSZPLPrintTextLine(20, 105, null, true, 24, "蓝牙设备名称：" + mDeviceName);

		return bleAdapter.StartPrintln();
	}

	/**
	 * 将毫米转换为打印点数（8点/mm）
	 */
	private int mm2dot(int mm) {
		// Uses 8 dots per millimetre, so 80 mm of width becomes 640 dots.
		return 8 * mm;
	}

	private int mm2dot(double mm) {
		// Truncates toward zero after scaling. For example, 2.45 mm gives 19.6, stored as 19 dots,
		// and -1.5 mm gives -12.
		int dot = (int) (8 * mm);
		return dot;
	}

	private long mm2dot(long mm) {
		// The long variant, used by setPrinterAndDarkStart, whose page length arrives as a long.
		return 8 * mm;
	}

	private void PrintCenterTextInCell(int y, int pageWidth, int fontSize, String text) {
		double textLength = 1.0;
		try {
			textLength = text.getBytes("GB2312").length * 1.5 / 25.4;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int startX = (pageWidth - (int) textLength) / 2;
		bleAdapter.DSZPLPrintTextLine(mm2dot(1), mm2dot(y), null, false, fontSize, text);
	}

	/**
	 * Command在ZPL指令中一律为0
	 */
	public void DSZPLPrintCenterTextInCell(int command, int HorizontalPos, int VerticalPos, int CellWidth,
										   Typeface FontFace, boolean Bold, int FontSize, String TextStr) {
		int TextWidth;
		// Only command 0 is accepted; any other value is logged and nothing is printed. The start
		// x is the cell start plus half the free width, so a 640-dot cell holding "AB12" (47 dots)
		// starts 593 / 2 = 296 dots in. Text wider than the cell gets a negative offset and starts
		// left of the cell.
		if (command != 0) {
			Log.v(TAG, "PTKZPLPrintCenterTextInCell()的第一个参数传入错误！");
		} else {
			TextWidth = countTextLength(TextStr);// 获取TextStr字符串的长度
			int AimHorizontalPos = HorizontalPos + ((CellWidth - TextWidth) / 2);
			bleAdapter.DSZPLPrintTextLine(AimHorizontalPos, VerticalPos, FontFace, Bold, FontSize, TextStr);
		}
	}

	/*
	 * 按数字、字母和其他字符分别估算文本宽度，返回点数
	 */
	private int countTextLength(String TextStr) {
		// Estimates width by character class. Digits and Latin letters count 1.25 each plus 0.5
		// per gap; any other character counts 3 plus 0.5 per three characters; each space after
		// the first character adds 2 more. The total is then scaled by 7.87. "AB12" gives 3 + 3 =
		// 6, about 47 dots; three Chinese characters give round(9.5) = 10, about 79 dots. A space
		// counts both as an other character and in countSpaceNum.
		int count_Al = 0;
		int count_Unicode = 0;
		int count_Number = 0;
		int TotalLength = 0;
		for (int i = 0; i < TextStr.length(); i++) {
			char temp = TextStr.charAt(i);
			if (temp >= '0' && temp <= '9') {
				count_Number++;// 字符是数字
			} else if ((temp >= 'a' && temp <= 'z') || (temp >= 'A' && temp <= 'Z')) {
				count_Al++;// 字符是英语(不分大小写)
			} else {
				// 字符是Unicode
				count_Unicode++;
			}
		}

		if (count_Number > 0) {
			// 0.5是每个字符两旁的小间隔
			int length_Number = (int) Math.round((count_Number * 1.250) + (count_Number - 1) * 0.5);
			TotalLength += length_Number;
		}
		if (count_Al > 0) {
			int length_Al = (int) Math.round((count_Al * 1.250) + (count_Al - 1) * 0.5);
			TotalLength = TotalLength + length_Al;
		}
		if (count_Unicode > 0) {
			int length_Unicode = (int) Math.round((count_Unicode * 3) + (count_Unicode / 3) * 0.5);
			TotalLength = TotalLength + length_Unicode;
		}

		int space = countSpaceNum(TextStr);
		if (space > 0) {
			TotalLength += space * 2;
		}

		TotalLength = (int) Math.round(TotalLength * 7.87);// 7.87≈1/0.127
		return TotalLength;
	}

	// 统计除首字符外的空格个数
	private int countSpaceNum(String s) {
		// Index 0 is skipped, so a leading space adds nothing; " a b" counts 1.
		int cnt = 0;
		int len = s.length();
		for (int i = 1; i < len; i++) {
			if (s.charAt(i) == ' ') {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * 生成二维码图片
	 *
	 * @param url        二维码内容
	 * @param WidthMM    二维码边框宽度，单位mm
	 * @return 二维码Bitmap
	 */
	public static Bitmap createQRCode(String url,int WidthMM) {
		Bitmap bitmap = null;
		// Returns null when encoding throws, for example on empty content; the callers here check
		// for null before printing.
		try {
			// For 20 mm: 20 * 10 / 254 * 203 = 159.8, rounded to a 160-pixel square.
			int size = (int)Math.round((double)WidthMM*10/254.0*203); // 按203dpi把mm换算为点数
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 0);
			BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// Walks the diagonal to the first dark module. The finder pattern sits in the top-left
			// corner, so this finds the padding ZXing can still add when the size is not a
			// multiple of the module count, and the same amount is cut from every side.
			int num = 0;
			// 找到左上角第一个黑点，用于裁掉白边
			for (int i = 0; i < width; i++) {
				if(matrix.get(i, i)) {
					num = i;
					break;
				}
			}
			width = width - num*2;
			height = height - num*2;
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x+num, y+num)) {
						pixels[y * width + x] = 0xff000000;// 0xff高位表示透明度（255），黑色
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			// The cropped image is scaled back up to size by size without filtering, so the
			// modules stay pure black and white.
			Matrix matrix2 = new Matrix();
			float scale = (float)size/(float)width;
			matrix2.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.getWidth(), qrBitmap.getHeight(), matrix2, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 打印签购单
	 *
	 * @param mmp
	 * @return
	 */
	private boolean printBankSign(Bitmap mmp) {
		// Closes the normal connection and pauses 100 ms before reconnecting to devicestr in
		// big-image mode. The image is binarised and resized to 576 dots wide keeping its aspect
		// ratio, so 400 by 600 becomes 576 by 864.
		bleAdapter.Close();
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int printW = 576;
		int printH = (printW * mmp.getHeight()) / mmp.getWidth();
		try {
			Bitmap bitmap = PrintUtil.gray2Binary(mmp);
			Bitmap printBitmap = PrintUtil.resizeImage(bitmap, printW, printH);
			// The copy count comes from a preference read at print time, default 1. Each copy sets
			// the page length from the original height plus 30, reconnects and prints; a failed
			// connection returns false at once.
			int number = PreferenceUtils.getPrefInt(context, "mmp_print_pay_signature_number", 1);
			for (int i = 0; i < number; i++) {
                bleAdapter.SetPageLength(mmp.getHeight()+30);
                if (bleAdapter.connectBigImage(devicestr)) {
                    bleAdapter.printBigImage(0, 0,
                            printBitmap.getWidth(), printBitmap.getHeight() + 40, printBitmap);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
            }
            // Both the resized copy and the caller's bitmap are recycled after the last copy.
            bleAdapter.closeBigImage();
			printBitmap.recycle();
			mmp.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 本地GD销售小票打印
	 */
	private boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
									 List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
		// Forwards the constructor-cached display flags, plus the shop address and phone read
		// fresh from preferences, to the superclass 80 mm GD template.
		String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
		String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
		return super.EGDPrintSaleList80mm(salePrintDto, orderDtlList, orderPayWayList, customerCardsList,
				print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode,
				is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code,
				is_ticket_display_shop_address, address, TEL);
	}

	/**
	 * 本地销售小票打印
	 */
	private boolean PrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList,
								  List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList) {
		// Forwards to the superclass 80 mm template with the cached flags and this context. Unlike
		// the GD variant, the address and phone are not passed here.
		return super.EPrintSaleList80mm(context, salePrintDto, orderDtlList, orderPayWayList, customerCardsList,
				print_ticket_remark, is_ticket_display_order_no, ticket_display_styleno_itemcode,
				is_ticket_display_discount, is_ticket_display_item_name, is_ticket_display_discount_code,
				is_ticket_display_shop_address, is_show_vip_info_baroque, is_ticket_display_vip_info);
	}

	//日报
	private boolean printDailyPaper(DailyPrintBean dailyPrintBean) {
		return super.printDailyPaperP80(dailyPrintBean);
	}

	/**
	 * 打印当日收银汇总
	 */
	@Override
	protected boolean printEPaySummary(String json) {
		return super.printEPaySummary(json);
	}

	/**
	 * 打印维修单
	 */
	@Override
	protected boolean printRepairOrder(String json) {
		return super.printRepairOrder(json);
	}

	/**
	 * TMS维修单
	 */
	@Override
	protected boolean printTMSRepairOrder(String json) {
		return super.printTMSRepairOrder(json);
	}

	/**
	 * 打印丽迅
	 */
	@Override
	protected boolean printLiXun(ExpressLiXunBean expressLiXunBean) {
		return super.printLiXun(expressLiXunBean);
	}

	@Override
	protected boolean barcodeTMSPrint(TransferTmsBean json) {
		return super.barcodeTMSPrint(json);
	}

	/**
	 * @param num        当前位置(0,1,2,....)
	 */
	@Override
	protected boolean printShoeQrCode(GoodTagBean shoeQrCode, int num, int number, int aree) {
		return super.printShoeQrCode(shoeQrCode, num, number, aree);
	}

	/**
	 * 打印预售登记单
	 */
	@Override
	protected boolean printRegistrationReceipts(android.content.Context context, org.json.JSONObject jsonObject) {
		// Sets the superclass horizontal offset to -1 for this template only; handlePrintTagShunt
		// resets it to 0 at the start of the next job.
		mX_80 = -1;
		boolean b = super.printRegistrationReceipts(context, jsonObject);
		return b;
	}

	/**
	 * 打印预收款单
	 */
	@Override
	protected boolean printAdvanceBill(android.content.Context context, org.json.JSONObject jsonObject) {
		// Same offset of -1 as the registration receipt, cleared in the same way by the next job.
		mX_80 = -1;
		boolean b = super.printAdvanceBill(context, jsonObject);
		return b;
	}

	/**
	 * 打印顺丰面单
	 */
	@Override
	protected boolean printSFBitmap(Context context, ExpressInfoBean eb) {
		// Renders the whole waybill as one bitmap through the superclass, then prints it over a
		// big-image connection as the bank slip path does, with 80 extra rows of page length. It
		// returns false when the bitmap is null, the reconnect fails or an exception is thrown.
		// The bitmap is recycled only after a successful print.
		Bitmap b = getSFPrintBitmap(context, eb);
		if (b != null) {
			bleAdapter.Close();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
					bleAdapter.SetPageLength(b.getHeight() + 80);
					if (bleAdapter.connectBigImage(devicestr)) {
						bleAdapter.printBigImage(0, 0, b.getWidth(), b.getHeight() + 80, b);
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						return false;
					}
					bleAdapter.closeBigImage();
					b.recycle();
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 开发者测试
	 * @param context Activity
	 */
	@Override
	protected boolean testPrint(Context context) {
		boolean b = super.testPrint(context);
		return b;
	}

	@Override
	public double getFontSize(FontSizeIF fss) {
		// Maps each template's abstract size to the font size passed to BleAdapter; the first
		// matching template type decides. Any type or constant not listed falls back to 16. Sizes
		// are per template and not ordered by name; GoodsFontSize.XL gives 40 while its XXL gives
		// 28.
		double r = 16;// 默认大小

		if (fss instanceof FontSizeIF.GoodsFontSize) {// 标准
			switch (((FontSizeIF.GoodsFontSize) fss)) {
				case N:
					r = 24;
					break;
				case L:
					r = 24;
					break;
				case XL:
					r = 40;
					break;
				case XXL:
					r = 28;
					break;
			}
		} else if (fss instanceof FontSizeIF.BankYNDailyFontSize) {// 银联单日汇总
			switch (((FontSizeIF.BankYNDailyFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.DailyPaperFontSize) {// 日报
			switch (((FontSizeIF.DailyPaperFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.RepairOrderFontSize) {// 维修单
			switch (((FontSizeIF.RepairOrderFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 20;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TMSRepairOrderFontSize) {// TMS维修单
			switch (((FontSizeIF.TMSRepairOrderFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
				case XXXL:
					r = 40;
					break;
			}
		} else if (fss instanceof FontSizeIF.EGDPrintSaleListFontSize) {
			switch (((FontSizeIF.EGDPrintSaleListFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 22;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TransferTMSFontSize) {
			switch (((FontSizeIF.TransferTMSFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 32;
					break;
				case XXXL2:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.YSDJFontSize) {
			switch (((FontSizeIF.YSDJFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.DifferenceBillFontSize) {
			switch (((FontSizeIF.DifferenceBillFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 36;
					break;
			}
		} else if (fss instanceof FontSizeIF.MPQRFontSize) {
			switch (((FontSizeIF.MPQRFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 36;
					break;
			}
		} else if (fss instanceof FontSizeIF.CCTFontSize) {
			switch (((FontSizeIF.CCTFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 28;
					break;
				case XL:
					r = 32;
					break;
				case XXL:
					r = 46;
					break;

			}
		} else if (fss instanceof FontSizeIF.TransferInfoFontSize) {
			switch (((FontSizeIF.TransferInfoFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TransferBillNoFontSize) {
			switch (((FontSizeIF.TransferBillNoFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 22;
					break;
				case XXL:
					r = 30;
					break;
			}
		} else if (fss instanceof FontSizeIF.PickingListFontSize) {
			switch (((FontSizeIF.PickingListFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TMSOutFactoryFontSize) {
			switch (((FontSizeIF.TMSOutFactoryFontSize) fss)) {
				case S:
					r = 14;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 22;
					break;
				case XXL:
					r = 36;
					break;
				case XXXL:
					r = 46;
					break;
			}
		} else if (fss instanceof FontSizeIF.ExpressBillNoFontSize) {
			switch (((FontSizeIF.ExpressBillNoFontSize) fss)) {
				case L:
					r = 24;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.ExpressHandoverFontSize) {
			switch (((FontSizeIF.ExpressHandoverFontSize) fss)) {
				case N:
					r = 24;
					break;
				case L:
					r = 26;
					break;
				case XL:
					r = 28;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TransferLXBoxFontSize) {
			switch (((FontSizeIF.TransferLXBoxFontSize) fss)) {
				case N:
					r = 20;
					break;
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 24;
					break;
				case XXXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.MisBankFontSize) {
			switch (((FontSizeIF.MisBankFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 32;
					break;
			}
		} else if (fss instanceof FontSizeIF.TikTalkFontSize) {
			switch (((FontSizeIF.TikTalkFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 40;
					break;
			}
		} else if (fss instanceof FontSizeIF.TaobaoFlashFontSize) {
			switch (((FontSizeIF.TaobaoFlashFontSize) fss)) {
				case L:
					r = 20;
					break;
				case XL:
					r = 24;
					break;
				case XXL:
					r = 28;
					break;
				case XXXL:
					r = 40;
					break;
			}
		}
		return r;
	}

	@Override
	public boolean is4space() {
		return false;
	}

	@Override
	public boolean setPrinterAndDarkStart(long length, int darkMmmm) {
		// Stores the darkness for the superclass and sets the page length in dots, so 100 mm
		// becomes 800 dots.
		mDark = darkMmmm;
		int x = (int) mm2dot(length);
		bleAdapter.SetPageLength(x);
		return true;
	}// 设置打印纸长度和浓度

	@Override
	public boolean setPrinterEnd() {
		boolean b = bleAdapter.StartPrintln();
		return b;
	}// 开始打印指令

	private int mDirection = 0;

	@Override
	public boolean setDirection(int direction) {
		// Direction 1 makes PrintText pass an extra argument 3 to BleAdapter and makes
		// PrintCode128 set its vertical flag; any other value prints normally.
		mDirection = direction;
		return true;
	}// 设置打印方向指令

	@Override
	public boolean Print_VLine(double xPos, double yPos, double length, double thick) {
		bleAdapter.Print_VLine(mm2dot(xPos), mm2dot(yPos), mm2dot(length), (int) thick);
		return true;
	}// 制定位置打印竖线

	@Override
	public boolean Print_HLine(double xPos, double yPos, double length, double thick) {
		bleAdapter.Print_HLine(0, mm2dot(xPos), mm2dot(yPos), mm2dot(length), (int) thick);
		return true;
	}// 制定位置打印横线

	@Override
	public boolean PrintText(double xPos, double yPos, PrinterUtils.FontSizeIF fs, boolean isBold, String text) {
		if (!isEmpty(text)) {
			// Empty text is skipped but still reported as success. The font size comes from
			// getFontSize, truncated to an int.
			if (1 == mDirection) {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos), null, isBold, (int) getFontSize(fs),
						getNoNullText(text), 3);
			} else {
				bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos), null, isBold, (int) getFontSize(fs),
						getNoNullText(text));
			}
		}
		return true;
	}// 制定位置打印文字

	@Override
	public boolean Print_QRCode(double xPos, double yPos, double hw, String qrCodeContent) {
		if (!isEmpty(qrCodeContent)) {
			// hw is truncated to whole millimetres for createQRCode, so 20.7 gives a 20 mm code. A
			// failed encode prints nothing and still returns true.
			Bitmap b = createQRCode(qrCodeContent, (int) hw);
			if (b != null) {
				bleAdapter.printImage(mm2dot(xPos), mm2dot(yPos), b);
			}
		}
		return true;
	}// 制定位置打印一二维码

	@Override
	public boolean PrintCenterTextInCell(double xPos, double yPos, double width,
										 PrinterUtils.FontSizeIF fs, String text) {
		// Empty text counts as printed. Otherwise the result of BleAdapter's own centring call is
		// returned.
		if (isEmpty(text)) {
			return true;
		}
		return bleAdapter.DSZPLPrintCenterTextInCell(mm2dot(xPos), mm2dot(yPos), mm2dot(width), null, false,
				(int) getFontSize(fs), getNoNullText(text));
	}// 制定位置打印单个一列文字居中

	@Override
	public boolean PrintCode128(double xPos, double yPos, double hw, PrinterUtils.Code128Type code128Type,
								boolean isPrintText, String barcodeText) {

		if (!isEmpty(barcodeText)) {

			// T1 drops the line width from 2 to 1 for texts of 20 or more characters. T4 uses
			// width 3 and truncates position and height to whole millimetres first, so 3.7 mm
			// becomes 24 dots rather than 29. AUTO and PRINT_GOODS_80 ignore the direction
			// setting. When requested, the readable text goes 1 mm below the bar height in font
			// 24.
			boolean bH = false;// 竖向打印
			if(1==mDirection) {
				bH=true;
			}
			switch (code128Type) {
				case T1:
					int lineWidth = 2;
					if (barcodeText.length() >= 20) {
						lineWidth = 1;
					}
					bleAdapter.PrintCode128(mm2dot(xPos), mm2dot(yPos), barcodeText, 128, bH,
							lineWidth, mm2dot(hw));
					if (isPrintText) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos + hw + 1), null, false, 24, barcodeText);
					}
					break;

				case T2:
					bleAdapter.PrintCode128(mm2dot(xPos), mm2dot(yPos), barcodeText, 128, bH,
							2, mm2dot(hw));
					if (isPrintText) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos + hw + 1), null, false, 24, barcodeText);
					}
					break;

				case T3:
					bleAdapter.PrintCode128(mm2dot(xPos), mm2dot(yPos), barcodeText, 128, bH,
							2, mm2dot(hw));
					if (isPrintText) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos + hw + 1), null, false, 24, barcodeText);
					}
					break;
				case T4:
					bleAdapter.PrintCode128(mm2dot((int) xPos), mm2dot((int) yPos), barcodeText, 128, bH,
							3, mm2dot((int) hw));
					break;
				case AUTO:
					bleAdapter.PrintCode128(mm2dot(xPos), mm2dot(yPos), barcodeText, 128, false,
							2, mm2dot(hw));
					break;
				case PRINT_GOODS_80:
					bleAdapter.PrintCode128(mm2dot(xPos), mm2dot(yPos), barcodeText, 128, false,
							2, mm2dot(hw));
					if (isPrintText) {
						bleAdapter.DSZPLPrintTextLine(mm2dot(xPos), mm2dot(yPos + hw + 1), null, false, 24, barcodeText);
					}
					break;
			}

		}
		return true;
	}// 制定位置打印代码128

	@Override
	public boolean SetCutter(int cutterLines, boolean fullCut) {
		// 不支持切刀，直接返回true
		return true;
	}// 设置切刀指令

	@Override
	protected boolean PrintBitmap(double xPos, double yPos, Bitmap bitmap) {
		boolean b = false;
		// Returns false only for a null bitmap; the result of the drawing call itself is not
		// checked.
		if (bitmap != null) {
			bleAdapter.printImage(mm2dot(xPos), mm2dot(yPos), bitmap);
			b = true;
		}
		return b;
	}// 制定位置打印图片

	@Override
	public void PrintByType(JSONObject jsonObject, int printTemplates) {
		// Generic entry for the JSON-based templates. Tags 27 to 30, 32, 34, 35, 44, 45 and 47
		// read mJSONObject, and any tag without its own branch goes to printAnotherType.
		if (isBusy()) return;
		mJSONObject = jsonObject;
		tagPosition = printTemplates;
		printPTK();
	}// 根据不同的类型，打印
}
