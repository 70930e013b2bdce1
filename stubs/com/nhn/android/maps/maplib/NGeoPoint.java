/*
 * Plain stand-in for NGeoPoint of the Naver map SDK, which no package registry serves: a point
 * given by longitude and latitude in degrees.
 */
package com.nhn.android.maps.maplib;

public class NGeoPoint {

	private final double longitude;
	private final double latitude;

	public NGeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
