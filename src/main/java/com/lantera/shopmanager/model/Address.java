/*
 * Serializable holder for a delivery contact: name, sex, phone and address, all plain strings with
 * no checks. An Order holds one, so this class must stay Serializable for the order to serialize;
 * every field is null until set.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
    private String realName;
    private String sex;
    private String mobile;
    private String address;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
