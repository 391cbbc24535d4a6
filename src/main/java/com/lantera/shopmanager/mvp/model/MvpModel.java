package com.lantera.shopmanager.mvp.model;

/**
 * 这里特意将model接口拿出来，可以进行model接口的扩展，具体参看MvpBaseModel
 * 
 * 
 */
public interface MvpModel {
}
