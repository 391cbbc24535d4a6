package com.lantera.shopmanager;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.lantera.shopmanager.permission.JPUSH_MESSAGE";
	}
}
