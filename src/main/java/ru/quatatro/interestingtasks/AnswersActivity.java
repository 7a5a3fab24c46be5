/*
 * Inflates layout activity_answers as its whole screen; the start page's second button opens it.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.os.Bundle;

public class AnswersActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answers);
	}
}
