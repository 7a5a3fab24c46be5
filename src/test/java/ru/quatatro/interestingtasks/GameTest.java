/*
 * Robolectric tests that walk the app from the start page through the categories, a category's
 * task list and a task screen, and cover the settings. Each screen is either reached by taking the
 * intent the previous screen started or built straight from an intent carrying the same extras.
 * The screens share two kinds of state: the per-category progress files, read and written through
 * MainActivityTest.progress, and the default SharedPreferences keys "font" and "quality". Where a
 * test needs full twenty-character files it first starts MainActivity, which pads them.
 */
package ru.quatatro.interestingtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quatatro.interestingtasks.MainActivityTest.answerDialog;
import static ru.quatatro.interestingtasks.MainActivityTest.mainPage;
import static ru.quatatro.interestingtasks.MainActivityTest.menuItem;
import static ru.quatatro.interestingtasks.MainActivityTest.progress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.DecimalFormatSymbols;

/** Categories, the task list, a task and the settings, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Starts the activity that from has just started, as the system would. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		// Takes the intent recorded by the screen that started it; the assertion stops the test if
		// a different screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Builds the target from that very intent so its extras arrive, and setup() runs it
		// through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static ActivityController<CategoriesActivity> openCategories() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Child 0 of the main page is the button that opens the categories.
		mainPage(main).getChildAt(0).performClick();
		return follow(main, CategoriesActivity.class);
	}

	private static ActivityController<ListOfTasksActivity> openList(CategoriesActivity categories, int id) {
		// The id is the category's open button: 1 opens category "1", and 5 is the page of
		// category "joke".
		categories.findViewById(id).performClick();
		return follow(categories, ListOfTasksActivity.class);
	}

	private static ListOfTasksActivity list(String category, int count) {
		// Skips the categories screen; count sets how many rows the list builds.
		Intent intent = new Intent().putExtra("Категория", category).putExtra("Количество задач", count);
		return Robolectric.buildActivity(ListOfTasksActivity.class, intent).setup().get();
	}

	private static ActivityController<DisplayTextTaskActivity> task(String category, int number, boolean solved) {
		Intent intent = new Intent().putExtra("Категория", category).putExtra("Номер задачи", number);
		if (solved)
			intent.putExtra("Решённость", 1);
		return Robolectric.buildActivity(DisplayTextTaskActivity.class, intent).setup();
	}

	/** Title, progress and info of the category page whose button has this id. */
	private static ViewGroup categoryInfo(CategoriesActivity categories, int id) {
		// The button's parent holds the title at child 0, the progress text at child 1 and the
		// description at child 2.
		return (ViewGroup) categories.findViewById(id).getParent();
	}

	private static String text(ViewGroup group, int child) {
		return ((TextView) group.getChildAt(child)).getText().toString();
	}

	/** A row of the task list: status icon, title, play button. */
	private static ViewGroup row(ListOfTasksActivity list, int number) {
		// View id 1 is row 1's play button; its parent is the row and the row's parent holds every
		// row in order, so row n is child n − 1.
		ViewGroup rows = (ViewGroup) list.findViewById(1).getParent().getParent();
		return (ViewGroup) rows.getChildAt(number - 1);
	}

	private static int icon(View view) {
		// Icons are compared by the drawable resource the background was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void answer(DisplayTextTaskActivity task, String entry) {
		task._entryFieldEditText.setText(entry);
		// View id 3 is the task screen's check button.
		task.findViewById(3).performClick();
	}

	@Test
	public void categoriesShowOnePageEachWithProgressAndFlipAndClose() {
		CategoriesActivity categories = openCategories().get();

		ViewGroup first = categoryInfo(categories, 1);
		assertEquals("Категория 1", text(first, 0));
		assertEquals("Решено 0%\n0 из 20 задач", text(first, 1));
		assertEquals("Просто несколько шутливых задачек", text(categoryInfo(categories, 5), 2));
		// The page holds the info at child 0 and its button row at child 1: next page, close,
		// previous page.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) first.getParent()).getChildAt(1);
		buttons.getChildAt(2).performClick();
		assertEquals(1, categories._main_Flipper.getDisplayedChild());
		buttons.getChildAt(0).performClick();
		assertEquals(0, categories._main_Flipper.getDisplayedChild());
		buttons.getChildAt(1).performClick();
		assertTrue(categories.isFinishing());
	}

	@Test
	public void taskListShowsRowsLocksSecondHalfAndOffersMenu() {
		ListOfTasksActivity list = openList(openCategories().get(), 1).get();

		// With no marks, row 1 shows the question-mark icon while row 11, in the second half,
		// shows the lock.
		assertEquals(R.drawable.qm, icon(row(list, 1).getChildAt(0)));
		assertEquals("Яблоки", text(row(list, 1), 1));
		assertEquals(R.drawable.lock, icon(row(list, 11).getChildAt(0)));
		row(list, 11).getChildAt(2).performClick();
		// A locked row's play button only shows this toast.
		assertEquals("Задача закрыта! Решите больше задач в этой категории", ShadowToast.getTextOfLatestToast());
		row(list, 1).getChildAt(2).performClick();
		Intent play = shadowOf(list).getNextStartedActivity();
		// The category travels as a String and the task number as an int.
		assertEquals("1", play.getStringExtra("Категория"));
		assertEquals(1, play.getIntExtra("Номер задачи", 0));

		menuItem(list._buttonPannelLinear.getChildAt(1), 0);
		assertEquals(PreferenceTask.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// Marks in two categories show the reset clears only the category of the open list.
		progress("1").WriteToFile("+++++++-------------");
		progress("2").WriteToFile("+-------------------");
		menuItem(list._buttonPannelLinear.getChildAt(1), 1);
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("--------------------", progress("1").ReadFile());
		assertEquals("+-------------------", progress("2").ReadFile());
		// After the reset the second half is locked again.
		assertEquals(R.drawable.lock, icon(row(list, 11).getChildAt(0)));

		list._buttonPannelLinear.getChildAt(0).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void solvingATaskMarksItAndTheListAndCategoryShowIt() {
		ActivityController<CategoriesActivity> categories = openCategories();
		ActivityController<ListOfTasksActivity> list = openList(categories.get(), 1);
		list.get().findViewById(1).performClick();
		DisplayTextTaskActivity task = follow(list.get(), DisplayTextTaskActivity.class).get();
		// The task screen covers both, so they are paused and stopped; the later restart and
		// resume make them read the progress again.
		list.pause().stop();
		categories.pause().stop();

		assertEquals("У Маши было 5 яблок. Она отдала 2 яблока брату. Сколько яблок осталось у Маши?",
				task._answerTextView.getText().toString());
		assertNotSame(Typeface.DEFAULT, task._answerTextView.getTypeface());
		// With no "font" setting the text is 30 px.
		assertEquals(30f, task._answerTextView.getTextSize(), 0f);
		assertTrue(task._mainLinear.getChildAt(0) instanceof AdView);
		// Idling the main looper lets layout run, so the heights can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (View row : new View[] { task._questionWindowFrame, task._entryFieldLinear, task._buttonPannelLinear })
			assertTrue(row.getHeight() > 0);
		answer(task, "три");
		assertEquals("Правильно", ShadowToast.getTextOfLatestToast());
		// Only the first character, which is task 1's, becomes '+'.
		assertEquals("+-------------------", progress("1").ReadFile());
		// After a right answer the text gets the answer and the explanation appended.
		assertTrue(task._answerTextView.getText().toString().endsWith("Ответ: три\nПояснение: 5 − 2 = 3."));
		// On the task screen view id 1 finishes the activity.
		task.findViewById(1).performClick();
		assertTrue(task.isFinishing());

		list.restart().start().resume();
		assertEquals(R.drawable.ok, icon(row(list.get(), 1).getChildAt(0)));
		list.get().finish();
		categories.restart().start().resume();
		assertTrue(text(categoryInfo(categories.get(), 1), 1).endsWith("1 из 20 задач"));
	}

	@Test
	public void olderTaskScreenShowsTheTaskAndChecksTheAnswer() {
		// Starting MainActivity first pads category "1"'s file to twenty marks, as the expected
		// text shows.
		Robolectric.setupActivity(MainActivity.class);
		Intent intent = new Intent().putExtra("Категория", "1").putExtra("Номер задачи", 1);
		DisplayTextTaskActivity2 task = Robolectric.buildActivity(DisplayTextTaskActivity2.class, intent).setup().get();
		assertEquals("У Маши было 5 яблок. Она отдала 2 яблока брату. Сколько яблок осталось у Маши?",
				((TextView) task.findViewById(R.id.text)).getText().toString());
		((EditText) task.findViewById(R.id.editText)).setText("три");
		task.findViewById(3).performClick();
		assertEquals("Правильно", ShadowToast.getTextOfLatestToast());
		assertEquals("+-------------------", progress("1").ReadFile());
	}

	private static int backgroundPixel(FrameLayout basis) {
		// Pixel (5, 5) of the basis's first image tells which background file was loaded.
		return ((BitmapDrawable) ((ImageView) basis.getChildAt(0)).getDrawable()).getBitmap().getPixel(5, 5);
	}

	private static int assetPixel(String path) throws IOException {
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path)).getPixel(5, 5);
	}

	@Test
	public void settingsTakeEffectOnReturn() throws IOException {
		Robolectric.setupActivity(MainActivity.class);
		ActivityController<DisplayTextTaskActivity> task = task("2", 1, false);
		PreferenceManager.getDefaultSharedPreferences(task.get()).edit().putString("font", "44").commit();
		// Quality 1, 2 and 3 pick these three assets in that order.
		String[] backgrounds = { "2/background.jpg", "2/_background.jpg", "questions.jpg" };
		for (int quality = 1; quality <= 3; quality++) {
			PreferenceManager.getDefaultSharedPreferences(task.get()).edit()
					.putString("quality", "" + quality).commit();
			int expected = assetPixel(backgrounds[quality - 1]);
			// Pausing and resuming rereads the settings, as on return from the settings screen.
			task.pause().resume();
			assertEquals(expected, backgroundPixel(task.get()._basis));
			ListOfTasksActivity list = list("2", 20);
			// A task list built afterwards shows the same background, on the first child of its
			// content frame.
			assertEquals(expected,
					backgroundPixel((FrameLayout) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)));
		}
		assertEquals(44f, task.get()._answerTextView.getTextSize(), 0f);
	}

	@Test
	public void fontThatIsNotANumberKeepsTheSize() {
		ActivityController<DisplayTextTaskActivity> task = task("2", 1, false);
		for (String font : new String[] { "44", "12px", "" }) {
			PreferenceManager.getDefaultSharedPreferences(task.get()).edit().putString("font", font).commit();
			task.pause().resume();
			// "44" sets 44 px; "12px" and "" are not numbers, so the size stays 44 and the message
			// names the failing value.
			assertEquals(font, 44f, task.get()._answerTextView.getTextSize(), 0f);
		}
	}

	@Test
	public void secondHalfUnlocksAtLengthOverThreePointFiveSolved() {
		progress("3").WriteToFile("+++++---------------");
		ListOfTasksActivity list = list("3", 20);
		// With five of twenty marks row 10 is open, and its play button's id is its number.
		assertEquals(R.drawable.qm, icon(row(list, 10).getChildAt(0)));
		assertEquals(10, row(list, 10).getChildAt(2).getId());
		assertEquals(R.drawable.lock, icon(row(list, 11).getChildAt(0)));
		// A locked play button has id -2.
		assertEquals(-2, row(list, 20).getChildAt(2).getId());

		// Six marks unlock the second half: 6 × 3.5 = 21 is over 20, while 5 × 3.5 = 17.5 was not.
		progress("3").WriteToFile("++++++--------------");
		list = list("3", 20);
		assertEquals(R.drawable.qm, icon(row(list, 11).getChildAt(0)));
		assertEquals(11, row(list, 11).getChildAt(2).getId());

		progress("3").WriteToFile("---------");
		list = list("3", 9);
		// In a nine-task list with no marks row 9 is still open.
		assertEquals(9, row(list, 9).getChildAt(2).getId());
	}

	@Test
	public void answerMatchesAnyAlternativeIgnoringCaseAndNothingElse() {
		DisplayTextTaskActivity task = task("2", 8, false).get();
		// A different number, a leading space, the two spellings joined by '|' and an empty entry
		// are all rejected.
		for (String wrong : new String[] { "0,6", " 0,5", "0,5|0.5", "" }) {
			answer(task, wrong);
			assertEquals(wrong, "Неправильно", ShadowToast.getTextOfLatestToast());
		}
		// No file was created, since wrong answers write nothing and MainActivity never ran, so
		// ReadFile returns "".
		assertEquals("", progress("2").ReadFile());
		// Upper case still matches.
		answer(task, "ПОЛРУБЛЯ");
		assertEquals("Правильно", ShadowToast.getTextOfLatestToast());

		// A fresh screen checks the other spelling on its own.
		task = task("2", 8, false).get();
		answer(task, "0.5");
		assertEquals("Правильно", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void solvedMarkGoesToTheTaskPositionAndKeepsTheOthers() {
		progress("4").WriteToFile("+--+----------------");
		answer(task("4", 5, false).get(), "замок");
		// Task 5 sets the fifth character only; the earlier marks for tasks 1 and 4 stay.
		assertEquals("+--++---------------", progress("4").ReadFile());
		answer(task("4", 20, false).get(), "стол");
		// Task 20 sets the last character.
		assertEquals("+--++--------------+", progress("4").ReadFile());
	}

	@Test
	public void categoryPageCountsSolvedMarksAndRoundsThePercent() {
		// The percent is formatted with the default locale's decimal separator.
		char comma = new DecimalFormatSymbols().getDecimalSeparator();
		progress("1").WriteToFile("+-+");
		progress("2").WriteToFile("++++++++++++++++++++");
		progress("joke").WriteToFile("-+--------");
		// No MainActivity start, so the short files stay unpadded and counts come from the file
		// length.
		CategoriesActivity categories = Robolectric.setupActivity(CategoriesActivity.class);
		// Two of three is 66.67%, shown to one decimal as 66,7 (with the locale separator); whole
		// values such as 100% and 10% have no decimal.
		assertEquals("Решено 66" + comma + "7%\n2 из 3 задач", text(categoryInfo(categories, 1), 1));
		assertEquals("Решено 100%\n20 из 20 задач", text(categoryInfo(categories, 2), 1));
		assertEquals("Решено 10%\n1 из 10 задач", text(categoryInfo(categories, 5), 1));
	}

	@Test
	public void hintImageAndExplanationShowOnlyWhereTheTaskHasThem() {
		DisplayTextTaskActivity withHint = task("3", 4, false).get();
		// Category "3" task 4 has a hint, so its button shows the hint icon.
		assertEquals(R.drawable.hint, icon(withHint._getHintButton));
		// View id 2 shows the hint as a toast.
		withHint.findViewById(2).performClick();
		assertEquals("У квадрата четыре равные стороны.", ShadowToast.getTextOfLatestToast());
		// That task also shows an image under the question.
		assertTrue(((ImageView) withHint._questionWindowLinear.getChildAt(1)).getDrawable() != null);
		answer(withHint, "28");
		// Its answer has no explanation, so the text ends with the answer.
		assertTrue(withHint._answerTextView.getText().toString().endsWith("Ответ: 28"));

		DisplayTextTaskActivity withoutHint = task("1", 3, false).get();
		assertEquals(R.drawable.no_hint, icon(withoutHint._getHintButton));
		withoutHint.findViewById(2).performClick();
		assertEquals("Подсказка отсутствует...", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) withoutHint._questionWindowLinear.getChildAt(1)).getDrawable());
	}

	@Test
	public void menuShowsAnswersOnlyForATaskSolvedBefore() {
		DisplayTextTaskActivity unsolved = task("1", 3, false).get();
		menuItem(unsolved._settingButton, 1);
		// Menu item 1 on an unsolved task shows this toast and leaves the task text as it was.
		assertEquals("Вы ещё не решали эту задачу, ответ недоступен", ShadowToast.getTextOfLatestToast());
		assertEquals("Кирпич весит 1 кг и ещё полкирпича. Сколько килограммов весит кирпич?",
				unsolved._answerTextView.getText().toString());

		DisplayTextTaskActivity solved = task("1", 3, true).get();
		menuItem(solved._settingButton, 1);
		// With the solved flag, item 1 appends the answer alternatives and the explanation.
		assertTrue(solved._answerTextView.getText().toString().endsWith(
				"Варианты ответа: 2 или два\nПояснение: Полкирпича весит 1 кг, значит, целый кирпич весит 2 кг."));
		menuItem(unsolved._settingButton, 0);
		// Menu item 0 opens the settings.
		assertEquals(PreferenceTask.class.getName(), shadowOf(unsolved).getNextStartedActivity().getComponent().getClassName());
	}
}
