/*
 * Shows the about screen: creating the activity inflates layout activity_activity_about and does
 * nothing else.
 */
package ru.quatatro.interestingtasks;

import android.app.Activity;
import android.os.Bundle;

public class ActivityAbout extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_about);
	}
}
