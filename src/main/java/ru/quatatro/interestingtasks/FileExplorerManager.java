package ru.quatatro.interestingtasks;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * One category's progress file: the app's private file named after the category, one character
 * per task ('+' solved) and no line break, since ListOfTasksActivity reads it with readLine().
 */
public class FileExplorerManager {
	private final Context _context;
	private final String _name;

	public FileExplorerManager(Context context, String name) {
		_context = context;
		_name = name;
	}

	/**
	 * Returns the whole text of the file, "" while it does not exist.
	 */
	public String ReadFile() {
		try {
			return AssetsManager.ReadStream(_context.openFileInput(_name));
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Replaces the text of the file.
	 */
	public void WriteToFile(String text) {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(
					_context.openFileOutput(_name, Context.MODE_PRIVATE), "UTF-8");
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes count copies of c.
	 */
	public void CreateNewFile(int count, char c) {
		SupplementSymbolFile(count, "", c);
	}

	/**
	 * Writes current padded with c up to count characters; the marks already there stay.
	 */
	public void SupplementSymbolFile(int count, String current, char c) {
		StringBuilder text = new StringBuilder(current);
		while (text.length() < count)
			text.append(c);
		WriteToFile(text.toString());
	}
}
