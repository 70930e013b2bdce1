/*
 * Starts HomeActivity under Robolectric with native graphics, running ExpansionFile.install on the
 * application first so it is done before the activity is built. It then prints the visible view
 * tree under the window's decor view to standard output and draws that same view into a PNG. print
 * recurses depth-first and adds two spaces of indent per level.
 */
package com.torsato.Chunggyesan_1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the expansion file in place, HomeActivity launched and shown.
 * Prints what the home screen shows and saves it to target/home.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ExpansionFile.install(RuntimeEnvironment.getApplication());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		View root = home.getWindow().getDecorView();
		print(root, "");
		// createBitmap throws if the decor view's width or height is zero.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The relative path resolves against the working directory, and FileOutputStream fails if
		// target/ does not already exist there.
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/home.png");
	}

	private static void print(View v, String indent) {
		// A hidden or gone view is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Only positive ids are looked up, so a view with View.NO_ID (-1) prints no id, and an id
		// with no resource entry makes getResourceEntryName throw.
		String id = v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		String word = v.getContentDescription() != null ? " (" + v.getContentDescription() + ")" : "";
		// Each line holds the indent and the simple class name, then the id, the quoted text and
		// the content description in parentheses, each only where present.
		System.out.println(indent + v.getClass().getSimpleName() + id + text + word);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
