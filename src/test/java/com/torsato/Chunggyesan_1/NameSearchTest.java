/*
 * Tests the name search list: ordering by initial consonant, filtering as the user types, opening
 * a plant, and consonant buttons that jump within the list only while the search box is empty.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameSearchTest {

	/**
	 * The fourteen plain initial consonants, in the order the jump buttons use.
	 */
	static final String CONSONANTS = "ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ";
	DBTestActivity search;
	ListView list;

	@Before
	public void openFromHome() throws Exception {
		ExpansionFile.install(RuntimeEnvironment.getApplication());
		search = Home.open(R.id.imgbtn_name_search, DBTestActivity.class);
		list = (ListView) search.findViewById(R.id.list);
	}

	/** The consonant that a Hangul syllable starts with, in the order of the jump buttons. */
	static char consonantOf(String name) {
		// Hangul syllables from 0xAC00 come in blocks of 588 per initial consonant (21 vowels
		// times 28 finals). So 나 at 0xB098 gives 1176 / 588 = 2.
		int initial = (name.charAt(0) - 0xAC00) / 588;
		// The 19 initials map to plain consonants, with each doubled one folded into its base, so
		// index 2 gives ㄴ.
		return "ㄱㄱㄴㄷㄷㄹㅁㅂㅂㅅㅅㅇㅈㅈㅊㅋㅌㅍㅎ".charAt(initial);
	}

	@Test
	public void listsFiltersAndOpensPlants() {
		assertEquals(880, list.getCount());
		int last = 0;
		for (int i = 0; i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			String name = row.getString(row.getColumnIndexOrThrow("name"));
			int place = CONSONANTS.indexOf(consonantOf(name));
			// Places never go down along the list, so rows are grouped by consonant in button
			// order.
			assertTrue(name, place >= last);
			last = place;
		}

		((EditText) search.findViewById(R.id.edit)).setText("나");
		// Typing filters the list without a click, and exactly three names begin with 나.
		assertEquals(3, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			assertTrue(row.getString(row.getColumnIndexOrThrow("name")).startsWith("나"));
		}
		// the cursor that the list let go of is closed and no longer managed, or a return would
		// requery it
		for (Cursor managed : shadowOf(search).getManagedCursors())
			assertFalse(managed.isClosed());

		// Draining the looper lays out the list, so getChildAt returns row views.
		shadowOf(Looper.getMainLooper()).idle();
		Cursor row = (Cursor) list.getItemAtPosition(2);
		String tapped = row.getString(row.getColumnIndexOrThrow("name"));
		assertEquals(tapped, ((TextView) list.getChildAt(2).findViewById(R.id.adt_tview1)).getText().toString());
		// The id passed is the row's own id from the adapter, as a real tap would pass it.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(FeatureToGalleryActivity.class.getName(), intent.getComponent().getClassName());
		FeatureToGalleryActivity detail = Robolectric.buildActivity(FeatureToGalleryActivity.class, intent).setup().get();
		assertEquals(tapped, ((TextView) detail.findViewById(R.id.tview_name)).getText().toString());

		search.findViewById(R.id.search_home).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void consonantButtonsJumpOnlyWhileNothingIsTyped() {
		int[] buttons = { R.id.con_btn1, R.id.con_btn3, R.id.con_btn8, R.id.con_btn14 };
		for (int b : buttons) {
			search.findViewById(b).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// After a jump, the first visible row must start that consonant's group: it has the
			// same sort value, and the row before it, if any, has a different one.
			Cursor top = (Cursor) list.getItemAtPosition(list.getFirstVisiblePosition());
			String jamo = ((TextView) search.findViewById(b)).getText().toString();
			assertEquals(jamo, top.getString(top.getColumnIndexOrThrow("sort")));
			if (list.getFirstVisiblePosition() > 0) {
				Cursor before = (Cursor) list.getItemAtPosition(list.getFirstVisiblePosition() - 1);
				assertTrue(!jamo.equals(before.getString(before.getColumnIndexOrThrow("sort"))));
			}
		}

		((EditText) search.findViewById(R.id.edit)).setText("하");
		shadowOf(Looper.getMainLooper()).idle();
		search.findViewById(R.id.con_btn5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With text typed the list is filtered, and a consonant button leaves it at the top.
		assertEquals(0, list.getFirstVisiblePosition());
	}
}
