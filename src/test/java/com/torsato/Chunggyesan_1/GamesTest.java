/*
 * Plays the three quiz games end to end. The menu starts each game, ten first-try right answers
 * score 100, and a wrong try before the right one scores nothing. Question draws never repeat a
 * row, and a truncated photo archive still lets a game go on. Game and GAMES let one loop drive
 * all three screens by view id.
 */
package com.torsato.Chunggyesan_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Before
	public void installPhotos() throws Exception {
		ExpansionFile.install(RuntimeEnvironment.getApplication());
	}

	/** One game's screen: its class, answer buttons, next button and texts. */
	static class Game {
		final Class<? extends Activity> screen;
		final int[] answers;
		/**
		 * num shows the question number and message the verdict. correct shows the right name, and
		 * finish1 and finish2 hold the end-of-game texts.
		 */
		final int num, next, score, message, correct, finish1, finish2;

		Game(Class<? extends Activity> screen, int[] answers, int num, int next, int score, int message, int correct, int finish1, int finish2) {
			this.screen = screen;
			this.answers = answers;
			this.num = num;
			this.next = next;
			this.score = score;
			this.message = message;
			this.correct = correct;
			this.finish1 = finish1;
			this.finish2 = finish2;
		}
	}

	/**
	 * Order matters, because menuOpensTheThreeGames matches entry i to the menu's i-th button. The
	 * games offer 2, 4 and 12 answer buttons.
	 */
	static final Game[] GAMES = {
			new Game(Game1Activity.class, new int[] { R.id.game1_btn1, R.id.game1_btn2 }, R.id.game1_num, R.id.game1_next,
					R.id.game1_score, R.id.goodorbad, R.id.game1_correct, R.id.game1_finish1, R.id.game1_finish2),
			new Game(Game2Activity.class, new int[] { R.id.game2_btn1, R.id.game2_btn2, R.id.game2_btn3, R.id.game2_btn4 },
					R.id.game2_num, R.id.game2_next, R.id.game2_score, R.id.goodorbad2, R.id.game2_correct, R.id.game2_finish1, R.id.game2_finish2),
			new Game(Game3Activity.class, new int[] { R.id.game3_btn1, R.id.game3_btn2, R.id.game3_btn3, R.id.game3_btn4,
					R.id.game3_btn5, R.id.game3_btn6, R.id.game3_btn7, R.id.game3_btn8, R.id.game3_btn9, R.id.game3_btn10,
					R.id.game3_btn11, R.id.game3_btn12 }, R.id.game3_num, R.id.game3_next, R.id.game3_score, R.id.goodorbad3,
					R.id.game3_correct, R.id.game3_finish1, R.id.game3_finish2) };

	/** The number of the button that holds the right name of the current question. */
	static int rightAnswer(Activity game) {
		// correct_ans counts buttons from 1, so callers subtract 1 to index answers.
		if (game instanceof Game1Activity)
			return ((Game1Activity) game).correct_ans;
		if (game instanceof Game2Activity)
			return ((Game2Activity) game).correct_ans;
		return ((Game3Activity) game).correct_ans;
	}

	/** The rows that a new draw of the game's questions and choices takes. */
	static int[] draw(Activity game) {
		// startRandom runs first, so ranNum holds the draw just made rather than the one from
		// setup.
		if (game instanceof Game1Activity) {
			((Game1Activity) game).startRandom();
			return ((Game1Activity) game).ranNum;
		}
		if (game instanceof Game2Activity) {
			((Game2Activity) game).startRandom();
			return ((Game2Activity) game).ranNum;
		}
		((Game3Activity) game).startRandom();
		return ((Game3Activity) game).ranNum;
	}


	@Test
	public void menuOpensTheThreeGames() {
		GameMenuActivity menu = Home.open(R.id.imgbtn_game, GameMenuActivity.class);
		Bitmap background = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.game_menu_bg)).getDrawable()).getBitmap();
		// The menu background must be decoded from a resource whose name starts with ran.
		assertTrue(menu.getResources().getResourceEntryName(shadowOf(background).getCreatedFromResId()).startsWith("ran"));
		int[] buttons = { R.id.game_btn1, R.id.game_btn2, R.id.game_btn3 };
		for (int i = 0; i < 3; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(GAMES[i].screen.getName(), started.getComponent().getClassName());
		}
		menu.findViewById(R.id.game_menu_home).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void tenRightAnswersAtTheFirstTryScore100() {
		for (Game g : GAMES) {
			Activity game = Robolectric.setupActivity(g.screen);
			for (int q = 1; q <= 10; q++) {
				assertEquals(q + "번 문제", Home.text(game, g.num));
				// The right button is looked up again for every question, since each question has
				// its own draw.
				Button right = (Button) game.findViewById(g.answers[rightAnswer(game) - 1]);
				right.performClick();
				assertEquals("Good Job!!", Home.text(game, g.message));
				assertEquals(right.getText().toString(), Home.text(game, g.correct));
				// Each first-try right answer adds 10, so after question q the score reads q times
				// 10.
				assertEquals(String.valueOf(q * 10), Home.text(game, g.score));
				game.findViewById(g.next).performClick();
			}
			assertEquals(View.VISIBLE, game.findViewById(g.finish1).getVisibility());
			assertEquals("참잘했어요!", Home.text(game, g.finish1));
			assertEquals(" [score:100]", Home.text(game, g.finish2));
		}
	}

	@Test
	public void aWrongAnswerFadesItsButtonAndLosesThePoints() {
		for (Game g : GAMES) {
			Activity game = Robolectric.setupActivity(g.screen);
			for (int q = 1; q <= 10; q++) {
				int right = rightAnswer(game);
				// right % length picks the button after the right one, wrapping round. With 2
				// buttons, right 2 gives index 0 (button 1) and right 1 gives index 1 (button 2).
				// It is never right - 1.
				Button wrong = (Button) game.findViewById(g.answers[right % g.answers.length]);
				wrong.performClick();
				assertEquals("Sorry!!\nTry Again!!", Home.text(game, g.message));
				assertFalse(wrong.isClickable());
				assertEquals(Color.TRANSPARENT, ((ColorDrawable) wrong.getBackground()).getColor());
				// The right answer after a wrong try still shows Good Job, but the final score of
				// 0 shows it earned no points.
				game.findViewById(g.answers[right - 1]).performClick();
				assertEquals("Good Job!!", Home.text(game, g.message));
				game.findViewById(g.next).performClick();
			}
			assertEquals("분발하세요!", Home.text(game, g.finish1));
			assertEquals(" [score:0]", Home.text(game, g.finish2));
		}
	}

	@Test
	public void everyNameCanBeDrawnAndNoneTwice() {
		for (Game g : GAMES) {
			Activity game = Robolectric.setupActivity(g.screen);
			boolean firstRowDrawn = false;
			// 600 draws give row 0 many chances to appear; a draw range that left it out would
			// fail the firstRowDrawn check.
			for (int k = 0; k < 600; k++) {
				int[] rows = draw(game);
				// A draw with no repeated row has as many distinct values as entries.
				assertEquals(rows.length, IntStream.of(rows).distinct().count());
				firstRowDrawn |= IntStream.of(rows).anyMatch(r -> r == 0);
			}
			assertTrue(g.screen.getSimpleName(), firstRowDrawn);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCutOffExpansionFileLeavesOnlyThePictureOut() throws Exception {
		ExpansionFile.installCutOff(RuntimeEnvironment.getApplication());
		for (Game g : GAMES) {
			Activity game = Robolectric.setupActivity(g.screen);
			game.findViewById(g.answers[rightAnswer(game) - 1]).performClick();
			assertEquals("Good Job!!", Home.text(game, g.message));
			game.findViewById(g.next).performClick();
			// Reaching question 2 shows that a missing photo stops neither scoring nor moving on.
			assertEquals("2번 문제", Home.text(game, g.num));
		}
	}
}
