/*
 * Enumerates three connection kinds, WIFI, GPRS and NONE, with no fields or behaviour attached.
 */
package com.lantera.shopmanager.model.enumType;

public enum NetworkType {
	WIFI, GPRS, NONE
}
