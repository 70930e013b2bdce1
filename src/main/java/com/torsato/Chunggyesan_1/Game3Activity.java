/*
 * Runs a ten-question picture quiz: names come from a local SQLite table, one picture is shown per
 * question, and twelve buttons offer names to pick from. At startup the activity opens the
 * database, loads every name whose quiz column is set into arr_names, and fills ranNum with 120
 * distinct random indices into that array. Question q uses slice q of ranNum, twelve entries long.
 * The slice's first entry is the answer: its picture comes from the expansion zip and its name
 * goes on the button at position correct_ans, drawn at random from 1 to 12. The shared fields
 * correct_ans, q_count and score carry the game state from the click handlers to the display
 * methods.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * All game state lives in fields, so the click handlers and helpers share it without passing
 * arguments. The state is rebuilt only by onCreate.
 */
public class Game3Activity extends Activity{
  /**
   * btn1 to btn12 are choice positions 1 to 12, compared against correct_ans. answer_bg,
   * answer_text and answer_next make up the answer panel, which setAnswerVisible shows and hides
   * as one unit.
   */
  Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10, btn11,  btn12, answer_bg, game3_home, answer_next;
  Cursor cur1;
  TextView answer_text, score_text,  game_num, jum, finish_exam, finish_score, finish_end, text_ani;
  ImageView imgView;
  String name, num, quiz;
  String[] arr_names;
	int w, h;
	private static final int EXPANSION_VER = 2;
	ZipResourceFile zrf;
	DBHelper myDbHelper;
	final static String DB_NAME = "chung_version2.db";    
	final static String TABLE_NAME = "chung_version2";
	/**
	 * 120 = 10 questions × 12 choices. Each question reads its own block of ranNum, so no name
	 * appears twice in one game.
	 */
	final static int RANDOM_COUNT = 120;
  SQLiteDatabase db = null;
  SQLiteDatabase db2 = null;
  /**
   * Number of names loaded from the table. It is the exclusive upper bound for each random index
   * and must be at least RANDOM_COUNT for startRandom to refill ranNum.
   */
  int randomLimit;
  int arraySize = RANDOM_COUNT;
  /**
   * Indices into arr_names. Question q reads ranNum[(q-1)*12] through ranNum[q*12-1]; q = 10
   * reaches index 119, the last slot.
   */
  int[] ranNum = new int[arraySize];
	/**
	 * correct_ans is the 1-based position of the button that shows the answer. Its initial 2 is
	 * replaced in onCreate before first use. q_count is the current question, from 1 to 10. score
	 * grows by 10 per question answered on the first try, so it ends between 0 and 100.
	 */
	int correct_ans =2, q_count = 1, score = 0;
	Animation ani = null, ani2 = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.game3);
    
    // Screen size in pixels. setQ3Image stretches every picture to exactly these dimensions.
    w = getWindowManager().getDefaultDisplay().getWidth();
    h = getWindowManager().getDefaultDisplay().getHeight();
    
    btn1 = (Button)this.findViewById(R.id.game3_btn1);
    btn2 = (Button)this.findViewById(R.id.game3_btn2);
    btn3 = (Button)this.findViewById(R.id.game3_btn3);
    btn4 = (Button)this.findViewById(R.id.game3_btn4);
    btn5 = (Button)this.findViewById(R.id.game3_btn5);
    btn6 = (Button)this.findViewById(R.id.game3_btn6);
    btn7 = (Button)this.findViewById(R.id.game3_btn7);
    btn8 = (Button)this.findViewById(R.id.game3_btn8);
    btn9 = (Button)this.findViewById(R.id.game3_btn9);
    btn10 = (Button)this.findViewById(R.id.game3_btn10);
    btn11 = (Button)this.findViewById(R.id.game3_btn11);
    btn12 = (Button)this.findViewById(R.id.game3_btn12);
    answer_bg = (Button) this.findViewById(R.id.bottom_bg3); 
    game3_home  = (Button) this.findViewById(R.id.game3_home);
    answer_text=(TextView) this.findViewById(R.id.game3_correct);
    score_text=(TextView) this.findViewById(R.id.game3_score);
    answer_next = (Button) this.findViewById(R.id.game3_next);
    game_num = (TextView) this.findViewById(R.id.game3_num);
    jum = (TextView) this.findViewById(R.id.game3_jum);
    finish_exam = (TextView) this.findViewById(R.id.game3_finish1);
    finish_score = (TextView) this.findViewById(R.id.game3_finish2);
    finish_end = (TextView) this.findViewById(R.id.game3_finish3);
    imgView = (ImageView)this.findViewById(R.id.game3_imgView);
    text_ani = (TextView) this.findViewById(R.id.goodorbad3);
    text_ani.setVisibility(View.INVISIBLE); 
    ani = AnimationUtils.loadAnimation(this, R.anim.alpha);
		ani2 = AnimationUtils.loadAnimation(this, R.anim.alpha2);
    
    // The game starts with only the picture and the choices in play. The answer panel and finish
    // texts appear later, from the click handlers.
    setAnswerVisible(false);
    setFinishVisible(false);
    
    // Each of the twelve choice handlers follows this pattern with its own position number. A
    // correct pick reveals the answer panel and hides the choices. A wrong pick disables only the
    // pressed button, so the player can keep guessing.
    btn1.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==1){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      // Points are awarded only when no other button has been disabled, which means no
  		      // wrong guess was made on this question. Example: a wrong tap on btn3 and then a tap
  		      // on the correct btn1 gives no points, because btn3 is no longer clickable.
  		      if(btn2.isClickable() && btn3.isClickable() && btn4.isClickable()&& btn5.isClickable() 
  		    		  && btn6.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score= score +10;  
  		    	  score_text.setText(score+"");
  		    	}
  		      // The correct button always carries the answer name, so the panel repeats that name.
  		      answer_text.setText(btn1.getText());
  		      showMessage(true);
  		    }else{ 
  		      // Turning the background transparent marks the button as used. Clearing clickable
  		      // stops later taps and also blocks the first-try bonus in whichever handler is
  		      // correct.
  		      btn1.setBackgroundColor(Color.TRANSPARENT);
  		      btn1.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
  	  	
      btn2.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==2){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn3.isClickable() && btn4.isClickable()&& btn5.isClickable() 
  		    		  && btn6.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn2.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn2.setBackgroundColor(Color.TRANSPARENT);
  		      btn2.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn3.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==3){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn4.isClickable()&& btn5.isClickable() 
  		    		  && btn6.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn3.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn3.setBackgroundColor(Color.TRANSPARENT);
  		      btn3.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn4.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==4){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn5.isClickable() 
  		    		  && btn6.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn4.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn4.setBackgroundColor(Color.TRANSPARENT);
  		      btn4.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn5.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==5){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn6.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn5.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn5.setBackgroundColor(Color.TRANSPARENT);
  		      btn5.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn6.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==6){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      showMessage(true);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn7.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){  score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn6.getText());
  		     
  		    }else{ 
  		      btn6.setBackgroundColor(Color.TRANSPARENT);
  		      btn6.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn7.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==7){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn8.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn7.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn7.setBackgroundColor(Color.TRANSPARENT);
  		      btn7.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn8.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==8){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn7.isClickable() && btn9.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn8.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn8.setBackgroundColor(Color.TRANSPARENT);
  		      btn8.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn9.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==9){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn7.isClickable() && btn8.isClickable() 
  		    		  && btn10.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn9.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn9.setBackgroundColor(Color.TRANSPARENT);
  		      btn9.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn10.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==10){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn7.isClickable() && btn8.isClickable() 
  		    		  && btn9.isClickable() && btn11.isClickable()&&btn12.isClickable()){ score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn10.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn10.setBackgroundColor(Color.TRANSPARENT);
  		      btn10.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn11.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==11){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      showMessage(true);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn7.isClickable() && btn8.isClickable() 
  		    		  && btn9.isClickable() && btn10.isClickable()&&btn12.isClickable()){  score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn11.getText());
  		    }else{ 
  		      btn11.setBackgroundColor(Color.TRANSPARENT);
  		      btn11.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      btn12.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    if ( correct_ans==12){ 
  		    	setAnswerVisible(true);
  		    	setButtonVisible(false);
  		      if(btn1.isClickable() && btn2.isClickable() && btn3.isClickable()&& btn4.isClickable() 
  		    		  && btn5.isClickable() && btn6.isClickable()&& btn7.isClickable() && btn8.isClickable() 
  		    		  && btn9.isClickable() && btn10.isClickable()&&btn11.isClickable()){  score = score + 10;
  		    	  score_text.setText(score+"");
  		    	}
  		      answer_text.setText(btn12.getText());
  		      showMessage(true);
  		    }else{ 
  		      btn12.setBackgroundColor(Color.TRANSPARENT);
  		      btn12.setClickable(false);
  		      showMessage(false);
  		        }
  		  }
  		});
      
      // answer_next is visible only after a correct pick, so this handler runs once per solved
      // question.
      answer_next.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    // Questions 1 to 9 advance. When question 10 is solved, q_count is already 10, so the
  		    // finish branch runs instead.
  		    if(q_count<10){ 
  		      // q_count must rise before setButtonText and setQ3Image run, because both take the
  		      // next block of ranNum from q_count. Example: q_count 3 selects ranNum[24..35].
  		      q_count++;
  		      game_num.setText(q_count+"번 문제");
  		      setAnswerVisible(false);
  		      // Making the choices visible again also makes every button clickable and restores
  		      // its colour. That resets the first-try check for the new question.
  		      setButtonVisible(true);
  		      // Math.random() is in [0,1), so this gives an integer from 1 to 12, one value per
  		      // button.
  		      correct_ans=(int)((Math.random()*12)+1);
  		      System.out.println("correct_ans"+correct_ans);
  		      setButtonText();
  		      setQ3Image();
  		     
  		    }else{ 
  		      // The answer panel is hidden, which also hides answer_next. That leaves no way back
  		      // into this handler, and the game ends on the finish screen.
  		      setFinishVisible(true);
  		      setAnswerVisible(false);
  		      // Scores move in steps of 10. A score of 80 or more gets one message, 50 or less
  		      // gets the other. For 60 or 70 neither branch runs, so finish_exam keeps the text it
  		      // already had.
  		      if(score>=80){ 
  		        finish_exam.setText("참잘했어요!");
  		      }
  		      if(score<=50){ 
  		        finish_exam.setText("분발하세요!");
  		      }
  		      finish_score.setText(" [score:"+score+"]");
  		      score_text.setVisibility(View.INVISIBLE);
  		      jum.setVisibility(View.INVISIBLE);
  		      // Once the finish texts are shown, the score counter, its label and the feedback
  		      // text are hidden.
  		      text_ani.setVisibility(View.INVISIBLE); 
  		    }
  		  }
  		});
      
      game3_home.setOnClickListener(new OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		    // Closing the activity leads to onDestroy, which closes the database.
  		    finish();
  		  }
  		});
      
      // db stays null until setDB runs, so setDB must come before the query below.
      setDB();
      
      // Only rows with a quiz value are playable. Their names form the pool that choices and
      // answers are drawn from.
      String sql = "SELECT name,num,quiz FROM "+TABLE_NAME+" WHERE quiz is not null";
      cur1 = db.rawQuery(sql, null);
      int count = cur1.getCount();
      arr_names = new String[count];
      // Each name is stored at its cursor position, so arr_names is filled from 0 to count-1. The
      // name, num and quiz fields keep only the last row's values after the loop.
      while (cur1.moveToNext()) {
        name = cur1.getString(0);
        num = cur1.getString(1);
        quiz = cur1.getString(2);
        arr_names[cur1.getPosition()] = name;
      }
      cur1.close();
      // randomLimit is set here, before startRandom reads it.
      randomLimit = arr_names.length;
      // ranNum must be filled before the first setButtonText and setQ3Image, since both index into
      // it.
      startRandom();
      
      // The first question uses the same 1-to-12 draw as the answer_next handler.
      correct_ans=(int)((Math.random()*12)+1);
      System.out.println("랜덤정답"+correct_ans);
      setButtonText();
      setQ3Image();
      
      
      
  }
  
  /**
   * Fills all 120 slots of ranNum in order. Each call to getRandomNumber sees only the slots
   * before its own index. The array is rebuilt only when the name pool has at least RANDOM_COUNT
   * entries; otherwise ranNum keeps the array it already holds.
   */
  public void startRandom() {
      // With randomLimit ≥ 120 there are always enough distinct values for all 120 slots, so the
      // duplicate retries must eventually find a free one.
      if (randomLimit >= arraySize)   {
          ranNum = new int[arraySize];
          for (int i = 0; i < arraySize; i++)
          { getRandomNumber(i); } } }



// Draws a random index not yet present in ranNum, retrying on duplicates
public void getRandomNumber(int idx)   { 
    // r is in [0, randomLimit), a valid index into arr_names. With exactly 120 names the last slot
    // has 1 free value out of 120, so about 120 draws, each a nested call, are expected before it
    // lands.
    int r = (int)(Math.random() * randomLimit);
    boolean duple = false;
    // The scan checks the slots below idx, the ones already filled. Each match draws again by
    // recursion, so the method ends only while some value in range is still free.
    for (int i = 0; i < idx; i++)    {
      if (ranNum[i] == r) { 
          getRandomNumber(idx);
          duple = true; } }

// After a recursive retry has already filled ranNum[idx], the flag keeps this level's rejected r
// from overwriting it.
if (!duple) {
ranNum[idx] = r;
}

}

      /**
       * DBHelper is given the file name only. The table name goes into the SQL strings as
       * TABLE_NAME.
       */
      public void setDB(){ 
        // The helper is tied to this activity as its context, and it supplies the connection that
        // both db handles come from.
        myDbHelper = new DBHelper(this, DB_NAME); 
        try   
        { myDbHelper.createDataBase();        }
        catch (IOException ioe)    {
          throw new Error("Unable to create database");  }  
        try   {
          // Any SQLException from opening is rethrown unchanged to onCreate.
          myDbHelper.openDataBase();        
        }catch(SQLException sqle){   
          throw sqle;  }
        // Both handles are assigned only if still null, so a second call to setDB keeps the first
        // handles. All queries in this activity go through db.
        if (db == null)
        { db = myDbHelper.getDB();
        }
      if (db2 == null)  { 
          db2 = myDbHelper.getDB();  }
      }

      @Override
      protected void onDestroy() {
        super.onDestroy();
        // db is opened in onCreate via setDB, so it is closed here when the activity ends.
        db.close();
      }
      
      /**
       * The panel's three views change together, so they are always all shown or all hidden.
       */
      public void setAnswerVisible(boolean visible){ 
        if(visible){ 
          answer_bg.setVisibility(View.VISIBLE);
          answer_text.setVisibility(View.VISIBLE);
          answer_next.setVisibility(View.VISIBLE);
        } else { 
          answer_bg.setVisibility(View.INVISIBLE);
          answer_text.setVisibility(View.INVISIBLE);
          answer_next.setVisibility(View.INVISIBLE);
        }
      }
      
      /**
       * Switches between the choosing state and the answered state. Showing the buttons also fully
       * resets them: clickable, original tint, and no feedback text. Hiding them shows the
       * feedback text where they were.
       */
      public void setButtonVisible(boolean visible){ 
          if(visible){ 
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.VISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.VISIBLE);
            btn11.setVisibility(View.VISIBLE);
            btn12.setVisibility(View.VISIBLE);
            btn1.setClickable(true);
      			btn2.setClickable(true);
      			btn3.setClickable(true);
      			btn4.setClickable(true);
      			btn5.setClickable(true);
      			btn6.setClickable(true);
      			btn7.setClickable(true);
      			btn8.setClickable(true);
      			btn9.setClickable(true);
      			btn10.setClickable(true);
      			btn11.setClickable(true);
      			btn12.setClickable(true);
      			// Alpha 80 out of 255 gives a translucent blue tint. Wrong picks replace it with
      			// transparent, so the two states look different.
      			btn1.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn2.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn3.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn4.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn5.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn6.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn7.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn8.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn9.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn10.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn11.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			btn12.setBackgroundColor(Color.argb(80, 0, 0, 255));
      			text_ani.setVisibility(View.INVISIBLE);
          } else {
        	  btn1.setVisibility(View.INVISIBLE);
        	  btn2.setVisibility(View.INVISIBLE);
        	  btn3.setVisibility(View.INVISIBLE);
        	  btn4.setVisibility(View.INVISIBLE);
        	  btn5.setVisibility(View.INVISIBLE);
        	  btn6.setVisibility(View.INVISIBLE);
        	  btn7.setVisibility(View.INVISIBLE);
        	  btn8.setVisibility(View.INVISIBLE);
        	  btn9.setVisibility(View.INVISIBLE);
        	  btn10.setVisibility(View.INVISIBLE);
        	  btn11.setVisibility(View.INVISIBLE);
        	  btn12.setVisibility(View.INVISIBLE);
      			// The feedback text is shown in place of the hidden choices, over the picture.
      			text_ani.setVisibility(View.VISIBLE);
      		}
      	}
      /**
       * The three finish texts appear only at the end of question 10 and are hidden from onCreate
       * until then.
       */
      public void setFinishVisible(boolean visible){ 
        if(visible){ 
          finish_exam.setVisibility(View.VISIBLE);
          finish_score.setVisibility(View.VISIBLE);
          finish_end.setVisibility(View.VISIBLE);
        } else { 
          finish_exam.setVisibility(View.INVISIBLE);
          finish_score.setVisibility(View.INVISIBLE);
          finish_end.setVisibility(View.INVISIBLE);
        }
      }
      
/**
 * Sets colour and text before starting the animation, so each feedback shows its own message.
 * Correct picks play ani2; wrong picks play ani.
 */
public void showMessage(boolean good){ 
      if(good){ 
        text_ani.setTextColor(Color.BLUE);
        text_ani.setText("Good Job!!");
        text_ani.startAnimation(ani2);  
      }else{  
        text_ani.setTextColor(Color.RED);
        text_ani.setText("Sorry!!\nTry Again!!");
        text_ani.startAnimation(ani); 
      }
    }    

      
      
      // The first name of the current block of 12 is the answer; it goes on button correct_ans
      public void setButtonText(){
    		// Offset -12 selects the block's first entry, the answer. The eleven distractors keep
    		// their block order and skip the answer button. Example: q_count 1 and correct_ans 4
    		// give btn1–btn3 ranNum[1..3], btn4 ranNum[0], and btn5–btn12 ranNum[4..11].
    		if(correct_ans==1){		
    			 btn1.setText(arr_names[ranNum[(q_count*12)-12]]); 
    			 btn2.setText(arr_names[ranNum[(q_count*12)-11]]); 
    			 btn3.setText(arr_names[ranNum[(q_count*12)-10]]); 
    			 btn4.setText(arr_names[ranNum[(q_count*12)-9]]); 
    			 btn5.setText(arr_names[ranNum[(q_count*12)-8]]); 
    			 btn6.setText(arr_names[ranNum[(q_count*12)-7]]); 
    			 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
    			 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
    			 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
    			 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
    			 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
				     
    		} else if(correct_ans==2){
    			 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
    			 btn2.setText(arr_names[ranNum[(q_count*12)-12]]); 
    			 btn3.setText(arr_names[ranNum[(q_count*12)-10]]); 
    			 btn4.setText(arr_names[ranNum[(q_count*12)-9]]); 
    			 btn5.setText(arr_names[ranNum[(q_count*12)-8]]); 
    			 btn6.setText(arr_names[ranNum[(q_count*12)-7]]); 
    			 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
    			 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
    			 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
    			 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
    			 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
    			
    		} else if(correct_ans==3){
    				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
    				 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
    				 btn3.setText(arr_names[ranNum[(q_count*12)-12]]); 
    				 btn4.setText(arr_names[ranNum[(q_count*12)-9]]); 
    				 btn5.setText(arr_names[ranNum[(q_count*12)-8]]); 
    				 btn6.setText(arr_names[ranNum[(q_count*12)-7]]); 
    				 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
    				 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
    				 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
    				 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
    				 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
   				 	 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
    			
    		}else if(correct_ans==4){
    			 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
		   		 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
		   		 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
		   		 btn4.setText(arr_names[ranNum[(q_count*12)-12]]); 
		   		 btn5.setText(arr_names[ranNum[(q_count*12)-8]]); 
		   		 btn6.setText(arr_names[ranNum[(q_count*12)-7]]); 
		   		 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
		   		 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
		   		 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
		   		 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
		   		 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
		   				
    		}else if(correct_ans==5){
    			 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
				 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
				 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
				 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
				 btn5.setText(arr_names[ranNum[(q_count*12)-12]]); 
				 btn6.setText(arr_names[ranNum[(q_count*12)-7]]); 
				 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
				 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
				 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
				 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
				 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
		   		
    		}else if(correct_ans==6){
    			 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
				 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
				 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
				 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
				 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
				 btn6.setText(arr_names[ranNum[(q_count*12)-12]]); 
				 btn7.setText(arr_names[ranNum[(q_count*12)-6]]); 
				 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
				 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
				 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
				 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
   				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]); 

    		}else if(correct_ans==7){
    					 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
    					 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
    					 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
    					 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
    					 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
    					 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
    					 btn7.setText(arr_names[ranNum[(q_count*12)-12]]); 
    					 btn8.setText(arr_names[ranNum[(q_count*12)-5]]); 
    					 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
    					 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
    					 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
    	 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
      					
        	}else if(correct_ans==8){
        				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
      					 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
      					 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
      					 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
      					 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
      					 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
      					 btn7.setText(arr_names[ranNum[(q_count*12)-5]]); 
      					 btn8.setText(arr_names[ranNum[(q_count*12)-12]]); 
      					 btn9.setText(arr_names[ranNum[(q_count*12)-4]]); 
      					 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
      					 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
      	 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
        					
          	}else if(correct_ans==9){
        				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
      					 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
      					 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
      					 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
      					 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
      					 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
      					 btn7.setText(arr_names[ranNum[(q_count*12)-5]]); 
      					 btn8.setText(arr_names[ranNum[(q_count*12)-4]]); 
      					 btn9.setText(arr_names[ranNum[(q_count*12)-12]]); 
      					 btn10.setText(arr_names[ranNum[(q_count*12)-3]]); 
      					 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
      	 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
          					
      	}else if(correct_ans==10){
      				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
      				 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
      				 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
      				 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
      				 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
      				 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
      				 btn7.setText(arr_names[ranNum[(q_count*12)-5]]); 
      				 btn8.setText(arr_names[ranNum[(q_count*12)-4]]); 
      				 btn9.setText(arr_names[ranNum[(q_count*12)-3]]); 
      				 btn10.setText(arr_names[ranNum[(q_count*12)-12]]); 
      				 btn11.setText(arr_names[ranNum[(q_count*12)-2]]); 
   	 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
            			
        }else if(correct_ans==11){
    				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
 					 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
 					 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
 					 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
 					 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
 					 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
 					 btn7.setText(arr_names[ranNum[(q_count*12)-5]]); 
 					 btn8.setText(arr_names[ranNum[(q_count*12)-4]]); 
 					 btn9.setText(arr_names[ranNum[(q_count*12)-3]]); 
 					 btn10.setText(arr_names[ranNum[(q_count*12)-2]]); 
 					 btn11.setText(arr_names[ranNum[(q_count*12)-12]]); 
	 				 btn12.setText(arr_names[ranNum[(q_count*12)-1]]);
        					
      	}else if(correct_ans==12){
      				 btn1.setText(arr_names[ranNum[(q_count*12)-11]]); 
  					 btn2.setText(arr_names[ranNum[(q_count*12)-10]]); 
  					 btn3.setText(arr_names[ranNum[(q_count*12)-9]]); 
  					 btn4.setText(arr_names[ranNum[(q_count*12)-8]]); 
  					 btn5.setText(arr_names[ranNum[(q_count*12)-7]]); 
  					 btn6.setText(arr_names[ranNum[(q_count*12)-6]]); 
  					 btn7.setText(arr_names[ranNum[(q_count*12)-5]]); 
  					 btn8.setText(arr_names[ranNum[(q_count*12)-4]]); 
  					 btn9.setText(arr_names[ranNum[(q_count*12)-3]]); 
  					 btn10.setText(arr_names[ranNum[(q_count*12)-2]]); 
  					 btn11.setText(arr_names[ranNum[(q_count*12)-1]]); 
  					 btn12.setText(arr_names[ranNum[(q_count*12)-12]]);
            					
          	}

    		
    	}
      /**
       * Finds the picture for the answer name, ranNum[(q_count-1)*12], and shows it full screen.
       * It must run after q_count has its new value so that it matches setButtonText.
       */
      public void setQ3Image(){    
        String sql2 ="SELECT num FROM "+TABLE_NAME+" WHERE name = ?"; 
        Log.i("quiz정답", arr_names[ranNum[(q_count*12)-12]]);
        // The name is passed as a bound argument, so quotes or other SQL characters in a name
        // cannot change the query.
        Cursor cur2 = db.rawQuery(sql2,new String[]{arr_names[ranNum[(q_count*12)-12]]});
        // If several rows share the name, only the first row's num is used.
        cur2.moveToFirst();
        String an_num = cur2.getString(0);
        cur2.close();

        try {
          // The main expansion file with version 2 and patch version 0 is opened. On an
          // IOException the error is only printed, and zrf keeps its previous value.
          zrf=APKExpansionSupport.getAPKExpansionZipFile(this, EXPANSION_VER, 0 );
  			} catch (IOException e) {
  				e.printStackTrace();
  			}
  			// Images are stored in the zip as <num>_1.jpg, named by the num column of the
  			// answer row. Without a readable expansion file the question has no picture.
  			try (InputStream fileStream = zrf == null ? null : zrf.getInputStream(an_num+"_1.jpg")) {
  				Options bfo = new Options();
  				// Decoding to ARGB_8888 keeps full colour and alpha before scaling.
  				bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
  				Bitmap bitmap = BitmapFactory.decodeStream(fileStream, null, bfo);
  				// The bitmap is stretched to the full screen width and height without keeping its
  				// aspect ratio. FIT_XY then fills the view with it.
  				Bitmap scaled=bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
  				imgView.setImageBitmap(scaled);				
  				imgView.setScaleType(ImageView.ScaleType.FIT_XY);

  			} catch (IOException e) {
  				// A read failure is only printed, so the previous picture stays on screen.
  				e.printStackTrace();
  			}

  		  }
}
