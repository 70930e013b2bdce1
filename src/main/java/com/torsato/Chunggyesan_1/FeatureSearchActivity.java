/*
 * Lets the user pick three criteria from spinners, builds an SQL query from them against a bundled
 * SQLite table, and shows the matching plants in a Gallery. Each spinner listener only stores its
 * selected label in a field; nothing is queried until the search button reads those fields, maps
 * the month and color labels to stored codes, selects num and name, and builds a MyImageAdapter
 * over the results. The WHERE clause is kept in sendSQL so a gallery tap can pass it, with the
 * tapped position, to FeatureToGalleryActivity. setDB must run before any search, since the search
 * handler reads db, and onDestroy closes it.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;

public class FeatureSearchActivity extends Activity {
	DBHelper myDbHelper;
	Spinner spin1; // 구분
	Spinner spin2; // 색 
	Spinner spin3; // 꽃을 찾은 달 
	ArrayAdapter<CharSequence> adspin1; // 구분 
	ArrayAdapter<CharSequence> adspin2; // 색 
	ArrayAdapter<CharSequence> adspin3; // 개화 월 
	ImageButton ibtn_clear; // 선택 사항 지움 
	ImageButton ibtn_search; // 검색시작	
	ImageButton ibtn_home; // 홈으로 돌아가기 
	Gallery g;
	MyImageAdapter mAdapter;

	SQLiteDatabase db = null;

	static final String DB_NAME = "chung_version2.db";
	static final String TABLE_NAME = "chung_version2";

	/**
	 * sql3 is the full query of the last search, while sendSQL keeps only its WHERE clause for the
	 * detail screen.
	 */
	String sql3 = "";
	String sendSQL="";
	/**
	 * These hold the labels last chosen in the spinners; the search handler overwrites _month and
	 * _color in place with their stored codes.
	 */
	String _habit = ""; // 선택된 조건 
	String _color = "";
	String _month = "";
	/**
	 * Passed as the main expansion file version, with patch version 0.
	 */
	private static final int EXPANSION_VER = 2;
	ZipResourceFile expansionFile;



	/**
	 * Covers the startManagingCursor call made by the search handler.
	 */
	@SuppressWarnings("deprecation")
	@Override																		
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_search);

		spin1 = (Spinner) findViewById(R.id.spinner1);
		spin2 = (Spinner) findViewById(R.id.spinner2);
		spin3 = (Spinner) findViewById(R.id.spinner3);
		ibtn_clear = (ImageButton) findViewById(R.id.img_btn_clear);
		ibtn_search = (ImageButton) findViewById(R.id.img_btn_search);
		ibtn_home = (ImageButton) findViewById(R.id.feature_search_home);
		g = (Gallery) findViewById(R.id.gallery1);

		// 스피너에 아이템 등록 
		adspin1 = ArrayAdapter.createFromResource(FeatureSearchActivity.this,
				R.array.habit, android.R.layout.simple_spinner_item);			

		adspin2 = ArrayAdapter.createFromResource(FeatureSearchActivity.this,
				R.array.color, android.R.layout.simple_spinner_item);

		adspin3 = ArrayAdapter.createFromResource(FeatureSearchActivity.this,
				R.array.month, android.R.layout.simple_spinner_item);
		// 드랍다운 
		adspin1
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adspin2
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adspin3
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//목록 어댑터로 연결 
		spin1.setAdapter(adspin1);
		spin2.setAdapter(adspin2);
		spin3.setAdapter(adspin3);

		// Opens db before any listener is attached, since the search handler queries it directly.
		setDB();
		try {
			// If the expansion file cannot be opened, expansionFile stays null and is passed to
			// MyImageAdapter as null, which then shows no thumbnails.
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, EXPANSION_VER, 0);						
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		//구분 선택	
		spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> spin1, View v,
					int position, long id) {
				_habit = adspin1.getItem(position).toString();
				Log.v("구분", _habit);
			}
			public void onNothingSelected(AdapterView<?> spin1) {
			}
		});

		//색 선택

		spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spin2, View v, int position,
					long id) {
				_color = adspin2.getItem(position).toString();
				Log.v("색깔", _color);
			}
			@Override
			public void onNothingSelected(AdapterView<?> spin2) {
			}
		});

		//개화 월 선택 
		spin3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spin3, View v, int position,
					long id) {
				_month = adspin3.getItem(position).toString();
				Log.v("꽃을 찾은 달", _month);
			}
			@Override
			public void onNothingSelected(AdapterView<?> spin3) {
			}
		});

		//갤러리 개별 이미지와 리스너 연결
		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Log.v("갤러리선택",String.valueOf(position)); //갤러리 선택 인덱스 값 
				//갤러리에서 선택한 식물 상세보기 
				Intent intent = new Intent(FeatureSearchActivity.this, FeatureToGalleryActivity.class);
				// The detail screen gets the WHERE clause and the tapped index rather than a row
				// id, so it must read the rows in the same order to land on the same plant.
				intent.putExtra("sql",sendSQL);
				intent.putExtra("order_num",position);
				intent.putExtra("back", "특징으로찾기");
				startActivity(intent);
			}
		});

		ibtn_clear.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				clearState();
			}		
		});

		//검색 
		ibtn_search.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				//조건 주기 
				if(_month.equals("해당 사항 없음")){
					_month = "NA";
				}else if(_month.equals("1월"))
					_month = "1";					
				else if(_month.equals("2월"))
					_month = "2";					
				else if(_month.equals("3월"))
					_month = "3";					
				else if(_month.equals("4월"))
					_month = "4";
				else  if(_month.equals("5월"))
					_month = "5";	
				else if(_month.equals("6월"))
					_month= "6";	
				else if(_month.equals("7월"))
					_month = "7";	
				else if(_month.equals("8월"))
					_month = "8";	
				else if(_month.equals("9월"))
					_month = "9";	
				else if(_month.equals("10월"))
					_month = "10";	
				else if(_month.equals("11월"))
					_month = "11";	
				else if(_month.equals("12월"))
					_month = "12";	

				// The color is matched as a substring, so any stored color text containing the
				// chosen value matches.
				if(_color.equals("해당 사항 없음")){
					_color = "NA";
				}//색을 못찾을 경우는 해당사항 없음으로 
				// Rows whose month is 'ND' match whatever month is chosen. month lists months split
				// by commas, so the chosen one must be a whole item: 1 does not match 10, 11 or 12.
				sql3 = "SELECT num, name FROM "+TABLE_NAME
						+" WHERE habit = '"+_habit+"' and color like '%"+_color+"%' and (','||month||',' like '%,"+_month+",%' or month like 'ND')";	
				// For example, with 3월 chosen a stored month of 2,3,4 is wrapped as ,2,3,4, and
				// matches %,3,%.
				sendSQL = "WHERE habit = '"+_habit+"' and color like '%"+_color+"%' and (','||month||',' like '%,"+_month+",%' or month like 'ND')";	

				Cursor cur = db.rawQuery(sql3,null);
				// Lets the activity manage the cursor's lifecycle, so it is not closed here.
				FeatureSearchActivity.this.startManagingCursor(cur);

				// Both arrays are sized from the row count and filled by cursor position, so index
				// i is the same row in each.
				String[] name_array = new String[cur.getCount()]; // 식물 이름
				String[] num_array = new String[cur.getCount()];
				String str_name; 
				String str_num;

				// moveToFirst is false when no row matched, which takes the dialog-and-reset
				// branch.
				if(cur.moveToFirst()){
					do{
						str_num = cur.getString(0);
						str_name=cur.getString(1);					
						Log.v("num:"+str_num , str_name);
						
						name_array[cur.getPosition()] = str_name;				
						num_array[cur.getPosition()]=str_num;
						
					}while(cur.moveToNext());

					// The adapter gets the two parallel arrays and the expansion file for
					// thumbnails.
					mAdapter = new MyImageAdapter(FeatureSearchActivity.this, name_array, num_array, R.layout.search_gallery,expansionFile);				
					g.setAdapter(mAdapter);
					g.setVisibility(View.VISIBLE);
				}else{
					Log.v("cursor_null","검색된결과가없습니다.");
					ShowDialog("해당되는 데이터가 없습니다.");
					// Resets the spinners and hides the gallery, so an empty search leaves no
					// stale results in view.
					clearState();
				}
			}			
		});
					
		//홈버튼 눌렀을때
		ibtn_home.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}					
		});				
	}

	// 알림창 function
	public void ShowDialog(String msg){
		// Shows a one-button notice; OK only dismisses the dialog.
		new AlertDialog.Builder(this) 
		.setTitle("알람")
		.setMessage(msg)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}	//alert_function end

	//Clear 버튼 
	public void clearState(){			
		// Returns each spinner to its first entry; when that changes the selection, the listeners
		// write the first labels back into the criteria fields.
		spin1.setSelection(0);
		spin2.setSelection(0);
		spin3.setSelection(0);
		g.setVisibility(View.INVISIBLE);
	}

	/**
	 * Copies the database into place if needed, opens it, then keeps the helper's handle in db.
	 */
	public void setDB(){

		//DB 열기
		myDbHelper = new DBHelper(this, DB_NAME);

		try{
			myDbHelper.createDataBase();
		} catch (IOException ioe) {

			// An IOException here becomes an unchecked Error, which ends the activity.
			throw new Error("Unable to create database");

		}

		try{

			myDbHelper.openDataBase();

		}catch(SQLException sqle){

			throw sqle;

		}

		// The handle is taken only once, so a repeated call keeps the first one.
		if (db == null){
			db = myDbHelper.getDB();
		} 

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in setDB when the activity goes away.
		db.close();
	}


}
