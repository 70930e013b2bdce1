/*
 * Plain stand-in for NMapController of the Naver map SDK, which no package registry serves: it
 * holds the centre of its view and redraws the view when it changes.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapController {

	private final NMapView view;
	private NGeoPoint center;

	NMapController(NMapView view) {
		this.view = view;
	}

	public void setMapCenter(NGeoPoint center) {
		this.center = center;
		view.invalidate();
	}

	public NGeoPoint getMapCenter() {
		return center;
	}
}
