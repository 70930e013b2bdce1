/*
 * Home screen that wires six image buttons and three logo buttons from the home layout to other
 * screens, and shows one of 25 numbered drawables, picked at random, as a stretched background.
 * The background is picked again in onResume as well as in onCreate, so it changes each time the
 * screen comes back to the front. Five buttons start their screen with no extras. The gallery
 * button and the logo buttons pass extras that tell the next screen what to show.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.vending.expansion.zipfile.ZipResourceFile;

public class HomeActivity extends Activity {
	ImageButton ibtn_name_search, ibtn_feature_search, ibtn_map, ibtn_intro, ibtn_gallery, ibtn_game;
	Button btn_logo1, btn_logo2, btn_logo3;
	/**
	 * Holds the address chosen by the last logo button pressed; each logo handler overwrites it
	 * before passing it on, so a stale value is never sent.
	 */
	String _url = "";

	FrameLayout fl;
	ImageView _home_bg;
	int w, h;

	private static final String PACKAGE_NAME = "com.torsato.Chunggyesan_1";
	private static final int EXPANSION_VER = 3;
	ZipResourceFile zrf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, or they find no views
		// to return.
		setContentView(R.layout.home);

		ibtn_name_search = (ImageButton) findViewById(R.id.imgbtn_name_search);
		ibtn_feature_search = (ImageButton) findViewById(R.id.imgbtn_feature_search);
		ibtn_map = (ImageButton) findViewById(R.id.imgbtn_map);
		ibtn_intro = (ImageButton) findViewById(R.id.imgbtn_intro);
		ibtn_gallery = (ImageButton) findViewById(R.id.imgbtn_gallery);
		ibtn_game = (ImageButton) findViewById(R.id.imgbtn_game);

		btn_logo1 = (Button) findViewById(R.id.img_btn_logo1);
		btn_logo2 = (Button) findViewById(R.id.img_btn_logo2);
		btn_logo3 = (Button) findViewById(R.id.img_btn_logo3);

		fl = (FrameLayout) getLayoutInflater().inflate(R.layout.home, null);
		_home_bg = (ImageView) findViewById(R.id.home_bg);

		Display dp = getWindowManager().getDefaultDisplay();
		w = dp.getWidth();
		h = dp.getHeight();

		// This needs _home_bg, so it must come after the lookup above. Because onResume also runs
		// right after onCreate, the first start picks an image twice.
		setHomeBackground();

		ibtn_name_search.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						DBTestActivity.class);
				startActivity(intent);
			}
		});

		ibtn_feature_search.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						FeatureSearchActivity.class);
				startActivity(intent);
			}
		});

		ibtn_map.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						NMapViewer.class);
				startActivity(intent);
			}
		});

		ibtn_intro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						IntroActivity.class);
				startActivity(intent);
			}
		});

		ibtn_gallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Math.random() is in [0,1), so the index lands in 0..879; for example, 0.5 gives
				// 440.
				int order_num = (int) (Math.random() * 880);
				
				Intent intent = new Intent(HomeActivity.this,
						FeatureToGalleryActivity.class);
				
				// The gallery screen gets an empty query string, the random index and a label
				// under the key back.
				intent.putExtra("sql", "");
				intent.putExtra("order_num", order_num);
				intent.putExtra("back", "홈");
				startActivity(intent);
			}
		});

		ibtn_game.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						GameMenuActivity.class);
				startActivity(intent);
			}
		});

		btn_logo1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each logo handler sets _url and then sends it as the url extra, together with a
				// display name and a source label.
				_url = "http://www.me.go.kr";
				Intent intent = new Intent(HomeActivity.this,
						WebViewActivity.class);
				intent.putExtra("url", _url);
				intent.putExtra("name", "환경부");
				intent.putExtra("source", "환경부");
				startActivity(intent);
			}
		});

		btn_logo2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				_url = "http://www.nibr.go.kr";
				Intent intent = new Intent(HomeActivity.this,
						WebViewActivity.class);
				intent.putExtra("url", _url);
				intent.putExtra("name", "국립생물자원관");
				intent.putExtra("source", "국립생물자원관");
				startActivity(intent);
			}
		});

		btn_logo3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				_url = "http://www.sungshin.ac.kr";
				Intent intent = new Intent(HomeActivity.this,
						WebViewActivity.class);
				intent.putExtra("url", _url);
				intent.putExtra("name", "성신여자대학교");
				intent.putExtra("source", "성신여대");
				startActivity(intent);
			}
		});
	}

	static Context mContext;

	@Override
	public void onResume() {
		super.onResume();
		
		setHomeBackground();
	}
	
	/**
	 * Picks n in 1..25: (int)(r*25) gives 0..24, plus 1. For example, r=0.99 gives 24+1=25, which
	 * resolves to the drawable named ran25. The bitmap is decoded at full size and stretched with
	 * FIT_XY to fill the view, whatever its aspect ratio.
	 */
	public void setHomeBackground() {
		int f_random_num = (int) (Math.random() * 25) + 1;
		int f_id;
		
		// The static field is reset on each call to the application context rather than to this
		// activity, so keeping it statically does not hold on to the activity.
		mContext = getApplicationContext();
		Resources res = mContext.getResources();

		// The lookup is by name at run time, so drawables ran1 through ran25 must exist under this
		// package name.
		f_id = res.getIdentifier("ran" + f_random_num, "drawable",
				PACKAGE_NAME);

		Bitmap f_bmp = BitmapFactory.decodeResource(getResources(), f_id);
		_home_bg.setImageBitmap(f_bmp);
		_home_bg.setScaleType(ScaleType.FIT_XY);
	}

}
