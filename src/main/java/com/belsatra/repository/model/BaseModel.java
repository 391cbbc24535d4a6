package com.belsatra.repository.model;

import java.io.Serializable;

/**
 * 数据模型基类：可序列化，供列表适配器和页面间传递使用
 */
public class BaseModel implements Serializable {
}
