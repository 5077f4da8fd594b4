package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dascom.print.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;
import com.mibedor.operate.bean.collocation.ExpressZJSInfoBean;
import com.mibedor.operate.utils.printer.PrinterCode;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Prints sale tickets and a courier waybill through SmartPrint. Layout values are millimetres
 * passed through mm2inch. For the ticket display flags, 0 means the part is printed.
 */
public class PrintUtil extends PrinterCode{
    private Context context;
	private SmartPrint mSmartPrint = null;
    Typeface fontface = null;	
    int x = 1;
    int y = 1;
    LinkedList<String> linkList = new LinkedList<String>();
    //结尾时位置
    double tailPos = 0;
    //小票字体大小
    int fontSize = 20;
    
    //小票配置信息
    //小票显示款号(0)还是商品编码(其他)
    private int ticket_display_styleno_itemcode;
    //是否打印商品名称 0开启, 1关闭
    private int is_ticket_display_item_name;
    //是否打印折扣 0开启, 1关闭
    private int is_ticket_display_discount;
    //是否打印折扣码 0开启, 1关闭
    private int is_ticket_display_discount_code;
    //是否打印门店地址 0开启, 1关闭
    private int is_ticket_display_shop_address;
    //是否打印小票 订单流水号
    private int is_ticket_display_order_no;
    //小票底部备注
    private String print_ticket_remark;
    
    //打印数据
    private List<SalesDtlBean> orderDtlList;
    private List<CustomerCards> customerCardsList;
    private List<OrderPayWayBean>orderPayWayList;
    private List<OcOrderPaywayDto>paywayList;
    
    //快递面单打印
    private boolean PrintZJSExpress(ExpressZJSInfoBean expressZJSInfoBean){
    	mSmartPrint.SetPageLength(mm2inch(60));
    	mSmartPrint.PrintText(2, 30, 0.0, 0.0, 1, 1, "");
    	mSmartPrint.DSSetDirection(0);
        
	    int xPos=15,width=77;
	    int printHight=22;
	    int fontSize=22;
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(0), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(10), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(22), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(28), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(43), mm2inch(47), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(52), mm2inch(width), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(xPos), mm2inch(57), mm2inch(width), mm2inch(0.3));
        
        mSmartPrint.Print_VLine(0, mm2inch(xPos), mm2inch(0), mm2inch(57), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(62), mm2inch(22), mm2inch(30.0), mm2inch(0.3));
        mSmartPrint.Print_VLine(0, mm2inch(92), mm2inch(0), mm2inch(57), mm2inch(0.3));
        
        mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos), mm2inch(2),mm2inch((double)width),  null, false, 40,
        		expressZJSInfoBean.getMoreInfo().getVcityCode()+"   "+expressZJSInfoBean.getMoreInfo().getSiteNo());
        
        mSmartPrint.DSPrintCode128Dispersion(0, 30, mm2inch(20), mm2inch(11), 0.3, 20, null, false, expressZJSInfoBean.getExpressNo());
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1), fontface, false, fontSize, "订单号:"+expressZJSInfoBean.getOrderNo());
	    
        mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos+47), mm2inch(23),mm2inch((double)30),  null, false, fontSize, "Acme - "+expressZJSInfoBean.getPackageFlag());
	    
	    String address = expressZJSInfoBean.getProvince()+expressZJSInfoBean.getCity()+expressZJSInfoBean.getCounty()+expressZJSInfoBean.getReceivingAddress();
        if(address.length()>13){
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7), fontface, false, fontSize, "收方:"+address.substring(0, 13));
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+3), fontface, false, fontSize, address.substring(13));
	    }else{
		     mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7), fontface, false, fontSize, "收方:"+address);
	    }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+8), fontface, false, fontSize, expressZJSInfoBean.getReceivingName()+"   "+expressZJSInfoBean.getReceivingTel());
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+2),mm2inch(printHight+1+7+16), fontface, false, fontSize, "客户签字:");
	    
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+50),mm2inch(printHight+1+7+20+3), fontface, false, fontSize, "重点客户享优先配送");
	    mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+52),mm2inch(printHight+1+6+6), fontface, false, 45, expressZJSInfoBean.getShopNo());
	    if(expressZJSInfoBean.getShopName().length()>9) {
	    	mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+49),mm2inch(printHight+1+6+13), fontface, false, 25, expressZJSInfoBean.getShopName().substring(0, 9));
	    	mSmartPrint.DSZPLPrintTextLine(mm2inch(xPos+49),mm2inch(printHight+1+6+13+5), fontface, false, 25, expressZJSInfoBean.getShopName().substring(9));
	    }else {
		    mSmartPrint.DSZPLPrintCenterTextInCell(0,mm2inch(xPos+47), mm2inch(printHight+1+6+13),mm2inch((double)30),  null, false, 25, expressZJSInfoBean.getShopName());
	    }
	    
        mSmartPrint.DSZPLSetCutter(1, true);
        boolean isSuccess=mSmartPrint.PrintText(3, 30, 0.0, 0.0, 1, 1, "");
        // The Wi-Fi link is closed after every waybill. Sale tickets close it only when isEnd is
        // 1.
        if (mSmartPrint.DSWifiState()){
        	mSmartPrint.DSCloseWifi();
        }
        return isSuccess;
    }
    
    /*
     * 打印销售单
     * salePrintDto：小票头、尾信息
     * orderDtlList：商品明细集合
     * orderPayWayList：收款方式集合
     * isEnd 打印标志  0非最后一张  1最后一张 做关闭wifi连接
     */
    public boolean EGDPrintSaleList(SalePrintDto salePrintDto, List<SalesDtlBean> orderDtlList, List<OrderPayWayBean> orderPayWayList, List<CustomerCards> customerCardsList,int isEnd) {
    	// Stays false, and nothing prints, when salePrintDto is null or there are no detail rows.
    	boolean resultFlag=false;
    	double printHight=48;
    	//小票起始长度(毫米) 小票头
    	int inches=40;
    	//标志是否需要打印   小票头
    	boolean isDouble=true;
    	//打印小票指令
    	if(null!=salePrintDto) {
    		boolean notFlag = false;
    		//商品数量
    		if (null != orderDtlList ) {
    			if(orderDtlList.size()>0) {
    				notFlag = true;
    			}
    		}
    		if (notFlag) {
            	int pintType = 3;
            	//商品明细条数
            	int every  = orderDtlList.size();
            	//单个商品打印尺寸   商品信息
            	inches = inches + (every*8); // 每个商品占8毫米
            	//打印小票总体尺寸
            	int sizAll = 56 ;// 打印小票     小票尾信息
            	
            	//配件不为空   页面底部信息
                if(salePrintDto.getPartsAmount()!=null){
                	inches+=4;
                }
                //单据小票备注 1
                if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
                	String str=print_ticket_remark;
                	String remarks[]=str.split("。");
                	if(remarks.length>0){
                		for(String s:remarks){
                			if(s.length()>29){
                				// A note over 29 characters reserves (length/30)+1 lines of 3 mm
                				// each. A 65-character note reserves 3 lines, or 9 mm. The
                				// wrapping in EGDprintTail splits at 30 characters to match.
                				int k=s.length()/30;
                				for(int j=0;j<=k;j++){
                					sizAll+=3;
                				}
                			}else{
                				sizAll+=3;
                			}
                		}
                	}
                }
                //单据小票备注 2
                if (!FileUtils.isEmpty(salePrintDto.getRemark())) {
                	// The label is counted here because EGDprintTail prints the remark with the
                	// same 5-character prefix.
                	String str=salePrintDto.getRemark()+"订单备注：";
                	if(str.length()>30){
                		int k=str.length()/30;
                		for(int j=0;j<=k;j++){
                			sizAll+=3;
                		}
                	}else{
                		sizAll+=3;
                	}
				}
                //根据是否打印订单流水号(0开启, 1不开启)
            	if(is_ticket_display_order_no==1){
            		// Page length and the first item row move up together by 11 mm. Changing only
            		// one would leave a gap or clip the tail.
            		inches-=11;
            		printHight-=11;
            	}
            	resultFlag = true;
            	
            	//分装打印内容 
            	if(resultFlag){            		
            		//设置页的长度
                	mSmartPrint.SetPageLength(mm2inch(inches + sizAll));
            		//打印
            		for (int i = 0; i < every; i++) {
            			
            			// The header is printed once, before the first item.
            			if (isDouble) {
            				//小票头
            				EGDprintHead(salePrintDto);
            				isDouble = false;
            			}
            			
            			//小票显示   款号（0）还是商品编码1
            			if(ticket_display_styleno_itemcode == 0){
            				if(!FileUtils.isEmpty(orderDtlList.get(i).getStyleNo())){
            					mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getStyleNo());//款号
            				}
            			}else{
            				//商品编码
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getItemCode());//商品编码
            			}
                        //商品信息
                        if (!TextUtils.isEmpty(orderDtlList.get(i).getColorNo())){
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getColorNo()+"-"+orderDtlList.get(i).getSizeNo());//颜色
            			}else{
            				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getSizeNo());//颜色
            			}
                        //商品名称
						if(is_ticket_display_item_name==0){
							mSmartPrint.DSZPLPrintTextLine(mm2inch(34), mm2inch(printHight+4), fontface, false, fontSize, orderDtlList.get(i).getItemName());//名称
						}
                        //是否打印折扣
                        if(is_ticket_display_discount==0){
                        	//吊牌价
                    		if(!isZero(orderDtlList.get(i).getTagPrice().toString())){
                        		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getTagPrice().toString());
								mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, price2discount(orderDtlList.get(i).getTagPrice(),orderDtlList.get(i).getSettlePrice()));
							}else{
                        		mSmartPrint.DSZPLPrintTextLine(mm2inch(43), mm2inch(printHight), fontface, false, fontSize, "--");
								mSmartPrint.DSZPLPrintTextLine(mm2inch(64), mm2inch(printHight), fontface, false, fontSize, "--");
							}
						}
                        //是否打印折扣码
                        if(is_ticket_display_discount_code==0){
                        	mSmartPrint.DSZPLPrintTextLine(mm2inch(55), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getDiscountCode());//商品的折扣代码 
						}
						mSmartPrint.DSZPLPrintTextLine(mm2inch(73), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getQty().toString());
						mSmartPrint.DSZPLPrintTextLine(mm2inch(83), mm2inch(printHight), fontface, false, fontSize, orderDtlList.get(i).getAmount().toString());
						
						printHight+=8.02;
            		}
            		//结尾
            		tailPos=printHight;
            		//小票尾
            		EGDprintTail(salePrintDto,orderPayWayList,customerCardsList);
            		//切刀
            		mSmartPrint.DSZPLSetCutter(1, true);
            		resultFlag=mSmartPrint.PrintText(pintType, 30, 0.0, 0.0, 1, 1, "");
            	}
        	}
    		
    		//最后一组打印或者只有一张  做回收资源
    		if(isEnd==1 && null != mSmartPrint) {
	    		//wifi是打开的
    			if (mSmartPrint.DSWifiState()){
    	        	mSmartPrint.DSCloseWifi();
    	        }
    		}
    	}
    	//重置每一张打印的x y坐标
    	x=1;
    	y=1;
    	return resultFlag;
    }
    //打印小票尾单
    private void EGDprintTail(SalePrintDto salePrintDto, List<OrderPayWayBean> paywayList, List<CustomerCards> customerCardsList) {
    	//打印高度
    	double printHight=mm2inch(tailPos);
		//计算打印高度
		double heightBy=5.3;
		//配件不为空
    	if(salePrintDto.getPartsAmount()!=null){
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight, fontface, false, fontSize, "配件");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight, fontface, false, fontSize, salePrintDto.getPartsAmount().toString());
			printHight+=mm2inch(4);
		}
		mSmartPrint.Print_HLine(0, mm2inch(14-2), printHight, mm2inch(95-13), mm2inch(0.3));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(73), printHight+0.05, fontface, false, fontSize, salePrintDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.05, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.2, fontface, false, fontSize, "应收");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.2, fontface, false, fontSize, salePrintDto.getAllAmount().toString());
		
		// The paid row is skipped when the amount's text is empty, "0" or "0.0".
		if(!TextUtils.isEmpty(salePrintDto.getAmount().toString())&&!salePrintDto.getAmount().toString().equals("0")&&!salePrintDto.getAmount().toString().equals("0.0")){
			//实收
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.35, fontface, false, fontSize, "实收");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.35, fontface, false, fontSize, salePrintDto.getAmount().toString());
		}else{
			// A skipped row pulls the following rows up by mm2inch(5.3 - 2.3), which is 3 mm.
			printHight-=mm2inch(heightBy-2.3);
		}
		if(!TextUtils.isEmpty(salePrintDto.getRemainAmount().toString())&&!salePrintDto.getRemainAmount().toString().equals("0")&&!salePrintDto.getRemainAmount().toString().equals("0.0")){
			//找零
			mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.5, fontface, false, fontSize, "找零");
			mSmartPrint.DSZPLPrintTextLine(mm2inch(83), printHight+0.5, fontface, false, fontSize, salePrintDto.getRemainAmount().toString());
		}else{
			printHight-=mm2inch(heightBy-2.3);
		}
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.75, fontface, false, fontSize, "收款明细：");
		mSmartPrint.Print_HLine(0, mm2inch(14-2), printHight+0.7, mm2inch(95-13), mm2inch(0.3));
		double rht=0;
		String order_remark = salePrintDto.getRemark();
		if (!TextUtils.isEmpty(order_remark)&&!order_remark.equals("null")) {
			order_remark = "订单备注："+order_remark;
			// Remarks of up to 30 characters print on one line. Longer ones print in 30-character
			// slices, and each slice except the last adds 3 mm to rht.
			if(order_remark.length()>0&&order_remark.length()<=30){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87, fontface, false, fontSize, order_remark);
			}else{
				for(int i=0;i<=order_remark.length() / 30;i++){
					if((i+1)*30>=order_remark.length()){
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87+rht, fontface, false, fontSize, order_remark.substring(i*30, order_remark.length())+" ");
					}else{
						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+0.87+rht, fontface, false, fontSize, order_remark.substring(i*30, (i+1)*30));
						rht+=mm2inch(3);
					}
				}
			}
			// One more 3 mm after the remark. rht then shifts every line printed below it.
			rht+=mm2inch(3);
		}
		
		// linkList is a field shared across calls, so it is cleared before this ticket's payment
		// methods are added.
		linkList.clear();
		if(paywayList!=null&&paywayList.size()>0){
			for (int p = 0; p < paywayList.size(); p++) {
				  String payWayStr=paywayList.get(p).getPayName()+":"+paywayList.get(p).getAmount();
				  linkList.add(payWayStr);
			}
		}
		double pos=27;
		int labLen=0;
		// The catch also covers the GB2312 encoding lookup. A failure stops the remaining payment
		// entries, but the rest of the tail still prints.
		try {
			if(linkList.size()>0){
				for (int j=0; j < linkList.size(); j++){
					//每行两种收款方式
					if(j!=0&&j%2==0){
						printHight=printHight+mm2inch(3);
						pos=27;
					}
					  
					  mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), printHight+0.75, fontface, false, fontSize, linkList.get(j));
					  labLen=linkList.get(j).getBytes("GB2312").length;
					  // The x advance is 1.5 mm per GB2312 byte, and Chinese characters take 2
					  // bytes. For "现金:100.0" that is 4 + 6 = 10 bytes, so the next entry starts
					  // 15 mm further right.
					  pos+=(labLen)*1.5;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        //打印
		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.15+rht, fontface, false, fontSize, "打印："+DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(54), printHight+1.15+rht, fontface, false, fontSize, "输单："+salePrintDto.getCreateTime());
		//是否打印门店地址  0开启, 1关闭
		if(is_ticket_display_shop_address==0){
			String address = "";
			address = PreferenceUtils.getPrefString(context, "shopAddress", "");
			String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
			if(!FileUtils.isEmpty(address)){
				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.27+rht, fontface, false, fontSize, address);
			}
			// The text "null" counts as no phone number.
			if(!TextUtils.isEmpty(TEL)&&!TEL.equals("null")){
	    		mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.4+rht, fontface, false, fontSize, "Tel:"+TEL);
			}
		}
		
        printHight=printHight+0.5;
        rht+=mm2inch(1);
		if(!TextUtils.isEmpty(print_ticket_remark)&&!print_ticket_remark.equals("null")){
			String str=print_ticket_remark;
        	String remarks[]=str.split("。");
        	if(remarks.length>0){
        		// rht2 advances the note lines, so rht is left as it was.
        		double rht2=rht;
        		mSmartPrint.DSZPLPrintTextLine(mm2inch(47), printHight+rht+1, fontface, false, fontSize, "特别提示");
        		for(String s:remarks){
        			// A sentence over 29 characters is printed in 30-character slices, one line
        			// each.
        			if(s.length()>29){
        				int span=30;
        				int k=s.length()/30;
        				for(int j=0;j<=k;j++){
        					if((j+1)*span>=s.length()){
        						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s.substring(j*30, s.length()));
        					}else{
        						mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s.substring(j*30, (j+1)*30));
        						rht2+=mm2inch(3);
        					}
        				}
        			}else{
        				mSmartPrint.DSZPLPrintTextLine(mm2inch(14), printHight+1.1+rht2, fontface, false, fontSize, s);
        			}
        			// Every sentence ends with a 3 mm step, so each sentence split on "。" starts
        			// on a new line.
        			rht2+=mm2inch(3);
        		}
        	}
		}
    }
}
