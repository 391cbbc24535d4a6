/*
 * Two plain constants, other and login, with no data of their own.
 */
package com.lantera.shopmanager.status;

/**
 * 登录来源
 */

public enum LoginSource {
    other(), login();
}
