/*
 * Robolectric tests of the feature search screen, opened through the home screen after the photo
 * archive is installed. Each search result is checked against an independent query of the same
 * database, name by name and in the same order.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeatureSearchTest {

	FeatureSearchActivity search;
	Spinner habit, color, month;
	Gallery gallery;

	/**
	 * Runs before each test so that the gallery's photos exist and the database file is on disk
	 * for plants.
	 */
	@Before
	public void openFromHome() throws Exception {
		ExpansionFile.install(RuntimeEnvironment.getApplication());
		search = Home.open(R.id.imgbtn_feature_search, FeatureSearchActivity.class);
		habit = (Spinner) search.findViewById(R.id.spinner1);
		color = (Spinner) search.findViewById(R.id.spinner2);
		month = (Spinner) search.findViewById(R.id.spinner3);
		gallery = (Gallery) search.findViewById(R.id.gallery1);
	}

	void choose(int h, int c, int m) {
		habit.setSelection(h);
		color.setSelection(c);
		month.setSelection(m);
		// Spinner selections are delivered through posted messages, so the looper is drained
		// before the screen is used.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Names of the plants of that habit whose colours hold that colour and whose months list month. */
	List<String> plants(String h, String c, String m) {
		DBHelper helper = new DBHelper(search, FeatureSearchActivity.DB_NAME);
		helper.openDataBase();
		// LIKE with % on both sides matches the colour anywhere in the colour text.
		Cursor cur = helper.getDB().rawQuery("SELECT name, month FROM chung_version2 WHERE habit = ? AND color LIKE ?",
				new String[] { h, "%" + c + "%" });
		List<String> names = new ArrayList<String>();
		// A month of ND matches any month. Otherwise the comma-separated list must hold m exactly,
		// so 1 matches 1 but not 10, 11 or 12.
		while (cur.moveToNext())
			if (cur.getString(1).equals("ND") || Arrays.asList(cur.getString(1).split(",")).contains(m))
				names.add(cur.getString(0));
		cur.close();
		return names;
	}

	@Test
	public void searchShowsTheMatchingPlantsAndOpensOne() {
		choose(2, 1, 4); // 교목, 흰색, 4월
		search.findViewById(R.id.img_btn_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		List<String> expected = plants("교목", "흰색", "4");
		// Requiring more than one match makes the wrap from last to first below a real move.
		assertTrue(expected.size() > 1);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(expected.size(), gallery.getAdapter().getCount());
		for (int i = 0; i < expected.size(); i++) {
			View item = gallery.getAdapter().getView(i, null, gallery);
			assertEquals(expected.get(i), ((TextView) item.findViewById(R.id.gallery_name)).getText().toString());
			assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.gallery_photo)).getDrawable()).getBitmap());
		}

		int last = expected.size() - 1;
		// Position and id are both last, and the detail screen must receive that same index as
		// order_num.
		gallery.performItemClick(null, last, last);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(FeatureToGalleryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(last, intent.getIntExtra("order_num", -1));
		FeatureToGalleryActivity detail = Robolectric.buildActivity(FeatureToGalleryActivity.class, intent).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.tview_name);
		assertEquals(expected.get(last), name.getText().toString());
		// next from the last plant of the search comes back to its first
		detail.findViewById(R.id.img_btn_next).performClick();
		assertEquals(expected.get(0), name.getText().toString());
	}

	@Test
	public void januaryFindsNoPlantOfOctoberToDecember() {
		// The counts are read without draining the looper, so the search must fill the gallery
		// during the click itself.
		choose(0, 1, 1); // 초본, 흰색, 1월
		search.findViewById(R.id.img_btn_search).performClick();
		List<String> expected = plants("초본", "흰색", "1");
		// getItem returns the plant name itself, which is compared with the independent list.
		assertEquals(expected.size(), gallery.getAdapter().getCount());
		for (int i = 0; i < expected.size(); i++)
			assertEquals(expected.get(i), gallery.getAdapter().getItem(i));
	}

	@Test
	public void noMatchAlertsAndClearResets() {
		choose(3, 8, 0); // 덩굴, 갈색: no such plant
		search.findViewById(R.id.img_btn_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals("해당되는 데이터가 없습니다.", shadowOf(alert).getMessage().toString());
		// A search with no match resets all three spinners to their first entries.
		assertEquals(0, habit.getSelectedItemPosition());
		assertEquals(0, color.getSelectedItemPosition());
		assertEquals(0, month.getSelectedItemPosition());

		choose(0, 2, 5);
		search.findViewById(R.id.img_btn_search).performClick();
		assertEquals(View.VISIBLE, gallery.getVisibility());
		search.findViewById(R.id.img_btn_clear).performClick();
		assertEquals(View.INVISIBLE, gallery.getVisibility());
		// Positions are never negative, so a zero sum means all three spinners are back at 0.
		assertEquals(0, habit.getSelectedItemPosition() + color.getSelectedItemPosition() + month.getSelectedItemPosition());

		search.findViewById(R.id.feature_search_home).performClick();
		assertTrue(search.isFinishing());
	}
}
