/*
 * Shows one plant record at a time from a SQLite query, with its text fields and a swipeable pager
 * of up to three photos read from the APK expansion zip. onCreate joins the caller's "sql" clause
 * onto a fixed column list, moves the cursor to "order_num" and fills the views. Prev, next and
 * shuffle move the shared cursor, then call setTView and setImgView in that order. setTView
 * refreshes the field copies and photo_count, which setImgView uses to rebuild the adapter and the
 * page dots. Tapping a photo hides or shows the navigation overlay.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class FeatureToGalleryActivity extends Activity{

	/**
	 * Owns the copied database file; setDB opens it once, and db keeps its handle.
	 */
	DBHelper myDbHelper; 

	/**
	 * Result cursor shared by every button; its position is the record on screen.
	 */
	Cursor cur;
	SQLiteDatabase db = null;
	static final String DB_NAME= "chung_version2.db";
	static final String TABLE_NAME="chung_version2";
	ImageButton ibtn_home, ibtn_prev, ibtn_next, ibtn_zoom, ibtn_shuffle;
	Button btn_web;
	
	/**
	 * Zero-based row index into the query result; 0 when the extra is absent.
	 */
	int givenOrderNum;
	
	RelativeLayout rl;

	private ViewPager mPager;
	private LinearLayout mPageMark;
	private int mPrevPosition;
	FrameLayout rl2, fl2, fl; 

	/**
	 * Zero-based index of the visible photo page, handed to the zoom screen.
	 */
	int now_img_pos;
	
	TextView t_name,t_fam_kor, t_fam_eng, t_s_name1, t_s_name2,
	t_var, t_author, t_indegine;
	
	/**
	 * True while the navigation buttons and top overlay are showing; only mButtonClick flips it.
	 */
	boolean b_visible = true;
	String _name = "", _fam_kor = "", _fam_eng = "",
			_s_name1 = "", _category = " ", _s_name2 = ""
					,_author = "",_url = "", _indegine = ""
					,_num = "", _p1 = "", _p2 = "", _p3 = "";
	String _back = "";
	/**
	 * Number of non-null p1..p3 columns, so it stays between 0 and 3, and it sets the page count.
	 */
	int photo_count = 0;

	
	//Expansion File
	private static final int EXPANSION_VER = 2;
	/**
	 * Stays null if the zip can't be opened, so every page is built without a bitmap.
	 */
	ZipResourceFile expansionFile = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = getLayoutInflater();
		
	
		fl = new FrameLayout(this);
		rl = (RelativeLayout) inflater.inflate(R.layout.imageviewer, null);
		rl2 = (FrameLayout) inflater.inflate(R.layout.other, null);
		fl2 = (FrameLayout) inflater.inflate(R.layout.imageviewer_top, null);
		
		// Children added later draw on top, so the imageviewer layout sits above the other two
		// layers.
		fl.addView(rl2);
		fl.addView(fl2);
		fl.addView(rl);
		
		setContentView(fl);		
		
		Intent intent = getIntent();

		String givenSQL = intent.getStringExtra("sql");
		_back = intent.getStringExtra("back");
		
		
		givenOrderNum = intent.getIntExtra("order_num", 0);
		
		ibtn_home = (ImageButton) findViewById(R.id.img_btn_home);
		ibtn_prev = (ImageButton) findViewById(R.id.img_btn_pre);
		ibtn_zoom = (ImageButton) findViewById(R.id.img_btn_zoom);
		ibtn_next = (ImageButton) findViewById(R.id.img_btn_next);
		ibtn_shuffle  = (ImageButton) findViewById(R.id.img_btn_random);
		btn_web = (Button) findViewById(R.id.btn_go_web);
		
		t_s_name1 = (TextView) findViewById(R.id.tview_s_name1);
		t_s_name2 = (TextView) findViewById(R.id.tview_s_name2);
		t_fam_kor = (TextView) findViewById(R.id.tview_fam_kor);
		t_fam_eng = (TextView) findViewById(R.id.tview_fam_eng);
		t_var = (TextView) findViewById(R.id.tview_var);
		t_author = (TextView) findViewById(R.id.tview_author);	
		t_name = (TextView) findViewById(R.id.tview_name);
		t_indegine = (TextView) findViewById(R.id.tview_indegine);
		
		now_img_pos = 0;
		
		// Must run before the query below, because it sets db.
		setDB();

		String sql3 = "SELECT name,fam_kor,fam_eng,"
				+ "s_name1,category,s_name2,"
				+ "author,url,introduce,num,p1,p2,p3"
				+ " FROM "+ TABLE_NAME + " " + givenSQL;

		cur = db.rawQuery(sql3, null);
		
		
		// The fields are read from this row right away, with no check on the result of the move.
		cur.moveToPosition(givenOrderNum);
		
		_name = cur.getString(0);
		_fam_kor = cur.getString(1);
		_fam_eng = cur.getString(2);
		_s_name1 = cur.getString(3);
		_category = cur.getString(4);
		_s_name2 = cur.getString(5);
		_author = cur.getString(6);
		_url = cur.getString(7);
		_indegine = cur.getString(8);
		_num = cur.getString(9);
		_p1 = cur.getString(10);
		_p2 = cur.getString(11);
		_p3 = cur.getString(12);


		// Any non-null introduce column picks the first label; a null one picks the second.
		if(_indegine != null)
			t_indegine.setText("식재 또는 도입종");
		else
			t_indegine.setText("자생종");	
		
		// A null category also clears s_name2; otherwise both get a trailing space to separate
		// them on screen.
		if(_category == null)
		{
			_category = "";
			_s_name2 = "";
		}
		else
		{
			_category = _category + " ";
			_s_name2 = _s_name2 + " ";
		}
		
		// Only the count matters, not which columns are set: with p1 and p3 set, count is 2 and
		// the pages load num_1.jpg and num_2.jpg.
		if(_p1 != null)
			photo_count++;

		if(_p2 != null)
			photo_count++;
		
		if(_p3 != null)
			photo_count++;
		
		
		t_name.setText(_name);
		t_fam_kor.setText(_fam_kor);
		t_fam_eng.setText(_fam_eng);
		t_s_name1.setText(_s_name1);
		t_s_name2.setText(_s_name2);
		t_author.setText(_author);
		t_var.setText(_category);

		try {
			// Main expansion version EXPANSION_VER with patch version 0.
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(
					this, EXPANSION_VER, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		mPageMark = (LinearLayout)findViewById(R.id.page_mark);
		mPager = (ViewPager)findViewById(R.id.pager);
		// The application context is used to build the page ImageViews.
		mPager.setAdapter(new BkPagerAdapter(getApplicationContext(),_num,photo_count));	
		
	
	
		
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// mPrevPosition holds the last highlighted dot, so only two dots change per swipe.
				now_img_pos = position;
				System.out.println("현위치" + position);
				mPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.page_not);
				mPageMark.getChildAt(position).setBackgroundResource(R.drawable.page_select);
				mPrevPosition = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Called after the adapter is set, so there is one dot for each page and the first is
		// selected.
		initPageMark();
		
		ibtn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		

		
		ibtn_prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Wraps around: on the first row moveToPrevious fails, so with 5 rows the cursor
				// goes from 0 to 4.
				if (cur.moveToPrevious())
				{
					setTView();
					setImgView();
				}
				else {
					cur.moveToLast();
					setTView();
					setImgView();
				}

			}
		});
		
		ibtn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {	

				// Past the last row it wraps to the first.
				if (cur.moveToNext())
				{
						setTView();
						setImgView();
				}
						else {
								cur.moveToFirst();
								setTView();
								setImgView();
							}

			}
		});
		
		ibtn_zoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			
			{

				// Column 9 of the current row is the same value as _num and serves as the record's
				// key for the zoom screen.
				String zoom_num = cur.getString(9);
				Intent iv = new Intent(FeatureToGalleryActivity.this,ZoomInOutActivity.class);
				iv.putExtra("zoom_num", zoom_num);
				// Zero-based, while the image files are numbered from 1.
				iv.putExtra("photo_num", now_img_pos);
				
				Log.i("고유번호", ":" + zoom_num);
				Log.i("이미지3개중에", ":" +now_img_pos);
				
				startActivity(iv);

			}
		});
		
		ibtn_shuffle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {	

				// Gives 0 to count-1; with 10 rows and Math.random() at 0.97 the result is 9. The
				// current row can be drawn again.
				int ran = (int) (Math.random() * cur.getCount());
				cur.moveToPosition(ran);
				setTView();
				setImgView();
			}
		});


		btn_web.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// _url tracks the current row, so for rows with no url the button does nothing.
				if(_url != null)
				{
					Intent iv = new Intent(FeatureToGalleryActivity.this,WebViewActivity.class);
					iv.putExtra("url", _url);
					iv.putExtra("name", _name);
					iv.putExtra("source", "감상하기");
					startActivity(iv);
				}

			}
		});

	}
	
	/**
	 * Rebuilds the dot row from scratch to match photo_count, since a new record can have a
	 * different number of photos.
	 */
	private void initPageMark() {
		mPageMark.removeAllViews();
		
		for(int i=0 ; i< photo_count ; i++){
			ImageView iv = new ImageView(getApplicationContext());
			iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if(i==0){
				iv.setBackgroundResource(R.drawable.page_select);
			}else{
				iv.setBackgroundResource(R.drawable.page_not);
			}
			mPageMark.addView(iv);
		}
		
		// A new adapter always starts on page 0, so the dot tracking restarts there too.
		mPrevPosition = 0; //이전 위치 변수 초기화
	}

	/**
	 * Any IOException from creating the database becomes an Error that ends the app, and an
	 * SQLException from opening it is passed on.
	 */
	public void setDB() {
		myDbHelper = new DBHelper(this, DB_NAME);
		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		try {

			myDbHelper.openDataBase();

		} catch (SQLException sqle) {

			throw sqle;

		}

		// Only the first call takes the helper's handle; later calls keep the existing db.
		if (db == null)
			db = myDbHelper.getDB();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database it reads from.
		cur.close();
		db.close();
	}
	
	    /**
	     * Must run before setImgView, which reads _num and photo_count from here.
	     */
	    public void setTView()
	    {
	    	
	    	// The count is reset and then rebuilt from the current row's p1..p3.
	    	photo_count = 0;
	    	
			_name = cur.getString(0);
			_fam_kor = cur.getString(1);
			_fam_eng = cur.getString(2);
			_s_name1 = cur.getString(3);
			_category = cur.getString(4);
			_s_name2 = cur.getString(5);
			_author = cur.getString(6);
			_url = cur.getString(7);
			_indegine = cur.getString(8);
			_num = cur.getString(9);
			_p1 = cur.getString(10);
			_p2 = cur.getString(11);
			_p3 = cur.getString(12);
			
			if(_indegine != null)
				t_indegine.setText("식재 또는 도입종");
			else
				t_indegine.setText("자생종");	

			
			if(_p1 != null)
				photo_count++;

			if(_p2 != null)
				photo_count++;
			
			if(_p3 != null)
				photo_count++;
			
			if(_category == null)
			{
				_category = "";
				_s_name2 = "";
			}
			else
			{
				_category = _category + " ";
				_s_name2 = _s_name2 + " ";
			}
			
	    		t_name.setText(_name);
				t_fam_kor.setText(_fam_kor);
				t_fam_eng.setText(_fam_eng);
				t_s_name1.setText(_s_name1);
				t_s_name2.setText(_s_name2);
				t_author.setText(_author);
				t_var.setText(_category);
	    	

	    	
	    }
	    
	    public void setImgView()
	    {
	    	
			// Resets the page index to match the new adapter, which starts on page 0.
			now_img_pos = 0;	    	
			BkPagerAdapter bpa = new BkPagerAdapter(getApplicationContext(),_num,photo_count);
			mPager.setAdapter(bpa);
			initPageMark();
			
	    }
	    
	    


	/**
	 * Builds one full-screen ImageView per photo, loading the file "<num>_<position+1>.jpg" from
	 * the expansion zip.
	 */
	private class BkPagerAdapter extends PagerAdapter {

		private Context mContext;
		String num;
		int photoCount;

		public BkPagerAdapter(Context con,String n,int photoCount ) {
			mContext = con;			
			num = n;
			this.photoCount = photoCount;
		}

		@Override
		public int getCount() {
			return photoCount;
		}

		@Override
		public Object instantiateItem(View pager, int position) {

			// Pages are zero-based, but the files are numbered from 1.
			int pos = position+1;

			
			ImageView iview = new ImageView(mContext);

			// Without a readable expansion file the page has no photo.
			try (InputStream fileStream = expansionFile == null ? null : expansionFile.getInputStream(num+"_"+pos+".jpg")) {
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				// Decodes at full 32-bit colour.
				bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeStream(fileStream, null,
						bfo);
				iview.setImageBitmap(bitmap);
				
				// Only pages that reach this point get the tap listener that toggles the overlay.
				iview.setOnClickListener(mButtonClick);
				
			} catch (IOException e) {
				e.printStackTrace();
			}

			iview.setAdjustViewBounds(true);
			iview.setScaleType(ScaleType.FIT_XY);

			((ViewPager) pager).addView(iview, 0);

			return iview;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);

		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {

			// Each page's key object is its own ImageView, as instantiateItem returns.
			return view == obj;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so the pager is not restored after recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
	
	/**
	 * The OK button has an empty handler, so tapping it only closes the dialog.
	 */
	public void ShowDialog(String msg) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("알람");
		dlg.setMessage(msg);
		dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dlg.show();
	}
	
	/**
	 * Hides or shows home, prev, next and the top overlay together; zoom, shuffle and the web
	 * button are left visible.
	 */
	private OnClickListener mButtonClick = new OnClickListener() {
	    
	    public void onClick(View v){
	       
	    	if(b_visible)
	    	{
		    	ibtn_home.setVisibility(View.INVISIBLE);
		    	ibtn_prev.setVisibility(View.INVISIBLE);
		    	ibtn_next.setVisibility(View.INVISIBLE);
		    	fl2.setVisibility(View.INVISIBLE);
		    	b_visible = false;
	    	}
	    	else
	    	{
		    	ibtn_home.setVisibility(View.VISIBLE);
		    	ibtn_prev.setVisibility(View.VISIBLE);
		    	ibtn_next.setVisibility(View.VISIBLE);
		    	fl2.setVisibility(View.VISIBLE);
		    	b_visible = true;
	    	}
	    	
	    }

	};
	

}
