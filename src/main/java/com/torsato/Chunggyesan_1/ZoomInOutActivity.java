package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

// 선택한 종의 사진 한 장을 확대/축소해서 보는 화면 

public class ZoomInOutActivity extends Activity {

	 private static final int EXPANSION_VER = 2;       // 사진이 들어있는 expansion file의 메인 버전
	 ZipResourceFile zrf;                              // zip 파일을 가지고 오기 위한 변수
	
	
	ViewTouchImage vti;
	ImageButton ibtn_home, ibtn_prev, ibtn_zoom, ibtn_next, ibtn_shuffle ;
	
	FrameLayout fl, fl2;
	RelativeLayout rl, ll2;

	
	TextView t_s_name1, t_s_name2,t_fam_kor, t_fam_eng, t_var,  t_author, t_name, t_indegine;
	
	String _name="", _fam_kor="", _fam_eng="", _s_name1="", _category="", _s_name2="", _author="", _url="", _indegine="", _num="";
	
	DBHelper myDbHelper;
	SQLiteDatabase db = null;
	Cursor cur;
	
	static final String DB_NAME = "chung_version2.db";	//DB 이름
	static final String TABLE_NAME = "chung_version2";	//DB 안에 들어있는 테이블 이름
	//---------------------------------------------------------------------
	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		LayoutInflater inflater = getLayoutInflater();
		fl = new FrameLayout(this);
		fl.setBackgroundColor(Color.BLACK);
		fl2 = (FrameLayout)inflater.inflate(R.layout.imageviewer_top, null);
		rl = (RelativeLayout)inflater.inflate(R.layout.imageviewer, null);
		ll2 =  (RelativeLayout)inflater.inflate(R.layout.zoom_mode, null);

		vti = new ViewTouchImage(this);
		
		
		// Children added later draw on top, so the top bar, info panel and zoom-mode layout sit
		// over the image.
		fl.addView(vti);
		fl.addView(fl2);
		fl.addView(rl);
		fl.addView(ll2);

		
		// The inflated layouts must be in the content view before the findViewById calls below can
		// find their ids.
		setContentView(fl);
		
		//---DB접속하는부분
		setDB();
		
		try{ 
		    zrf = APKExpansionSupport.getAPKExpansionZipFile(this, EXPANSION_VER, 0); 
		} catch (IOException e) { 
		    e.printStackTrace(); 
		} 
		
		Intent intent = getIntent();			
	    String num = intent.getStringExtra("zoom_num");		//받아온 자료에서 사진의 식별번호를 빼오고
	    int pos = intent.getIntExtra("photo_num", 0);		//받아온 자료에서 해당하는 사진의 순번을 빼옴 (없으면 0)
		// A missing photo_num therefore opens photo 1.
		pos++;		//파일 이름의 사진 번호는 1부터 시작하므로 1을 더함
		Log.v("넘버한개플러스", ":"+pos);
		
		//------------------------------------------------------------------------------
		//1. 이동/확대/셔플 버튼은 이 화면에서 숨김
		ibtn_prev = (ImageButton)findViewById(R.id.img_btn_pre);
		ibtn_zoom = (ImageButton)findViewById(R.id.img_btn_zoom);
		ibtn_next = (ImageButton)findViewById(R.id.img_btn_next);
		ibtn_shuffle = (ImageButton)findViewById(R.id.img_btn_random);
	 
		ibtn_prev.setVisibility(View.INVISIBLE);
		ibtn_zoom.setVisibility(View.INVISIBLE);
		ibtn_next.setVisibility(View.INVISIBLE);
		ibtn_shuffle.setVisibility(View.INVISIBLE);
			
		//2. 설명달린 텍스트뷰 id 받아오기
		t_s_name1 = (TextView)findViewById(R.id.tview_s_name1);
		t_s_name2 = (TextView)findViewById(R.id.tview_s_name2);
		t_fam_kor = (TextView)findViewById(R.id.tview_fam_kor);
		t_fam_eng = (TextView)findViewById(R.id.tview_fam_eng);
		t_var = (TextView)findViewById(R.id.tview_var);
		t_author = (TextView)findViewById(R.id.tview_author);
		t_name  = (TextView)findViewById(R.id.tview_name);
		t_indegine = (TextView)findViewById(R.id.tview_indegine);
		
		//3. 버튼객체 붙여놔야 함
		ibtn_home = (ImageButton)findViewById(R.id.img_btn_home);
		
		
		//해당 식별번호의 정보를 DB에서 조회
				String sql = "SELECT name,fam_kor,fam_eng,s_name1,category,s_name2,author,url,introduce,num FROM " + TABLE_NAME + " WHERE num = ?";  
				cur =  db.rawQuery(sql, new String[] { num });
				// The activity closes and requeries this cursor along with its own lifecycle.
				startManagingCursor(cur);
				// The intent's zoom_num must match a row. setTView() reads from the first row
				// without checking whether one exists.
				cur.moveToFirst();
				
				setTView();
				
				int windowWidth = getWindowManager().getDefaultDisplay().getWidth(); //창의 너비
			    int windowHeight = getWindowManager().getDefaultDisplay().getHeight(); //창의 높이
			   
			    
			    try {		    
			    	 zrf = APKExpansionSupport.getAPKExpansionZipFile(this, EXPANSION_VER, 0); 
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The entry name comes from _num, read from the database row, so setTView()
				// must run first. For example, num "12" and photo_num 2 give "12_3.jpg".
				// Without a readable expansion file there is no photo to show.
				try (InputStream isr = zrf == null ? null : zrf.getInputStream(_num+"_"+pos+".jpg")) {	//여기서 pos는 파일 이름에 들어가는 사진의 번호임 
					
					//비트맵 디코딩 옵션
					BitmapFactory.Options bfo = new BitmapFactory.Options();
					// ARGB_8888 keeps full colour at four bytes per pixel.
					bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
					
					Bitmap b, b2;
				
					b = BitmapFactory.decodeStream(isr,null, bfo);		//option을 적용해서 비트맵 객체를 만듦
					 // The bitmap is stretched to exactly the window's width and height, so the
					 // photo's aspect ratio is not kept.
					 b2 = b == null ? null : Bitmap.createScaledBitmap(b, windowWidth, windowHeight, true); //비트맵을 창 크기에 맞춤
					    vti.setImageBitmap(b2);
					 
					
				}catch (IOException e) {
				    e.printStackTrace();
					
				}			 
				
				//홈 버튼을 누르면 화면 종료
				ibtn_home.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						finish();
					}  
					
				});
				//--------------------------------------------------------
	} //oncreate 함수 종료지점
	

	//커서에서 값을 읽어 텍스트뷰에 표시하는 함수
		public void setTView()
		{
			// Column indexes follow the SELECT order in onCreate, from name at 0 to num at 9.
			_name = cur.getString(0);		//이름		
			_fam_kor = cur.getString(1);	//과 이름(한국어)
			_fam_eng = cur.getString(2);		//과 이름(영어)
			_s_name1 = cur.getString(3);		//s_name1 값
			_category = cur.getString(4);	//카테고리
			_s_name2 = cur.getString(5);	//s_name2 값
			_author = cur.getString(6); 		//author 값
			_url = cur.getString(7);			//url 값
			_indegine = cur.getString(8);	//introduce 칼럼 값
			_num = cur.getString(9);			//고유식별번호
			
					//introduce 값이 null이면 자생종, 아니면 식재 또는 도입종
					if(_indegine!=null){
						t_indegine.setText("식재 또는 도입종");
					}
					else{
						t_indegine.setText("자생종");
					}
							

			
			
			
			t_name.setText(_name);
			t_fam_kor.setText(_fam_kor);
			t_fam_eng.setText(_fam_eng);
			t_s_name1.setText(_s_name1);
			t_s_name2.setText(_s_name2);
			t_author.setText(_author);
			t_var.setText(_category);
		}
		
		//데이터베이스를 세팅하는 함수
		public void setDB()
		{
			myDbHelper = new DBHelper(this, DB_NAME);
			try{ 
				myDbHelper.createDataBase(); 
			} catch (IOException ioe) { 
				// If the database copy fails, the screen cannot work, so an Error aborts it.
				throw new Error("Unable to create database"); 
			}
			
			try{ 
				myDbHelper.openDataBase(); 
				} 
				catch(SQLException sqle){
					throw sqle; 
				} 
			// The database handle is fetched only once. A later call keeps the existing handle.
			if(db == null)
				db = myDbHelper.getDB();
			
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			db.close();
		}



}
