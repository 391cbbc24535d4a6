/*
 * Static helpers that turn app values into display strings and convert between JSON and maps or
 * lists. Several methods are inverse pairs: fullMapToJson writes the full/minus array that
 * jsonToMap reads back, and namePriceMapJson or listToMapArray write nested name/price arrays that
 * jsonToNamePrice flattens into one map. The parsing helpers catch JSONException, print it and
 * return whatever they had built, so callers get an empty or partial result instead of an
 * exception. The order helpers read app string resources, and the substring pair measures length
 * by UTF-8 bytes, counting a multibyte character as 2.
 */
package com.lantera.shopmanager.util;

import android.text.TextUtils;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.Business;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtils {
	/**
	 * Private so the class is only used through its static methods.
	 */
	private StringUtils() {
	}

	// 将多个字符串用"/"拼接起来,空字符串被忽略
	public static String mosaicStrings(String... strings) {
		StringBuilder sb = new StringBuilder();
		if (strings == null) {
			return sb.toString();
		} else {
			// Arrays.asList is fixed-size, so it is copied into an ArrayList before any entries
			// are removed.
			List<String> items = Arrays.asList(strings);
			List<String> list = new ArrayList<String>(items);
			for (int i = 0; i < list.size(); i++) {
				String item = list.get(i);
				if (TextUtils.isEmpty(item)) {
					list.remove(i);
					// Steps back so the element that shifted into slot i is checked too; e.g.
					// ("a", "", null, "b") becomes [a, b] and the result is a/b.
					i--;
				}
			}

			for (int i = 0; i < list.size(); i++) {
				String item = list.get(i);
				sb.append(item);
				// No slash follows the last item, so an empty or all-empty input gives an empty
				// string.
				if (i != list.size() - 1) {
					sb.append("/");
				}
			}
		}
		return sb.toString();
	}

	// 格式化时间,小于10时补0
	public static String formatTime(int p_time) {
		StringBuilder sb = new StringBuilder();
		// Single digits get a leading zero: 5 gives 05, while 12 stays 12.
		if (p_time < 10) {
			sb.append("0" + p_time);
		} else {
			sb.append(p_time);
		}
		return sb.toString();
	}

	// 将传入的对象拼接成时间串,格式为08:00-12:00|14:00-18:00
	public static String mosaicTime(Business p_business) {
		StringBuilder sb = new StringBuilder();
		if (p_business == null) {
			return sb.toString();
		} else {
			// Each of the four Date values contributes only its hour and minute, padded by
			// formatTime; e.g. 8:00 to 12:00 and 14:00 to 18:00 gives 08:00-12:00|14:00-18:00.
			Date dateAmS = p_business.getMD_YYSJ_start_am();
			int hourAmS = dateAmS.getHours();
			int minuteAmS = dateAmS.getMinutes();
			sb.append(formatTime(hourAmS)).append(":")
					.append(formatTime(minuteAmS)).append("-");

			Date dateAmE = p_business.getMD_YYSJ_end_am();
			int hourAmE = dateAmE.getHours();
			int minuteAmE = dateAmE.getMinutes();
			sb.append(formatTime(hourAmE)).append(":")
					.append(formatTime(minuteAmE));

			sb.append("|");

			Date dateAmP = p_business.getMD_YYSJ_start_pm();
			int hourAmP = dateAmP.getHours();
			int minuteAmP = dateAmP.getMinutes();
			sb.append(formatTime(hourAmP)).append(":")
					.append(formatTime(minuteAmP)).append("-");

			Date dateAmE_pm = p_business.getMD_YYSJ_end_pm();
			int hourAmE_pm = dateAmE_pm.getHours();
			int minuteAmE_pm = dateAmE_pm.getMinutes();
			sb.append(formatTime(hourAmE_pm)).append(":")
					.append(formatTime(minuteAmE_pm));

		}
		return sb.toString();
	}

	// 将传入的json拼接成时间串,格式为8:00-12:00|14:00-18:00
	public static String mosaicTime(JSONObject p_businessJson) {
		StringBuilder sb = new StringBuilder();
		if (p_businessJson == null) {
			return sb.toString();
		} else {
			try {
				// Values are copied as stored, with no zero padding, so an int minute of 0 appears
				// as 0 and not 00.
				String hourStartAm = p_businessJson.getString("hour_start_am");
				String minuteAmS = p_businessJson
						.getString("minute_start_am");
				sb.append(hourStartAm).append(":").append(minuteAmS);

				sb.append("-");

				String hourEndAm = p_businessJson.getString("hour_end_am");
				String minuteEndAm = p_businessJson.getString("minute_end_am");
				sb.append(hourEndAm).append(":").append(minuteEndAm);

				sb.append("|");

				String hourStartPm = p_businessJson
						.getString("hour_start_pm");
				String minuteStartPm = p_businessJson
						.getString("minute_start_pm");
				sb.append(hourStartPm).append(":").append(minuteStartPm);

				sb.append("-");

				String hourEndPm = p_businessJson.getString("hour_end_pm");
				String minuteEndPm = p_businessJson.getString("minute_end_pm");
				sb.append(hourEndPm).append(":").append(minuteEndPm);
			} catch (JSONException e) {
				e.printStackTrace();
				// Clears the half-built text so a missing key yields an empty string rather than a
				// partial range.
				sb.setLength(0);
			}
		}
		return sb.toString();
	}

	/**
	 * 将传进的字符串转换成list集合
	 * 
	 * @param p_origionStr
	 * @return
	 */
	public static List<String> formatJson(String p_origionStr) {
		List<String> list = new ArrayList<String>();
		try {
			// Each element is read with getString, so numbers in the array come back as text;
			// input that is not a JSON array leaves the list empty.
			JSONArray phoneJson = new JSONArray(p_origionStr);
			for (int i = 0; i < phoneJson.length(); i++) {
				String resultStr = phoneJson.getString(i);

				list.add(resultStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将json字符串转成map
	 * 
	 * @param p_json
	 * @return
	 */
	public static Map<String, Double> formatJsonToMap(String p_json) {
		Map<String, Double> map = new HashMap<String, Double>();
		try {
			JSONObject pointJson = new JSONObject(p_json);
			double latitude = pointJson.getDouble("latitude");
			double longitude = pointJson.getDouble("longitude");
			// Both values are put only after both have been read, so the map holds both keys or,
			// when a field is missing or not numeric, neither.
			map.put("latitude", latitude);
			map.put("longitude", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// 将普通地址转换成list集合地址
	public static List<String> splitStr(String p_str) {
		List<String> strList = new ArrayList<String>();
		// Only strings containing a space are split; a non-empty string without a space returns an
		// empty list, not a one-element list. Empty parts between adjacent spaces are kept, so "a
		// b" gives [a, , b].
		if (!TextUtils.isEmpty(p_str) && p_str.contains(" ")) {
			String[] strArray = p_str.split(" ");
			List<String> asList = Arrays.asList(strArray);
			strList.addAll(asList);
		}
		return strList;
	}

	/**
	 * @Title: orderCost
	 * @Description: 格式化订单金额
	 * @param p_number
	 * @return
	 */
	public static String orderCost(double p_number) {
		// Formats through a string resource on the application instance, so that instance must
		// already exist.
		return MyApplication.getInstence().getString(R.string.string_order_cost,
				p_number);
	}

	/**
	 * @Title: orderNumber
	 * @Description: 格式化订单号
	 * @param p_number
	 * @return
	 */
	public static String orderNumber(String p_number) {
		return MyApplication.getInstence().getString(
				R.string.string_order_detail_num, p_number);
	}

	/**
	 * @Title: orderTime
	 * @Description: 格式化下单时间
	 * @param p_time
	 * @return
	 */
	public static String orderTime(String p_time) {
		return MyApplication.getInstence().getString(R.string.string_order_time,
				p_time);
	}
	
	
	/**
	 * @Title: fullMapToJson
	 * @Description: 将(满减信息)map转成json
	 * @param p_map
	 * @return
	 */
	public static JSONArray fullMapToJson(Map<String,String> p_map){
		JSONArray parentArray=new JSONArray();
		if (p_map != null) {
			try {
				Set<Map.Entry<String, String>> entrySet = p_map.entrySet();
				Iterator<Map.Entry<String, String>> iterator = entrySet
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator
							.next();
					String key = entry.getKey();
					String value = entry.getValue();
					JSONObject childJson=new JSONObject();
					// Each map entry becomes one {full, minus} object in the map's iteration
					// order; a null map gives an empty array.
					childJson.put("full", key);
					childJson.put("minus", value);
					parentArray.put(childJson);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return parentArray;
	}
	
	/**
	 * @Title: namePriceMapJson
	 * @Description: 将规格信息转换成json
	 * @param p_attrMap
	 * @return
	 */
	public static JSONArray namePriceMapJson(Map<String,Object> p_attrMap) {
		// 将商品规格属性转换成json
		JSONArray parentArray = new JSONArray();
		// Every entry goes into this single inner array, so the result is always a one-element
		// array of arrays, [[]] for a null or empty map.
		JSONArray childArray = new JSONArray();
		try {
			if (p_attrMap != null) {
				Set<Map.Entry<String, Object>> entrySet = p_attrMap.entrySet();
				Iterator<Map.Entry<String, Object>> iterator = entrySet
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Object> entry = iterator
							.next();
					String itemName = entry.getKey();
					// Values are stored as text via String.valueOf, so a null value becomes
					// "null".
					String itemPrice = String.valueOf(entry.getValue());
					JSONObject itemJson = new JSONObject();
					itemJson.put("name", itemName);
					itemJson.put("price", itemPrice);
					childArray.put(itemJson);
				}
			
			}
			parentArray.put(childArray);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return parentArray;
	}
	
	/**
	 * @Title: listToMapArray
	 * @Description: 将list转成json
	 * @param p_attrList
	 * @return
	 */
	public static com.alibaba.fastjson.JSONArray listToMapArray(List<Map<String,Object>> p_attrList){
		// 将商品规格属性转换成json
		com.alibaba.fastjson.JSONArray parentArray = new com.alibaba.fastjson.JSONArray();
		if (p_attrList != null) {
			for (int i = 0; i < p_attrList.size(); i++) {
				Map<String, Object> attrMap = p_attrList
						.get(i);
				// Unlike namePriceMapJson, each map in the list gets its own inner array, so n
				// maps give n inner arrays.
				com.alibaba.fastjson.JSONArray childArray = new com.alibaba.fastjson.JSONArray();
				Set<Map.Entry<String, Object>> entrySet = attrMap.entrySet();
				Iterator<Map.Entry<String, Object>> iterator = entrySet
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Object> entry = iterator
							.next();
					String itemName = entry.getKey();
					String itemPrice = String.valueOf(entry.getValue());
					com.alibaba.fastjson.JSONObject itemJson = new com.alibaba.fastjson.JSONObject();
					itemJson.put("name", itemName);
					itemJson.put("price", itemPrice);
					childArray.add(itemJson);
				}
				parentArray.add(childArray);
			}
		}
		return parentArray;
	}
	
	/**
	 * @Title: jsonToMap
	 * @Description: 将满减信息转换成map
	 * @param p_json
	 * @return
	 */
	public static Map<String, String> jsonToMap(String p_json) {
		// LinkedHashMap keeps the array order; a repeated full value keeps its first position but
		// takes the later minus value.
		Map<String, String> map = new LinkedHashMap<String, String>();
		try {
			JSONArray parentArray = new JSONArray(p_json);
			if (parentArray != null) {
				for (int i = 0; i < parentArray.length(); i++) {
					JSONObject childJson=(JSONObject) parentArray.get(i);
					
					String full=childJson.getString("full");
					String minus=childJson.getString("minus");
					map.put(full, minus);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * @Title: jsonToNamePrice
	 * @Description: 将规格信息转换成map
	 * @param p_json 
	 * @return Map<String,Object> 
	 */
	public static Map<String, Object> jsonToNamePrice(String p_json) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		try {
			JSONArray parentArray = new JSONArray(p_json);
			if (parentArray != null) {
				for (int i = 0; i < parentArray.length(); i++) {
					// Each inner element is turned back into text and parsed again as its own
					// array.
					String childStr=String.valueOf( parentArray.get(i));
					JSONArray childArray = new JSONArray(childStr);
					for (int j = 0; j < childArray.length(); j++) {
						JSONObject childJson = (JSONObject) childArray.get(j);
						String name = childJson.getString("name");
						String price = childJson.getString("price");
						// All inner arrays merge into one map, so a name that appears in two
						// groups keeps only the later price.
						map.put(name, price);
					}
					
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/** 
	    * 获取文本实际显示的文本长度(码点0-255计1,其余计2)
	    *  
	    * @param s 
	    *            指定的文本 
	    * @return 字符长度 
	    */  
	    public static int getWordCount(String s)   
	    {   
	        int length = 0;   
	        for(int i = 0; i < s.length(); i++)   
	        {   
	            // Counts per char index: code points 0-255 add 1 and all others add 2, so "a中"
	            // gives 3.
	            int ascii = Character.codePointAt(s, i);   
	            if(ascii >= 0 && ascii <=255)   
	                length++;   
	            else  
	                length += 2;   
	               
	        }   
	        return length;   
	          
	    }   
	      
	    /**  
	          * 返回按指定长度截取(见substring)后剩余的部分
	          *   
	          * @param orignal 原始字符串  
	          * @param count 截取长度(一个汉字长度按2算的) 
	          * @return 剩余的字符串  
	          */ 
	         public static String substringLast(String orignal, int count) { 
	        		 // The prefix that substring keeps is cut off and the rest returned; for
	        		 // ("ab中c", 3) the prefix is "ab", leaving "中c".
	        		 String substring = substring(orignal, count);
	        		 return orignal.substring(substring.length(),orignal.length());
	         } 
	    
	         
	    /**
	     * 根据指定的长度截取字符串(汉字按2算,英文按1算)
	     * 原始字符不为null,也不是空字符串,且count小于UTF-8字节数时才截取
	     * @param orignal
	     * @param count
	     * @return
	     */
	 public static String substring(String orignal, int count) {
		 try{
			 	// 原始字符不为null，也不是空字符串 
		        if (orignal != null && !"".equals(orignal)) { 
		        orignal=new String(orignal.getBytes(),"UTF-8");
		        // Cuts only when count is positive and below the UTF-8 byte length; otherwise the
		        // string is returned whole.
		        if(count>0&&count<orignal.getBytes("UTF-8").length){
		        		StringBuffer buff=new StringBuffer();
		        		char c;
		        		for(int i=0;i<count&&i<orignal.length();i++){
		        			c=orignal.charAt(i);
		        			// Each multibyte character lowers count, which also shortens the loop
		        			// bound; for ("中文ab", 4) the two Chinese characters drop count to 2,
		        			// the loop stops at index 2 and "中文" is returned.
		        			if(isChineseChar(c)) --count;
		        			if(i<count) buff.append(c);
		        		}
		        		orignal=buff.toString();
		        }
		       }
		        }catch(UnsupportedEncodingException ex){
		        	ex.printStackTrace();
		        }
		        return orignal;
		 }  
	 public static boolean isChineseChar(char c) {  
		    try {  
		        // True for any char whose UTF-8 form takes more than one byte, which covers
		        // Chinese text but also other non-ASCII letters.
		        return String.valueOf(c).getBytes("UTF-8").length > 1;  
		    } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();  
		    }  
		    return false;  
		}  
}
