/*
 * Shared test helpers. open reaches a screen through the home button that starts it, and text
 * reads a TextView's content.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Opens a screen as a user does: HomeActivity started, one of its buttons clicked. */
class Home {

	static <T extends Activity> T open(int button, Class<T> screen) {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Fails at once if the button starts some other screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with the home screen's own intent so its extras arrive. visible attaches the
		// window, so views get laid out.
		return Robolectric.buildActivity(screen, intent).setup().visible().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
