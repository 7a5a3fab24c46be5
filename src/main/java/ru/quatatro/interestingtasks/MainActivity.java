/*
 * Entry screen of the app: on creation it runs each of the five fixed categories through
 * FileExplorerManager.SupplementSymbolFile with its task count and '-', builds the erase-all
 * confirmation, then shows the main_page layout. The public OnClick methods take a View, the form
 * Android uses for layout onClick handlers, and each starts another activity or opens the settings
 * dialog. Erasing calls CreateNewFile with '-' for every category, the mark ListOfTasksActivity
 * shows as unsolved.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Loops index _categories by this count, so it must not exceed the array's length.
	 */
	private final int CountOfCategory = 5;
	private final Context _context = this;
	/**
	 * Each name is also the file name given to FileExplorerManager and the category key used
	 * elsewhere.
	 */
	Category[] _categories = { new Category("1", 20), new Category("2", 20),
			new Category("3", 20), new Category("4", 20),
			new Category("joke", 20) };
	AlertDialog.Builder ad;

	public void Test() {
		setContentView(R.layout.display_text_task);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for (int i = 0; i < CountOfCategory; i++)
			AddCategory(_categories[i]);

		InitializeDialog();
		onCreateDialog(1);
		setContentView(R.layout.main_page);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void OnClickToAnswers(View v) {
		Intent intent = new Intent(this, AnswersActivity.class);
		startActivity(intent);
	}

	public void OnClickTo2048(View v) {
		Intent intent = new Intent(this, Ad2048Activity.class);
		startActivity(intent);
	}

	public void OnClickToGame(View v) {
		Intent intent = new Intent(this, CategoriesActivity.class);
		startActivity(intent);
	}

	public void OnClickMenu(View v) {
		// showDialog(1) reaches onCreateDialog below; its id argument is not inspected.
		showDialog(1);
	}

	public void OnClickToAbout(View v) {
		Intent intent = new Intent(this, ActivityAbout.class);
		startActivity(intent);
	}

	private void AddCategory(Category category) {
		FileExplorerManager file = new FileExplorerManager(this, category._name);
		// Passes the file's current contents along with the task count and '-'.
		file.SupplementSymbolFile(category._countOfTasks, file.ReadFile(), '-');
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		final String[] menuItems = { "Шрифт и фон", "Стереть все результаты" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Настройки"); // заголовок для диалога

		builder.setItems(menuItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The == comparison holds because both sides are the same interned literal.
				if (menuItems[item] == "Шрифт и фон") {
					Intent i = new Intent(_context, PreferenceTask.class);
					startActivity(i);
				}
				if (menuItems[item] == "Стереть все результаты") {
					ad.show();
				}

			}
		});

		builder.setCancelable(true);

		return builder.create(); // создаем диалог
	}

	private void InitializeDialog() {
		String title = "Удаление результатов";
		String message = "Стереть все результаты?";
		String button1String = "Да";
		String button2String = "Нет";

		ad = new AlertDialog.Builder(_context);
		ad.setTitle(title); // заголовок
		ad.setMessage(message); // сообщение
		ad.setPositiveButton(button1String,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						ClearResults();
						Toast.makeText(_context, "Все результаты стёрты",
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
	 * The per-category reset that ListOfTasksActivity applies to one category, applied here to all
	 * five.
	 */
	private void ClearResults() {
		for (int i = 0; i < CountOfCategory; i++) {
			FileExplorerManager fileExplorerManager = new FileExplorerManager(
					_context, _categories[i]._name);
			fileExplorerManager.CreateNewFile(_categories[i]._countOfTasks,
					'-');
		}
	}

	@Override
	public void onClick(View v) {
	}

}
