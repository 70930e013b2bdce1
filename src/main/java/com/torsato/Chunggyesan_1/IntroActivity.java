/*
 * Shows the intro layout and closes itself when its home button is pressed, returning to the
 * screen that started it.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * The intro page in a scroll view; the home button closes it.
 */
public class IntroActivity extends Activity {

	ImageButton ibtn_home;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		ibtn_home = (ImageButton) findViewById(R.id.intro_home);
		ibtn_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish takes this screen off the back stack without sending any result.
				finish();
			}
		});
	}
}
