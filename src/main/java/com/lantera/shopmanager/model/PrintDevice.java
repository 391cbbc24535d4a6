/*
 * Serializable settings for one printer: sn_code, key, connect_str and the onuse flag. It only
 * stores these values, with no checks, so null or empty values are accepted; onuse is false on a
 * new object.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 打印机（飞鹅云打印机的编号与密钥）
 */
public class PrintDevice implements Serializable {
    private String sn_code;
    private String key;
    private String connect_str;
    private boolean onuse;

    public String getSn_code() {
        return sn_code;
    }

    public void setSn_code(String sn_code) {
        this.sn_code = sn_code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getConnect_str() {
        return connect_str;
    }

    public void setConnect_str(String connect_str) {
        this.connect_str = connect_str;
    }

    public boolean isOnuse() {
        return onuse;
    }

    public void setOnuse(boolean onuse) {
        this.onuse = onuse;
    }
}
