/*
 * Runs a ten-question quiz in which the player sees a picture and picks its name from four
 * buttons. onCreate reads every name with a non-null quiz column from the chung_version2 table,
 * draws forty distinct row indices into ranNum, and fills the first question. Each question uses
 * four consecutive indices, and the first of them is always the answer. setQ2Image looks up that
 * answer's num and shows the matching picture from the APK expansion zip. correct_ans, q_count and
 * score are shared between the button listeners and the next button, which moves on or shows the
 * final score.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

//그림을 보고 이름 맞히기
public class Game2Activity extends Activity {

	TextView score_text, answer_text, game_num, jum, finish_exam, finish_score, finish_end, text_ani;
	Button btn1, btn2, btn3, btn4, answer_next, answer_bg, game2_home;
	String[] arr_names;
	/**
	 * correct_ans is the button number (1–4) holding the right name, q_count is the 1-based
	 * question number, and score grows by 10 per question answered on the first try.
	 */
	int correct_ans, q_count, score;
	Animation ani, ani2;
	String name, num, quiz;
	DBHelper myDbHelper;
	SQLiteDatabase db = null, db2 = null;
	static final String DB_NAME = "chung_version2.db";
	static final String TABLE_NAME = "chung_version2";
	Cursor cur1;
	ZipResourceFile zrf;
	int h, w;

	/**
	 * Forty slots are ten questions of four choices each. Question q uses slots 4q-4 to 4q-1, so
	 * question 3 uses slots 8 to 11.
	 */
	static final int RANDOM_COUNT = 40;
	int arraySize = RANDOM_COUNT, randomLimit;
	int[] ranNum = new int[RANDOM_COUNT];
	ImageView imgView;
	private static final int EXPANSION_VER = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game2);

		correct_ans = 2;
		q_count = 1;
		score = 0;
		ani = null;
		ani2 = null;

		// The screen size in pixels becomes the target size of the scaled picture in setQ2Image.
		w = getWindowManager().getDefaultDisplay().getWidth();
		h = getWindowManager().getDefaultDisplay().getHeight();

		btn1 = (Button) findViewById(R.id.game2_btn1);
		btn2 = (Button) findViewById(R.id.game2_btn2);
		btn3 = (Button) findViewById(R.id.game2_btn3);
		btn4 = (Button) findViewById(R.id.game2_btn4);
		answer_bg = (Button) findViewById(R.id.bottom_bg2);
		game2_home = (Button) findViewById(R.id.game2_home);
		answer_text = (TextView) findViewById(R.id.game2_correct);
		score_text = (TextView) findViewById(R.id.game2_score);
		answer_next = (Button) findViewById(R.id.game2_next);
		game_num = (TextView) findViewById(R.id.game2_num);
		jum = (TextView) findViewById(R.id.game2_jum);
		finish_exam = (TextView) findViewById(R.id.game2_finish1);
		finish_score = (TextView) findViewById(R.id.game2_finish2);
		finish_end = (TextView) findViewById(R.id.game2_finish3);
		imgView = (ImageView) findViewById(R.id.game2_imgView);

		// good or bad 받아오기
		text_ani = (TextView) findViewById(R.id.goodorbad2);
		text_ani.setVisibility(View.INVISIBLE);
		ani = AnimationUtils.loadAnimation(this, R.anim.alpha);
		ani2 = AnimationUtils.loadAnimation(this, R.anim.alpha2);

		// At the start only the four answer buttons are visible. The answer panel and the finish
		// panel stay hidden until they are needed.
		setAnswerVisible(false);
		setFinishVisible(false);

		// All four answer listeners follow one pattern. A right pick hides the choices and reveals
		// the answer panel. A wrong pick greys out only that button and disables it, so the player
		// can try again.
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (correct_ans == 1) {
					setAnswerVisible(true);
					setButtonVisible(false);
					showMessage(true);

					// A wrong pick disables its button, so all three other buttons being clickable
					// means this is the first try. For example, one wrong pick followed by the
					// right one adds nothing.
					if (btn2.isClickable() && btn3.isClickable()
							&& btn4.isClickable()) {
						score += 10;
						score_text.setText("" + score);
					}
					answer_text.setText(btn1.getText());
				} else {
					// Disabling the button is what later blocks the first-try bonus.
					// setButtonVisible(true) restores it for the next question.
					btn1.setBackgroundColor(Color.TRANSPARENT);
					btn1.setClickable(false);
					showMessage(false);
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (correct_ans == 2) {
					setAnswerVisible(true);
					setButtonVisible(false);

					if (btn1.isClickable() && btn3.isClickable()
							&& btn4.isClickable()) {
						score += 10;
						score_text.setText("" + score);
					}
					answer_text.setText(btn2.getText());
					showMessage(true);
				} else {
					btn2.setBackgroundColor(Color.TRANSPARENT);
					btn2.setClickable(false);
					showMessage(false);
				}
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (correct_ans == 3) {
					setAnswerVisible(true);
					setButtonVisible(false);

					if (btn1.isClickable() && btn2.isClickable()
							&& btn4.isClickable()) {
						score += 10;
						score_text.setText("" + score);
					}
					answer_text.setText(btn3.getText());
					showMessage(true);
				} else {
					btn3.setBackgroundColor(Color.TRANSPARENT);
					btn3.setClickable(false);
					showMessage(false);
				}
			}
		});

		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (correct_ans == 4) {
					setAnswerVisible(true);
					setButtonVisible(false);

					if (btn1.isClickable() && btn2.isClickable()
							&& btn3.isClickable()) {
						score += 10;
						score_text.setText("" + score);
					}
					answer_text.setText(btn4.getText());
					showMessage(true);
				} else {
					btn4.setBackgroundColor(Color.TRANSPARENT);
					btn4.setClickable(false);
					showMessage(false);
				}
			}
		});

		answer_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Questions 1 to 10 are played. Pressing next on question 10 shows the finish
				// screen instead.
				if (q_count < 10) {
					q_count++;
					game_num.setText(q_count + "번 문제");
					setAnswerVisible(false);
					setButtonVisible(true);
					// Math.random()*4+1 lies in [1,5), so the cast yields 1, 2, 3 or 4.
					correct_ans = (int) (Math.random() * 4 + 1);

					// The answer slot 4q-4 always goes on the button named by correct_ans. The
					// other three slots fill the remaining buttons in order.
					if (correct_ans == 1) {
						btn1.setText(arr_names[ranNum[q_count * 4 - 4]]);
						btn2.setText(arr_names[ranNum[q_count * 4 - 3]]);
						btn3.setText(arr_names[ranNum[q_count * 4 - 2]]);
						btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
						setQ2Image();
					}
					if (correct_ans == 2) {
						btn2.setText(arr_names[ranNum[q_count * 4 - 4]]);
						btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
						btn3.setText(arr_names[ranNum[q_count * 4 - 2]]);
						btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
						setQ2Image();// 이미지 셋팅
					}
					if (correct_ans == 3) {
						btn3.setText(arr_names[ranNum[q_count * 4 - 4]]);
						btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
						btn2.setText(arr_names[ranNum[q_count * 4 - 2]]);
						btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
						setQ2Image();
					}
					if (correct_ans == 4) {
						btn4.setText(arr_names[ranNum[q_count * 4 - 4]]);
						btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
						btn2.setText(arr_names[ranNum[q_count * 4 - 2]]);
						btn3.setText(arr_names[ranNum[q_count * 4 - 1]]);
						setQ2Image();
					}
				} else {
					setFinishVisible(true);
					setAnswerVisible(false);
					// The two messages overlap nowhere. A score of 60 or 70 keeps whatever
					// finish_exam text the layout provides.
					if (score >= 80) {
						finish_exam.setText("참잘했어요!");
					}
					if (score <= 50) {
						finish_exam.setText("분발하세요!");
					}
					finish_score.setText(" [score:" + score + "]");
					score_text.setVisibility(View.INVISIBLE);
					jum.setVisibility(View.INVISIBLE);

					text_ani.setVisibility(View.INVISIBLE);
				}
			}
		});

		game2_home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// setDB must run first, because db stays null until it is called.
		setDB();
		String sql = "SELECT name,num,quiz FROM " + TABLE_NAME
				+ " WHERE quiz is not null";
		cur1 = db.rawQuery(sql, null);
		
		int count = cur1.getCount();

		arr_names = new String[count];
		
		while (cur1.moveToNext()) {
			name = cur1.getString(0);
			num = cur1.getString(1);
			quiz = cur1.getString(2);

			// Rows are stored by cursor position, so arr_names is filled from 0 to count-1 with no
			// gaps.
			arr_names[cur1.getPosition()] = name;
		}
		cur1.close();

		// ranNum entries must stay below this bound to index arr_names.
		randomLimit = arr_names.length;
		startRandom();
		
		// 정답 번호 랜덤으로 설정
		correct_ans = (int) (Math.random() * 4 + 1);
		System.out.println("랜덤정답" + correct_ans);
		if (correct_ans == 1) {
			btn1.setText(arr_names[ranNum[q_count * 4 - 4]]);
			btn2.setText(arr_names[ranNum[q_count * 4 - 3]]);
			btn3.setText(arr_names[ranNum[q_count * 4 - 2]]);
			btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
			setQ2Image();
		}
		if (correct_ans == 2) {
			btn2.setText(arr_names[ranNum[q_count * 4 - 4]]);
			btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
			btn3.setText(arr_names[ranNum[q_count * 4 - 2]]);
			btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
			setQ2Image();
		}
		if (correct_ans == 3) {
			btn3.setText(arr_names[ranNum[q_count * 4 - 4]]);
			btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
			btn2.setText(arr_names[ranNum[q_count * 4 - 2]]);
			btn4.setText(arr_names[ranNum[q_count * 4 - 1]]);
			setQ2Image();
		}
		if (correct_ans == 4) {
			btn4.setText(arr_names[ranNum[q_count * 4 - 4]]);
			btn1.setText(arr_names[ranNum[q_count * 4 - 3]]);
			btn2.setText(arr_names[ranNum[q_count * 4 - 2]]);
			btn3.setText(arr_names[ranNum[q_count * 4 - 1]]);
			setQ2Image();
		}
	}

	// 문제 불러오기
	public void startRandom() {
		// Distinct draws fill all 40 slots only when at least 40 names exist. Otherwise ranNum is
		// left as it was.
		if (randomLimit >= arraySize) {

			ranNum = new int[arraySize];

			for (int i = 0; i < arraySize; i++) {

				getRandomNumber(i);

			}
		}
	}

	/**
	 * Draws an index below randomLimit and retries recursively whenever the value already appears
	 * in a slot below idx, one that is already filled.
	 */
	public void getRandomNumber(int idx) {

		// Math.random() is below 1, so r ranges from 0 to randomLimit-1.
		int r = (int) (Math.random() * (randomLimit));

		boolean duple = false;

		for (int i = 0; i < idx; i++) {
			if (ranNum[i] == r) {
				getRandomNumber(idx);
				duple = true;
			}
		}
		// When a duplicate was found, the recursive call has already stored a fresh value in
		// ranNum[idx]. The flag stops this call from overwriting it with the duplicate.
		if (!duple)
			ranNum[idx] = r;
	}

	public void setDB() {// DB셋팅
		myDbHelper = new DBHelper(this, DB_NAME);

		try {
			// A failure to create the database becomes an Error, which ends the activity instead
			// of leaving db null.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// db and db2 both come from the same helper's getDB.
		if (db == null) {
			db = myDbHelper.getDB();
		}

		if (db2 == null) {
			db2 = myDbHelper.getDB();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only db is closed here.
		db.close();
	}

	public void setAnswerVisible(boolean visible) {
		if (visible) {
			answer_bg.setVisibility(View.VISIBLE);
			answer_text.setVisibility(View.VISIBLE);
			answer_next.setVisibility(View.VISIBLE);
		} else {
			answer_bg.setVisibility(View.INVISIBLE);
			answer_text.setVisibility(View.INVISIBLE);
			answer_next.setVisibility(View.INVISIBLE);
		}
	}

	public void setButtonVisible(boolean visible) {
		if (visible) {
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);
			btn4.setVisibility(View.VISIBLE);

			// Re-enabling all four buttons resets the first-try check used for scoring on the new
			// question.
			btn1.setClickable(true);
			btn2.setClickable(true);
			btn3.setClickable(true);
			btn4.setClickable(true);

			// Alpha 80 out of 255 gives the buttons a translucent blue background, replacing the
			// transparent one set after a wrong pick.
			btn1.setBackgroundColor(Color.argb(80, 0, 0, 255));
			btn2.setBackgroundColor(Color.argb(80, 0, 0, 255));
			btn3.setBackgroundColor(Color.argb(80, 0, 0, 255));
			btn4.setBackgroundColor(Color.argb(80, 0, 0, 255));

			text_ani.setVisibility(View.INVISIBLE);
		} else {
			btn1.setVisibility(View.INVISIBLE);
			btn2.setVisibility(View.INVISIBLE);
			btn3.setVisibility(View.INVISIBLE);
			btn4.setVisibility(View.INVISIBLE);

			// The animated message takes the space of the hidden buttons and is hidden again when
			// they return.
			text_ani.setVisibility(View.VISIBLE);
		}

	}

	public void setFinishVisible(boolean visible) {
		if (visible) {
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
	 * good selects blue text with the ani2 animation, and a wrong pick selects red text with ani.
	 */
	public void showMessage(boolean good) {
		if (good) {
			text_ani.setTextColor(Color.BLUE);
			text_ani.setText("Good Job!!");
			text_ani.startAnimation(ani2);
		} else {
			text_ani.setTextColor(Color.RED);
			text_ani.setText("Sorry!!\nTry Again!!");
			text_ani.startAnimation(ani);
		}
	}

	public void setQ2Image() {
		
		// The answer always sits in slot 4q-4, so its name finds the num that forms the picture's
		// entry name.
		String sql2 ="SELECT num FROM "+TABLE_NAME+" WHERE name = ?";
		Cursor cur2 = this.db.rawQuery(sql2,
				new String[] { arr_names[ranNum[q_count * 4 - 4]] });

		// If several rows share the name, the first row's num is used.
		cur2.moveToFirst();

		String an_num = cur2.getString(0);
		cur2.close();
		try {
			// This opens main expansion version 2 with patch version 0. On IOException, zrf keeps
			// its earlier value, which is null if none was ever opened.
			zrf = APKExpansionSupport.getAPKExpansionZipFile(this,
					EXPANSION_VER, 0);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Entry names are the row's num followed by "_1.jpg". Without a readable expansion file
		// the question has no picture.
		try (InputStream fileStream = zrf == null ? null : zrf.getInputStream(an_num+"_1.jpg")) {
			
			BitmapFactory.Options bfo = new BitmapFactory.Options();

			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			Bitmap b = BitmapFactory.decodeStream(fileStream, null, bfo);
			
			// The picture is stretched to the full screen size, and FIT_XY then fills the view
			// without keeping the aspect ratio.
			Bitmap b2 = b == null ? null : Bitmap.createScaledBitmap(b, w, h, true);

			imgView.setImageBitmap(b2);
			
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
