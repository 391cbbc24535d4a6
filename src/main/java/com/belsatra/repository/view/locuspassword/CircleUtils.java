/*
 * Tests whether a point lies strictly inside a circle by comparing its distance from the centre
 * with the radius; a point exactly on the edge returns false.
 */
package com.belsatra.repository.view.locuspassword;

/**
 *圆区域判断
 */
public class CircleUtils {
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
