/*
 * Collects constants shared across the app: string keys, two of which (SERVER_IP and IS_HTTPS)
 * UrlConstants uses to read stored preferences, integer codes that tag print jobs, paging sizes,
 * and two nested holders of fixed identifier strings, Bills and PayFunctionType. Values are saved
 * on the device under each key's text, not under the constant's name. Changing a key string
 * therefore stops code from finding what was saved under the old text. The only mutable state is
 * isProd and the non-final Bills fields, which any code can reassign.
 */
package com.mibedor.operate.constant;

public class Constant {
    //Cloud云端
    public static final String CLOUD = "Cloud";

    // 是否正式环境
    public static boolean isProd = true;

    public static final boolean IS_DEFAULT_HTTPS = true;

    //默认蓝牙打印机
    public static final String PRINT_BLUETOOTH_NAME = "printBluetoothDeviceName";
    //xml缓存
    public static final String SERVER_IP = "server_ip";
    /**
     * The shown URL builders never read this key; they append the stored SERVER_IP value verbatim.
     * A port therefore reaches a built URL only if it is written inside that value, e.g.
     * "h:8080/mmp".
     */
    public static final String SERVER_PORT = "server_port";
    /**
     * Key text under which UrlConstants reads the boolean scheme choice. Changing this string
     * would make the builders stop finding any value already saved under the current text.
     */
    public static final String IS_HTTPS = "isHttpss";
    /**
     * A print-type code declared apart from the list further down, which does not use 21. Print
     * codes here are plain ints, so a new code must avoid every value already taken.
     */
    public static final int REPAIR_ORDER_PRINT = 21;

    public static final String PRINT_DEFAULT_IP = "printDefaultIP"; //默认pos小票打印机
    public static final String PRINT_A = "printA";
    public static final String PRINT_B = "printB";
    public static final String PRINT_A_MODEL = "printAModel";
    public static final String PRINT_B_MODEL = "printBModel";
    public static final String PRINT_A_ASSETS_CODE = "printAAssetsCode";
    public static final String PRINT_B_ASSETS_CODE = "printBAssetsCode";
    public static final String BRAND_UNIT_NO = "brandUnitNo";

    /*pda打印小票*/
    public static final String NUM_SALE_TICKET_PDA = "num_sale_ticket_pda";
    public static final String IS_AUTO_PRINT_SALE_TICKET_PDA = "is_auto_print_sale_ticket_pda";

    //web_verin
    public static final String WEB_VERSION = "web_version";

    /**
     * 打印类型
     */
    public static final int PRINT_DEV_TEST = 9999;    //测试使用，只弹出打印服务
    /**
     * The codes in this list are not in numeric order. Together with REPAIR_ORDER_PRINT they take
     * 4–16, 20–47, 9999 and 100001, each used once, which leaves 1–3 and 17–19 as the free small
     * values.
     */
    public static final int PRINT_TEST_DOC = 10;    //大单测试打印
    public static final int PRINT_TEST_TAG = 11;    //吊牌、标签测试打印
    public static final int SALE_PAY_SIGNED_PRINT = 12;    //线下店付款签购单
    public static final int JD_EXPRESS_TAG = 13;
    public static final int DAILY_DATA_PRINT = 14;    //打印营业日报表
    public static final int SALE_GD_PRINT = 16;    //广电新零售 外出导购单
    public static final int EPOS_SUMMARY_PRINT = 20;
    public static final int SALE_VOUCHER__PRINT = 9;    //小票打印提货凭证
    public static final int LIXUN_ORDER_PRINT = 23;
    public static final int PRINT_ADVANCE_BILL = 29;
    public static final int PRINT_DIFFERENCES_BILL = 28;    //简化版盘点差异清单
    public static final int TRANFERS_TMS_PRINT = 24;    // 减码调拨T版
    public static final int PRINT_SF_NEW = 31;
    public static final int PRINT_MINI_PROGRAM_QR = 30;    // 打印第三方小程序二维码
    public static final int PRINT_TRANSFER_INFO = 32;    // 调拨派单信息单
    public static final int PRINT_SIMPLE_GOOD_TAG = 33;
    public static final int PICKING_LIST_PRINT = 35;
    public static final int TRANSFER_BILL_PRINT = 34;    // 调拨单
    public static final int PRINT_OUT_FACTORY_LABEL = 36;
    public static final int PRINT_RETURN_STORE_LABEL = 37;
    /**
     * The _AUTO codes (38, 39, 40, and SALE_ONLINE_PRINT_AUTO at 6) are distinct ints from their
     * counterparts (36, 37, 22 and 4). Code that switches on the value must list both to treat a
     * pair the same way.
     */
    public static final int PRINT_OUT_FACTORY_LABEL_AUTO = 38;
    public static final int PRINT_RETURN_STORE_LABEL_AUTO = 39;
    public static final int TMS_REPAIR_ORDER_PRINT_AUTO = 40;
    public static final int PRINT_SHIPPING_LABEL = 41;
    public static final int PRINT_LIXUN_HANDOVER = 42;
    public static final int PRINT_LX_TRANSFER_BOX_AND_HANDOVER = 43;
    public static final int PRINT_BANK_CLOUD_MIS = 44;
    public static final int PRINT_TIKTALK_TICKET = 45;
    public static final int PRINT_JD_EXPRESS_TICKET = 46;
    public static final int PRINT_TAOBAO_FLASH_TICKET = 47;
    public static final int PRINT_SHOE_QR_CODE = 26;    // 打印流水码
    public static final int PRINT_YSDJ_TICKET = 27;    //打印云山点金
    public static final int PRINT_CCT = 25;    //ccd打印
    public static final int TMS_REPAIR_ORDER_PRINT = 22;    //tms维修单打印
    public static final int SALE_ONLINE_PRINT = 4;//销售单线上线下打印
    public static final int SALE_ONLINE_PRINT_AUTO = 6;//TMS线上打印
    public static final int SALE_LOCAL_PRINT = 5;//TMS线下打印
    /**
     * Like PRINT_DEV_TEST at 9999, this lies far outside the 4–47 band the other print codes use.
     */
    public static final int SALE_GOOD_TAG_PRINT = 100001;
    public static final int SF_EXPRESS_TAG = 7;    //TMS获取顺丰外单打印单信息
    public static final int ZJS_EXPRESS_TAG = 15;    //TMS获取宅急送外单打印单信息
    public static final int SHOPPING_LIST_PRINT = 8;    //购物清单
    public static final int DB_QUERY_SUCCESS = 100;
    public static final int DB_QUERY_FALSE = 101;
    /**
     * Two page sizes. A list of 45 entries takes three pages at PAGE_SIZE (20 + 20 + 5) but fits
     * in one page at PAGE_SIZE_LOAD.
     */
    public static final int PAGE_SIZE = 20;
    public static final int PAGE_SIZE_LOAD =100;
    public static final String LOGIN_BY_PHONE_NO = "LOGIN_BY_PHONE_NO";
    public static final String LOGIN_BY_PHONE_OR_SHOP_NO = "LOGIN_BY_PHONE_OR_SHOP_NO";
    public static final String LOGIN_BY_PHONE_NAME = "LOGIN_BY_PHONE_NAME";
    public static final String LOGIN_BY_PHONE_TOKEN = "LOGIN_BY_PHONE_TOKEN";
    public static final String LOGIN_COMPANY_MODEL_LIST = "LOGIN_COMPANY_MODEL_LIST";
    public static final String LOGIN_EMPLOYEE_CODE = "LOGIN_EMPLOYEE_CODE";
    /*线下ST小票打印内容设置 卖场*/
    public static final String PRINT_TICKET_REMARK = "print_ticket_remark";
    public static final String Stamp_Page_Choice = "Stamp_Page_Choice";
    public static final String PRINT_TICKET_SIZE = "print_ticket_size";
    public static final String IS_TICKET_DISPLAY_SHOP_NAME = "is_ticket_display_shop_name";
    public static final String IS_TICKET_DISPLAY_SHOP_ADDRESS = "is_ticket_display_shop_address";
    public static final String IS_TICKET_DISPLAY_DISCOUNT_CODE = "is_ticket_display_discount_code";
    public static final String IS_TICKET_DISPLAY_DISCOUNT = "is_ticket_display_discount";
    public static final String IS_TICKET_DISPLAY_VIP_INFO = "is_ticket_display_vip_info";
    public static final String IS_TICKET_DISPLAY_BRAND_LOGO = "is_ticket_display_brand_logo";
    public static final String IS_TICKET_DISPLAY_BRAND_NO = "is_ticket_display_brand_no";
    public static final String IS_TICKET_DISPLAY_COMPANY_NAME = "is_ticket_display_company_name";
    public static final String COMPANY_NAME = "companyName";
    public static final String BRAND_LOGO_URL = "brand_logo_url";
    public static final String IS_TICKET_DISPLAY_SALE_PRICE = "is_ticket_display_sale_price";
    public static final String TICKET_DISPLAY_STYLENO_ITEMCODE = "ticket_display_styleno_itemcode";
    public static final String IS_TICKET_DISPAY_ORDER_NO = "is_ticket_display_order_no";
    public static final String IS_TICKET_DISPLAY_ITEM_NAME = "is_ticket_display_item_name";
    public static final String IS_SHOW_VIP_INFO_BAROQUE ="is_show_vip_info_baroque";
    public static final String TICKET_PRINT_BRAND_NAME = "ticket_print_brand_name";
    public static final String TICKET_PRINT_WEIBO_QRCODE = "ticket_print_weibo_qrcode";
    public static final String TICKET_PRINT_WEIXIN_QRCODE = "ticket_print_weixin_qrcode";
    public static final String IS_DAPEI_APP ="is_dapei_app";
    public static final String IS_TIAN_JI_APK ="IS_TIAN_JI_APK";
    public static final String IS_OPEN_RFID ="is_open_rfid";
    public static final String DEVICE_TYPE ="deviceType";
    public static final String CHECK_NETWORK_FLAG="checkNetworkFlag";
    public static final String CHECK_NETWORK_TIMES="checkNetworkTimes";
    public static final String INTENT_DAPEI_MOVIE_FILE_NAME="FILE_NAME";
    public static final String INTENT_DAPEI_MAIN_IS_POP="INTENT_DAPEI_MAIN_IS_POP";
    public static final String INTENT_DAPEI_TYPE="INTENT_DAPEI_TYPE";
    /**
     * 组织部门类型：0专卖店（销售），1品牌单位（非销售），2仓库（实体仓），3销售单元，4二级单位，5中台仓，6配送仓，7退货仓，8维修仓, 9其它
     */
    public static final String ORGAN_TYPE_NO = "organTypeNo";

    public static final String SHOP_ADDRESS = "shopAddress";
    public static final String STORE_NAME = "storeShortName";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USER_ID = "userId";
    public static final String SHOP_NAME = "shopName";
    public static final String SHOP_TEL = "shopTel";
    public static final String IMEI = "imei";
    public static final String SHOP_NO = "shopNo";
    public static final String STORE_NO = "storeNo";
    public static final String PING_TIME = "ping_time";
    public static final String SSID = "ssid";
    public static final String WIFI_MAC = "WifiMac";
    public static final String UNIQUEID = "UniqueID_New_2020";
    //易通付
    public static final String USERMAIN = "userMain";
    public static final String USER_MAIN_IDS = "userMainIds";
    public static final String RESOURCES_VERSION = "resourcesVersion";
    //测试环境  生产环境
    public static final String USER_MAIN_ENV = "user_main_env";
    //打印A相关功能
    public static final String MMP_OPEN_EPOS_PAY = "mmp_open_epos_pay";
    public static final String MMP_IS_NEW_LAYOUT_FLAG = "mmp_is_new_layout_flag";
    //打印签购单份数
    public static final String MMP_PRINT_PAY_SIGNATURE_NUMBER = "mmp_print_pay_signature_number";

    public static final String AUTHORITYUSER = "authorityUser";
    //特卖场广播相关
    public static final String JP_NOT_DISPLAY_EVENT = "JP";
    public static final int BROADCAST_DEVICE = 1;//广播设备
    public static final int NORMAL_DEVICE = 0;//正常设备不广播，安卓5.X 5.1.1
    public static final String PUSH_UMENG_WEB_URL="PUSH_UMENG_WEB_URL";
    public static final String PUSH_UMENG_WEB_INDEX="PUSH_UMENG_WEB_INDEX";
    public static final String PUSH_UMENG_JWT="PUSH_UMENG_JWT";
    public static final String RFID_BT_MAC="rfid_bt_mac";

    // 收单商户号、终端号
    public static class Bills {
        /**
         * These fields are static but not final, so any code can overwrite them at runtime.
         * Because they are not compile-time constants, every access reads the current field value
         * rather than a copy fixed into the caller.
         */
        public static String BILLS_MID_TEST = "shouji000000004";
        public static String BILLS_TID_TEST = "sj000004";
        public static String BILLS_MID_SCAN_TEST = "123456789900080";
        public static String BILLS_TID_SCAN_TEST = "12345080";
        public static String BILLS_MID_PROD = "YOUR_BILLS_MID_PROD";
        public static String BILLS_TID_PROD = "00000001";
    }

    /**
     * This is an inner, not static nested, class. Every member is a static final String constant,
     * though, so each is still reached as Constant.PayFunctionType.NAME without any instance. The
     * compiler copies these values into the code that uses them, so changing one requires
     * recompiling its users.
     */
    public class PayFunctionType {
        public static final String UMS_TRADE_CARD_NUM_GET = "ums.trade.card.num.get.o5ha1e8n"; // 刷卡获取卡号
        public static final String UMS_TRADE_PREAUTH = "ums.trade.preauth.z1r1inf1"; // 预授权
        public static final String UMS_TRADE_PAY = "ums.trade.pay.wo8y2lsu"; // 银行卡消费交易
        public static final String UMS_TRADE_PREAUTH_CANCEL = "ums.trade.preauth.cancel.q4nro9ty"; // 预授权直接撤销
        public static final String UMS_TRADE_PREAUTH_COMPLETE_CANCEL = "ums.trade.preauth.complete.cancel.z2nhgt43"; // 预授权完成取消
        public static final String UMS_TRADE_PREAUTH_COMPLETE = "ums.trade.preauth.complete.ogkg8cf2"; // 预授权完成
        public static final String UMS_TRADE_REFUND = "ums.trade.refund.9sgcd6zo"; // 银行卡退货交易
        public static final String UMS_TRADE_PAY_CANCEL = "ums.trade.pay.cancel.3swpkouq"; // 银行卡消费直接撤销
        public static final String UMS_TRADE_RESUPPLY_VOUCHER = "ums.trade.resupply.voucher.57pxfv4r"; // 补打印上一交易
        public static final String UMS_DEVICE_CONNECT = "ums.device.connect.iertsl9s"; // 连接设备
        public static final String UMS_DEVICE_GET_ID = "ums.device.get.id.ounr0y6g"; // 获取设备序列号
        public static final String UMS_TRADE_QUERY_ORDER = "ums.trade.query.order.x4o1jmkb"; // 查询订单
        public static final String UMS_UTIL_CURRENT_ENV_CHECK = "ums.util.current.env.check.qfk1ok98"; // 网络环境检测
        public static final String UMS_DEVICE_QUERY_PRINT = "ums.device.query.print.cpuhqbfa"; // 查询打印机状态及信息
        public static final String UMS_DEVICE_PRINT = "ums.device.print.cpuhqbfa"; // 打印
        public static final String UMS_UTIL_VERSION_CHECK = "ums.util.current.ver.check.lfgnek01"; // APP 版本检测
        public static final String UMS_TRADE_QUERY_BALANCE = "ums.trade.query.balance.ow3rvadd3"; // 查询余额
    }

    public static final String SEASON_NO = "seasonNo";
    public static final String MAIN_PAGE_URL = "opeLoginUrl";


}
