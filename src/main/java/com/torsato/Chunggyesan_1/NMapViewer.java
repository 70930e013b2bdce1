/*
 * Builds the map screen in code: a map view with a button layout stacked over it in a frame,
 * centred first on a fixed point. One button recentres the map on a known device location and the
 * other closes the screen.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;

/**
 * Map of the mountain; the my-location button centres it on the device's last known location.
 */
public class NMapViewer extends NMapActivity {

	// 청계산
	static final NGeoPoint MOUNTAIN = new NGeoPoint(127.05, 37.43);

	NMapView mMapView;
	ImageButton ibtn_now, ibtn_home;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout fl = new FrameLayout(this);
		mMapView = new NMapView(this);
		fl.addView(mMapView);
		// The button layout is added after the map, so the buttons draw on top. The lookups below
		// find them only because setContentView has already attached this frame.
		fl.addView(getLayoutInflater().inflate(R.layout.map_button, null));
		setContentView(fl);

		mMapView.getMapController().setMapCenter(MOUNTAIN);

		ibtn_now = (ImageButton) findViewById(R.id.img_btn_now);
		ibtn_home = (ImageButton) findViewById(R.id.img_btn_map_home);

		ibtn_now.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				Location loc = null;
				// getProviders(true) lists only enabled providers. The first one with a last known
				// fix wins and later ones are skipped. With no fix anywhere, the map stays where
				// it is.
				for (String provider : lm.getProviders(true)) {
					if (loc == null)
						loc = lm.getLastKnownLocation(provider);
				}
				// NGeoPoint takes longitude first and latitude second, in the same order as the
				// fixed centre.
				if (loc != null)
					mMapView.getMapController().setMapCenter(
							new NGeoPoint(loc.getLongitude(), loc.getLatitude()));
			}
		});

		ibtn_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
