package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;
import com.mibedor.operate.bean.ExpressJDInfoBean;
import com.mibedor.operate.utils.printer.PrinterCode;

public class DasBTPrinterUtil extends PrinterCode {

	private SmartPrint mSmartPrint;
	
	private Context context;
	
	/**
	 * 快递面单打印
	 * @param expressInfo
	 * @return
	 */
	public boolean PrintExpressTAGTest(ExpressInfoBean expressInfo) {

		mSmartPrint.DSSetDPZplPrint(true);
		//设置页面为70mm的长度
		mSmartPrint.SetPageLength(mm2inch(70));
		// Issued after the page length and before any drawing. It is paired with the PrintText(3,
		// ...) call at the end.
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
		    
		mSmartPrint.DSSetDirection(0);
		
		//右边框的水平偏移
		int xpos = -16;
		double VWorldS=1.4;
		double TelWorldSize=1.4;
		
		int width = 70;
        // Row rules at 3, 23, 34, 45 and 56 mm divide the header, sender, receiver and remarks
        // areas.
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(3),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(23),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(34),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(45),mm2inch(width),mm2inch(0.3));
        mSmartPrint.Print_HLine(0,mm2inch(1),mm2inch(56),mm2inch(width),mm2inch(0.3));

        // Left border from 3 mm down 53 mm, ending on the 56 mm rule.
        mSmartPrint.Print_VLine(0,mm2inch(1),mm2inch(3),mm2inch(53),mm2inch(0.3));
        // Right border: 87 − 0.4 − 16 = 70.6 mm.
        mSmartPrint.Print_VLine(0,mm2inch(87-.4+xpos),mm2inch(3),mm2inch(53),mm2inch(0.3));
        // Separates the sender and receiver label column (text at x = 4 mm) from their details (x
        // = 12 mm).
        mSmartPrint.Print_VLine(0,mm2inch(9),mm2inch(23),mm2inch(22),mm2inch(0.3));
        // Separates the logo and phone images from the barcode, which starts at x = 28 mm.
        mSmartPrint.Print_VLine(0,mm2inch(27),mm2inch(3),mm2inch(20),mm2inch(0.3));
								
		Bitmap bitmapLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_logo);
		Bitmap bitmapTel = BitmapFactory.decodeResource(context.getResources(), R.drawable.sf_tel);
		//设置logo宽度
		bitmapLogo = resizeImage(bitmapLogo, 160, 55);
		bitmapTel = resizeImage(bitmapTel, 160, 55);
				
		
		//获得logo
		if(bitmapLogo!=null) {		
		  mSmartPrint.DSZPLPrintImageWhite(mm2inch(3.5), mm2inch(5),bitmapLogo, 300);
		}
		
		//获得电话
		if(bitmapTel!=null) {	
			mSmartPrint.DSZPLPrintImageWhite(mm2inch(3.5), mm2inch(13),bitmapTel, 300);
		}
		
        //单号区域
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(28), mm2inch(6),
				0.26, 26, 26, true, false, expressInfo.getExpressNo()+"");
		
		//寄方签名
		int align = 1;
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(24), VWorldS, VWorldS, "寄");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(27), VWorldS, VWorldS, "件");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(30), VWorldS, VWorldS, "人");
				
		//收方签名
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(35), VWorldS, VWorldS, "收");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(38), VWorldS, VWorldS, "件");
		mSmartPrint.PrintText(0, align, mm2inch(4) , mm2inch(41), VWorldS, VWorldS, "人");
		
		//寄方信息
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(24), TelWorldSize,TelWorldSize,expressInfo.getFromName() + expressInfo.getFromTel());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(27), TelWorldSize, TelWorldSize, expressInfo.getFromProvince() + expressInfo.getFromCity() + expressInfo.getFromCounty());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(30), TelWorldSize, TelWorldSize, expressInfo.getFromAddress());
		
		//收方信息
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(35), TelWorldSize ,TelWorldSize ,expressInfo.getReceivingName() + expressInfo.getReceivingTel());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(38), TelWorldSize ,TelWorldSize,expressInfo.getProvince() + expressInfo.getCity() + expressInfo.getCounty());
		mSmartPrint.PrintText(0, align, mm2inch(12), mm2inch(41), TelWorldSize ,TelWorldSize,expressInfo.getReceivingAddress());
		//备注
		mSmartPrint.PrintText(0, align, mm2inch(2), mm2inch(49), TelWorldSize ,TelWorldSize ,"备注：");

		// The method returns only the result of this closing call, so earlier drawing calls do not
		// affect the returned value.
		boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		return isSuccess;

	}
	
	
	
	/**
	 * 京东面单打印
	 * @param expressJDInfoBean
	 * @return
	 */
	private boolean PrintJDExpress(ExpressJDInfoBean expressJDInfoBean) {
		mSmartPrint.DSSetDPZplPrint(true);
		//设置页面为65mm的长度
		mSmartPrint.SetPageLength(mm2inch(65));
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");

		mSmartPrint.DSSetDirection(0);

		double VWorldS=1.4;
		
		
		int x=0;
		int width = 74;
		int height=57;
		
		// Row rules at 1, 17, 26, 31, 47 and 58 mm.
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(1),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(17),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(26),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(31),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(47),mm2inch(width),mm2inch(0.3));
		mSmartPrint.Print_HLine(0,mm2inch(x),mm2inch(58),mm2inch(width),mm2inch(0.3));
		
		mSmartPrint.Print_VLine(0,mm2inch(x),mm2inch(1),mm2inch(height),mm2inch(0.3));
		// Middle divider from 17 mm to 58 mm, splitting the origin and destination and the sender
		// and receiver columns. The right border at 72 mm spans 1–58 mm.
		mSmartPrint.Print_VLine(0,mm2inch(36),mm2inch(17),mm2inch(41),mm2inch(0.3));
		mSmartPrint.Print_VLine(0,mm2inch(72),mm2inch(1),mm2inch(57),mm2inch(0.3));
		
		
		// The top barcode carries the number with the "-1-1-" suffix. The lower one at 48 mm
		// carries the bare number.
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(2), mm2inch(4),
				0.3, 26, 28, true, false, expressJDInfoBean.getExpressNo()+"-1-1-");
		
		
		
		//鞋服
		mSmartPrint.PrintText(0, 1, mm2inch(65) , mm2inch(2),VWorldS, VWorldS,"鞋服");
		mSmartPrint.PrintText(0, 8, mm2inch(63) , mm2inch(6),1.8,1.8,"众");
		mSmartPrint.PrintText(0, 1, mm2inch(60) , mm2inch(12),VWorldS, VWorldS,"1.00KG");
		
		//始发地、目的地分拣信息
		mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(18),VWorldS, VWorldS,"始发地:"+expressJDInfoBean.getMoreInfo().getSourceSortCenterName());
		// getMoreInfo() must not be null; each cell is centred in a 36 mm half.
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(x), mm2inch(22), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSourceCrossCode()+"-"+expressJDInfoBean.getMoreInfo().getSourceTabletrolleyCode());
		mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(18),VWorldS, VWorldS,"目的地:"+expressJDInfoBean.getMoreInfo().getTargetSortCenterName());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(36), mm2inch(22), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSlideNo()+"-"+expressJDInfoBean.getMoreInfo().getTargetTabletrolleyCode());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(x), mm2inch(27), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getSiteName()+"   "+expressJDInfoBean.getMoreInfo().getRoad());
		mSmartPrint.PrintCenterTextInCell(0, 8, mm2inch(36), mm2inch(27), mm2inch(36), 1, 1, expressJDInfoBean.getMoreInfo().getAging()+"   "+expressJDInfoBean.getMoreInfo().getAgingName()+"   1/1");
		int num=13;//多少个字换行
		double height_add=0;
		
		String order_remark=expressJDInfoBean.getFromProvince()+expressJDInfoBean.getFromCity()+expressJDInfoBean.getFromCounty()+expressJDInfoBean.getFromAddress();
        if(FileUtils.isEmpty(order_remark)==false) {
        	
        	//寄方信息
        	order_remark="寄方:"+order_remark;
     		if(order_remark.length()>0 && order_remark.length()<=num) {
     			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32),VWorldS, VWorldS,order_remark);
     		}else {
     			// Wraps at num characters per line, 3 mm apart. For 30 characters: 0–13 at 32 mm,
     			// 13–26 at 35 mm, 26–30 at 38 mm, and height_add ends at 9 mm after the step
     			// below.
     			for(int i=0;i<=order_remark.length()/num;i++) {
     				if((i+1)*num>=order_remark.length()) {
     					mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,order_remark.length())+" ");
     				}else {
     					mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,(i+1)*num));
     					height_add+=mm2inch(3);
     				}
     			}
     		}
     		// Moves the sender's name and phone one line below the last address line.
     		height_add+=mm2inch(3);
     	}
		
		// Names of 7 or more characters put the phone 3 mm below. Shorter names share the line
		// with the phone. getFromName() must not be null.
		if (expressJDInfoBean.getFromName().length()>=7) {
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromName());
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(35)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromTel());
		}else {
			mSmartPrint.PrintText(0, 1, mm2inch(1) , mm2inch(32)+ height_add,VWorldS, VWorldS,expressJDInfoBean.getFromName()+"  "+expressJDInfoBean.getFromTel());
		}
		
		
		// The receiver column starts again at 32 mm but at x = 37 mm, so its offset is independent
		// of the sender's.
		height_add=0;
		order_remark=expressJDInfoBean.getProvince()+expressJDInfoBean.getCity()+expressJDInfoBean.getCounty()+expressJDInfoBean.getReceivingAddress();
		if(FileUtils.isEmpty(order_remark)==false) {
			order_remark="收方:"+order_remark;
     		if(order_remark.length()>0 && order_remark.length()<=num) {
     			mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32),VWorldS, VWorldS,order_remark);
     		}else {
     			for(int i=0;i<=order_remark.length()/num;i++) {
     				if((i+1)*num>=order_remark.length()) {
     					mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,order_remark.length())+" ");
     				}else {
     					mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS,order_remark.substring(i*num,(i+1)*num));
     					height_add+=mm2inch(3);
     				}
     			}
     		}
     		height_add+=mm2inch(3);
     	}
		//收方信息
		mSmartPrint.PrintText(0, 1, mm2inch(37) , mm2inch(32)+ height_add,VWorldS, VWorldS, expressJDInfoBean.getReceivingName()+"  "+expressJDInfoBean.getReceivingTel());
		
		//签名
		mSmartPrint.PrintText(0, 1, mm2inch(37)  , mm2inch(51),VWorldS, VWorldS,"客户签字:");
		//下层条形码
		mSmartPrint.PrintCode128Auto(0, 30, mm2inch(1), mm2inch(48),
				0.2, 26, 28, true, false, expressJDInfoBean.getExpressNo());

		boolean isSuccess = mSmartPrint.PrintText(3, 30, 0, 0, 1, 1, "");
		return isSuccess;
	}
	
	
	//银行签单动作  缩小到560 打印
    private boolean printBankSign(Bitmap bitMap){
        
    	
    	//设置为560
    	int width=560;
    	//根据原图大小和打印想要的宽度按比例缩放
    	int height = width * bitMap.getHeight() / bitMap.getWidth();
    	
    	try {
    		Bitmap image = PrintUtil.resizeImage(PrintUtil.gray2Binary(bitMap), width, height);
    		// Copy count comes from preferences and defaults to 1. Zero or less prints nothing but
    		// still returns true.
    		int number = PreferenceUtils.getPrefInt(context,"mmp_print_pay_signature_number", 1);
    		for (int i = 0; i < number; i++) {
	    		// Page length is 12 mm plus the image height divided by 8, in integers. For
	    		// example, 200 px gives 12 + 25 = 37 mm.
	    		mSmartPrint.SetPageLength(mm2inch(12+image.getHeight()/8));
				mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");
	            mSmartPrint.DSSetDirection(0);
	            //固定用法
	    		mSmartPrint.DSSetDPZplPrint(true);
	    		//3个参数分别对应x轴坐标（yinch），y轴坐标（xinch），和位图的对象参数 ，还有一个固定的参数不用动
			    mSmartPrint.DSZPLPrintImageWhite(mm2inch(0), mm2inch(2), image, 3);
			    mSmartPrint.PrintText(3, 2, 0, 0, 1, 1, "");
    		}
    		
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	// Recycles the caller's bitmap too, so the caller must not use it afterwards. An
	    	// exception skips both recycles.
	    	image.recycle();
	    	bitMap.recycle();
    	} catch (Exception e) {
    		e.printStackTrace();
		}
        // Always true, even when printing threw.
        return true;
    }

}
