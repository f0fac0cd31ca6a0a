package norritor.savestatus.Utils.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceNewFeatureHighlight
{
	/**
	 * All preferences in this class live in the one file named here. Renaming it resets every
	 * flag.
	 */
	private final String PREF_NAME = "PREF_new_feature_highlight";
	private int PRIVATE_MODE = Context.MODE_PRIVATE;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceNewFeatureHighlight(Context context)
	{
		prefs = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	}

	/*---------------- All Keys ------------------*/

	//	To get Boolean data just declare this constant
	public static final String ASK_DIALOG_FOR_STATUS_HEAD = "ASK_DIALOG_FOR_STATUS_HEAD";
	public static final String SETTINGS_HIGHLIGHT = "SETTINGS_HIGHLIGHT";

	/*-------------- All Methods to Use -------------------*/

	// To remove all shared preferences
	public void clearPreferences()
	{
		editor = prefs.edit();
		editor.clear();
		editor.apply();
	}

	// To set value inside preferences
	public void setValue(String KEY, boolean value)
	{
		// Storing false is the only way to turn a flag off, because reads default to true.
		editor = prefs.edit();
		editor.putBoolean(KEY, value);
		editor.apply();
	}

	// To get Boolean value from preferences
	public boolean getBooleanValue(String KEY)
	{
		// Missing keys read as true, so a highlight or prompt shows until it is explicitly set
		// false.
		return prefs.getBoolean(KEY, true);
	}

	// To get String value from preferences
	public String getStringValue(String KEY)
	{
		// Returns an empty string when the key is absent or was stored as an empty string. Callers
		// can't tell the two apart.
		return prefs.getString(KEY, "");
	}

	// To set value inside preferences
	public void setStringValue(String KEY, String value)
	{
		editor = prefs.edit();
		editor.putString(KEY, value);
		editor.apply();
	}
}
