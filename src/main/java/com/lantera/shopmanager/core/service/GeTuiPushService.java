package com.lantera.shopmanager.core.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务（PushManager.initialize 启动的 SDK 服务）
 */
public class GeTuiPushService extends PushService {
}
