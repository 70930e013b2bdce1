/*
 * Shows a searchable list of table rows backed by a SQLite database that DBHelper opens, and opens
 * FeatureToGalleryActivity for the tapped row. onCreate runs everything in order: it binds the
 * views, opens the database, and builds two cursors over the same table in the same sort order.
 * MyDBAdapter shows one of them (cur4, later swapped for filter results), and cur3 is read when an
 * item is clicked. Each edit of the text box re-runs the name-prefix query for both cursors, so
 * list positions keep matching cur3 rows. The consonant buttons scroll the unfiltered list by
 * counting the rows in earlier consonant groups, and onDestroy closes cur3 and the database.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public class DBTestActivity extends Activity {
	
	 static final String DB_NAME = "chung_version2.db";
	 static final String TABLE_NAME = "chung_version2";	
	 DBHelper myDbHelper;
	 /**
	  * Every query in this class runs on db. onCreate sets it once and onDestroy closes it.
	  */
	 SQLiteDatabase db = null;
	 SQLiteDatabase db2 = null;
	 
	 String sql1 = ""; String sql2 = "";
	 /**
	  * cur2 lives only inside one button press and is closed there. cur3 holds name, fam_kor and
	  * num, and is kept filtered the same way as the list so that click positions map onto its
	  * rows.
	  */
	 Cursor cur2; Cursor cur3;
	 
	 Cursor cur4;
	 ArrayList<MyItem> arItem;
	 MyDBAdapter dbAdapter;
	 
	 InputMethodManager mImm;
	 
	 String sql3 = ""; String sql4 = ""; String sql5 = "";
	 /**
	  * The last text typed into the search box. The consonant jumps act only while it is empty.
	  */
	 String g_text = "";
	 
	 //아래에 버튼이름 정의
	 Button _con_btn1; Button _con_btn2; Button _con_btn3;
	 Button _con_btn4; Button _con_btn5; Button _con_btn6;
	 Button _con_btn7; Button _con_btn8; Button _con_btn9;
	 Button _con_btn10; Button _con_btn11; Button _con_btn12;
	 Button _con_btn13; Button _con_btn14;
	 
	 ArrayAdapter<String> array;
	 ImageButton _search_home;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.search);
		
		 init();		 		 		 		 		
		 
		 //DB 시작
		 myDbHelper = new DBHelper(this, DB_NAME);
		 // A failure to create the database becomes an Error, which ends the activity start. A
		 // failure to open it is rethrown unchanged as SQLException.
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
	 	 
	 	// Both handles are filled from the same getDB call result, and only if they are still
	 	// null.
	 	if (db == null){
		     db = myDbHelper.getDB();		    	 
		} 
	 	
	 	if (db2 == null){
		     db2 = myDbHelper.getDB();		    	 
		}
	 	 
	 	 // 아래 sql4는 첫 arraylist를 보여주기 위한 것
		 sql4 = "SELECT name,fam_kor,num FROM "+TABLE_NAME+" ORDER BY sort ASC";
		 // Uses the same ORDER BY as cur4, so row n of cur3 is row n of the list. The click
		 // handler reads column 0 (name) and column 2 (num).
		 cur3 = db.rawQuery(sql4, null);
		 
		 String sql_run = "SELECT * FROM "+TABLE_NAME+" ORDER BY sort ASC";
	 	 cur4 = db.rawQuery(sql_run, null);
	 	 			  	 	 
	 	 
	 	 // The adapter and its filter are only built when the table has at least one row.
	 	 if(cur4.getCount()!=0){    		      		        
    		// A managed cursor is deactivated and requeried by the activity along with its
    		// lifecycle.
    		startManagingCursor(cur4);      	        		
    		dbAdapter = new MyDBAdapter(this, cur4);
 	        dbAdapter.setFilterQueryProvider(new FilterQueryProvider() {	            
    	         public Cursor runQuery(CharSequence constraint) {
    	        	
    	        	 // A null constraint returns the whole table. Otherwise the text is bound as a
    	        	 // parameter with % appended, so typing 김 runs name like '김%' and keeps names
    	        	 // that start with 김.
    	        	 if (constraint == null) {
    	        		
    	        		 sql3 = "SELECT * FROM "+TABLE_NAME+" ORDER BY sort ASC";     	        			 		        			        		        	        	 
     	        		 // Each new result is managed too, so the activity looks after it like
     	        		 // cur4.
     	        		 cursor_actv = db.rawQuery(sql3, null);
     	        		 startManagingCursor(cursor_actv);
    	        		 
    	        	 } else {

    	        		 sql3 = "SELECT * FROM "+TABLE_NAME+" WHERE name like ?"+" ORDER BY sort ASC";     	        		 
   		        		 cursor_actv = db.rawQuery(sql3, new String[] { constraint + "%" });
   		        		 startManagingCursor(cursor_actv);
    	        	 }
    	        	 return cursor_actv;
    	        
    	         }
 	        });
	 	 }      	  
	 	      	  
	 	 	list.setAdapter(dbAdapter);
			list.setTextFilterEnabled(true);
			 
			// Hides the soft keyboard when the screen first opens, so the list is visible before
			// the user taps the search box.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);											            
		    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		    
		    list.setOnItemClickListener(new OnItemClickListener() {
	    		
	     	   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	     			    
	            	
	            	// position is the row index in the adapter. Because cur3 uses the same prefix
	            	// and order as the adapter's cursor, it points at the same row.
	            	cur3.moveToPosition(position);    
	         	    
	         	    String str = cur3.getString(0);	    
	         	    // For example, a row whose num is 12 is sent as order_num 11.
	         	    int _order_num = cur3.getInt(2)-1; //cursor가 index로 가져오니까 index-1
	         	    Log.v("커서선택",str);
	         	    
	         	    Intent intent = new Intent(DBTestActivity.this, FeatureToGalleryActivity.class);
	         	    intent.putExtra("order_num",_order_num);
	         	    intent.putExtra("sql", sql5);
	         	    intent.putExtra("back", "이름으로찾기");
	         	    startActivity(intent);
	            }
	    	
		    });
		    
			_search_home.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {				
					// Closes this screen and returns to the one that started it.
					finish();									
					}
			});				
			
	 	 
		 edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {						
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {	
				
				// Calls the provider directly instead of going through the adapter's Filter, so
				// the new cursor is in place as soon as the text changes.
				Cursor c = dbAdapter.getFilterQueryProvider().runQuery(s.toString());				
				// changeCursor swaps in the new result and closes the old cursor, so the activity
				// stops managing it first; it would otherwise requery the closed cursor on restart.
				stopManagingCursor(dbAdapter.getCursor());
				dbAdapter.changeCursor(c);
								
				g_text = s.toString();
				
				sql3 = "SELECT name,fam_kor,num FROM "+TABLE_NAME+" WHERE name like ?"+" ORDER BY sort ASC";	     	        		 			     																	
				// cur3 is not managed, so it is closed by hand before it is replaced. The new
				// query uses the same prefix and order as the adapter query, which keeps click
				// positions aligned.
				cur3.close();
				cur3 = db.rawQuery(sql3, new String[] { g_text + "%" });	
								
			}
		});
		
		 
		//초성 버튼: 앞선 초성들의 항목 수를 세어 목록을 해당 초성 위치로 이동
		 _con_btn1.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {																								
				// The first consonant group starts the list, so no rows need counting and the list
				// goes to position 0.
				list.setSelectionFromTop(0, 0);
			}
		});
		
		 _con_btn2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				
				sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ')";				
				cur2 = db.rawQuery(sql2, null);				
				// cc counts the first row, if any, and then the rows after it, so it ends equal to
				// the row count; with 5 rows under ㄱ the list jumps to position 5, the first row
				// after ㄱ, and with none to the top.
				int cc = cur2.moveToFirst() ? 1 : 0;					
				// The count is over the whole table, so it only matches list positions when no
				// filter is applied. While text is entered the button does nothing but close the
				// cursor.
				if(g_text.equals("")){
					while (cur2.moveToNext()) {
						cc++;										
					}										
				// An offset of 0 puts the target row at the top edge of the list.
				list.setSelectionFromTop(cc, 0);				
				} 
				// Closed on both paths, whether or not the list moved.
				cur2.close();
			}
		});
		
		 _con_btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
					
					// Counts every row under ㄱ or ㄴ. With 5 ㄱ rows and 3 ㄴ rows, cc is 8 and the
					// list shows its ninth row first.
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ')";	
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {			
							cc++;										
						}
					list.setSelectionFromTop(cc, 0);
					}
					cur2.close();
			}
		});
		
		_con_btn4.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {		
								
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ')";
					// Each later button adds the next consonant to the IN list, so the skipped
					// group grows by one consonant per button.
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {				
							cc++;										
						}										

					list.setSelectionFromTop(cc, 0);								
					}
					cur2.close();
			}
		});
		
		_con_btn5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ')";		
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {		
							cc++;										
						}										

					list.setSelectionFromTop(cc, 0);								
					}				
					cur2.close();
			}				
		});		
		
		_con_btn6.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {				
						
					// With ㄱ through ㅁ counted, the jump lands on the first row after those five
					// groups, since the list is ordered by sort.
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ')";					
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {		
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);								
					}	
					cur2.close();
			}			
		});
		
		_con_btn7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ')";	
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {			
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);					
					}
					cur2.close();
			}
		});
		
		_con_btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ')";				
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {	
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);
					} 
					cur2.close();
			}
		}); 
		
		_con_btn9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
						
					// The same counting as the earlier buttons, here over the eight consonants ㄱ
					// through ㅇ.
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ')";				
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){		
						while(cur2.moveToNext()) {				
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);
					} 				
					cur2.close();
					}
		});	
		
		_con_btn10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ')";				
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){
						while(cur2.moveToNext()) {		
							cc++;										
						}
					list.setSelectionFromTop(cc, 0);
					} 				
					cur2.close();
			}				
		});	
		
		_con_btn11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
						
					// The same counting as the earlier buttons, here over ten consonants, ending
					// at ㅊ.
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ','ㅊ')";				
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {	
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);
					} 				
					cur2.close();
			}		
		});
		
		_con_btn12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ','ㅊ','ㅋ')";		
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){	
						while(cur2.moveToNext()) {			
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);
					} 				
					cur2.close();
			}
		});
		
		_con_btn13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {					
						
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ','ㅊ','ㅋ','ㅌ')";				
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){		
						while(cur2.moveToNext()) {	
							cc++;										
						}

					list.setSelectionFromTop(cc, 0);
					} 					
					cur2.close();
			}									
		});
		
		_con_btn14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
						
					// The last button skips thirteen consonant groups, ㄱ through ㅍ.
					sql2 = "SELECT * FROM "+TABLE_NAME+" WHERE sort IN('ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ','ㅅ','ㅇ','ㅈ','ㅊ','ㅋ','ㅌ','ㅍ')";			
					cur2 = db.rawQuery(sql2, null);
					int cc = cur2.moveToFirst() ? 1 : 0;					
					if(g_text.equals("")){		
						while(cur2.moveToNext()) {		
							cc++;										
						}
					list.setSelectionFromTop(cc, 0);
					} 	
					cur2.close();
			}			
		});
		
	 }
	 
	ListView list; EditText edit; MyListAdapter MyAdapter;
	Cursor cursor_actv;
	ArrayList<MyItem> givenList;
	
	/**
	 * Binds the list, the search box and the buttons. It must run after setContentView, because
	 * findViewById returns null until a layout is set, and before onCreate attaches listeners to
	 * these fields.
	 */
	public void init()
	{				
		list = (ListView)findViewById(R.id.list);
		edit = (EditText)findViewById(R.id.edit);
		 
		_con_btn1 = (Button)findViewById(R.id.con_btn1);
		_con_btn2 = (Button)findViewById(R.id.con_btn2);
		_con_btn3 = (Button)findViewById(R.id.con_btn3);
		_con_btn4 = (Button)findViewById(R.id.con_btn4);
		_con_btn5 = (Button)findViewById(R.id.con_btn5);
		_con_btn6 = (Button)findViewById(R.id.con_btn6);
		_con_btn7 = (Button)findViewById(R.id.con_btn7);
		_con_btn8 = (Button)findViewById(R.id.con_btn8);
		_con_btn9 = (Button)findViewById(R.id.con_btn9);
		_con_btn10 = (Button)findViewById(R.id.con_btn10);
		_con_btn11 = (Button)findViewById(R.id.con_btn11);
		_con_btn12 = (Button)findViewById(R.id.con_btn12);
		_con_btn13 = (Button)findViewById(R.id.con_btn13);
		_con_btn14 = (Button)findViewById(R.id.con_btn14);
		_search_home = (ImageButton)findViewById(R.id.search_home);
		
		mImm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
				
	} 

	/**
	 * Managed cursors are released by the activity itself. cur3 is not managed, so it is closed
	 * here, and then the database handle is closed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cur3.close();
		db.close();
	}
	 
}
