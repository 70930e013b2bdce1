/*
 * Checks three simple screens opened from home. The intro page loads its image and closes, the map
 * starts on the mountain and follows a simulated fix, and each logo opens its site under the
 * matching title.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.nhn.android.maps.maplib.NGeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroMapWebTest {

	@Test
	public void introShowsThePageAndCloses() {
		IntroActivity intro = Home.open(R.id.imgbtn_intro, IntroActivity.class);
		ImageView page = (ImageView) intro.findViewById(R.id.scrollView1).findViewById(R.id.intro_contents);
		// A positive intrinsic height shows that the page drawable was actually loaded.
		assertTrue(page.getDrawable().getIntrinsicHeight() > 0);
		intro.findViewById(R.id.intro_home).performClick();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void mapCentresOnTheMountainThenOnTheLastKnownLocation() {
		NMapViewer map = Home.open(R.id.imgbtn_map, NMapViewer.class);
		NGeoPoint center = map.mMapView.getMapController().getMapCenter();
		assertEquals(37.43, center.getLatitude(), 0.01);
		assertEquals(127.05, center.getLongitude(), 0.01);

		map.findViewById(R.id.img_btn_now).performClick();
		// With no location simulated yet, no provider has a last known fix, so the click leaves
		// the centre on the mountain.
		assertEquals(37.43, map.mMapView.getMapController().getMapCenter().getLatitude(), 0.01);

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.5665);
		here.setLongitude(126.978);
		// Simulating a fix makes it the GPS provider's last known location, which the button then
		// reads.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		map.findViewById(R.id.img_btn_now).performClick();
		center = map.mMapView.getMapController().getMapCenter();
		// Latitude and longitude must land in the right slots; swapped, they would be far off.
		assertEquals(37.5665, center.getLatitude(), 0.0001);
		assertEquals(126.978, center.getLongitude(), 0.0001);

		map.findViewById(R.id.img_btn_map_home).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void logosLoadTheirSitesWithTheirNames() {
		Object[][] logos = { { R.id.img_btn_logo1, "http://www.me.go.kr", "환경부" },
				{ R.id.img_btn_logo2, "http://www.nibr.go.kr", "국립생물자원관" },
				{ R.id.img_btn_logo3, "http://www.sungshin.ac.kr", "성신여자대학교" } };
		for (Object[] logo : logos) {
			WebViewActivity web = Home.open((Integer) logo[0], WebViewActivity.class);
			assertEquals(logo[1], shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
			// The name extra appears as the text of the title button.
			assertEquals(logo[2], ((Button) web.findViewById(R.id.web_bg)).getText().toString());
			web.findViewById(R.id.web_home).performClick();
			assertTrue(web.isFinishing());
		}
	}
}
