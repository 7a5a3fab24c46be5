/*
 * Shows one puzzle task and checks the typed answer. The task's category and number come from the
 * launching intent and select asset text files for the question, hint, answers and explanation.
 * onCreate loads those texts once; every onResume rebuilds the whole view tree with the current
 * font and quality preferences. A correct answer marks the task in the category's progress file
 * and switches the screen to answer mode, which later resumes repeat while _trueAnswer is
 * non-empty. Clicks arrive through onClick, keyed by the numeric view ids set while building the
 * button rows.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.StringTokenizer;

public class DisplayTextTaskActivity extends Activity implements
		View.OnClickListener {

	private SharedPreferences _sp;
	private String _question = new String();
	private String _hint = new String();
	private String _listOfAnswer = new String();
	private String _explanation = new String();

	private String _fileNameQuestion = new String();
	private String _fileNameHint = new String();
	private String _fileNameAnswer = new String();
	private String _fileNameExplanation = new String();

	private final String _typeQuestion = "question";
	private final String _typeHint = "hint";
	private final String _typeAnswer = "answer";
	private final String _typeExplanation = "explanation";

	private int _countOfAnswers = 0;
	private String _trueAnswer = new String();
	private boolean _isSolved;

	private int _font = 30;

	FrameLayout _basis;
	LinearLayout _mainLinear;
	LinearLayout _mainLinear2;
	FrameLayout _questionWindowFrame;
	ScrollView _questionWindowScroll;
	LinearLayout _questionWindowLinear;
	LinearLayout _entryFieldLinear;
	EditText _entryFieldEditText;
	LinearLayout _buttonPannelLinear;
	ImageView _backButton;
	ImageView _getHintButton;
	ImageView _settingButton;
	TextView _answerTextView;
	ImageView _confirmEntryButton;

	/**
	 * Accepted answers split from _listOfAnswer; only the first _countOfAnswers slots are filled.
	 */
	String _answers[];
	private final Context _context = this;

	/**
	 * Background choice read from preferences: 1 and 2 pick the category's full or
	 * underscore-prefixed background, 3 picks a shared image, and any other value sets no
	 * background.
	 */
	private int _quality = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		InitializeData();
	}

	@Override
	protected void onResume() {
		// The page is rebuilt here rather than in onCreate, so font and quality changes made in
		// the preferences screen apply on return to this activity.
		super.onResume();
		InitializeSettings();
		this.onCreateDialog(1);
		NewCreatePage();
		// The new page shows again the answer to a task solved here.
		if (CheckString(_trueAnswer)) {
			ShowAnswer(1);
		}
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void InitializeSettings() {
		_sp = PreferenceManager.getDefaultSharedPreferences(this);
		String font = _sp.getString("font", "");
		// An empty or non-digit setting leaves _font at its current value, initially 30.
		if (!font.equalsIgnoreCase("")) {
			if (CheckWhetherStringIsTheNumber(font)) {
				_font = new Integer(font);
			}
		}
		_quality = new Integer(_sp.getString("quality", "2"));
	}

	/**
	 * Empty input passes the loop and returns true, which is why the caller checks for "" first;
	 * signs and decimal points fail, so "-5" and "2.5" are rejected.
	 */
	private static boolean CheckWhetherStringIsTheNumber(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (((str.charAt(i) < '0') || (str.charAt(i) > '9'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each text is read with the same intent extras, so all four come from one category and task
	 * number.
	 */
	public void InitializeData() {
		AssetsManager assetsManager = new AssetsManager();

		_fileNameQuestion = CreateFileName(_typeQuestion);
		_question = assetsManager.ReadFile(_fileNameQuestion, this);

		_fileNameHint = CreateFileName(_typeHint);
		_hint = assetsManager.ReadFile(_fileNameHint, this);

		_fileNameAnswer = CreateFileName(_typeAnswer);
		_listOfAnswer = assetsManager.ReadFile(_fileNameAnswer, this);
		// Must run once per instance, because _countOfAnswers is never reset and a second call
		// would write past the counted slots.
		SeparateString(_listOfAnswer);

		_fileNameExplanation = CreateFileName(_typeExplanation);
		_explanation = assetsManager.ReadFile(_fileNameExplanation, this);

		// An extra value of 1 means the task was solved before, which unlocks the show-answer menu
		// item.
		if (getIntent()
				.getIntExtra("Решённость", 0) == 1) {
			_isSolved = true;
		} else {
			_isSolved = false;
		}
	}

	/**
	 * Builds "<category>/<type>/<number>.txt"; for category "logic", type "hint" and task 5 the
	 * result is "logic/hint/5.txt". A missing number extra gives 0.
	 */
	private String CreateFileName(String type) {
		String filename = new String();
		filename = filename
				+ getIntent().getStringExtra("Категория");
		filename += "/";
		filename += type + "/";
		filename += getIntent().getIntExtra(
				"Номер задачи", 0);
		filename += ".txt";
		return filename;
	}

	private void NewCreatePage() {
		_basis = new FrameLayout(this);
		LayoutParams paramsMainFrame = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The old view tree is replaced wholesale, so fields such as _answerTextView point at new
		// views after each resume.
		setContentView(_basis, paramsMainFrame);
		switch (_quality) {
		case 1:
			new InstallerBackground(
					_basis,
					getIntent().getStringExtra(
							"Категория")
							+ "/background.jpg", this);
			break;
		case 2:
			new InstallerBackground(_basis,
					getIntent()
							.getStringExtra("Категория")
							+ "/_background.jpg", this);
			break;
		case 3:
			new InstallerBackground(_basis, "questions.jpg", this);
			break;
		}
		CreateMainLinear();

	}

	public void InitializeAd() {
		AdView adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		_mainLinear.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}

	/**
	 * The ad banner is added to _mainLinear before _mainLinear2, so it sits above the question,
	 * entry field and buttons.
	 */
	private void CreateMainLinear() {
		_mainLinear = new LinearLayout(this);
		_mainLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		_mainLinear.setOrientation(LinearLayout.VERTICAL);
		InitializeAd();
		_mainLinear2 = new LinearLayout(this);
		_mainLinear2.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		_mainLinear2.setOrientation(LinearLayout.VERTICAL);
		_mainLinear.addView(_mainLinear2);

		CreateQuestionWindowLinear();
		CreateEntryFieldLinear();
		CreateButtonPannelLinear();
		_basis.addView(_mainLinear);
	}

	/**
	 * The question text and an optional image named after the task number share one scrolling
	 * column; its 0.15 weight is changed later by ShowAnswer.
	 */
	private void CreateQuestionWindowLinear() {
		_questionWindowFrame = new FrameLayout(this);
		_questionWindowFrame.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.15F));

		_questionWindowScroll = new ScrollView(this);
		_questionWindowScroll.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		_questionWindowLinear = new LinearLayout(this);
		_questionWindowLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		_questionWindowLinear.setOrientation(LinearLayout.VERTICAL);

		_answerTextView = new TextView(this);
		_answerTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		_answerTextView.setTextSize(_font);
		_answerTextView.setText(_question);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/font2.ttf");
		_answerTextView.setTypeface(font);
		_questionWindowLinear.addView(_answerTextView);
		new SetImageFromAssets(_questionWindowLinear,
				getIntent().getStringExtra("Категория")
						+ "/question/"
						+ getIntent().getIntExtra(
								"Номер задачи", 0)
						+ ".jpg", _context);
		_questionWindowScroll.addView(_questionWindowLinear);
		_questionWindowFrame.addView(_questionWindowScroll);
		_mainLinear2.addView(_questionWindowFrame);
	}

	private void CreateEntryFieldLinear() {
		_entryFieldLinear = new LinearLayout(this);
		_entryFieldLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.85F));
		_entryFieldLinear.setOrientation(LinearLayout.HORIZONTAL);

		_entryFieldEditText = new EditText(this);
		_entryFieldEditText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.15F));
		_entryFieldEditText.setHint("Ввести ответ");
		_confirmEntryButton = new ImageView(this);
		// Ids 1 to 4 are the keys onClick switches on: 1 back, 2 hint, 3 confirm, 4 menu.
		_confirmEntryButton.setId(3);
		_confirmEntryButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.85F));
		_confirmEntryButton.setBackgroundResource(R.drawable.go);
		_confirmEntryButton.setOnClickListener(this);

		_entryFieldLinear.addView(_entryFieldEditText);
		_entryFieldLinear.addView(_confirmEntryButton);
		_mainLinear2.addView(_entryFieldLinear);
	}

	private void CreateButtonPannelLinear() {
		_buttonPannelLinear = new LinearLayout(this);
		_buttonPannelLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.85F));
		_buttonPannelLinear.setOrientation(LinearLayout.HORIZONTAL);

		_backButton = new ImageView(this);
		_backButton.setId(1);
		_backButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.33f));
		_backButton.setOnClickListener(this);
		_backButton.setBackgroundResource(R.drawable.to_back);

		_getHintButton = new ImageView(this);
		_getHintButton.setId(2);
		_getHintButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.33f));
		_getHintButton.setOnClickListener(this);
		// The hint icon reflects whether the hint file had any text, matching the toast ShowHint
		// shows.
		if (CheckString(_hint)) {
			_getHintButton.setBackgroundResource(R.drawable.hint);
		} else {
			_getHintButton.setBackgroundResource(R.drawable.no_hint);
		}

		_settingButton = new ImageView(this);
		_settingButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.33f));
		_settingButton.setId(4);
		_settingButton.setBackgroundResource(R.drawable.menu);
		_settingButton.setOnClickListener(this);

		_buttonPannelLinear.addView(_backButton);
		_buttonPannelLinear.addView(_getHintButton);
		_buttonPannelLinear.addView(_settingButton);
		_mainLinear2.addView(_buttonPannelLinear);
	}

	public void OnDestroy() {
		super.onDestroy();
	}

	private void ShowHint() {
		if (CheckString(_hint)) {
			Toast.makeText(getApplicationContext(), _hint, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(getApplicationContext(),
					"Подсказка отсутствует...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The array is sized by separator count plus one, while StringTokenizer skips empty pieces;
	 * for "a||b" there are 3 slots but only 2 tokens, so _countOfAnswers, not the array length,
	 * bounds later loops.
	 */
	private void SeparateString(String str) {
		StringTokenizer st = new StringTokenizer(str, "|", false);
		_answers = new String[ConsiderCountAnswers(str)];
		while (st.hasMoreTokens()) {
			_answers[_countOfAnswers] = st.nextToken();
			_countOfAnswers++;
		}
	}

	private static int ConsiderCountAnswers(String str) {
		int result = 1;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '|') {
				result++;
			}
		}
		return result;
	}

	/**
	 * Matching is exact except for letter case, so extra spaces in the input make it wrong. The
	 * typed text, not the stored variant, is kept in _trueAnswer and shown as the answer.
	 */
	private void CheckAnswer() {
		for (int i = 0; i < _countOfAnswers; i++) {
			if (_entryFieldEditText.getText().toString().equalsIgnoreCase(
					_answers[i])) {
				_trueAnswer = _entryFieldEditText.getText().toString();
				Toast.makeText(getApplicationContext(), "Правильно",
						Toast.LENGTH_SHORT).show();
				WriteResult();
				ShowAnswer(1);
				return;
			}
		}
		Toast.makeText(getApplicationContext(), "Неправильно",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads the category's progress string, marks this task, and writes the whole string back.
	 */
	private void WriteResult() {
		String file = new String();
		FileExplorerManager fem = new FileExplorerManager(this, getIntent()
				.getStringExtra("Категория"));
		file = fem.ReadFile();
		file = RecordCharInString(getIntent().getIntExtra(
				"Номер задачи", 0), file);
		fem.WriteToFile(file);
	}

	// Marks the task at the given 1-based position as solved with "+"
	private static String RecordCharInString(int position, String file) {
		String newFile = new String();
		for (int i = 0; i < file.length(); i++) {
			if ((i + 1) == position) {
				newFile = newFile + "+";
			} else {
				newFile = newFile + file.charAt(i);
			}
		}
		return newFile;
	}

	private static boolean CheckString(String str) {
		if (!str.equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Status 1 shows the answer the user typed; any other status lists every accepted variant. The
	 * text is reset to the question first so repeated calls do not stack appended answers.
	 */
	private void ShowAnswer(int status) {
		_answerTextView.setText(_question);
		_entryFieldLinear.setVisibility(View.INVISIBLE);

		// With FILL_PARENT sizes, a LinearLayout shares the space each child lacks in proportion
		// to weight, so a smaller weight keeps more room; dropping the question frame to 0.08 and
		// raising the hidden entry field to 1.00 gives the text most of the screen.
		_questionWindowFrame
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
						0.08F));

		_entryFieldLinear
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
						1.00F));

		_buttonPannelLinear
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
						0.92f));

		_getHintButton.setVisibility(View.INVISIBLE);
		_settingButton.setVisibility(View.INVISIBLE);
		// The back button loses its weight here and becomes the only visible control in the panel.
		_backButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		_getHintButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.00f));
		_settingButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.00f));
		if (status == 1) {
			_answerTextView.append("\n\n\nОтвет: " + _trueAnswer);
		} else {
			_answerTextView.append("\n\n\nВарианты ответа: ");
			// Prints _listOfAnswer character by character, turning each "|" into " или "; empty
			// variants between two separators still print the joiner.
			for (int i = 0; i < _listOfAnswer.length(); i++) {
				if (_listOfAnswer.charAt(i) != '|') {
					_answerTextView.append(""
							+ _listOfAnswer.charAt(i));
				} else {
					_answerTextView.append(" или ");
				}
			}
		}

		if (CheckString(_explanation)) {
			_answerTextView.append("\nПояснение: " + _explanation);
		}
		// The keyboard is hidden because the entry field that owned it has just been made
		// invisible.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_entryFieldEditText.getWindowToken(), 0);
	}

	/**
	 * Called through showDialog(1) from the menu button. The first item opens PreferenceTask,
	 * whose changes apply on the next onResume; the second reveals all variants only when the
	 * intent marked the task as solved.
	 */
	protected Dialog onCreateDialog(int id) {
		final String[] menuItems = { "Настройки", "Показать ответ" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Меню");
		builder.setItems(menuItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (menuItems[item] == "Настройки") {
					Intent i = new Intent(_context, PreferenceTask.class);
					startActivity(i);
				}
				if (menuItems[item] == "Показать ответ") {
					if (_isSolved) {
						ShowAnswer(2);
					} else {
						Toast.makeText(
								getApplicationContext(),
								"Вы ещё не решали эту задачу, ответ недоступен",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		builder.setCancelable(true);
		return builder.create();
	}

	/**
	 * Finish on back returns to the launching screen; the confirm button is the only path that can
	 * write progress.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			finish();
			break;

		case 2:
			ShowHint();
			break;

		case 3:
			CheckAnswer();
			break;

		case 4:
			showDialog(1);
			break;

		}
	}
}
