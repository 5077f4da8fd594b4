/*
 * Renders printable content into Android bitmaps: dashed lines, single-line and wrapped text,
 * circled text, inverse text, Code 128 barcodes, QR codes, and views inflated from layouts.
 * Positions arrive in millimetres and are multiplied by 8 to get printer dots. Most drawing
 * helpers hand their bitmap to PrintBitmap, which returns false in this base class and is
 * overridden by concrete printers to place the image. The layout-based helpers need mPrintContext
 * set first, either through setPrintContext or as getSFPrintBitmap does; otherwise fromLayout
 * returns null. Small string helpers cover "null" normalisation, width-based line splitting and
 * discount percentages.
 */
package com.mibedor.operate.utils.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dascom.zxing.encoding.EncodingHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.ExpressInfoBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract base for printer implementations; it supplies bitmap-building helpers and leaves the
 * actual output to PrintBitmap overrides.
 */
public abstract class PrinterUtils implements IPrinter{
	/**
	 * 打印浓度
	 */
	protected int mDark = 20;
	/**
	 * Context used by both fromLayout overloads to inflate layouts; while it is null those methods
	 * return null and every layout-based print returns false or null.
	 */
	Context mPrintContext;
	protected String mDeviceName;
	
	/**
	 * 纸的宽度 默认80
	 */
	protected int mPaperWidth = 80;
	protected int mX_80 = 0;
	protected int mStepY = 0;
	int mX_LiXun_Code128_step = 0;

	/**
	 * Sink for every rendered bitmap in this class; the base version prints nothing and reports
	 * failure, so callers only see true when a subclass overrides it.
	 */
	protected boolean PrintBitmap(double mmX, double mmY, Bitmap bitmap){
		return false;
	}
	/**
	 * Must run before any fromLayout-based method such as PrintTicketLogo80.
	 */
	protected void setPrintContext(Context context){
		mPrintContext = context;
	}

	/**
	 * Holds the payload last passed to PrintByType.
	 */
	protected JSONObject mJSONObject;

    public enum Code128Type{
		//二维码通用类
        T1,
		//包含两个条形码的类型  二维码居中
        T2,
        //尺码 色组  等一维码 居中
        T3,
        T4,
        //繁体类
		T5,
		//多码类
		AUTO,
		// 80 购物清单 在一维码下面显示信息
		PRINT_GOODS_80
	}

	/**
	 * The base version only stores the payload in mJSONObject; an override can call super to keep
	 * that field current.
	 */
	public void PrintByType(JSONObject object,int print_templates){
		mJSONObject = object;
	}
	public boolean is4space(){
		return true;
	}
	/**
	 * Marker type so a method can accept any of the nested size enums; the sets are not uniform:
	 * CCT and BankYN lack S and XXXL, TransferTMS adds XXXL2, and Goods replaces XXXL with T1 and
	 * T2.
	 */
	public interface FontSizeIF {
		 enum TestFontSize implements FontSizeIF {
			 S, N, L, XL, XXL, XXXL
		}
		 enum TaobaoFlashFontSize implements FontSizeIF {
			 S, N, L, XL, XXL, XXXL
		}
		enum TikTalkFontSize implements FontSizeIF {
			S, N, L, XL, XXL, XXXL
		}
		 enum MisBankFontSize implements FontSizeIF {
			 S, N, L, XL, XXL, XXXL
		}
		enum TransferLXBoxFontSize implements FontSizeIF {
			S, N, L, XL, XXL, XXXL
		}
    	enum ExpressHandoverFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }

    	enum ExpressBillNoFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }

    	enum TMSOutFactoryFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }
		
		enum PickingListFontSize implements FontSizeIF {
			S, N, L, XL, XXL, XXXL
        }
		   
		enum TransferBillNoFontSize implements FontSizeIF {
			S, N, L, XL, XXL, XXXL
        }
    	enum TransferInfoFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }
    	enum SFExpressFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }
    	enum SaleVoucherFontSize implements FontSizeIF {
    		S, N, L, XL, XXL, XXXL
        }
	    enum ShoppingListFontSize implements FontSizeIF {
	    	S, N, L, XL, XXL, XXXL
	    }
	    enum MPQRFontSize implements FontSizeIF {
	    	S, N, L, XL, XXL, XXXL
	    }
	    enum DifferenceBillFontSize implements FontSizeIF{ //损益单打印字体大小
	        S, N, L, XL, XXL, XXXL
	    }
		enum YSDJFontSize implements FontSizeIF{
			S,N,L,XL,XXL,XXXL
		}
		/**
		 * 京东
		 */
		enum JDFontSize implements FontSizeIF{
			S,N,L,XL,XXL,XXXL
		}

		enum CCTFontSize implements FontSizeIF{
			N,L,XL,XXL
		}

		enum TransferTMSFontSize implements FontSizeIF{
			S,N,L,XL,XXL,XXXL,XXXL2
		}

		enum EGDPrintSaleListFontSize implements FontSizeIF{
			S,N,L,XL,XXL,XXXL
		}

    	enum GoodsFontSize implements FontSizeIF {
    		S, N, L, XL, XXL,T1,T2
        }
    	
    	enum TMSRepairOrderFontSize implements FontSizeIF{
    		S,N,L,XL,XXL,XXXL
    	}
    	
    	enum RepairOrderFontSize implements FontSizeIF{
    		S,N,L,XL,XXL
    	}
    	
    	enum DailyPaperFontSize implements FontSizeIF{
    		S,N,L,XL,XXL
    	}
    	
    	enum BankYNDailyFontSize implements FontSizeIF{
    		N,L,XL,XXL
    	}
	}
	
	/**
	 * 打印虚线
	 * @param mmX x坐标
	 * @param mmY y坐标
	 * @param mmWidth 打印长度
	 * @param think 线宽
	 * @return true 正常  false异常
	 */
	protected boolean PrintDashedLine(double mmX, double mmY, double mmWidth,int think){
		// Converts millimetres to dots at 8 per mm, e.g. 70 mm gives a 560-pixel-wide strip that
		// is only 2 pixels tall.
		int iWidth = (int) (mmWidth * 8);
	
		Paint pt = new Paint();
		pt.setStrokeWidth(think);
		pt.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createBitmap(iWidth, 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE); 
	
		pt.setColor(Color.BLACK);
		// Dash pattern in pixels: 16 on, 8 off, which is 2 mm of line and 1 mm of gap at 8 dots
		// per mm.
		PathEffect effects = new DashPathEffect(new float[] { 16, 8}, 0);
		pt.setPathEffect(effects);
		canvas.drawLine(0, 0, iWidth, 0, pt);
		canvas.save();
		canvas.restore(); 
		return PrintBitmap(mmX, mmY, bitmap);
	}

	/**
	 * 打印文字
	 * @param mmX x坐标
	 * @param mmY y坐标
	 * @param mmCellWidth 打印宽度
	 * @param fontsize 字体大小
	 * @param bold 是否加粗
	 * @param text 打印信息
	 * @return  true 正常  false异常
	 */
	protected boolean PrintTextInCellCenter(double mmX, double mmY, double mmCellWidth, float fontsize,
			boolean bold, String text){
		boolean bReturn = false;

		int iXPos = (int)(mmX * 8);
		int iYPos = (int)(mmY * 8);
		int iWidth = 0;
		int iHeight = 0;

		// Positions outside 0..32000 dots are rejected without drawing, and the method returns
		// false.
		if( (iXPos >=0 ) && (iXPos <= 32000) 
			&& (iYPos >= 0) && (iYPos <= 32000) ){

			Paint pt = new Paint();
			pt.setTextSize(fontsize);
			Typeface textTypeface = null;
			if( bold )
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			else
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

			pt.setTypeface(textTypeface);
			pt.setDither(true);
			pt.setAntiAlias(true);
			
			// Width comes from the glyph bounds plus 8 pixels of slack; the height is the font
			// size in pixels, so the bitmap is exactly one text line tall.
			iWidth = getTextWidth(text, pt);
			iWidth += 8;
			iHeight = (int)fontsize;
			Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE); 

			// draw text vertically centered
			pt.setColor(Color.BLACK);
			Paint.FontMetrics fm = pt.getFontMetrics();
			// Baseline that puts the middle of the font's top-to-bottom extent at the bitmap's
			// vertical centre (fontsize/2); e.g. at fontsize 24 it is 12 plus half the
			// ascent-descent span minus the descent.
			float fBaseLine = (fm.bottom - fm.top) / 2 - fm.bottom;
			fBaseLine += fontsize/2;
			canvas.drawText(text, 0, fBaseLine, pt);
			canvas.save();
			canvas.restore(); 

			// 计算字符开始坐标
			double iFixType3 = (mmCellWidth * 8 - iWidth) / 2;
			iFixType3 /= 8;
			// When the text is wider than the cell the offset is negative, and the text starts at
			// mmX and runs past the cell's right edge.
			iFixType3 = (iFixType3 < 0 ? mmX : mmX + iFixType3);
			bReturn = PrintBitmap(iFixType3, mmY, bitmap);
		}
		return bReturn;
	}

	/**
	 * 打印文字
	 * @param mmX x坐标
	 * @param mmY y坐标
	 * @param mmCellWidth 打印宽度
	 * @param fontsize 字体大小
	 * @param bold 是否加粗
	 * @param text 打印信息
	 * @param type 左对齐 居中 右对齐
	 * @return 打印宽度
	 */
	protected double  PrintTextAlignType(double mmX, double mmY, double mmCellWidth, float fontsize,
									  boolean bold, String text, String type){
		// Same rendering as PrintTextInCellCenter, but the return value is the cell space left
		// over in whole millimetres, rounded up, not the printed width; out-of-range positions
		// return 0.
		double iWidth = 0;

		int iXPos = (int)(mmX * 8);
		int iYPos = (int)(mmY * 8);
		int iHeight = 0;

		if( (iXPos >=0 ) && (iXPos <= 32000)
				&& (iYPos >= 0) && (iYPos <= 32000) ){

			Paint pt = new Paint();
			pt.setTextSize(fontsize);
			Typeface textTypeface = null;
			if( bold )
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			else
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

			pt.setTypeface(textTypeface);
			pt.setDither(true);
			pt.setAntiAlias(true);

			iWidth = getTextWidth(text, pt);
			iWidth += 8;
			iHeight = (int)fontsize;
			Bitmap bitmap = Bitmap.createBitmap((int)iWidth, iHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);

			// draw text vertically centered
			pt.setColor(Color.BLACK);
			Paint.FontMetrics fm = pt.getFontMetrics();
			float fBaseLine = (fm.bottom - fm.top) / 2 - fm.bottom;
			fBaseLine += fontsize/2;
			canvas.drawText(text, 0, fBaseLine, pt);
			canvas.save();
			canvas.restore();

			// 计算字符开始坐标
			double iFixType3 = (mmCellWidth * 8 - iWidth) / 2;
			iFixType3 /= 8;
			iFixType3 = (iFixType3 < 0 ? mmX : mmX + iFixType3);
			// Only "right" changes the position: the full leftover goes on the left, e.g. (320 -
			// 200) / 8 = 15 mm. Any other value gets the centred position, and a null type throws
			// here.
			if (type.equals("right")) {
				iFixType3 = (mmCellWidth * 8 - iWidth) / 8;
				iFixType3 = (iFixType3 < 0 ? mmX : mmX + iFixType3);
			}
			// The PrintBitmap result is dropped, so the returned number says nothing about whether
			// printing succeeded.
			PrintBitmap(iFixType3, mmY, bitmap);
			// Example: 40 mm cell and 200-pixel text give ceil(120 / 8) = 15; text wider than the
			// cell gives a negative value.
			iWidth = Math.ceil((mmCellWidth * 8 - iWidth) / 8);
		}
		return iWidth;
	}


    /**
     * Wraps text to mmWin millimetres, prints it at mmX, mmY, and returns the wrapped block's
     * height in dots so the caller can advance its y position; it returns 0 when the position is
     * out of range.
     */
    int printTextLineFeedByBitmap(double mmX, double mmY, int mmWin,
								float fontsize, boolean bold,
								String text){
		int HeightText = 0;

		int iXPos = (int)(mmX * 8);
		int iYPos = (int)(mmY * 8);

		if( (iXPos >=0 ) && (iXPos <= 32000)
				&& (iYPos >= 0) && (iYPos <= 32000) ){

			Typeface  textTypeface = null;
			if( bold )
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			else
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

			TextPaint textp = new TextPaint();
			textp.setTextSize(fontsize);
			textp.setTypeface(textTypeface);
			textp.setDither(true);
			textp.setAntiAlias(true);
			textp.setColor(Color.BLACK);

			// Layout width is mmWin * 8 pixels, e.g. 50 mm wraps at 400 px; line spacing is 1.0
			// with no extra, and font padding is included in the height.
			StaticLayout mylayout = new StaticLayout(text, textp, mmWin * 8,
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);
			HeightText = mylayout.getHeight();
			Bitmap mBitmap = Bitmap.createBitmap(mylayout.getWidth(), mylayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mBitmap);
			// create rect paint
			Paint rectPaint = new Paint();
			rectPaint.setColor(Color.WHITE);
			// A new ARGB bitmap is transparent, so it is filled white before the text is drawn in
			// black.
			canvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
					rectPaint);
			mylayout.draw(canvas);
			canvas.save();
			canvas.restore();
			PrintBitmap(mmX, mmY, mBitmap);
		}
		return HeightText;
    }

	/**
	 * Builds the same wrapped-text bitmap as printTextLineFeedByBitmap but returns it instead of
	 * printing; a non-positive width returns null before a layout is built.
	 */
	public Bitmap printTextLineFeed(int mmWin,
								  float fontsize, boolean bold,
								  String text){
		if (mmWin<=0) {
			return null;
		}
		Typeface textTypeface = null;
		if (bold) {
			textTypeface = Typeface
					.create(Typeface.DEFAULT, Typeface.BOLD);
		} else {
			textTypeface = Typeface.create(Typeface.DEFAULT,
					Typeface.NORMAL);
		}

		TextPaint textp = new TextPaint();
		textp.setTextSize(fontsize);
		textp.setTypeface(textTypeface);
		textp.setDither(true);
		textp.setAntiAlias(true);
		textp.setColor(Color.BLACK);

		StaticLayout mylayout = new StaticLayout(text, textp, mmWin * 8,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);
		int HeightText = mylayout.getHeight();
		Bitmap mBitmap = Bitmap.createBitmap(mylayout.getWidth(), HeightText,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);
		// create rect paint
		Paint rectPaint = new Paint();
		rectPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
				rectPaint);
		mylayout.draw(canvas);
		canvas.save();
		canvas.restore();
		return mBitmap;
	}

	/**
	 * Rotates a bitmap into a canvas with swapped width and height. After rotating about the
	 * centre, the matrix translation is where the original top-left corner landed, and
	 * postTranslate moves that corner to the target: (height, 0) for 90 degrees, so the image
	 * fills the new canvas; any other angle uses (height, width).
	 */
	private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
		float targetX, targetY,x1,x2;
		if (orientationDegree == 90) {
			targetX = bm.getHeight();
			targetY = 0;
		} else {
			targetX = bm.getHeight();
			targetY = bm.getWidth();
		}

		final float[] values = new float[9];
		m.getValues(values);

		x1 = values[Matrix.MTRANS_X];
		x2 = values[Matrix.MTRANS_Y];

		m.postTranslate(targetX - x1, targetY - x2);

		Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		Canvas canvas = new Canvas(bm1);
		canvas.drawBitmap(bm, m, paint);

		return bm1;
	}

	/**
	 * 生成二维码
	 * @param content 二维码字符串
	 * @param widthAndHeight 二维码宽度和高度
	 * @return
	 */
	static Bitmap createQRCodeBitmap(String content, int widthAndHeight) {
		//生成二维码
		Bitmap bitmap = null;
		// Builds a square QR bitmap whose side is the requested size in millimetres converted to
		// dots, with the encoder's quiet zone trimmed away.
		try {
			// 根据密度算出二维码尺寸
			// 203 dpi 8 dot/mm
			int multiplier = (int)Math.round(widthAndHeight * 10.0 / 254.0 * 203);

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			int multiplier_margin = 0;
			// Even with zero margin, the writer centres whole-pixel modules inside the requested
			// size and leaves a leftover border, so the border is trimmed below.
			hints.put(EncodeHintType.MARGIN, multiplier_margin);
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE,
					multiplier, multiplier, hints);
			int bm_width = bitMatrix.getWidth();
			int bm_height = bitMatrix.getHeight();
			// 取掉空白区域
			int i = 0;
			// Walks the diagonal to the first black pixel, which is the corner of the top-left
			// finder pattern; its index is the border width. If no black pixel is found, the
			// margin is 0.
			for (; i < bm_width; i++) {
				if (bitMatrix.get(i, i) == true)
					break;
			}
			int margin = i < bm_width ? i : 0;
			// Assumes the border is equal on all four sides when cropping.
			bm_width = bm_width - margin * 2;
			bm_height = bm_height - margin * 2;
			i = 0;
			int[] pixels = new int[bm_width * bm_height];

			// 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
			for (int y = 0; y < bm_height; y++) {
				for (int x = 0; x < bm_width; x++) {
					if (bitMatrix.get(x + margin, y + margin)) {
						pixels[i] = Color.BLACK;// 0xff000000;
					} else
						pixels[i] = Color.WHITE;// 0xffffffff;
					i++;
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(bm_width, bm_height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, bm_width, 0, 0, bm_width, bm_height);

			Matrix matrix = new Matrix();
			// Scales the cropped code back up to the requested dot size, e.g. 152 px of modules in
			// a 160 target gives a factor of about 1.053; filter=false keeps module edges hard.
			float scale = (float)multiplier / (float)bm_width;
			matrix.setScale(scale, scale);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);

		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 生成条形码
	 * @param content  条形码字符串
	 * @param width   宽度
	 * @param height  高度
	 * @return
	 */
	public Bitmap CreateOneDCode(String content, int width,int height) {

		// Width and height are in millimetres and become dots at 8 per mm. Only WriterException is
		// caught and turns into a null result; other exceptions reach the caller.
		Bitmap bitmap = null;
		try {
			BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
					width*8, height*8);
			int w = bitMatrix.getWidth();
			int h = bitMatrix.getHeight();
			int[] pixels = new int[w * h];
			// 逐个生成条码图片的像素，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (bitMatrix.get(x, y))
						pixels[y * w + x] = 0xff000000;
					else
						pixels[y * w + x] = 0xffffffff;
				}
			}

			// 生成条码图片的格式
			bitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**获取指定Text的宽度**/
	private static int getTextWidth(String Text,Paint paint){
		// Returns the right edge of the glyph bounds measured from the drawing origin, which is
		// left bearing plus ink width rather than the advance width.
		Rect bounds = new Rect();
		paint.getTextBounds(Text, 0, Text.length(), bounds);
		return bounds.left + bounds.width();
	}

	/**
	 * 打印条形码
	 * @param LineWidth 行宽 (根据纸张的大小计算出来)
	 * @param text_width 条形码高度
	 * @param text      条形码字符串
	 * @return          Bitmap
	 */
	protected static Bitmap createBarcode128(int LineWidth,int text_width ,String text) {

		// Encodes Code 128 one pixel tall, crops the quiet zones, then stretches the bars to
		// exactly LineWidth pixels wide and text_width pixels tall; an encoding failure returns
		// null.
		MultiFormatWriter marWrite = new MultiFormatWriter();
		BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
		BitMatrix result = null;
		try {
			result = marWrite.encode(text, barcodeFormat,LineWidth, 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		int bm_left = -1;//bm left pixel
		int bm_right = -1;//bm right pixel
		// Scans from both ends at once and stops once the first and last black columns are known.
		for(int i = 0; i < result.getWidth(); i++){
			if(result.get(i, 0) && bm_left == -1){
				bm_left = i;
			}
			if(result.get(result.getWidth() - i - 1, 0) && bm_right == -1){
				bm_right = result.getWidth() - i - 1;
			}
			if(bm_left != -1 && bm_right != -1){
				break;
			}
		}

		int px_shift = bm_right - bm_left + 1;
		int pixels[] = new int[px_shift];
		for(int i = 0; i < pixels.length; i++){
			pixels[i] = (result.get(i + bm_left, 0) ?  Color.BLACK : Color.WHITE);
		}

		// Example: LineWidth 400 and a 300-pixel cropped bar pattern give a horizontal scale of
		// about 1.333, so the barcode spans the full line.
		float scaleFactor = LineWidth/(px_shift*1.0f);
		Bitmap bitmap = Bitmap.createBitmap(px_shift, 1, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, px_shift, 0, 0, px_shift, 1);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleFactor, text_width);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap,
				0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The one-row source is released because only the resized copy is returned.
		bitmap.recycle();
		return resizedBitmap;
	}

	/**
	 * 获取文本根据指定宽度的行数
	 * @param text     文本
	 * @param lineLength  指定宽度
	 * @return  行数
	 */
	protected static int calculateLineCount(String text, int lineLength) {
		// Counts lines by characters, not pixel width: ceil(length / lineLength), e.g. 25
		// characters at 10 per line gives 3. Null or empty text gives 0, and lineLength must be
		// non-zero.
		if( text == null || text.isEmpty() )
			return 0;

		int textLength = text.length();
		int lineCount = textLength / lineLength;

		if (textLength % lineLength != 0) {
			lineCount++;
		}

		return Math.max(1, lineCount);
	}

	/**
	 * 判断该型号是否是小票打印
	 * @param stampPosition  型号
	 * @return   true 是 false 不是
	 */
	protected boolean isTicketPrinter(int stampPosition){
		// The listed model codes are the non-ticket ones; any other value, including unlisted
		// codes, is treated as a ticket printer.
		if (stampPosition != 7 &&
				stampPosition != 100001 &&
				stampPosition != 26 &&
				stampPosition != 15 &&
				stampPosition != 13 &&
				stampPosition != 34 &&
				stampPosition != 30 &&
				stampPosition != 22 &&
				stampPosition != 24 &&
				stampPosition != 37 &&
				stampPosition != 36 &&
				stampPosition != 38 &&
				stampPosition != 39 &&
				stampPosition != 40 &&
				stampPosition != 41 &&
				stampPosition != 23 &&
				stampPosition != 42 &&
				stampPosition != 43 &&
				stampPosition != 44 &&
				stampPosition != 47 &&
				stampPosition != 33) {
			return  true;
		}
		return false;
	}


	/**
	 * Null, empty and the literal "null" become a single space, so the caller always gets a
	 * non-empty string; "NULL" is passed through here, unlike getNoNullText.
	 */
	String getTextValue(String TextView){
		String strText = " ";
		if(!TextUtils.isEmpty(TextView)&&!TextView.equals("null")){
			return TextView;
		}
		return strText;
	}
    /**
     * Normalises null, empty, "null" and "NULL" to a single space, the same set that isEmpty
     * checks.
     */
    protected String getNoNullText(String TextView){
		String strText = " ";
		if(!TextUtils.isEmpty(TextView)&&!"null".equals(TextView)&&!("NULL".equals(TextView))){
			return TextView;
		}
		return strText;
	}
    /**
     * 打印内容行切割
     * @param text
     * @param maxWidth
     * @return
     */
    List<String> getTextLineFeed(String text,int maxWidth){
    	// Splits text into lines using an estimated width: digits and ASCII letters count 1.75, a
    	// space 2, and anything else 19/6. The running sum times 7.87, rounded, is compared
    	// against maxWidth * 8. Empty text gives an empty list.
    	List<String> strList = new ArrayList<String>();
    	StringBuffer list = new StringBuffer();
    	double  textLength = 0;
    	double tempLength = 0;
    	for (int i = 0; i <text.length(); i++) {
			char c = text.charAt(i);
			if (c >='0' && c <='9') {
				tempLength =1.75;
			}else if( (c >='a' && c <='z') || (c >='A' && c <='Z') ){
				tempLength = 1.75;
			}else if (c ==' ') {
				tempLength = 2;
			}else{
				tempLength = (double)19/6;
			}
			textLength += tempLength;
			long num =Math.round(textLength*7.87);
			// Example with maxWidth 10 (limit 80): each letter adds about 13.77, so 5 letters give
			// 69 and a sixth gives 83, which starts a new line. Other characters add about 24.9,
			// so three fit per line.
			if(!(num>maxWidth*8)){
				if (i+1 <text.length()) {
					list.append(c);
				}else if (i+1 >=text.length()) {
					list.append(c);
					strList.add(list.toString());
				}
			}else if (num>maxWidth*8 && (i+1<text.length())){
				strList.add(list.toString());
				// The overflowing character opens the new line, so the running width restarts at
				// that character's own width rather than zero.
				textLength = tempLength;
				list = new StringBuffer();
				list.append(c);
			}else if (num>maxWidth*8  && i+1>=text.length()) {
				strList.add(list.toString());
				list = new StringBuffer();
				list.append(c);
				strList.add(list.toString());
			}
		}
    	return strList;
    }
    /**
     * 获取view布局视图
     * @param resource
     */
	View fromLayout(int resource){
		if (mPrintContext !=null) {
			LayoutInflater mInflater = LayoutInflater.from(mPrintContext);
			View convertView = mInflater.inflate(resource, null);
			int width = 560;
			int height = 560;
			convertView.layout(0, 0, width, height);

			int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);

			int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.AT_MOST);

			convertView.measure(measuredWidth, measuredHeight);
			convertView.layout(0, 0, convertView.getMeasuredWidth(),
					convertView.getMeasuredHeight());
			return convertView;
		}
        return null;
	}

	/**
	 * Same as fromLayout(int), but the caller sets the height cap, e.g. 1001 px for the tall label
	 * in getSFPrintBitmap.
	 */
	View fromLayout(int resource,int height){
		if (mPrintContext !=null) {
			LayoutInflater mInflater = LayoutInflater.from(mPrintContext);
			View convertView = mInflater.inflate(resource, null);
			int width = 560;
			convertView.layout(0, 0, width, height);

			int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);

			int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.AT_MOST);

			convertView.measure(measuredWidth, measuredHeight);
			convertView.layout(0, 0, convertView.getMeasuredWidth(),
					convertView.getMeasuredHeight());
			return convertView;
		}
		return null;
	}

	/**
	 * 将布局转换为图片
	 * @param view
	 */
	Bitmap viewSaveToImage(View view) {
		// The drawing-cache settings are applied, but the bitmap itself is drawn by
		// viewConversionBitmap into its own canvas; the result is null for a view with zero width
		// or height, such as one that was never laid out.
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);// 设置绘图缓存的品质
		view.setDrawingCacheBackgroundColor(Color.WHITE);// 设置绘图缓存的背景，默认为透明色
		Bitmap cachebmp = viewConversionBitmap(view);
		view.destroyDrawingCache();
		return cachebmp;
	}


	// 把一个View转换成图片
	private  Bitmap viewConversionBitmap(View v) {
		// Relies on an earlier layout pass, such as the one fromLayout performs, to give the view
		// a size.
		int w = v.getWidth();
		int h = v.getHeight();
		Bitmap bmp = null;
		if (w>0 && h>0) {
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			c.drawColor(Color.WHITE);
			v.layout(0, 0, w, h);
			v.draw(c);
		}
		return bmp;
	}

	/**
	 * Measures the view unconstrained so it takes its natural size, lays it out at that size, and
	 * builds the bitmap from the drawing cache before the cache is destroyed.
	 */
	static Bitmap getViewBitmap(View view){
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);// 设置绘图缓存的品质
		view.setDrawingCacheBackgroundColor(Color.WHITE);// 设置绘图缓存的背景，默认为透明色

		int measureSpec = View.MeasureSpec.makeMeasureSpec(
				0,
				View.MeasureSpec.UNSPECIFIED
		);
		view.measure(measureSpec,measureSpec);
		view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return bitmap;
	}


	protected boolean isEmpty(String str){
    	return TextUtils.isEmpty(str) || "null".equals(str) || "NULL".equals(str);
	}
	/**
	 * TextView 设置
	 * @param view
	 * @param id
	 * @param str
	 */
    void setTextViewById(View view,int id,String str){
    	// The view must contain the id; if findViewById returns null, setText throws. Null-like
    	// strings are shown as a single space.
    	TextView tv = (TextView) view.findViewById(id);
		tv.setText(getNoNullText(str));
	}

	/**
	 * TextView 设置
	 * @param view
	 * @param id
	 * @param str
	 */
	void appendTextViewById(View view,int id,String str){
		TextView tv = (TextView) view.findViewById(id);
		tv.append(getNoNullText(str));
	}

	/**
	 * 压缩bitmap图片
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	protected static Bitmap resizeImage(Bitmap bitmap ,int w,int h){
		// Scales to exactly w by h, with each axis independent, so the aspect ratio can change:
		// e.g. 100x50 to 200x200 scales x by 2 and y by 4. Null input or a failure returns null.
		Bitmap BitmapOrg = bitmap;
		Bitmap resizeBitmap = null;
		if (bitmap != null) {
			try {
				int width = BitmapOrg.getWidth();
				int height = BitmapOrg.getHeight();
				int newWidth = w;
				int newHeight = h;

				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;

			// 取得想要缩放的matrix参数
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);

				// 得到新的图片
				resizeBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		return resizeBitmap;
	}

	/**
	 * 将base64转换为Bitmap
	 * @param str
	 * @return
	 */
	Bitmap  bitmapByBase64(String str){
		Bitmap  bitmap=null;
		// Empty or null-like strings skip decoding; malformed Base64 is caught, and bytes that are
		// not an image leave the result null because decodeByteArray returns null for them.
		if (!isEmpty(str)) {
			try {
				byte[] bitmapArray;
				bitmapArray = Base64.decode(str, Base64.DEFAULT);
				bitmap =BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return  bitmap;
	}

	/**
	 * 在圆圈内打印文字
	 * @param mmX
	 * @param mmY
	 * @param text
	 * @return
	 */
	boolean PrintBelle(double mmX ,double mmY,String text){
		// Draws text inside a fixed 50x50-pixel circle with radius 24 centred at (24, 24) and a
		// 2-pixel stroke; text is 24 px, centred horizontally at x=24 with its baseline at y=33,
		// so longer text is clipped at the bitmap edges.
		boolean bReturn = false;

		int iXPos = (int)(mmX * 8);
		int iYPos = (int)(mmY * 8);
		int iWidth = 0;
		int iHeight = 0;

		if( (iXPos >=0 ) && (iXPos <= 32000)
				&& (iYPos >= 0) && (iYPos <= 32000) ){

			Paint pt = new Paint();
			Typeface textTypeface = null;
			textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			pt.setTextSize(24);
			iWidth = (int) pt.measureText(text);
			iWidth = 50;
			iHeight = 50;



			Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);

			// draw circle to the Canvas center
			pt.setAntiAlias(true);
			pt.setColor(Color.BLACK);
			pt.setStrokeWidth(2);
			pt.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(24, 24, 24, pt);

			Paint pt2 = new Paint();
			pt2.setTypeface(textTypeface);
			pt2.setTextSize(24);
			pt2.setTextAlign(Paint.Align.CENTER);
			pt2.setAntiAlias(true);
			pt2.setColor(Color.BLACK);
			canvas.drawText(text, 24.0f, 33, pt2);
			canvas.save();
			canvas.restore();

			bReturn = PrintBitmap(mmX, mmY, bitmap);
		}
		return bReturn;
	}

	/**
	 * 通过bitmap打印文字，宽度由文本长度及字体大小决定，mmX 为起始坐标
	 * @param mmX
	 * @param mmY
	 * @param fontsize
	 * @param bold
	 * @param text
	 * @return
	 */
	boolean printTextByBitmap(double mmX, double mmY,float fontsize,
							  boolean bold, String text){
		// Empty or null-like text counts as success and prints nothing.
		if (isEmpty(text)) {
			return true;
		}
		boolean bReturn = false;

		int iXPos = (int)(mmX * 8);
		int iYPos = (int)(mmY * 8);
		int iWidth = 0;
		int iHeight = 0;

		if( (iXPos >=0 ) && (iXPos <= 32000) && (iYPos >= 0) && (iYPos <= 32000) ){

			Paint pt = new Paint();
			pt.setTextSize(fontsize);
			Typeface textTypeface = null;
			if( bold )
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			else
				textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

			pt.setTypeface(textTypeface);
			iWidth = (int) pt.measureText(text);
			// 8 px of padding on each side, since the text is drawn starting at x=8; the height is
			// the font size plus 5 px, with the baseline at y=fontsize.
			iWidth+=16;
			iHeight = (int)fontsize + 5;
			Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);


			pt.setColor(Color.BLACK);
			// Fills the whole bitmap black and then draws the text in white, producing inverted
			// text.
			canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), pt);
			pt.setTypeface(textTypeface);
			pt.setAntiAlias(true);
			pt.setColor(Color.WHITE);
			canvas.drawText(text, 8, fontsize,pt);
			canvas.save();
			canvas.restore();
			bReturn = PrintBitmap(mmX, mmY, bitmap);
		}
		return bReturn;
	}

	/**
	 * Returns TransSum as a percentage of NewRetailSum, truncated to two decimals. Equal sums give
	 * "100%", and a retail sum below the transaction sum gives "0". Example: 80 and 60 give
	 * 0.75000000, then 75.0, and since the fraction is zero the result is "75%"; 3 and 1 give
	 * 33.333333, which becomes "33.33%".
	 */
	protected String price2discount(BigDecimal NewRetailSum,BigDecimal TransSum){

		if (isZero(((NewRetailSum.subtract(TransSum))).toString())) {
			return "100%";
		}else if (NewRetailSum.compareTo(TransSum) ==-1) {
			return "0";
		}
		BigDecimal b1 = TransSum;
		BigDecimal b2 = NewRetailSum;
		BigDecimal b3 = b1.divide(b2, 8, RoundingMode.HALF_UP);
		System.out.println("bd= " + b3);
		b3 =new BigDecimal(100).multiply(b3);
		String strValue = b3.doubleValue()+"";

		// Splits the double's string form at the dot; the fraction part decides whether to drop
		// it, cut it to two digits, or keep a single digit.
		String[] value = strValue.split("\\.");
		if (isZero("0." + value[1])) {
			return value[0]+"%";
		}else if (value[1].length()>=2) {
			String str= value[1].substring(0, 2);
			return value[0]+"."+ str+"%";
		}else {
			return strValue +"%";
		}
	}
	/**
	 * 是否为0或者以零开始的小数  格式为000.000
	 * @param value
	 * @return
	 */
	protected boolean isZero(String value){
		// True when the string starts with '0' and every character after the first '.' is the
		// digit zero, e.g. "0.000" is true and "0.010" is false; without a dot, only the leading
		// '0' is checked.
		if (value.startsWith("0")) {
			if (value.contains(".")) {
				String[] s1 = value.split("\\.");
				if (s1[1] != null) {
					byte[] b=s1[1].getBytes();
					for (byte aByte : b) {
						System.out.println("b " + aByte);
						if (aByte != 0x30) {
							return false;
						}
					}
				}
			}

			return  true;
		}
		return  false;
	}

	/**
	 * Builds a full shipping label as a bitmap: it stores the context, inflates the layout with a
	 * 1001 px height cap, and fills in two barcodes of the express number, a QR code, and the
	 * sender, receiver and route text. Any exception returns null.
	 */
	protected Bitmap getSFPrintBitmap(Context context,ExpressInfoBean bean){
		mPrintContext = context;
		Bitmap printBitmap= null;
		try {
 			View view = fromLayout(R.layout.print_sf_layout, 1001);
			if (view == null) {
				return null;
			}
			Bitmap barcodeBitmap = EncodingHandler.createCode128(528, 144,
					bean.getExpressNo());
			ImageView iv1 = (ImageView) view.findViewById(R.id.print_sf_barcode);
			if (barcodeBitmap != null) {
				iv1.setImageBitmap(barcodeBitmap);
			}
			// 竖向条形码

			barcodeBitmap = EncodingHandler.createCode128(528, 104,
					bean.getExpressNo());
			// The 528x104 barcode is rotated into a 104x528 vertical strip; a null barcode makes
			// the rotation throw, and the catch below turns that into a null result.
			Bitmap barcodeVBitmap = adjustPhotoRotation(barcodeBitmap, 90);
			iv1 = (ImageView) view.findViewById(R.id.print_sf_barcode2);
			if (barcodeVBitmap != null) {
				iv1.setImageBitmap(barcodeVBitmap);
			}
			// 20 mm becomes a QR code about 160 px square (see createQRCodeBitmap).
			Bitmap qrCodeBitmap = createQRCodeBitmap(bean.getTwoDimensionCode(), 20);
			iv1 = (ImageView) view.findViewById(R.id.print_sf_qrCode);
			if (qrCodeBitmap != null) {
				iv1.setImageBitmap(qrCodeBitmap);
			}

			// The name and phone number share the first line; the province, city, county and
			// street follow on the second.
			String receiverInfo = bean.getReceivingName() + "  "
					+ bean.getReceivingTel() + "\n" 
					+ bean.getProvince() + "(省)"
					+ bean.getCity() + "(市)" + bean.getCounty() + "(县/区)"
					+ bean.getReceivingAddress();
			String sendInfo = bean.getFromName() + "  "
					+ bean.getFromTel() + "\n"
					+ bean.getFromProvince() + "(省)"
					+ bean.getFromCity() + "(市)" + bean.getFromCounty() + "(县/区)"
					+ bean.getFromAddress();
			setTextViewById(view , R.id.print_sf_send_info,sendInfo);
			setTextViewById(view , R.id.print_sf_receiver_info,receiverInfo);
			setTextViewById(view , R.id.print_sf_remark,"备注：" +
					getNoNullText(bean.getFriendlyMessage()));
			setTextViewById(view , R.id.print_sf_proCode,bean.getProCode());
			setTextViewById(view , R.id.print_sf_nowTime,bean.getNowTime());
			setTextViewById(view , R.id.print_sf_type,bean.getCodingMapping());
			setTextViewById(view , R.id.print_sf_coast,bean.getPayMode()+"     签收：");
			setTextViewById(view , R.id.print_sf_code,bean.getDestRouteLabel());
			setTextViewById(view , R.id.print_sf_billNo,bean.getExpressNo());

			printBitmap = viewSaveToImage(view);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return printBitmap;
	}

	/**
	 * Only the brand-number sub-view is rendered and printed, not the whole inflated layout;
	 * without a context it returns false.
	 */
	protected boolean PrintTicketLogo80(double mmX, double mmY, String brandNo){
		View logoView = fromLayout(R.layout.print_ticket_logo_80_layout);
		if( logoView == null )
			return false;

		View head = logoView.findViewById(R.id.print_ticket_ll_brandNo);
        setTextViewById(head,R.id.print_ticket_brandNo,brandNo);
		Bitmap logoBitmap = viewSaveToImage(head);
		return PrintBitmap(mmX, mmY, logoBitmap);
	}
	/**
	 * Inflates the label layout with a 464 px height cap and places a 416x80 barcode built from
	 * the literal string in the call; the result is null without a context or on any exception.
	 */
	protected Bitmap getLXPrintHandoverBitmap(ExpressInfoBean bean){
		Bitmap printBitmap= null;
		try {
			View view = fromLayout(R.layout.print_lixun_label_layout, 464);
			if (view == null) {
				return null;
			}
			Bitmap barcodeBitmap = EncodingHandler.createCode128(416, 80,
					"SF1040403556729");
			ImageView iv1 = (ImageView) view.findViewById(R.id.print_barcode);
			if (barcodeBitmap != null) {
				iv1.setImageBitmap(barcodeBitmap);
			}

			printBitmap = viewSaveToImage(view);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return printBitmap;
	}
}
