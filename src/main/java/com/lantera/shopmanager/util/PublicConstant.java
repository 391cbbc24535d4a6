/*
 * Holds shared string constants used as preference keys, request parameter names, event and intent
 * tags, file suffixes, charset names and separators, so that callers spell each key the same way.
 * The class only carries static final values and cannot be instantiated. Several keys must match
 * literals used elsewhere, such as the printdevice preference and the sn, key, times and
 * printContent parameters that PrintUtil builds.
 */
package com.lantera.shopmanager.util;

public class PublicConstant {

    /**
     * The private constructor means the constants are only ever used statically.
     */
    private PublicConstant() { }

	public static final String fragmentBusinessProduct= "fragmentBusinessProduct";
	public static final String endAddress="EndAddress";
	public static final String endLocation="EndLocation";
	public static final String startAddress="StartAddress";
	public static final String startLocation="StartLocation";

	public static final String startAddType="startAddType";
	public static final String address="address";
	public final static String name = "name";
	public final static String address_sup = "address_sup";
	public final static String jpg = "jpg";
	public final static String jpg_ = ".jpg";
	public final static String png = "png";
	public final static String png_ = ".png";
	public static final String headtemp = "headtemp.jpg";
	/**
	 * The value is upper-case, so lookups that are case-sensitive must use this constant and not
	 * the lower-case field name.
	 */
	public final static String bzf = "BZF";
	public final static String comma = ",";
	/**
	 * This is the four-letter text "null", used for comparing strings, not a null reference.
	 */
	public final static String NULL = "null";
	/**
	 * The value is a vertical bar even though the field is named and.
	 */
	public final static String and = "|";
	public final static String attache = "attache";
	public final static String UNKNOW = "unknow";
	/**
	 * A URI scheme prefix; it is prepended to a local path.
	 */
	public final static String file = "file://";
	public static final String key = "key";
	public static final String sign = "=";
	public static final String question = "?";
	public static final String avatar = "avatar";
	/**
	 * These three are standard Java charset names, so they can be passed directly to String and
	 * stream charset arguments.
	 */
	public static final String utf8 = "UTF-8";
	public static final String gbk = "GBK";
	public static final String iso_8859_1 = "ISO-8859-1";
	public static final String message = "message";
	public static final String msg = "msg";
	public static final String phone = "phone";
	public static final String old = "old";
	public static final String lat = "lat";
	/**
	 * The key text is "long", paired with lat.
	 */
	public static final String longs = "long";
	public static final String location = "location";
	public static final String data = "data";
	public static final String INTERVAL = "-";
	public static final String SPOT = ":";
	public static final String notice = "notice";
    public static final String title = "title";
    public static final String url = "url";
    public static final String type = "type";
    public static final String typeid = "typeid";
    public static final String date = "date";
    public static final String latlong = "latlong";
    public static final String tags = "tags";
    public static final String autoPrint = "autoPrint";
    /**
     * A full-width currency sign; PrintUtil writes the same character literally in its amount
     * header.
     */
    public static final  String rmb="￥";
    public final static String userPusher = "user_pusher";
    public final static String pusherid = "pusherid";
    public final static String user_business = "user_business";
    public final static String businessid = "businessid";
    public final static String mainBusiness = "mainBusiness";
    /**
     * Has the same value as printDevice below and as the literal key PrintUtil.getUseDevice reads,
     * so all three point to the same stored device list.
     */
    public final static String printdevice = "printdevice";
    /**
     * sn and key match the parameter names PrintUtil sends with every printer request.
     */
    public final static String sn = "sn";
    public final static String password = "password";
    public final static String username = "username";
    public final static String token = "token";
	public static final String pageNum = "pageNum";
	public static final String pageSize = "pageSize";

	public final static String businessBalanceHistory = "businessBalanceHistory";
	public final static String businessBalanceMonth = "businessBalanceMonth";

	/**
	 * The value is the word "minus", while plus below holds the symbol "+", so the two are not
	 * symmetric.
	 */
	public final static String minus = "minus";
	public final static String plus = "+";

	public final static String pushTag = "pushTag";
	public static final String newpwd = "newpwd";
	public static final String pwd = "pwd";
	public static final String code = "code";
	public static final String good = "good";
	public static final String price = "price";
	/**
	 * These order field keys start with capital letters, unlike most keys here; lookups that are
	 * case-sensitive need the exact spelling.
	 */
	public static final String units = "Units";
	public static final String payMoney = "PayMoney";
	public static final String goodsYf= "GoodsYf";
	public static final String orderContent= "Ordercontent";

	public static final String userphone = "userphone";
	public static final String online = "online";
	public static final String order = "order";

	public final static String resetView = "resetView";
	public final static String className = "class_name";

	public final static String orderList = "orderList";
	/**分类ID*/
	public final static String classid = "classid";


	public final static String status = "status";
	public final static String refresh = "refresh";
	public final static String updateEvent = "updateEvent";
	public final static String deleteEvent = "deleteEvent";
	public final static String addEvent = "addEvent";
	public final static String updateOrder = "updateOrder";
	public final static String updateUser = "updateUser";
	public final static String updateTypeName = "updateTypeName";
	public final static String skipEvent = "skipEvent";
	public final static String defaultEvent = "defaultEvent";
	public final static String productAttr = "productAttr";
	public final static String productAddAttr = "productAddAttr";
	public final static String productEditAttr = "productEditAttr";
	public final static String productUpdateAttr = "productUpdateAttr";

	public final static String addressSuccess = "addressSuccess";
	public final static String updateAddressSuccres = "updateAddressSuccess";



	public final static String index = "index";
	public final static String weight_id = "weight_id";
	public final static String responseCode = "responseCode";
	public final static String goodid = "goodid";

	public final static String productid = "productid";
	public final static String property = "property";
	public final static String orderid= "orderid";
	public final static String startManager = "startManager";
	public final static String product = "product";
	public final static String productManager = "productManager";

	/**
	 * total_coast and totalCoast are two different keys, not aliases of each other.
	 */
	public final static String total_coast= "total_coast";
	public final static String totalCoast = "totalCoast";
	public final static String totalCount = "totalCount";

	/**
	 * Two ellipsis characters, used as one string.
	 */
	public final static String ellipsis = "……";
    
    public final static String isdelete = "isdelete";
    
    /** ——————————添加店铺——————————————*/
    /**店铺编号*/
    public final static String shopId = "shopid";
    
    
    public final static String play = "play";
    public final static String stop = "stop";
    public final static String refreshLogo = "refreshLogo";
    
    public final static String start = "start";
    public final static String end = "end";
    
    /** 历史记录 */
    public static final String history_data = "history_data";
    /** 月结记录 */
    public static final String month_data = "month_data";
    
	/**
	 * Differs from full below; the two keys are not related by any code here.
	 */
	public static final String fullMinus = "full_minus";

	/** ——————————————头像——————————————*/
	public final static String images = "images";
	/**
	 * Starts and ends with a slash so it can be joined between a base directory and a file name.
	 */
	public final static String imageCache = "/imageloader/Cache/";
	/** 广播接收器-音乐 */
	public final static String broadCastReceiverMusic = "com.lantera.shopmanager.broadCastReceiverMusic";
	/** 广播接收器-退出 */
	public final static String broadCastReceiverLogOut = "com.lantera.shopmanager.broadCastReceiverLogOut";
	/** 归属打印机 */
	public final static String printDevice = "printdevice";
	/** 经度 */
	public final static String longitude = "longitude";
	/** 纬度 */
	public final static String latitude = "latitude";
	/**
	 * times and printContent match the parameter names PrintUtil.print sends.
	 */
	public static final String times ="times";
	public static final String printContent ="printContent";
	public static final String full = "full";
	/**
	 * The am and pm groups each hold a start and an end hour and minute key, eight keys in total.
	 */
	public static final String hour_start_am = "hour_start_am";
	public static final String minute_start_am = "minute_start_am";
	/**
	 * 结束小时
	 */
	public static final String hour_end_am = "hour_end_am";
	/**
	 * 结束分钟
	 */
	public static final String minute_end_am = "minute_end_am";
	/**
	 * 下午
	 */
	/**
	 * 开始小时
	 */
	public static final String hour_start_pm = "hour_start_pm";
	/**
	 * 开始分钟
	 */
	public static final String minute_start_pm = "minute_start_pm";
	/**
	 * 结束小时
	 */
	public static final String hour_end_pm = "hour_end_pm";
	/**
	 * 结束分钟
	 */
	public static final String minute_end_pm = "minute_end_pm";
	
	/** 当前位置 */
	public static final String currentLocation = "current_location";
	public static final String position = "position";


}
