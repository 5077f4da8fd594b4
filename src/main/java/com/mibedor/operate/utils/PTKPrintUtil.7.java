package com.mibedor.operate.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import com.hyc.print.util.SmartPrint;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.bean.OcOrderMainDto;
import com.mibedor.operate.bean.OcOrderPaywayDto;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.utils.printer.PrinterCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 小票打印工具
 */
public class PTKPrintUtil extends PrinterCode {

    private SmartPrint mSmartPrint = null;
    Typeface fontface = null;
    LinkedList<String> linkList = new LinkedList<>();
    int fontSize = 20;
    //	尾部位置
    double tailPos = 0.0;
    private Context context;

    /**
     * 小票备注，按句号分行打印在"特别提示"下
     */
    private String print_ticket_remark;

    /**
     * 是否显示品牌logo
     */
    private int is_ticket_display_brand_logo = 0;
    /**
     * 显示 商家名称
     */
    private int is_ticket_display_company_name = 0;
    /**
     * 显示门店名称
     */
    private int is_ticket_display_shop_name = 0;
    /**
     * 显示门店地址
     */
    private int is_ticket_display_shop_address = 0;
    /**
     * 牌价和折扣，为0的话 就显示
     */
    private int is_ticket_display_discount;
    private String ticket_print_brand_name;

	private List<OcOrderPaywayDto> paywayList;

	/**
	 * Prints the header of the older layout. The display flags do not share one polarity. The
	 * brand name prints when is_ticket_display_brand_logo is 1. Shop name, address, telephone and
	 * the list-price and discount columns print only when their flag is 0. A value of literally
	 * "null" is treated as empty throughout.
	 */
	public void printHead(OcOrderMainDto mOcOrderMainDto) {
		mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");// 固定代码，用于跳空白行
		mSmartPrint.DSSetDirection(0);
        // This must run before PrintCode128 so that the changed barcode defaults apply to order
        // numbers of 20 or more characters.
        if (mOcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);// 单号较长时调整条码配置
        }

        if (is_ticket_display_brand_logo == 1) {
            if (!TextUtils.isEmpty(ticket_print_brand_name)&&!ticket_print_brand_name.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(8), fontface, true, 22, ticket_print_brand_name);
            }
        }else if (is_ticket_display_brand_logo == 0) {
        }
        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(16), 0.3, 26, 28, true, false,
                mOcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(45), mm2inch(12), fontface, false, 22, "销售单");

        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(16), fontface, false, fontSize,
				"系统日： " + mOcOrderMainDto.getCreateTime());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(20), fontface, false, fontSize,
                "    " + "打印：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(24), fontface, false, fontSize,
                "交易日： " + mOcOrderMainDto.getOutDate());
        // Codes outside 0 to 6 print the same label as code 0.
        switch (mOcOrderMainDto.getBusinessType()) {
            case 0:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "正常销售");
                break;
            case 1:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "跨店销售");
                break;
            case 2:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "商场团购");
                break;
            case 3:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "内购");
                break;
            case 4:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "员购");
                break;
            case 5:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "专柜团购");
                break;
            case 6:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "特卖销售");
                break;
            default:
                mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(28), fontface, false, fontSize,
                        "    类型： " + "正常销售");
                break;
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(32), fontface, false, fontSize,
                "    单号：" + " " + mOcOrderMainDto.getOrderNo());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(36), fontface, false, fontSize,
                "营业员：" + " " + mOcOrderMainDto.getAssistantName());
        if (TextUtils.isEmpty(mOcOrderMainDto.getVipNo()) || mOcOrderMainDto.getVipNo().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize,
                    "会员卡：" + "  ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(40), fontface, false, fontSize,
                    "会员卡：" + "  " + mOcOrderMainDto.getVipNo());
        }
        if (is_ticket_display_shop_name == 1) {
        } else if (is_ticket_display_shop_name == 0) {
            if (!TextUtils.isEmpty(mOcOrderMainDto.getShopName()) && !mOcOrderMainDto.getShopName().equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(28), fontface, false, fontSize, mOcOrderMainDto.getShopName());
            }
        }

        // The telephone prints only when it is set, but the address line prints even when the
        // stored value is empty.
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        //店铺地址 联系电话
        if (is_ticket_display_shop_address == 0) {
            if(!TextUtils.isEmpty(TEL) && !TEL.equals("null")){
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(40), fontface, false, fontSize,
                        "Tel:"+PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(34), fontface, false, fontSize, PreferenceUtils.getPrefString(context, "shopAddress", ""));
        }
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(41), mm2inch(45), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(53), mm2inch(45), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(7), mm2inch(45), fontface, false, fontSize, "商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(29), mm2inch(45), fontface, false, fontSize, "规格");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(45), fontface, false, fontSize, "结算价");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(78), mm2inch(45), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(45), fontface, false, fontSize, "金额");
        // These two rules bracket the column heading row at 45.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(44), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(48.5), mm2inch(100), mm2inch(0.3));
    }

	/**
	 * 打印尾部信息
	 */
	public void printTail(List<OcOrderPaywayDto> paywayList, OcOrderMainDto mOcOrderMainDto) {
		// This method only reads tailPos, so tailPos must be set before the call. Offsets below
		// are added after conversion, so they are in converted units, not millimetres. Totals sit
		// at +0.05, payment at +0.20, change at +0.35 and payment methods from +0.56.
		double printHight = mm2inch(tailPos);

		//合计数量、金额 +0.05是进行的细微调整
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.05, fontface, false, fontSize, "合计");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(78), printHight+0.05, fontface, false, fontSize,
				mOcOrderMainDto.getQty().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.05, fontface, false, fontSize,
				mOcOrderMainDto.getAllAmount().toString());

		//付款、找零
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.20, fontface, false, fontSize, "付款");
		mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.20, fontface, false,
                fontSize, mOcOrderMainDto.getAmount().toString());
		mSmartPrint.DSZPLPrintTextLine(mm2inch(65), printHight+0.35, fontface, false, fontSize, "找零");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(86), printHight+0.35, fontface, false, fontSize,
                mOcOrderMainDto.getRemainAmount().toString());
        // The company name shares the change row, at the left edge.
        if(is_ticket_display_company_name==0){
            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight+0.35, fontface, false, fontSize,
                       PreferenceUtils.getPrefString(context, "companyName", ""));
        }
		linkList.clear();
		// Rules and remarks are drawn only inside this branch. With a null or empty list, only
		// totals, payment, change and company name are printed.
		if (paywayList != null && paywayList.size() > 0) {
			for (int i = 0; i < paywayList.size(); i++) {
				String payWayStr = paywayList.get(i).getPayName() + ":" + paywayList.get(i).getAmount();
				// addFirst reverses the list, so walking it from the end back to index 0 prints
				// the methods in their original order.
				linkList.addFirst(payWayStr);
			}
			// Each entry's width is estimated at 1.5 per GB2312 byte, plus a gap of 5, and entries
			// are right-aligned to 105. "现金:100" is 8 bytes, so it starts at 105 - 12 - 5 = 88. A
			// following "微信:50" of 7 bytes starts at 88 - 10.5 - 5 = 72.5. An exception here stops
			// the remaining entries, but entries already sent stay printed.
			try {
                // 付款方式从右向左排列，放不下时换到下一行
                double pos = 105 - linkList.get(linkList.size() - 1).getBytes("GB2312").length * 1.5 - 5;
				double ymoneyPos = printHight;
				for (int i = linkList.size() - 1; i > 0; i--) {
					// When an entry would start left of 0, it restarts at the right edge one row
					// (0.20) lower.
					if (pos < 0) {
                        pos = 105 - linkList.get(i).getBytes("GB2312").length * 1.5 - 5;
						ymoneyPos = ymoneyPos + 0.20;
					}
					mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(i));
					// pos is prepared for the next entry, i - 1, so it always holds that entry's
					// left edge.
					pos = pos - linkList.get(i - 1).getBytes("GB2312").length * 1.5 - 5;
				}

				// The loop stops before index 0, so the last entry gets its wrap check here. With
				// a single method, only this part runs.
				if (pos < 0) {
                    pos = 105 - linkList.get(0).getBytes("GB2312").length * 1.5 - 5;
					ymoneyPos = ymoneyPos + 0.20;
				}
				mSmartPrint.DSZPLPrintTextLine(mm2inch(pos), 0.56 + ymoneyPos, fontface, false, fontSize, linkList.get(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Rules go above and below the totals block on the right, then a full-width rule below
			// them.
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight,mm2inch(38), mm2inch(0.3));
			mSmartPrint.Print_HLine(0, mm2inch(62), printHight + 0.5, mm2inch(38), mm2inch(0.3));
            mSmartPrint.Print_HLine(0, mm2inch(1), printHight + 0.69, mm2inch(100), mm2inch(0.3));
            if (!TextUtils.isEmpty(print_ticket_remark) && !print_ticket_remark.equals("null")) {
                // split drops trailing empty pieces. A remark ending in 。 therefore adds no blank
                // line, and a remark made only of 。 gives an empty array and skips the heading.
                String[] remarks = print_ticket_remark.split("。");
                if (remarks.length > 0) {
                    double i = mm2inch(2);//标题的位置高度
                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.75, fontface, false, fontSize, "特别提示");
                    for (String s : remarks) {
                        // 超过40个字符的备注按41个字符一行拆分
                        if (s.length() > 40) {
                            // Pieces longer than 40 characters are printed in 41-character chunks.
                            // For example, a 90-character piece prints 0-41, 41-82 and 82-90.
                            for (int j = 0; j <= s.length() / 41; j++) {
                                if ((j + 1) * 41 >= s.length()) {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize,
                                            s.substring(j * 41, s.length()));
                                } else {
                                    mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize,
                                            s.substring(j * 41, (j + 1) * 41));
                                    // Only non-final chunks advance here. The advance after the if
                                    // covers the final chunk, so every printed line moves down by
                                    // mm2inch(3).
                                    i = i + mm2inch(3);
                                }
                            }
                        } else {
                            mSmartPrint.DSZPLPrintTextLine(mm2inch(2), printHight + 0.8 + i, fontface, false, fontSize, s);
                        }
                        i = i + mm2inch(3);
                    }
                }
            }
		}else {
			Log.e("---->","AAAAAAAAAA");
		}
	}

    /**
     * 按新版布局打印销售单头部
     *
     * @param mOcOrderMainDto
     */
    public void NewprintHead(SalePrintDto mOcOrderMainDto) {
        // Unlike printHead, this layout prints the shop name whenever it is non-empty and ignores
        // is_ticket_display_shop_name.
        mSmartPrint.PrintText(2, 30, 0, 0, 1, 1, "");// 固定代码，用于跳空白行
        mSmartPrint.DSSetDirection(0);

        if (mOcOrderMainDto.getOrderNo().length() >= 20) {
            mSmartPrint.DSSetBarcodeDefaults(1, 3);// 单号较长时调整条码配置
        }
        // The image logo and the text fallback share this position.
        double logoX = 1.5;
        double logoY = 6;
        //是否打印品牌logo
        if (is_ticket_display_brand_logo == 1) {
            String filePath = FileUtils.getBrandLogoFile(context);
            // A missing path, or a null result after decoding and resizing, falls back to
            // PrintBrandLogo at the same spot. So does any flag value other than 1.
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmapNew = BitmapFactory.decodeFile(filePath);
                Bitmap bitmap = resizeImage(bitmapNew, 400, 80);
                if (bitmap != null) {
                    mSmartPrint.DSZPLDrawGraphics(mm2inch(logoX), mm2inch(logoY), bitmap);
                } else {
                    PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
                }
            } else {
                PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
            }
        }else {
            PrintBrandLogo(logoX, logoY, mOcOrderMainDto.getShopMainBrandListStr());
        }

        mSmartPrint.PrintCode128(0, 30, mm2inch(1.5), mm2inch(21), 0.3, 26, 28, true, false,
                mOcOrderMainDto.getOrderNo());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(6), fontface, false, fontSize,
                "系统日： " + mOcOrderMainDto.getCreateTime());
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(10), fontface, false, fontSize,
                "    " + "打印：" + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(14), fontface, false, fontSize,
                "交易日： " + mOcOrderMainDto.getOutDate());
        if (FileUtils.isEmpty(mOcOrderMainDto.getMarketTicketNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize,
                    "小票号：" + " ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(18), fontface, false, fontSize,
                    "小票号：" + " " + mOcOrderMainDto.getMarketTicketNo());
        }
        if (TextUtils.isEmpty(mOcOrderMainDto.getBusinessTypeStr()) || mOcOrderMainDto.getBusinessTypeStr().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize,
                    "    类型： ");
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(22), fontface, false, fontSize,
                    "    类型： " + mOcOrderMainDto.getBusinessTypeStr());
        }

        // When an original order number exists, it takes the order number's slot at row 26.
        if (!FileUtils.isEmpty(mOcOrderMainDto.getOldOrderNo())) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize,
                    "原单号：" + " " + mOcOrderMainDto.getOldOrderNo());
        } else {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(26), fontface, false, fontSize,
                    "    单号：" + " " + mOcOrderMainDto.getOrderNo());
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(65), mm2inch(30), fontface, false, fontSize,
                "营业员：" + " " + mOcOrderMainDto.getAssistantName());

        if (!TextUtils.isEmpty(mOcOrderMainDto.getShopName()) && !mOcOrderMainDto.getShopName().equals("null")) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(33), fontface, false, fontSize, mOcOrderMainDto.getShopName());
        }
        //店铺地址
        String TEL = PreferenceUtils.getPrefString(context, "shopTel", "");
        if (is_ticket_display_shop_address == 0) {
            if (!TextUtils.isEmpty(TEL) && !TEL.equals("null")) {
                mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(41), fontface, false, fontSize,
                        "Tel:" + PreferenceUtils.getPrefString(context, "shopTel", ""));
            }
            String address = PreferenceUtils.getPrefString(context, "shopAddress", "");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(1.5), mm2inch(37), fontface, false, fontSize,
                   address);
        }
        //如果牌价和折扣为0的话 就显示
        mSmartPrint.DSZPLPrintTextLine(mm2inch(2), mm2inch(48), fontface, false, fontSize, "商品款号/商品编码");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(35), mm2inch(48), fontface, false, fontSize, "规格");
        if (is_ticket_display_discount == 0) {
            mSmartPrint.DSZPLPrintTextLine(mm2inch(50), mm2inch(48), fontface, false, fontSize, "牌价");
            mSmartPrint.DSZPLPrintTextLine(mm2inch(63), mm2inch(48), fontface, false, fontSize, "折扣");
        }
        mSmartPrint.DSZPLPrintTextLine(mm2inch(75), mm2inch(48), fontface, false, fontSize, "数量");
        mSmartPrint.DSZPLPrintTextLine(mm2inch(88), mm2inch(48), fontface, false, fontSize, "金额");
        // These rules bracket the heading row at 48.
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(47), mm2inch(100), mm2inch(0.3));
        mSmartPrint.Print_HLine(0, mm2inch(1), mm2inch(51.5), mm2inch(100), mm2inch(0.3));
    }

}
