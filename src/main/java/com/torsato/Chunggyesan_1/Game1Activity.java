/*
 * A ten-round, two-choice picture quiz. onCreate opens the bundled SQLite database and reads every
 * name whose quiz column is not null into arr_names, in query order. startRandom then fills ranNum
 * with 20 indexes. Round q_count takes ranNum[2q-2] as the right name and ranNum[2q-1] as the
 * other choice, and puts them on the two buttons in random order. setQ1Image shows the picture for
 * the right name, taken from the APK expansion zip. Button listeners keep score and switch the
 * answer and finish panels, and answer_next moves on until round ten ends.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class Game1Activity extends Activity {
	static final String DB_NAME = "chung_version2.db";
	static final String TABLE_NAME = "chung_version2";
	String name, num, quiz, p1;
	TextView text_ani, jum, answer_text, score_text, finish_exam, finish_score,
			finish_end, game_num;
	Button btn1, btn2, answer_bg, game1_home, answer_next;
	String[] arr_names;
	SQLiteDatabase db = null, db2 = null;
	Cursor cur1;
	/**
	 * Number of random indexes to draw: two names per round over ten rounds. RANDOM_COUNT is a
	 * compile-time constant, so using it above its declaration is legal.
	 */
	int arraySize = RANDOM_COUNT; // 총 보기 개수
	int randomLimit;
	static final int RANDOM_COUNT = 20;
	int[] ranNum = new int[RANDOM_COUNT];
	/**
	 * correct_ans is 1 or 2, the button that holds the right name; q_count is the 1-based round
	 * number.
	 */
	int correct_ans = 2, q_count = 1, score = 0;
	Animation ani = null, ani2 = null;
	/**
	 * Screen size in pixels; every question picture is stretched to exactly this size.
	 */
	int w, h;
	ImageView imgView;
	FrameLayout fl;
	AlertDialog adlg;
	ZipResourceFile zrf;
	private static final int EXPANSION_VER = 2;
	DBHelper myDbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game1);
		w = getWindowManager().getDefaultDisplay().getWidth();
		h = getWindowManager().getDefaultDisplay().getHeight();

		LayoutInflater inflater = getLayoutInflater();
		btn1 = (Button) findViewById(R.id.game1_btn1);
		btn2 = (Button) findViewById(R.id.game1_btn2);
		answer_bg = (Button) findViewById(R.id.bottom_bg);
		game1_home = (Button) findViewById(R.id.game1_home);

		answer_text = (TextView) findViewById(R.id.game1_correct);
		score_text = (TextView) findViewById(R.id.game1_score);
		answer_next = (Button) findViewById(R.id.game1_next);
		game_num = (TextView) findViewById(R.id.game1_num);
		jum = (TextView) findViewById(R.id.game1_jum);

		finish_exam = (TextView) findViewById(R.id.game1_finish1);
		finish_score = (TextView) findViewById(R.id.game1_finish2);
		finish_end = (TextView) findViewById(R.id.game1_finish3);
		imgView = (ImageView) findViewById(R.id.game1_imgView);

		fl = (FrameLayout) inflater.inflate(R.layout.game1, null);
		text_ani = (TextView) findViewById(R.id.goodorbad);

		setAnswerVisible(false);
		setFinishVisible(false);
		text_ani.setVisibility(View.INVISIBLE);

		ani = AnimationUtils.loadAnimation(this, R.anim.alpha);
		ani2 = AnimationUtils.loadAnimation(this, R.anim.alpha2);

		setDB();

		String sql = "SELECT name,num,quiz,p1 FROM " + TABLE_NAME + " WHERE " +
				"quiz is not null";
		cur1 = db.rawQuery(sql, null);

		// The cursor position is used as the array index, so arr_names has one slot per row. num
		// and quiz keep only the values of the last row.
		int count = cur1.getCount();
		arr_names = new String[count];
		while (cur1.moveToNext()) {
			name = cur1.getString(0);
			num = cur1.getString(1);
			quiz = cur1.getString(2);
			arr_names[cur1.getPosition()] = name;

		}
		cur1.close();

		// Random indexes are drawn from 0 to count-1, so each one is a valid arr_names index.
		randomLimit = arr_names.length;

		startRandom();

		// Math.random()*2 lies in [0,2); adding 1 and truncating gives 1 or 2 with equal chance.
		correct_ans = (int) ((Math.random() * 2) + 1);

		System.out.println("랜덤정답" + correct_ans);
		if (correct_ans == 1) {
			// For round 1 the indexes are ranNum[0] and ranNum[1]; for round 10 they are
			// ranNum[18] and ranNum[19], the last two of the 20.
			btn1.setText(arr_names[ranNum[(q_count * 2) - 2]]);
			btn2.setText(arr_names[ranNum[(q_count * 2) - 1]]);
			Log.i("정답", arr_names[ranNum[(q_count * 2) - 2]]);
			// Both branches show the picture for ranNum[2q-2], the right name, whichever button it
			// is on.
			setQ1Image();
		}
		if (correct_ans == 2) {
			btn2.setText(arr_names[ranNum[(q_count * 2) - 2]]);
			btn1.setText(arr_names[ranNum[(q_count * 2) - 1]]);
			setQ1Image();
		}

		btn1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (correct_ans == 1) {
					setAnswerVisible(true);
					setButtonVisible(false);

					showMessage(true);

					// Points are given only while the other button is still clickable, that is,
					// when there was no wrong pick this round. A wrong pick disables that button,
					// so a later right answer gives 0. Ten rounds give at most 100.
					if (btn2.isClickable()) {
						score += 10;
						score_text.setText(score + "");
					}
					answer_text.setText(btn1.getText());
				} else {
					// A wrong pick clears and disables this button, so the player can only try the
					// other one.
					btn1.setBackgroundColor(Color.TRANSPARENT);
					btn1.setClickable(false);
					showMessage(false);
				}

			}
		});

		btn2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (correct_ans == 2) {
					setAnswerVisible(true);
					setButtonVisible(false);

					showMessage(true);

					if (btn1.isClickable()) {
						score += 10;
						score_text.setText(score + "");
					}
					answer_text.setText(btn2.getText());
				} else {
					btn2.setBackgroundColor(Color.TRANSPARENT);
					btn2.setClickable(false);
					showMessage(false);
				}

			}
		});

		answer_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Presses while q_count is 1 to 9 start rounds 2 to 10. The press after round 10
				// shows the finish panel instead.
				if (q_count < 10) {
					q_count++;
					game_num.setText(q_count + "번 문제");

					setAnswerVisible(false);
					setButtonVisible(true);

					correct_ans = (int) ((Math.random() * 2) + 1);
					if (correct_ans == 1) {
						btn1.setText(arr_names[ranNum[(q_count * 2) - 2]]);
						btn2.setText(arr_names[ranNum[(q_count * 2) - 1]]);
						setQ1Image();
					}
					if (correct_ans == 2) {
						btn2.setText(arr_names[ranNum[(q_count * 2) - 2]]);
						btn1.setText(arr_names[ranNum[(q_count * 2) - 1]]);
						setQ1Image();
					}
				} else {
					setFinishVisible(true);
					setAnswerVisible(false);

					// Scores of 60 and 70 match neither test, so finish_exam keeps the text it
					// already had.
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

		//홈버튼
		game1_home.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

	}

	public void startRandom() {
		/*
		 * 1.선언된 배열사이즈를 기준으로 초기화 2.데이터 개수를 기준으로 난수 발생 3.발생된 난수를 기준으로 중복을 체크
		 * 4.중복일시 재귀 호출로 다시 난수 발생
		 */

		if (randomLimit >= arraySize) {
			// The array is refilled only when there are at least 20 names. With fewer, ranNum
			// keeps its initial zeros.
			ranNum = new int[arraySize];

			for (int i = 0; i < arraySize; i++) { // arraySize만큼 반복되지만 중복된 난수일경우 추가 발생
				getRandomNumber(i);
			}
		}

	}// end method

	public void getRandomNumber(int idx) {

		// r is in [0, randomLimit).
		int r = (int) (Math.random() * randomLimit);

		boolean duple = false;

		// r is checked against the slots already filled. On a match, a recursive call draws again
		// for the same idx, and duple stops this call from overwriting what the recursive call
		// stored.
		for (int i = 0; i < idx; i++) {
			if (ranNum[i] == r) {
				getRandomNumber(idx);
				duple = true;
			}
		}

		if (!duple) {
			ranNum[idx] = r;
		}
	}

	public void setDB() {
		// The database is created, then opened. An IOException is turned into an Error, which
		// stops the activity.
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
		}// 기본 DB

		// db and db2 get the same getDB() result; queries here go through db.
		if (db == null)
			db = myDbHelper.getDB();
		if (db2 == null)
			db2 = myDbHelper.getDB();// 기본DB

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursors are closed after each use, so only the database is left to close.
		db.close();
	}

	/**
	 * INVISIBLE rather than GONE keeps each view's layout space, so the screen does not shift
	 * between states.
	 */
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

	/**
	 * Making the buttons clickable again and resetting their colour undoes the wrong-pick state
	 * left from the last round.
	 */
	public void setButtonVisible(boolean visible) {
		if (visible) {
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);

			btn1.setClickable(true);
			btn2.setClickable(true);

			// Translucent blue: alpha 80 of 255.
			btn1.setBackgroundColor(Color.argb(80, 0, 0, 255));
			btn2.setBackgroundColor(Color.argb(80, 0, 0, 255));
			text_ani.setVisibility(View.INVISIBLE);
		} else {
			btn1.setVisibility(View.INVISIBLE);
			btn2.setVisibility(View.INVISIBLE);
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
	 * ani2 plays for a right answer and ani for a wrong one.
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

	public void setQ1Image() {

		String sql2 = "SELECT num FROM "
				+ TABLE_NAME
				+ " WHERE name = ?";

		// The name is bound as a query argument. moveToFirst uses the first matching row, so if a
		// name is repeated, the num of that first row picks the picture.
		Cursor cur2 = db.rawQuery(sql2, new String[] { arr_names[ranNum[(q_count * 2) - 2]] });

		cur2.moveToFirst();

		String an_num = cur2.getString(0);
		cur2.close();

		// Opens the main expansion file of version EXPANSION_VER with patch version 0; it is
		// opened again on every call.
		try {
			zrf = APKExpansionSupport.getAPKExpansionZipFile(this,
					EXPANSION_VER, 0);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The entry name is the num value plus "_1.jpg". Without a readable expansion file the
		// question has no picture.
		try (InputStream fileStream = zrf == null ? null : zrf.getInputStream(an_num + "_1.jpg")) {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory
					.decodeStream(fileStream, null, bfo);
			// Scaling to w by h ignores aspect ratio, in line with FIT_XY below. A null bitmap
			// leaves the view empty.
			Bitmap scaledBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, false);
			imgView.setImageBitmap(scaledBitmap);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		} catch (IOException e) {
			e.printStackTrace();
		}


	}
}
