package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 跑腿信息（Global 持有；其重量设置只有不在构建中的 popup/Select_Weight 读取）
 */
public class PaotuiInfo implements Serializable {
}
