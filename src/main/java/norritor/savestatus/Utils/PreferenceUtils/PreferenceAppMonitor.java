package norritor.savestatus.Utils.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceAppMonitor
{
	/**
	 * All preferences in this class live in the one file named here. Renaming it starts every key
	 * from its default.
	 */
	private final String PREF_NAME = "PREF_APP_MONITOR";
	private int PRIVATE_MODE = Context.MODE_PRIVATE;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceAppMonitor(Context context)
	{
		prefs = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	}

	/*---------------- All Keys ------------------*/

	//	To get Integer data just declare this constant
	public static final String appOpenCounter = "appOpenCounter";

	//	Other data
	public static final String firstTimeAppOpenDate = "firstTimeAppOpenDate";
	public static final String screenWidth = "screenWidth";
	public static final String screenHeight = "screenHeight";
	/*-------------- All Methods to Use -------------------*/

	// To remove all shared preferences
	public void clearPreferences()
	{
		// apply() writes to disk in the background, but the new values are readable from prefs at
		// once.
		editor = prefs.edit();
		editor.clear();
		editor.apply();
	}

	// To set value inside preferences
	public void setValue(String KEY, String value)
	{
		editor = prefs.edit();
		editor.putString(KEY, value);
		editor.apply();
	}

	// To set value inside preferences
	public void setValue(String KEY, int value)
	{
		// Keys stored as int must be read with getIntValue. getString on an int key throws
		// ClassCastException.
		editor = prefs.edit();
		editor.putInt(KEY, value);
		editor.apply();
	}

	// To get String value from preferences
	public String getStringValue(String KEY)
	{
		return prefs.getString(KEY, "");
	}

	// To get Integer value from preferences
	public int getIntValue(String KEY)
	{
		// A counter that was never stored reads as 0.
		return prefs.getInt(KEY, 0);
	}
}
