package com.belsatra.repository.bean;

import com.belsatra.repository.model.BaseModel;

/**
 * 实体类基类
 */
public class BaseBean extends BaseModel {
}
