/*
 * Builds the receipt text for an order and posts it, with a device serial and key, to a remote
 * print service. The receipt holds a header, one row per item, packaging and freight fees, payment
 * status, the grand total, the address and the creation time. Columns are lined up by padding with
 * spaces, counted with StringUtils.getWordCount. Status queries go through the MyHttp passed to
 * the constructor, while print hands its request to ShopModel. getUseDevice reads the saved
 * printer list from preferences and works without an instance.
 */
package com.lantera.shopmanager.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.Order_Goods;
import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.pro.shop.model.ShopModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 打印工具类
 * 
 *
 */
public class PrintUtil {

	/**
	 * Only queryPrinterStatus uses this; print sends its request through ShopModel instead.
	 */
	private MyHttp http;
	private static final String IP = "http://dzp.feieyun.com";
	private static final String HOSTNAME = "/FeieServer";

	private SimpleDateFormat dateFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public PrintUtil(MyHttp http) {
		this.http = http;
	}

	/**
	 * 在用的打印机：保存的打印机列表（printdevice，PrintDevice 的 JSON 数组）中第一台标为在用的；没有则为 null
	 */
	public static PrintDevice getUseDevice() {
		// The list is parsed again on every call. The first device marked on-use wins; null is
		// returned when the key is empty or no device is marked.
		String json = PreferenceHelper.getInstance().getString("printdevice");
		if (!TextUtils.isEmpty(json)) {
			for (PrintDevice p : JSON.parseArray(json, PrintDevice.class)) {
				if (p.isOnuse()) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * 查询打印机状态
	 * 
	 * @param sn
	 * @param strkey
	 * @param mycallback
	 */
	public void queryPrinterStatus(String sn, String strkey,
			MyHttp.MyHttpCallBack mycallback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sn", sn);
		params.put("key", strkey);
		// Both request methods build their endpoint the same way: UrlUtil.serviceHost(IP), then
		// HOSTNAME, then the action path.
		String url = UrlUtil.serviceHost(IP) + HOSTNAME + "/queryPrinterStatusAction";
		http.Http_post(url, params, mycallback);
	}

	/**
	 * 打印小票
	 * 
	 * @param sn
	 * @param strkey
	 * @param mycallback
	 */
	public void print(String sn, String strkey, Order order,
			MyHttp.MyHttpCallBack mycallback) {
		StringBuilder content = new StringBuilder();
		// The header line holds the business title taken from the application's current business
		// object.
		content.append("<CB>"
				+ MyApplication.getInstence().getUser_business().getMD_Title()
				+ "</CB><BR>");
		
		String nameTitle = "名称";
		String countTitle="数量    ";
		String moneyTitle="金额￥";
		int nameTitleCount = StringUtils.getWordCount(nameTitle);
		
		
		content.append(nameTitle);
		// Pads the name header to 18 counted columns before the count and amount headers. For
		// example, a count of 4 for the name header gives 14 spaces.
		for (int i = 0; i < 18-nameTitleCount; i++) {
			content.append(" ");
		}
		content.append(countTitle+moneyTitle);
		content.append("<BR>");
		
		content.append("---------------清单-------------<BR>");
		BigDecimal total = BigDecimal.ZERO;
		for (Order_Goods goods : order.getOrdergoods()) {
			// The unit price includes the item's packaging and is rounded half-up to two places.
			// For example, 12.5 + 0.333 gives 12.83.
			double price = goods.getGoodsPrice()+goods.getBaoZhuang();

			BigDecimal b = new BigDecimal(price);
			double retPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留2位小数
			
			// Line total = rounded price × count, for example 12.83 × 3 = 38.49. It becomes a
			// double again, so it prints in the double's string form.
			double tetailPrice = BigDecimal.valueOf(retPrice).multiply(new BigDecimal(goods.getGoodsCount())).doubleValue();
			
			String goodName = goods.getGoodsName();
			int length = StringUtils.getWordCount(goodName);
			
			// Names counting up to 19 are padded out to 19 columns. Longer names get
			// StringUtils.substring(name, 18) on this row and StringUtils.substringLast(name, 18)
			// on an extra row below.
			int otherNum = 19-length;
			if(length>19){
				content.append("<L>" + StringUtils.substring(goodName, 18)
						+ "</L>" + " ");
			}else{
				content.append("<L>" + goodName + "</L>");
				for (int j = 0; j < otherNum; j++) {
					content.append(" ");
				}
			}
			// The count and the line total share 13 counted columns. When they count more than 13,
			// the loop adds no spaces.
			int unitsNumL = 13-StringUtils.getWordCount("*"+goods.getGoodsCount()+tetailPrice);

			content.append("<L>" + "*"+goods.getGoodsCount() + "</L>");
			for (int j = 0; j < unitsNumL; j++) {
				content.append(" ");
			}
			content.append("<L>" + tetailPrice + "</L>");
			content.append("<BR>");
			
			if(length>19){
				content.append("<L>"+StringUtils.substringLast(goodName, 18)+"</L>")
				.append("<BR>");
			}
			// At this point total holds only the item line totals; the two fees are added just
			// before printing.
			total = total.add(BigDecimal.valueOf(tetailPrice));
		}
		content.append("---------------其他-------------<BR>");
		
		
		String bz="包装费";
		String yf="运费";
		int bzCount = StringUtils.getWordCount(bz+order.getBaoZhuang());
		int yfCount = StringUtils.getWordCount(yf+order.getGoodsYf());

		// Each fee row is padded so the label, spaces and amount count 32 columns together; a
		// negative remainder adds no padding.
		int endBzCount = 32-bzCount;
		content.append("包装费");
		for (int i = 0; i < endBzCount; i++) {
			content.append(" ");
		};
		content.append(order.getBaoZhuang());
		
		content.append("<BR>");
		int endYfCount = 32-yfCount;
		content.append("运费");
		for (int i = 0; i < endYfCount; i++) {
			content.append(" ");
		};
		content.append(order.getGoodsYf());
		content.append("<BR>");
		
		//备注
		if(!TextUtils.isEmpty(order.getOrdercontent())){
			content.append("<L>" + "备注：" + order.getOrdercontent() + "</L>")
			.append("<BR>");
		}
		
		content.append("--------------------------------<BR>").append(
				"<BR>");
		
		content.append("<L>");
		//付款状态 1、2、3 视为已付款
		if(order.getFKzt()==1||order.getFKzt()==2||order.getFKzt()==3){
			content.append("已付款  ");
		}else{
			content.append("到付  ");
		} 
				
		//总价
		total = total.add(BigDecimal.valueOf(order.getBaoZhuang())).add(BigDecimal.valueOf(order.getGoodsYf()));
		content.append(total+"元").append("</L>").append("<BR>");
		
		content.append("--------------------------------<BR>");
		content.append("<BR>");
		content.append("<BR>");

		// The order's address and createTime are used without null checks, so callers must supply
		// both.
		content.append("<L>" + order.getAddress().getRealName() + " ");
		content.append(order.getAddress().getMobile() + "</L>")
				.append("<BR>");
		content.append("<L>" + order.getAddress().getAddress() + "</L>")
				.append("<BR>");
		content.append("--------------------------------<BR>");
		content.append("").append(dateFormater.format(order.getCreateTime()))
				.append("<BR>");

		Map<String, String> params = new HashMap<String, String>();
		params.put("sn", sn);
		params.put("key", strkey);

		try {
			params.put("printContent", content.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		params.put("times", "1");
		String url = UrlUtil.serviceHost(IP) + HOSTNAME + "/printOrderAction";
		// The request goes through a new ShopModel built on the application instance, not through
		// this object's MyHttp.
		ShopModel shopModel = new ShopModel(MyApplication.getInstence());
		shopModel.printOrder(url, params, mycallback);
	}
}
