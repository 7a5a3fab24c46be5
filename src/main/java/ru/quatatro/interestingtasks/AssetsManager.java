package ru.quatatro.interestingtasks;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the texts of the tasks from the assets.
 */
public class AssetsManager {
	/**
	 * Returns the asset's text (UTF-8), or "" where the asset is absent: hints and explanations
	 * are optional.
	 */
	public String ReadFile(String path, Context context) {
		try {
			return ReadStream(context.getAssets().open(path));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	static String ReadStream(InputStream is) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = is.read(buffer)) != -1)
			text.write(buffer, 0, count);
		is.close();
		return text.toString("UTF-8");
	}
}
