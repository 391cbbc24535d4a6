/*
 * Plane geometry helpers: the Euclidean distance between two points, and the same strict
 * point-in-circle test as CircleUtils.
 */
package com.belsatra.repository.view.locuspassword;

/**
 * 几何计算
 */
public class GeometryUtils {

	/**
	 * 两点距离
	 */
	public static double distance(double x1, double y1, double x2, double y2) {
		// Squaring makes the abs calls redundant; for example, (0,0) to (3,4) gives sqrt(9+16) =
		// 5.
		return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)
				+ Math.abs(y1 - y2) * Math.abs(y1 - y2));
	}

	public static boolean isInCircle(float xMouse, float yMouse, float rCircle,
			float xCircle, float yCircle) {
		if (Math.sqrt((xMouse - xCircle) * (xMouse - xCircle) + //
				(yMouse - yCircle) * (yMouse - yCircle)) < rCircle) {
			return true;
		} else {
			return false;
		}
	}
}
