/*
 * Shows the game menu, where three buttons start the three game activities and a home button
 * closes the menu. A random drawable named ran1 to ran25 is shown as the background. It is picked
 * in onCreate and again in onResume, so returning from a game shows a new picture.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class GameMenuActivity extends Activity {
	private static final String PACKAGE_NAME = "com.torsato.Chunggyesan_1";
	ImageView _home_bg, _home_bg2;
	ImageButton g_btn1, g_btn2, g_btn3, game_home;
	/**
	 * A static field holds the application context, which setMenuBackground assigns on each call.
	 */
	static Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);

		g_btn1 = (ImageButton) findViewById(R.id.game_btn1);
		g_btn2 = (ImageButton) findViewById(R.id.game_btn2);
		g_btn3 = (ImageButton) findViewById(R.id.game_btn3);
		game_home = (ImageButton) findViewById(R.id.game_menu_home);
		_home_bg = (ImageView) findViewById(R.id.game_menu_bg);
		_home_bg2 = (ImageView) findViewById(R.id.game_menu_bg2);

		setMenuBackground();

		g_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameMenuActivity.this,
						Game1Activity.class);
				startActivity(intent);
			}
		});

		g_btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameMenuActivity.this,
						Game2Activity.class);
				startActivity(intent);
			}
		});

		g_btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameMenuActivity.this,
						Game3Activity.class);
				startActivity(intent);
			}
		});

		game_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setMenuBackground();
	}
	
	public void setMenuBackground(){
		// Math.random()*25+1 lies in [1,26), so the background index is 1 to 25, for example
		// "ran7".
		int f_random_num = (int) (Math.random() * 25 + 1);
		Bitmap f_bmp;
		int f_id;
		
		mContext = this.getApplicationContext();
		Resources res = HomeActivity.mContext.getResources();
		// The drawable is looked up by name at run time in this package. getIdentifier returns 0
		// when no such name exists.
		f_id = res.getIdentifier("ran" + f_random_num, "drawable",
				PACKAGE_NAME);
		f_bmp = BitmapFactory.decodeResource(getResources(),
				f_id);
		_home_bg.setImageBitmap(f_bmp);
		_home_bg.setScaleType(ImageView.ScaleType.FIT_XY);
		

		// Only the scale type of the second background view is set here, and no bitmap is assigned
		// to it.
		_home_bg2.setScaleType(ImageView.ScaleType.FIT_XY);
	}
}
