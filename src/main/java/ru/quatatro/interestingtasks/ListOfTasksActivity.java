/*
 * Shows one category's tasks, named by the "Категория" intent extra, as a scrolling list of rows
 * with a status icon, a title and a play button, above a bar with back and menu buttons. Each
 * onResume re-reads the graphics quality, loads the category's status line from internal storage,
 * decides whether the upper half of the tasks is locked, reads titles from assets and rebuilds the
 * whole view tree. Clicks are routed by view id: -1 goes back, -2 reports a locked task, -3 opens
 * the menu dialog, and a positive id opens that task number. The menu's erase item shows the
 * confirmation builder `ad`, so InitializeDialog must run before the menu can be used.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ListOfTasksActivity extends Activity implements View.OnClickListener {
	ImageView _backButton, _settingButton;
	LinearLayout _buttonPannelLinear;
	private String[] _titlesTasks;
	private int _numberOfTasks;
	private String _listOfStatuses;
	/**
	 * When false, rows whose number is above half the status-string length are shown locked.
	 */
	private boolean _isAvailable = true;
	/**
	 * Kept so the anonymous dialog listeners can reach the activity, since `this` inside them is
	 * the listener.
	 */
	private final Context _context = this;
	private SharedPreferences _sp;
	/**
	 * Selects the background in NewCreatePage: 1, 2 and 3 each pick an image, any other value adds
	 * none.
	 */
	private int _quality = 2;

	AlertDialog.Builder ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Because the page is built here rather than in onCreate, returning from a task or from
		// the settings screen shows fresh statuses and quality.
		super.onResume();

		// Настройки из меню
		InitializeSettings();

		// Основной вид страницы
		CreateActivity();

		// Диалоговое окно удаление результатов
		InitializeDialog();
		onCreateDialog(1);

	}

	/**
	 * Order matters: the status string must be loaded before CheckSolvedTasks and NewCreatePage
	 * index into it, and titles before rows use them. The erase dialog calls this again to redraw
	 * after resetting the file.
	 */
	private void CreateActivity() {
		LoadListOfStatuses();
		CheckSolvedTasks();
		CreateTitles();
		NewCreatePage();
	}

	private void InitializeSettings() {
		_sp = PreferenceManager.getDefaultSharedPreferences(this);

		// get the quality of graphics
		_sp.getString("quality", "1");
		// A stored value that is not an integer makes this throw NumberFormatException; "2" is
		// used when the key is unset.
		_quality = new Integer(_sp.getString("quality", "2"));
	}

	private void CheckSolvedTasks() {
		// Strings shorter than 10 never lock. Example: 20 statuses gives 20 / 3.5 = 5.71, so 5
		// solved tasks lock the upper half and 6 unlock it.
		if (_listOfStatuses.length() >= 10) {
			int countOfSolved = 0;
			for (int i = 0; i < _listOfStatuses.length(); i++) {
				if (_listOfStatuses.charAt(i) == '+')
					countOfSolved++;
			}

			Log.d(_listOfStatuses, "" + countOfSolved);
			if (_listOfStatuses.length() / 3.5 > countOfSolved)
				_isAvailable = false;
			else
				_isAvailable = true;
		} else
			_isAvailable = true;
	}

	private void LoadListOfStatuses() {

		BufferedReader br;
		try {
			// Only the first line of the file named by the category is read; on
			// FileNotFoundException the trace is printed and _listOfStatuses keeps its earlier
			// value.
			br = new BufferedReader(
					new InputStreamReader(
							openFileInput(
									this.getIntent().getStringExtra(
											"Категория"))));
			try {
				_listOfStatuses = br.readLine();
			} catch (NumberFormatException e) {

			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void CreateTitles() {
		// With the default 0 the array is empty and no titles are read.
		_numberOfTasks = this.getIntent().getIntExtra("Количество задач", 0);
		_titlesTasks = new String[_numberOfTasks];
		// Task files are numbered from 1 but stored from 0: task 3 reads "<category>/title/3.txt"
		// into index 2.
		for (int i = 1; i <= _numberOfTasks; i++)
			_titlesTasks[i - 1] = ReadFile(this.getIntent()

			.getStringExtra("Категория") + "/title/" + Integer.toString(i)
					+ ".txt");
	}

	@SuppressWarnings("deprecation")
	private void NewCreatePage() {

		// it is basis frame
		FrameLayout basis = new FrameLayout(this);
		ViewGroup.LayoutParams paramsbasis = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Replaces the previous content view, so each resume starts from an empty page.
		setContentView(basis, paramsbasis);

		// create basis linear
		LinearLayout mainLinear = new LinearLayout(this);
		mainLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		mainLinear.setOrientation(LinearLayout.VERTICAL);

		// show list of tasks frame
		FrameLayout listOfTasksFrame = new FrameLayout(this);
		// Both children of mainLinear ask for FILL_PARENT height, so the negative leftover is
		// shared by weight and the smaller weight gets more: this frame takes about 92% of the
		// height and the control bar about 8%.
		listOfTasksFrame.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, (float) 0.08));

		/* принадлежит listOfTasksFrame */
		ScrollView tasksScroll = new ScrollView(this);
		tasksScroll.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		/* принадлежит tasksScroll */
		LinearLayout listOfTasksLinear = new LinearLayout(this);
		listOfTasksLinear.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		listOfTasksLinear.setOrientation(LinearLayout.VERTICAL);

		// item of list

		listOfTasksLinear = CreateListOfTasks(listOfTasksLinear);

		LinearLayout controlLinear = new LinearLayout(this);
		controlLinear.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, (float) 0.92));
		CreateButtonPannelLinear(controlLinear);

		// сбор всё воедино
		tasksScroll.addView(listOfTasksLinear);
		listOfTasksFrame.addView(tasksScroll);
		mainLinear.addView(listOfTasksFrame);
		mainLinear.addView(controlLinear);
		// 1 uses "<category>/background.jpg", 2 uses "<category>/_background.jpg", 3 uses the
		// shared "questions.jpg"; other values set no background. The InstallerBackground instance
		// is not kept.
		switch (_quality) {
		case 1:
			new InstallerBackground(basis,
					this.getIntent().getStringExtra("Категория")
							+ "/background.jpg", this);
			break;
		case 2:
			new InstallerBackground(basis, this.getIntent()
					.getStringExtra("Категория") + "/_background.jpg", this);
			break;
		case 3:
			new InstallerBackground(basis, "questions.jpg",
					this);
			break;
		}

		// FrameLayout draws later children on top, so adding mainLinear last keeps it above
		// anything placed into basis before.
		basis.addView(mainLinear);
	}

	private void CreateButtonPannelLinear(LinearLayout controlLinear) {
		_buttonPannelLinear = new LinearLayout(this);
		_buttonPannelLinear.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, (float) 0.85));
		_buttonPannelLinear.setOrientation(LinearLayout.HORIZONTAL);

		ImageView _backButton = new ImageView(this);
		// Negative ids cannot clash with task ids, which start at 1; onClick relies on -1 for back
		// and -3 for the menu.
		_backButton.setId(-1);
		_backButton.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.5));
		_backButton.setBackgroundResource(R.drawable.to_back);
		_backButton.setOnClickListener(this);
		ImageView _settingButton = new ImageView(this);
		_settingButton.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.5));
		_settingButton.setId(-3);
		_settingButton.setBackgroundResource(R.drawable.menu);
		_settingButton.setOnClickListener(this);

		_buttonPannelLinear.addView(_backButton);
		_buttonPannelLinear.addView(_settingButton);
		controlLinear.addView(_buttonPannelLinear);
	}

	public LinearLayout CreateListOfTasks(LinearLayout listOfTasksLinear) {
		// Reads the same extra as CreateTitles, so the row count matches the length of
		// _titlesTasks.
		for (int i = 1; i <= this.getIntent().getIntExtra("Количество задач", 0); i++) {
			listOfTasksLinear.addView(CreateTaskRow(i));
		}
		return listOfTasksLinear;
	}

	public LinearLayout CreateTaskRow(int i) {
		LinearLayout taskLinear = new LinearLayout(this);
		taskLinear.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		taskLinear.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams taskLinearParam = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 10-pixel gap under each row; these params replace the ones set just above.
		taskLinearParam.setMargins(0, 0, 0, 10);
		taskLinear.setLayoutParams(taskLinearParam);

		ImageView status = new ImageView(this);
		status.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0));

		Log.d(_isAvailable + "", _isAvailable + "");
		// Locking uses integer division: with 20 statuses and _isAvailable false, tasks 11 to 20
		// show the lock. Otherwise '+' at index i-1 shows the solved icon and any other character
		// the question mark. The status string must be at least as long as the task count or
		// charAt throws.
		if (i > _listOfStatuses.length() / 2 && !_isAvailable)
			status.setBackgroundResource(R.drawable.lock);
		else if (_listOfStatuses.charAt(i - 1) == '+')
			status.setBackgroundResource(R.drawable.ok);
		else
			status.setBackgroundResource(R.drawable.qm);

		TextView text = new TextView(this);
		text.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0));
		text.setText(_titlesTasks[i - 1]);

		ImageView play = new ImageView(this);
		play.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0));
		play.setBackgroundResource(R.drawable.play);
		// A locked row gets id -2 so its play button shows the locked toast instead of opening the
		// task.
		if (i > _listOfStatuses.length() / 2 && !_isAvailable)
			play.setId(-2);
		else
			play.setId(i);

		play.setOnClickListener(this);
		taskLinear.addView(status);
		taskLinear.addView(text);
		taskLinear.addView(play);
		return taskLinear;
	}

	/**
	 * Reads the whole asset with one read sized by available() and decodes it with the platform
	 * default charset. If opening fails, buffer stays null and the String constructor throws
	 * NullPointerException.
	 */
	public String ReadFile(String filename) {
		byte[] buffer = null;
		try {
			InputStream is = getAssets().open(filename);
			int size = is.available();

			buffer = new byte[size];
			is.read(buffer);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		String str_data = new String(buffer);
		return str_data;
	}

	/**
	 * Builds, but does not show, the erase confirmation; the menu shows it. "Yes" calls
	 * CreateNewFile on this category with the task count and '-', the unsolved mark, then rebuilds
	 * the page; "No" and cancel only dismiss.
	 */
	private void InitializeDialog() {
		String title = "Удаление результатов";
		String message = "Стереть результаты категории?";
		String button1String = "Да";
		String button2String = "Нет";

		ad = new AlertDialog.Builder(_context);
		ad.setTitle(title); // заголовок
		ad.setMessage(message); // сообщение
		ad.setPositiveButton(button1String,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						FileExplorerManager file = new FileExplorerManager(
								_context, ListOfTasksActivity.this.getIntent()
										.getStringExtra("Категория"));
						file.CreateNewFile(_numberOfTasks, '-');
						CreateActivity();
						Toast.makeText(_context,
								"Все результаты этой категории стёрты",
								Toast.LENGTH_LONG).show();
					}
				});
		ad.setNegativeButton(button2String,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
					}
				});
		ad.setCancelable(true);
		ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Reached through showDialog(1) from the menu button; the single menu ignores the id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		final String[] menuItems = { "Настройки",
				"Стереть результаты категории" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Меню"); // заголовок для диалога

		builder.setItems(menuItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// == works here because the array element and the literal are the same interned
				// string.
				if (menuItems[item] == "Настройки") {
					Intent i = new Intent(_context, PreferenceTask.class);
					startActivity(i);
				}
				if (menuItems[item] == "Стереть результаты категории") {
					ad.show();
				}

			}
		});

		builder.setCancelable(true);

		return builder.create(); // создаем диалог
	}

	@Override
	public void onClick(View v) {
		// Ids come from CreateButtonPannelLinear and CreateTaskRow; any id not listed is a task
		// number.
		switch (v.getId()) {
		case -1:
			finish();
			break;
		case -2:
			Toast toast = Toast.makeText(getApplicationContext(),
					"Задача закрыта! Решите больше задач в этой категории", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case -3:
			showDialog(1);
			break;
		default:

			// displays a selected task
			Intent intentDisplayTask = new Intent(this,
					DisplayTextTaskActivity.class);
			intentDisplayTask.putExtra("Категория", this.getIntent()
					.getStringExtra("Категория"));
			intentDisplayTask.putExtra("Номер задачи", v.getId());
			// "Решённость" is put only for solved tasks, so its absence marks an unsolved one.
			if (_listOfStatuses.charAt(v.getId() - 1) == '+')
				intentDisplayTask.putExtra("Решённость", 1);
			startActivity(intentDisplayTask);
			break;
		}
	}

}
