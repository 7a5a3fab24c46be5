/*
 * Robolectric tests of the start page: starting MainActivity pads each category's progress file,
 * the menu opens the settings or erases all results after a yes, and the other buttons open their
 * screens. The static helpers here (progress, mainPage, menuItem, answerDialog) are also imported
 * by GameTest, so changing them affects both test classes. Progress files are private app files
 * named after the categories, and each test sets its own marks before checking.
 */
package ru.quatatro.interestingtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start screen, its menu and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Names of the progress files the start page pads and the erase clears.
	 */
	private static final String[] CATEGORIES = { "1", "2", "3", "4", "joke" };
	/**
	 * A twenty-task category with nothing solved.
	 */
	private static final String UNSOLVED = "--------------------";

	static FileExplorerManager progress(String category) {
		// Uses the application's context, so it reads and writes the same private files the
		// activities use.
		return new FileExplorerManager(RuntimeEnvironment.getApplication(), category);
	}

	/** The views of layout main_page, in their order. */
	static ViewGroup mainPage(Activity main) {
		// Child 0 of the content frame is the root inflated from main_page.
		return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Intent click(Activity activity, int mainPageView) {
		mainPage(activity).getChildAt(mainPageView).performClick();
		// Returns the intent the click started, so callers can check which screen opens.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps a menu button, then the item at this position of the dialog that it shows. */
	static void menuItem(View menuButton, int item) {
		menuButton.performClick();
		// The menu is an AlertDialog with a list; clicking the item goes through its shadow.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Taps this button of the latest dialog and lets its handler run. */
	static void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets the handler the button triggers finish before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsMainPageAndPadsEveryProgressFileKeepingItsMarks() {
		// Written before start, so padding must keep "+-+" and add seventeen '-'.
		progress("2").WriteToFile("+-+");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		assertEquals(5, mainPage(main).getChildCount());
		// Files that did not exist are created full of '-'.
		assertEquals("+-+-----------------", progress("2").ReadFile());
		for (String category : Arrays.asList("1", "3", "4", "joke"))
			assertEquals(UNSOLVED, progress(category).ReadFile());
	}

	@Test
	public void menuOpensSettingsAndErasesAllResultsOnlyAfterYes() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Written after start, so these marks are what the erase must clear.
		progress("1").WriteToFile("++++++++++----------");
		progress("joke").WriteToFile("+-------------------");

		menuItem(mainPage(main).getChildAt(3), 0);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceTask.class.getName(), settings.getComponent().getClassName());
		PreferenceTask preferences = Robolectric.buildActivity(PreferenceTask.class, settings).setup().get();
		assertTrue(preferences.findPreference("font") instanceof EditTextPreference);
		ListPreference quality = (ListPreference) preferences.findPreference("quality");
		assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(quality.getEntryValues()));

		// "No" leaves the marks as they were.
		answerEraseAll(main, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("++++++++++----------", progress("1").ReadFile());

		// "Yes" resets every category, including "joke", and then shows the toast.
		answerEraseAll(main, DialogInterface.BUTTON_POSITIVE);
		for (String category : CATEGORIES)
			assertEquals(UNSOLVED, progress(category).ReadFile());
		assertEquals("Все результаты стёрты", ShadowToast.getTextOfLatestToast());
	}

	private static void answerEraseAll(MainActivity main, int button) {
		menuItem(mainPage(main).getChildAt(3), 1);
		// Each answer reopens the menu, so the confirmation message is checked every time.
		assertEquals("Стереть все результаты?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answerDialog(button);
	}

	@Test
	public void mainButtonsOpenAnswersGame2048AndAboutScreens() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Main page children 1, 2 and 4 open these screens; child 3 is the menu and child 0 the
		// categories.
		assertScreen(click(main, 1), AnswersActivity.class, "Ответы");
		assertScreen(click(main, 2), Ad2048Activity.class, "2048");
		assertScreen(click(main, 4), ActivityAbout.class, "О программе");
	}

	private static void assertScreen(Intent intent, Class<? extends Activity> screen, String text) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ViewGroup layout = mainPage(Robolectric.buildActivity(screen, intent).setup().get());
		// Each of these screens has an image at child 0 and its title at child 1.
		assertTrue(((ImageView) layout.getChildAt(0)).getDrawable() != null);
		assertEquals(text, ((TextView) layout.getChildAt(1)).getText().toString());
	}
}
