package com.lantera.shopmanager.mvp.model.impl;

import com.lantera.shopmanager.mvp.model.MvpModel;

/***
 * 模型基类
 * 
 * 
 */
public class MvpBaseModel implements MvpModel {
}
