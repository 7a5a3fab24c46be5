/*
 * Settings screen built from the settings_task XML; ListOfTasksActivity reads its "quality" value
 * from default shared preferences.
 */
package ru.quatatro.interestingtasks;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PreferenceTask extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_task);
	}
}
