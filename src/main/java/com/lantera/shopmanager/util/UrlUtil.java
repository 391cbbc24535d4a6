/*
 * Builds server request URLs by concatenating a host, an optional service path and a function name
 * or file path. The host is the built-in default unless the shopmanager.service system property is
 * set, in which case only the scheme and authority of that property are used. For example,
 * getUrl(loginUrl, Service_Shop) yields the host followed by /shopservice/login. The string
 * constants are those function names and path segments.
 */
package com.lantera.shopmanager.util;

import java.net.URI;

public class UrlUtil {
	/**
	 * Path segments begin with a slash so they can be appended directly to the host, which has no
	 * trailing slash.
	 */
	public static final String Business_Logo = "/images/business/logo/";
	public static final String Business_product = "/images/business/products/";
	public static final String Image_pusher = "/images/pusher/";
	
	 /**
	  * Service paths end with a slash because getUrl adds no separator before the function name.
	  */
	 public static final String Service_Shop = "/shopservice/";  
	 public static final String Service_Pusher = "/pusherservice/";  
	 /**
	  * A complete page path rather than a prefix.
	  */
	 public static final String Business_about = "/shopservice/about.html";  
	  
	 
	 //店家注册时上传图片到服务器
	 public static final String Business_pusher = "/images/pusher/";
	
	/**
	 * Default host, used whenever the system property is absent.
	 */
	private static final String host = "https://203.0.113.10";

	private UrlUtil() {
	}

	/**
	 * 服务器地址：默认为给定地址；设置 shopmanager.service（如 http://127.0.0.1:PORT/index.php）时为其协议和主机部分
	 */
	public static String serviceHost(String p_defaultHost) {
		// Read on every call, so a property set at runtime takes effect on the next URL built.
		String service = System.getProperty("shopmanager.service");
		if (service == null) {
			return p_defaultHost;
		}
		URI uri = URI.create(service);
		return uri.getScheme() + "://" + uri.getRawAuthority();
	}

	public static String getUrl(String p_function, String p_serviceName) {
		// The service path goes before the function in the result even though it is the second
		// argument.
		return serviceHost(host) + p_serviceName + p_function;
	}
	
	public static String getAgreementUrl() {
		// Fixed page path on the same host as every other request.
		return serviceHost(host) + "/html/agreement_shop.html";
	}

	public static String getUrl(String p_function) {
		// No separator is added, so p_function has to start with a slash to form a valid path.
		return serviceHost(host) + p_function;
	}
	
	
	 /**
     * 获取评论数量
     */
    public static final String commentCountUrl = "getCommentCount";
    /**
     *店家LOGO上传 
     */
    public static final String uploadLogoUrl = "upload_logo";
    /**
     * 设置电话
     */
    public static final String phoneUrl = "setPhone";
    /**
     * 订单状态变更
     */
    public static final String statusUrl = "setStatus";
    /**
     * 店家注册:从键入注册信息开始，包含此步骤
     */
    public static final String registerUrl = "register";
    /**
     * 店家退出登录
     */
    public static final String logoutUrl = "logout";
    /**
     * 店家登录
     */
    public static final String loginUrl = "login";
    /**
     * 查询配送员收入结算：从首页点击配送员位置开始，到收入结算界面，包含此步骤
     */
    public static final String getpaotuiUrl = "getpaotui";
    /**
     * 设置 配送员入账结算
     */
    public static final String updateOrderAttacheUrl = "updateOrderAttache";
    /**
     * 获取当前订单的详细信息
     */
    public static final String getOrderByIdUrl = "getOrderById";
    /**
     * 获取配送员信息维护：从首页点击配送员位置开始，到修改配送员信息界面，包含此步骤
     */
    public static final String getInfoUrl = "getInfo";
    /**
     * 获取配送员信息
     */
    public static final String getPusherInfoUrl = "getPusherInfo";
    /**
     * 设置地址
     */
    public static final String addressUrl = "setaddress";
    /**
     * 查询新订单  从首页开始，到待接单界面，包含此步骤
     */
    public static final String getOrderNewUrl = "getOrder_new";
    /**
     * 查询正在配送订单 从首页开始，到订单详情界面，包含此步骤
     */
    public static final String getOrderSuccessUrl = "getOrder_Success";
    /**
     * 查询配送完成订单：从首页开始，订单详情界面，包含此步骤
     */
    public static final String getOrder_Success_HistoryUrl = "getOrder_Success_History";
    /**
     * 查询历史订单
     */
    public static final String getOrderOfHistoryUrl = "getOrderOfHistory";
    /**
     * 查询今日订单
     */
    public static final String getOrderOfTodayUrl = "getOrderOfToday";
    /**
     * 查询今月结算
     */
    public static final String getOrderOfMonthUrl = "getOrderOfMonth";
    /**
     * 查询异常订单
     */
    public static final String getOrderFailUrl = "getOrder_Fail";
    /**
     * 查询配送员总收入
     */
    public static final String getTurnoverUrl = "getTurnover";
    /**
     * 设置公告
     */
    public static final String setNoticeUrl = "setNotice";
    /**
     * 修改配送员密码
     */
    public static final String setPWDForgetUrl = "setPWD_forget";
    /**
     * 发送验证码
     */
    public static final String sendCodeForgetUrl = "sendCode_forget";
    /**
     * 
     * 5.下载未接订单
     */
    public static final String downOrderUrl = "DownOrder";
    /**
     * 
     * 6.重置登录密码
     */
    public static final String resetPwdUrl = "ResetPwd";

    /**
     * 
     * 订单统计
     */
    public static final String getOrderStatisticsUrl = "getOrder_Success_Statistics";

    /**
     * 上传商品
     */
    public static final String uploaGoodUrl = "upload_good";
    
    /**
     * 修改商品
     */
    public static final String editGoodUrl = "edit_good";
    
    /**
     * 修改商品(不带图)
     */
    public static final String editGoodNopicUrl = "edit_good_nopic";
    /**
     * 获得商品类别种数
     */
    public static final String getProductClassByShopUrl = "getProductClassByShop";
    
    /**
     * 添加商品类
     */
    public static final String addProductClassUrl = "addProductClass";
    
    /**
     * 修改商品类别名称
     */
    public static final String modifyClassNameUrl = "modifyClassName";

    /**
     * 通过商品类别获取商品列表
     */
    public static final String getGoodByClassUrl = "getGoodByClass";
    
    /**
     * 删除商品
     */
    public static final String delteProductUrl = "DelteProduct";
    /**
     * 设置满减
     */
    public static final String setFullMinusUrl = "setFull_Minus";
    /**
     * 店铺退单
     */
    public static final String refundOrderUrl = "RefundOrder";
}
