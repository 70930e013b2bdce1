/*
 * Tests the plant detail screen and its zoom screen. Covers texts, photo pages and page marks for
 * plants with and without extras, wrapping previous and next, the web button, and photo taps that
 * hide and show the overlay. Also covers a two-finger zoom on ViewTouchImage and screens that
 * still open with a truncated photo archive.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PlantDetailTest {

	@Before
	public void installPhotos() throws Exception {
		// Every test starts from the whole archive; the cut-off test overwrites it afterwards.
		ExpansionFile.install(RuntimeEnvironment.getApplication());
	}

	/** The detail screen of the plant at position order among all plants, as name search opens it. */
	static FeatureToGalleryActivity detail(int order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureToGalleryActivity.class);
		// An empty sql means all plants, so order is a position in the full list.
		intent.putExtra("sql", "");
		intent.putExtra("order_num", order);
		intent.putExtra("back", "이름으로찾기");
		return Robolectric.buildActivity(FeatureToGalleryActivity.class, intent).setup().visible().get();
	}


	@Test
	public void homeGalleryButtonOpensAPlant() {
		FeatureToGalleryActivity detail = Home.open(R.id.imgbtn_gallery, FeatureToGalleryActivity.class);
		assertTrue(Home.text(detail, R.id.tview_name).length() > 0);
		// Only the prefix is checked, because the plant is chosen at random.
		assertTrue(Home.text(detail, R.id.tview_s_name1).startsWith("Planta"));
	}

	@Test
	public void showsTextsPhotosAndMarksOfEachKindOfPlant() {
		// num 60: introduced, a variety, three photos, no url
		FeatureToGalleryActivity full = detail(59);
		assertEquals("식재 또는 도입종", Home.text(full, R.id.tview_indegine));
		assertEquals("var. ", Home.text(full, R.id.tview_var));
		assertEquals("minor ", Home.text(full, R.id.tview_s_name2));
		// There is one page mark per photo, so p1 to p3 all set give three marks.
		assertEquals(3, ((LinearLayout) full.findViewById(R.id.page_mark)).getChildCount());
		full.findViewById(R.id.btn_go_web).performClick();
		assertNull(shadowOf(full).getNextStartedActivity());

		// num 1: native, no variety, one photo, a url
		FeatureToGalleryActivity plain = detail(0);
		assertEquals("가풀", Home.text(plain, R.id.tview_name));
		assertEquals("장미과", Home.text(plain, R.id.tview_fam_kor));
		assertEquals("Rosaceae", Home.text(plain, R.id.tview_fam_eng));
		assertEquals("L.", Home.text(plain, R.id.tview_author));
		assertEquals("자생종", Home.text(plain, R.id.tview_indegine));
		assertEquals("", Home.text(plain, R.id.tview_var));
		assertEquals(1, ((LinearLayout) plain.findViewById(R.id.page_mark)).getChildCount());
		plain.findViewById(R.id.btn_go_web).performClick();
		// The web screen gets the plant's url and its name as extras.
		Intent web = shadowOf(plain).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://example.org/plants/1", web.getStringExtra("url"));
		assertEquals("가풀", web.getStringExtra("name"));

		// previous on the first plant wraps to the last, next on the last back to the first
		plain.findViewById(R.id.img_btn_pre).performClick();
		assertEquals("희목", Home.text(plain, R.id.tview_name));
		plain.findViewById(R.id.img_btn_next).performClick();
		assertEquals("가풀", Home.text(plain, R.id.tview_name));
		// Random only has to land on some plant that has a name.
		plain.findViewById(R.id.img_btn_random).performClick();
		assertTrue(Home.text(plain, R.id.tview_name).length() > 0);
		plain.findViewById(R.id.img_btn_home).performClick();
		assertTrue(plain.isFinishing());
	}

	@Test
	public void swipeZoomAndPhotoTap() {
		FeatureToGalleryActivity detail = detail(59);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		LinearLayout marks = (LinearLayout) detail.findViewById(R.id.page_mark);
		// false skips the scroll animation so the page changes at once. The idle then runs the
		// page-change callback that restyles the marks.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the current page's mark uses page_select; the others use page_not.
		assertEquals(R.drawable.page_select, shadowOf(marks.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_not, shadowOf(marks.getChildAt(0).getBackground()).getCreatedFromResId());

		detail.findViewById(R.id.img_btn_zoom).performClick();
		Intent zoom = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZoomInOutActivity.class.getName(), zoom.getComponent().getClassName());
		// zoom_num is sent as text, and photo_num as the current page index.
		assertEquals("60", zoom.getStringExtra("zoom_num"));
		assertEquals(2, zoom.getIntExtra("photo_num", -1));

		// Child 0 is the first page the pager made, an ImageView holding a decoded photo.
		View photo = pager.getChildAt(0);
		assertNotNull(((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap());
		// Each tap on a photo toggles the overlay: the navigation buttons and the box holding the
		// name, two levels above its text view.
		photo.performClick();
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.img_btn_next).getVisibility());
		assertEquals(View.INVISIBLE, ((View) detail.findViewById(R.id.tview_name).getParent().getParent()).getVisibility());
		photo.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_btn_next).getVisibility());
		assertEquals(View.VISIBLE, ((View) detail.findViewById(R.id.tview_name).getParent().getParent()).getVisibility());
	}

	@Test
	public void zoomShowsThePhotoAndTwoFingersEnlargeIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomInOutActivity.class);
		intent.putExtra("zoom_num", "60");
		intent.putExtra("photo_num", 2);
		ZoomInOutActivity zoom = Robolectric.buildActivity(ZoomInOutActivity.class, intent).setup().visible().get();
		assertEquals("식재 또는 도입종", Home.text(zoom, R.id.tview_indegine));
		assertEquals("Planta exempli60", Home.text(zoom, R.id.tview_s_name1));
		Bitmap shown = ((BitmapDrawable) zoom.vti.getDrawable()).getBitmap();
		assertNotNull(shown);
		// The photo is scaled to the display width before it is shown.
		assertEquals(zoom.getWindowManager().getDefaultDisplay().getWidth(), shown.getWidth());

		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Distinct pointer ids make the events carry two separate fingers; id 0 is the default.
		ids[1].id = 1;
		zoom.vti.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Pointer 1 goes down at (200, 200), 141 px from pointer 0 and above the 10 px limit, so
		// ViewTouchImage enters ZOOM around (150, 150).
		zoom.vti.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 100, 100, 200, 200));
		zoom.vti.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, ids, 50, 50, 250, 250));
		float[] m = new float[9];
		zoom.vti.getImageMatrix().getValues(m);
		// Moving to (50, 50) and (250, 250) spreads the fingers to 283 px, twice the starting
		// distance, so the scale is 2.
		assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);

		zoom.findViewById(R.id.img_btn_home).performClick();
		assertTrue(zoom.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCutOffExpansionFileLeavesOnlyThePhotosOut() throws Exception {
		ExpansionFile.installCutOff(RuntimeEnvironment.getApplication());
		FeatureSearchActivity search = Home.open(R.id.imgbtn_feature_search, FeatureSearchActivity.class);
		// Searches with every spinner on its first entry and uses the first hit.
		search.findViewById(R.id.img_btn_search).performClick();
		Gallery gallery = (Gallery) search.findViewById(R.id.gallery1);
		View thumb = gallery.getAdapter().getView(0, null, gallery);
		// The thumbnail still has a BitmapDrawable, but with no bitmap in it.
		assertNull(bitmap(thumb.findViewById(R.id.gallery_photo)));

		gallery.performItemClick(thumb, 0, 0);
		FeatureToGalleryActivity detail = Robolectric.buildActivity(FeatureToGalleryActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().visible().get();
		// Names and texts still appear on each screen; only the photos are missing.
		assertEquals(gallery.getAdapter().getItem(0), Home.text(detail, R.id.tview_name));
		assertNull(bitmap(((ViewPager) detail.findViewById(R.id.pager)).getChildAt(0)));

		detail.findViewById(R.id.img_btn_zoom).performClick();
		ZoomInOutActivity zoom = Robolectric.buildActivity(ZoomInOutActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().visible().get();
		assertEquals(Home.text(detail, R.id.tview_s_name1), Home.text(zoom, R.id.tview_s_name1));
		assertNull(bitmap(zoom.vti));
	}

	static Bitmap bitmap(View image) {
		// Expects a BitmapDrawable even when the photo is missing; any other drawable fails the
		// cast.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	static MotionEvent touch(long t, int action, MotionEvent.PointerProperties[] ids, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
		a.x = x0; a.y = y0; b.x = x1; b.y = y1;
		// Builds a two-pointer event with both coordinates given. Precisions are 1, and meta
		// state, buttons, device, edges, source and flags are 0.
		return MotionEvent.obtain(t, t, action, 2, ids, new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
