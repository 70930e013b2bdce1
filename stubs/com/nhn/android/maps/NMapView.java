/*
 * Plain stand-in for NMapView of the Naver map SDK, which no package registry serves: it keeps
 * the map's centre in its controller and draws a placeholder with that centre in place of map
 * tiles.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapView extends View {

	private final NMapController mapController = new NMapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NMapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(200, 230, 190));
	}

	public NMapController getMapController() {
		return mapController;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setColor(Color.rgb(40, 110, 50));
		canvas.drawCircle(cx, cy, 12, paint);
		NGeoPoint center = mapController.getMapCenter();
		if (center != null) {
			paint.setTextSize(32);
			canvas.drawText(center.getLatitude() + ", " + center.getLongitude(), 20, cy + 60, paint);
		}
	}
}
