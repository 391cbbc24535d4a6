/*
 * Maps eight shop type names to the codes 1 to 8 and finds a name by its code. getInstence builds
 * a fresh object every time, so the map filled by the instance initializer is never shared, and
 * changes made through getData are lost with that object.
 */
package com.lantera.shopmanager.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ShopTypeUtil {

	private Map<String, Integer> types = new HashMap<String, Integer>();
	{
		types.put("餐厅", 1);
		types.put("水果店", 2);
		types.put("超市", 3);
		types.put("宠物店", 4);
		types.put("酒庄", 5);
		types.put("鲜花店", 6);
		types.put("情趣店", 7);
		types.put("药店", 8);
	}

	public ShopTypeUtil(){};

	public static ShopTypeUtil getInstence(){
		return new ShopTypeUtil();
	}

	public String getTypeByValue(int type) {
		String typeName = null;
		for (Entry<String, Integer> entry : types.entrySet()) {
			// A linear scan that unboxes each value for the comparison; a code with no match, such
			// as 0 or 9, returns null.
			if (type==entry.getValue()) {
				typeName = entry.getKey();
				break;
			}
		}
		return typeName;
	}

	public Map<String, Integer> getData() {
		return types;
	}

}
