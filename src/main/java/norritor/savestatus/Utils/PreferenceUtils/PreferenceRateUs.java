package norritor.savestatus.Utils.PreferenceUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceRateUs
{
	private final String PREF_NAME = "PREF_RATE_US";
	private int PRIVATE_MODE = Context.MODE_PRIVATE;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceRateUs(Context context)
	{
		prefs = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
	}

	/*---------------- All Keys ------------------*/

	//	User answers for rate us dialog
	public static final String userAnswerForRateUs = "userAnswerForRateUs";
	/**
	 * The u_ans_* constants are stored values for userAnswerForRateUs, not keys.
	 */
	public static final String u_ans_notAskedYet = "u_ans_notAskedYet";
	public static final String u_ans_never = "u_ans_never";
	public static final String u_ans_later = "u_ans_later";
	public static final String u_ans_rated = "u_ans_rated";
	/*-------------- All Methods to Use -------------------*/

	// To remove all shared preferences
	public void clearPreferences()
	{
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

	// To get String value from preferences
	public String getValue(String KEY)
	{
		// Only userAnswerForRateUs defaults to u_ans_notAskedYet; other keys default to an empty
		// string. A null KEY throws here.
		if (KEY.equals(userAnswerForRateUs))
			return prefs.getString(KEY, u_ans_notAskedYet);
		else
			return prefs.getString(KEY, "");
	}
}
