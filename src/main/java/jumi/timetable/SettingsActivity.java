/*
 * Builds the settings screen in code, without a preference XML: a list that picks the background
 * picture and a checkbox that locks classes. The preference framework saves both under their keys
 * in the default shared preferences.
 */
package jumi.timetable;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * Settings, in the default shared preferences: the background picture and the class lock.
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

		ListPreference background = new ListPreference(this);
		background.setKey("background_image");
		background.setTitle("Background image");
		// Entries are the labels shown and entry values are what gets stored under
		// "background_image", matched by position, so both arrays must stay the same length and
		// order.
		background.setEntries(R.array.backgroundImages);
		background.setEntryValues(R.array.backgroundImagesValues);
		screen.addPreference(background);

		CheckBoxPreference lock = new CheckBoxPreference(this);
		lock.setKey("LockClasses");
		lock.setTitle("Lock classes");
		lock.setSummary("Long presses neither add nor move classes");
		screen.addPreference(lock);

		setPreferenceScreen(screen);
	}
}
