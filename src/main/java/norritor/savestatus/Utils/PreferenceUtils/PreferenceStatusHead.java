package norritor.savestatus.Utils.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStatusHead
{
	/**
	 * All preferences in this class live in the one file named here. Renaming it loses the saved
	 * head position.
	 */
	private final String PREF_NAME = "PREF_status_head";
	private int PRIVATE_MODE = Context.MODE_PRIVATE;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceStatusHead(Context context)
	{
		prefs = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	}

	/*---------------- All Keys ------------------*/

	//	To get Boolean data just declare this constant
	public static final String IS_SHOW_HEAD = "IS_SHOW_HEAD";
	//	To get Integer data just declare this constant
	public static final String HEAD_X_POS = "HEAD_X_POS";
	public static final String HEAD_Y_POS = "HEAD_Y_POS";

	/*-------------- All Methods to Use -------------------*/

	// To remove all shared preferences
	public void clearPreferences()
	{
		editor = prefs.edit();
		editor.clear();
		editor.apply();
	}

	// To set value inside preferences
	public void setValue(String KEY, int value)
	{
		editor = prefs.edit();
		editor.putInt(KEY, value);
		editor.apply();
	}

	// To set value inside preferences
	public void setValue(String KEY, boolean value)
	{
		editor = prefs.edit();
		editor.putBoolean(KEY, value);
		editor.apply();
	}

	// To get Integer value from preferences
	public int getIntValue(String KEY)
	{
		// Unsaved positions fall back to x = 70. Every other key, HEAD_Y_POS and unknown keys
		// alike, falls back to 200.
		if (KEY.equals(HEAD_X_POS))
			return prefs.getInt(KEY, 70);
		else
			return prefs.getInt(KEY, 200);
	}

	// To get Boolean value from preferences
	public boolean getBooleanValue(String KEY)
	{
		// The head stays hidden until IS_SHOW_HEAD has been stored as true.
		return prefs.getBoolean(KEY, false);
	}

}
