package com.mibedor.operate.utils.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.bean.PrintPickingListBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.TransferTmsBean;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PrinterCode extends PrinterUtils{

	/**
	 * Draws the sale ticket header. Any row below the logo moves up with HeadY when the order
	 * barcode is hidden.
	 */
	private void EPrintHead(SalePrintDto dto, double Xpos, int is_ticket_display_order_no, int is_ticket_display_discount, int is_ticket_display_discount_code) {

		double H = 0.3;// 分割线粗度
		int HeadY = 0;

		// 是否显示LOGO
		int is_ticket_display_brand_logo = PreferenceUtils.getPrefInt(mPrintContext, "is_ticket_display_brand_logo", 0);
		String ticket_print_brand_name = PreferenceUtils.getPrefString(mPrintContext, "ticket_print_brand_name", "");
		// 是否显示门店名称
		int is_ticket_display_shop_name = PreferenceUtils.getPrefInt(mPrintContext, "is_ticket_display_shop_name", 0);

		double X = mX_80 + 5;
		double Y = 6;
		// Logo fallback order: the image if enabled, the file path is set and the resized bitmap
		// is non-null; otherwise the configured brand name; otherwise the shop's main brand list;
		// otherwise nothing.
		if (is_ticket_display_brand_logo == 1) {
			String brand_logo_path = FileUtils.getBrandLogoFile(mPrintContext);
			if (!TextUtils.isEmpty(brand_logo_path)) {
				Bitmap bitmap = BitmapFactory.decodeFile(brand_logo_path);
				bitmap = resizeImage(bitmap, 400, 100);
				if (bitmap != null) {
					PrintBitmap(X + 1, Y, bitmap);
				} else {
					if (!isEmpty(ticket_print_brand_name)) {
						PrintTicketLogo80(X, Y, ticket_print_brand_name);
					} else {
						if (!isEmpty(dto.getShopMainBrandListStr())) {
							PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
						}
					}
				}
			} else {
				if (!isEmpty(ticket_print_brand_name)) {
					PrintTicketLogo80(X, Y, ticket_print_brand_name);
				} else {
					if (!isEmpty(dto.getShopMainBrandListStr())) {
						PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
					}
				}
			}
		} else {
			if (!isEmpty(ticket_print_brand_name)) {
				PrintTicketLogo80(X, Y, ticket_print_brand_name);
			} else {
				if (!isEmpty(dto.getShopMainBrandListStr())) {
					PrintTicketLogo80(X, Y, dto.getShopMainBrandListStr());
				}
			}
		}
		// Only the value 0 prints the shop name. Both 1 and any other value suppress it.
		if (is_ticket_display_shop_name != 1) {
			if (is_ticket_display_shop_name == 0) {
				// 打印门店名称
				if (!TextUtils.isEmpty(dto.getShopName()) && !dto.getShopName().equals("null")) {
					PrintCenterTextInCell(Xpos + 10, 18, 72, FontSizeIF.EGDPrintSaleListFontSize.XL, dto.getShopName());
				}
			}
		}
		// 是否显示条码
		if (is_ticket_display_order_no == 1) {
			// A value of 1 hides the barcode. Everything below shifts up 11 to close the gap, e.g.
			// the order number row moves from 35 to 24.
			HeadY = -11;
		} else {
			PrintCode128(Xpos + 23, 22, 7, Code128Type.T1, true, dto.getOrderNo());
		}
		// 打印单据信息
		if (!FileUtils.isEmpty(dto.getOldOrderNo())) {
			PrintText(Xpos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "原单号： " + dto.getOldOrderNo());
		} else {
			PrintText(Xpos + 14, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "单号： " + dto.getOrderNo());
		}

		PrintText(Xpos + 14, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "交易日： " + dto.getOutDate());
		if (!FileUtils.isEmpty(dto.getBusinessTypeStr())) {
			PrintText(Xpos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型：" + dto.getBusinessTypeStr());
		} else {
			PrintText(Xpos + 46, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "    类型： ");
		}
		if (!FileUtils.isEmpty(dto.getRandomCode())) {
			PrintText(Xpos + 70, HeadY + 35, FontSizeIF.EGDPrintSaleListFontSize.N, false, "随机码:" + dto.getRandomCode());
		}
		PrintText(Xpos + 49, HeadY + 39, FontSizeIF.EGDPrintSaleListFontSize.N, false, "营业员： " + dto.getAssistantName());

		// 打印表格
		Print_HLine(Xpos + 12, HeadY + 43, 72, H);
		// 表格标签
		PrintText(Xpos + 14, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "产品");
		if( is_ticket_display_discount == 0){
			PrintText(Xpos + 42, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "牌价");
			PrintText(Xpos + 59, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "折扣");
		}
		if( is_ticket_display_discount_code == 0){
			PrintText(Xpos + 48, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "扣率代码");
		}
		PrintText(Xpos + 66, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "数量");
		PrintText(Xpos + 74, HeadY + 44, FontSizeIF.EGDPrintSaleListFontSize.N, false, "金额");
		// The line under the column titles is 0.1 thicker than the one above them.
		Print_HLine(Xpos + 12, HeadY + 47, 72, H + 0.1);
	}

	        /*************************************************  各个业务类单据   ***********************************************************/

	/**
	 * 打印调拨单
	 */
	protected boolean printTransferBillNo70(JSONObject jsonObject){
		if(null != jsonObject) {
			Gson gson = new Gson();
			TransferTmsBean transferBean;
			try {
				// optJSONObject returns null when "data" is missing or not an object. The toString
				// call then throws, and the catch returns false.
				JSONObject object = jsonObject.optJSONObject("data");
				transferBean = gson.fromJson(object.toString(), TransferTmsBean.class);
				if (null != transferBean){

				}else {
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}

			// The page height of 45 fits the frame, which runs from y=3 down to y=43.
			setPrinterAndDarkStart(45, 20);
			setDirection(0);
			int _startX = mX_80;
			int _startY = 3;
			double _endX = 70;
			double _endY = 40;
			double _lineH = 0.3;
			Print_HLine(_startX,_startY,_endX,_lineH);
			Print_HLine(_startX,13,_endX,_lineH);
			Print_HLine(_startX,19,_endX,_lineH);
			Print_HLine(_startX,25,_endX,_lineH);
			Print_HLine(_startX,37,_endX,_lineH);
			Print_HLine(_startX,43,_endX,_lineH);
			double _startX1 = 10;
			// The outer verticals are 40 long, so they run from the top line at 3 to the bottom
			// line at 43.
			Print_VLine(_startX,_startY,_endY,_lineH);
			Print_VLine(_startX+_endX,_startY,_endY,_lineH);
			// This divider spans the sender and receiver rows (13 to 25). The one below spans the
			// remark row (37 to 43).
			Print_VLine(_startX+_startX1,13,12,_lineH);
			Print_VLine(_startX+_startX1,37,6,_lineH);
			PrintBelle(_startX+2,5,"转");
			PrintText(_startX+10,7,FontSizeIF.TransferBillNoFontSize.L,false,"第_ _箱 , 共_ _箱 , 本 箱 数 量_ _, 总 数 "+ getNoNullText(transferBean.getSendOutQtys()));

			PrintText(_startX+1,15,FontSizeIF.TransferBillNoFontSize.L,false,"发货方");
			PrintText(_startX+_startX1+1,15,FontSizeIF.TransferBillNoFontSize.L,false, transferBean.getStoreNoFrom() + " " + transferBean.getStoreNameFrom());
			PrintText(_startX+1,21,FontSizeIF.TransferBillNoFontSize.L,false,"收货方");
			PrintText(_startX+_startX1+1,21, FontSizeIF.TransferBillNoFontSize.L, false, transferBean.getStoreNo() + " " + transferBean.getStoreName());

			PrintCode128(_startX+2,26,7, Code128Type.T1,true,transferBean.getBillNo());

			PrintText(_startX+2.5,39,FontSizeIF.TransferBillNoFontSize.L,false,"备注");
			PrintText(_startX+_startX1+1,39,FontSizeIF.TransferBillNoFontSize.L,false, getNoNullText(transferBean.getSendOutRemark()));


			SetCutter(1, true);
			return setPrinterEnd();
		}else{
			return false;
		}
	}

	/**
	 * 打印拣货清单
	 */
	protected boolean printPickingList(JSONObject jsonObject){
		if(null != jsonObject) {
			List<PrintPickingListBean> printPickingListBeen = new ArrayList<>();
			try{
				// "key" holds the item array as a JSON string. An empty array or a parse failure
				// prints nothing and returns false.
				JSONArray jsonArray = new JSONArray(jsonObject.optString("key"));
				if(jsonArray.length() > 0) {
					for (int i = 0 ; i < jsonArray.length();i ++){
						PrintPickingListBean pickingListBean = new PrintPickingListBean(jsonArray.optJSONObject(i));
						printPickingListBeen.add(pickingListBean);
					}
				}else{
					return false;
				}
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}
			String orderCount = jsonObject.optString("orderCount");
			String goodsCount = jsonObject.optString("goodsCount");

			int _lineCount = 0;
			for (PrintPickingListBean item : printPickingListBeen){
				// Each item takes one line per storage location, and at least one line when it has
				// none.
				_lineCount += item.getStorageList().size()==0?1:item.getStorageList().size();
			}
			int _startX = mX_80;
			int _startY = 5;
			double _endX = 70;
			double _endY = 0.3;
			int _lineCount2 = 29+7;
			// Each line is counted at 5 and 36 is added for the title and header. For example,
			// items with 0, 2 and 1 locations give 4 lines and a height of 56. Multi-location rows
			// are drawn at only 4 per location, so the page is never shorter than the table.
			long _lineHeight = _lineCount * 5 +_lineCount2; // 动态高度


			setPrinterAndDarkStart(_lineHeight, 20);
			setDirection(0);
			double _lineStartX = _startX;
			double _lineStartY = 24;
			double _lineEndY = _lineStartY;
			// Pass 0 draws the table top at 24 and pass 1 draws the header's bottom at 29. Later
			// passes close one item row each.
			int _lineSize = printPickingListBeen.size()+2;
			Map<String ,Double> itemYMap = new HashMap<>();
			for (int i = 0 ; i < _lineSize; i ++){
				if(i >= 2){
					PrintPickingListBean item = printPickingListBeen.get(i-2);
					int storageNum = item.getStorageList().size()==0?1:item.getStorageList().size();
					// Rows are found again by brand, code and size. Items sharing all three map to
					// the last row stored.
					itemYMap.put(item.getItemCode()+item.getSizeNo()+item.getBrandNo(),_lineEndY);
					if(storageNum>1){
						_lineEndY += 4*storageNum;
					}else{
						_lineEndY += 5*storageNum;
					}
				}else if(i>0){
					_lineEndY += 5;
				}
				Print_HLine(_lineStartX,_lineEndY,_endX,_endY);
			}
			// These are cumulative offsets. The first 0 draws the left border, and the widths sum
			// to 70 (_endX), so the last line is the right border. The border gets no column key
			// because itemSign is one entry shorter.
			int []lineWidth = new int[]{0,8,30,9, 7, 16};
			String []itemSign = new String []{"brand","itemCode", "sizeNo","qty","storage"};
			Map<String ,Integer> itemXMap = new HashMap<>();
			for (int i = 0 ; i < lineWidth.length; i ++){
				_lineStartX += lineWidth[i];
				Print_VLine(_lineStartX,_lineStartY,_lineEndY - _lineStartY,_endY);
				if(i < itemSign.length){
					// Cell text starts 1 to the right of its column line.
					itemXMap.put(itemSign[i], (int)_lineStartX+1);
				}
			}
			PrintText(_startX+26,_startY,FontSizeIF.PickingListFontSize.XXL,false,"拣货清单");
			PrintText(_startX+20,12,FontSizeIF.PickingListFontSize.XL,false,DateUtil.date(System.currentTimeMillis()));
			PrintText(_startX,19,FontSizeIF.PickingListFontSize.XL,false,"销售单数："+ getNoNullText(orderCount));
			PrintText(_startX+_endX - 22,19,FontSizeIF.PickingListFontSize.XL,false,"商品件数："+ getNoNullText(goodsCount));
			int itemTitleStartX = _startX+lineWidth[0]+1;
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"品牌");
			itemTitleStartX += lineWidth[1];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"货号");
			itemTitleStartX += lineWidth[2];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"尺码");
			itemTitleStartX += lineWidth[3];
			PrintText(itemTitleStartX,_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"数量");
			PrintText(itemTitleStartX + lineWidth[4],_lineStartY+1.5,FontSizeIF.PickingListFontSize.L,false,"储位");
			for (PrintPickingListBean item : printPickingListBeen){
				int storageNum = item.getStorageList().size()==0?1:item.getStorageList().size();
				double _itemStartY = itemYMap.get(item.getItemCode()+item.getSizeNo()+item.getBrandNo()); //item所在行
				int _storageY = 0;
				double itemYBrand = _itemStartY;
				double itemYItemCode = _itemStartY;
				double itemYSizeNo = _itemStartY;
				double itemYQty = _itemStartY;
				for (String storageStr : item.getStorageList()){
					if(storageNum == 1){
						PrintText(itemXMap.get("storage"),_itemStartY+_storageY*4+1.5,FontSizeIF.PickingListFontSize.L,false,storageStr);
					}else{
						PrintText(itemXMap.get("storage"),_itemStartY+_storageY*4+1,FontSizeIF.PickingListFontSize.L,false,storageStr);
					}
					_storageY ++;
				}
				if(storageNum > 1){
					// Centres the other columns in a tall row. storageNum*4 is always even, so the
					// division is exact; for 3 locations the text sits 4.5 below the row top.
					itemYBrand += (storageNum*4)/2-1.5;
					itemYItemCode += (storageNum*4)/2-1.5;
					itemYSizeNo  += (storageNum*4)/2-1.5;
					itemYQty += (storageNum*4)/2-1.5;
				}else{
					itemYBrand += 1.5;
					itemYItemCode += 1.5;
					itemYSizeNo  += 1.5;
					itemYQty += 1.5;
				}
				PrintText(itemXMap.get("brand"),itemYBrand,FontSizeIF.PickingListFontSize.L,false,item.getBrandNo());
				PrintText(itemXMap.get("itemCode"),itemYItemCode,FontSizeIF.PickingListFontSize.L,false,item.getItemCode());
				PrintText(itemXMap.get("sizeNo"),itemYSizeNo,FontSizeIF.PickingListFontSize.L,false,item.getSizeNo());
				PrintText(itemXMap.get("qty"),itemYQty,FontSizeIF.PickingListFontSize.L,false,item.getQty());
			}
			SetCutter(1, true);
			return setPrinterEnd();
		}else{
			return false;
		}
	}




	/**
	 * Only type 46 is handled here. Other types are ignored.
	 */
	protected void printAnotherType(int type, Handler handler) throws Exception {
		switch (type){
			//京东到家单独进行处理
			case 46:
				if (printJDTicket(mJSONObject)){
					ToastUtil.toastsInThread(mPrintContext, "【京东到家】打印数据发送完成", handler);
				}else{
					ToastUtil.toastsInThread(mPrintContext, "【京东到家】打印数据发送失败", handler);
				}
				break;
			default:
				break;
		}
	}

}
