/*
 * Only this wrapper declares Serializable, so writing it out works only when the map's actual
 * class and every value inside it are serializable too, as fastjson's JSONArray is. position is 0
 * on a new object, which is also a valid index.
 */
package com.lantera.shopmanager.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面间传递的商品属性：属性组 attrData（[[{name,price},..],..]）、一组属性 map 及其位置
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;
    private JSONArray attrData;
    private int position;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public JSONArray getAttrData() {
        return attrData;
    }

    public void setAttrData(JSONArray attrData) {
        this.attrData = attrData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
