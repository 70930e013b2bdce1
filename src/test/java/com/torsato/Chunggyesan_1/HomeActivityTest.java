/*
 * Checks the home screen: its background is a ran image chosen again when the screen returns, and
 * every button starts the right screen with the right extras.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	static String background(HomeActivity home) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.home_bg)).getDrawable()).getBitmap();
		// Adding the identity hash makes the key differ whenever a new bitmap is made, even for
		// the same image name. The test therefore checks for a fresh pick, not necessarily a
		// different picture.
		return home.getResources().getResourceEntryName(shadowOf(shown).getCreatedFromResId()) + "@" + System.identityHashCode(shown);
	}

	@Test
	public void backgroundIsOneOfTheRanImagesPickedAgainOnReturn() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		String first = background(home);
		// ran1 to ran25 are accepted; the pattern rejects ran0 and ran26 and above.
		assertTrue(first, first.matches("ran([1-9]|1[0-9]|2[0-5])@.*"));
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) home.findViewById(R.id.home_bg)).getScaleType());
		// Takes the screen away and brings it back through restart, the path a return from another
		// screen follows.
		controller.pause().stop().restart().start().resume();
		String again = background(home);
		assertTrue(again, again.matches("ran([1-9]|1[0-9]|2[0-5])@.*"));
		assertNotEquals(first, again);
	}

	@Test
	public void eachButtonStartsItsScreen() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Each row holds a button id and the screen it starts. The three logo rows also give the
		// expected url and name extras.
		Object[][] buttons = {
				{ R.id.imgbtn_name_search, DBTestActivity.class },
				{ R.id.imgbtn_feature_search, FeatureSearchActivity.class },
				{ R.id.imgbtn_map, NMapViewer.class },
				{ R.id.imgbtn_intro, IntroActivity.class },
				{ R.id.imgbtn_gallery, FeatureToGalleryActivity.class },
				{ R.id.imgbtn_game, GameMenuActivity.class },
				{ R.id.img_btn_logo1, WebViewActivity.class, "http://www.me.go.kr", "환경부" },
				{ R.id.img_btn_logo2, WebViewActivity.class, "http://www.nibr.go.kr", "국립생물자원관" },
				{ R.id.img_btn_logo3, WebViewActivity.class, "http://www.sungshin.ac.kr", "성신여자대학교" } };
		for (Object[] b : buttons) {
			home.findViewById((Integer) b[0]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
			if (b[1] == FeatureToGalleryActivity.class) {
				// An empty sql extra means the whole plant list.
				assertEquals("", started.getStringExtra("sql"));
				int order = started.getIntExtra("order_num", -1);
				// The random start must lie among the 880 plants, at positions 0 to 879.
				assertTrue(order >= 0 && order < 880);
				assertEquals("홈", started.getStringExtra("back"));
			}
			if (b.length > 2) {
				assertEquals(b[2], started.getStringExtra("url"));
				assertEquals(b[3], started.getStringExtra("name"));
			}
		}
	}
}
