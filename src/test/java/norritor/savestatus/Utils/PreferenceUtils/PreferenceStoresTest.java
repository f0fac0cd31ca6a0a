/*
 * Checks the preference wrapper classes directly against the application context. It tests each
 * key's default, what a write stores, and whether clearPreferences brings the defaults back.
 * Reading a value through a second instance shows that writes land in shared storage rather than
 * in the wrapper object.
 */
package norritor.savestatus.Utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statusHeadKeepsPositionAndDefaultsTo70By200Hidden() {
        // A fresh status-head store yields x 70, y 200 and a hidden head.
        PreferenceStatusHead head = new PreferenceStatusHead(context);
        assertEquals(70, head.getIntValue(PreferenceStatusHead.HEAD_X_POS));
        assertEquals(200, head.getIntValue(PreferenceStatusHead.HEAD_Y_POS));
        assertFalse(head.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD));

        head.setValue(PreferenceStatusHead.HEAD_X_POS, 5);
        head.setValue(PreferenceStatusHead.IS_SHOW_HEAD, true);
        // A new instance reads back 5, so the value outlives the object that wrote it.
        assertEquals(5, new PreferenceStatusHead(context).getIntValue(PreferenceStatusHead.HEAD_X_POS));
        assertTrue(head.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD));
        // Clearing the store drops the stored x, so the default of 70 returns.
        head.clearPreferences();
        assertEquals(70, head.getIntValue(PreferenceStatusHead.HEAD_X_POS));
    }

    @Test
    public void otherStoresKeepValuesWithTheirDefaults() {
        PreferenceRateUs rateUs = new PreferenceRateUs(context);
        // The rate-us answer starts as not asked yet, and an unknown key reads as an empty string.
        assertEquals(PreferenceRateUs.u_ans_notAskedYet, rateUs.getValue(PreferenceRateUs.userAnswerForRateUs));
        assertEquals("", rateUs.getValue("other"));
        rateUs.setValue(PreferenceRateUs.userAnswerForRateUs, PreferenceRateUs.u_ans_rated);
        assertEquals(PreferenceRateUs.u_ans_rated, rateUs.getValue(PreferenceRateUs.userAnswerForRateUs));

        PreferenceNewFeatureHighlight highlight = new PreferenceNewFeatureHighlight(context);
        // The settings highlight is on until it is set to false, and arbitrary string keys store
        // and return their values.
        assertTrue(highlight.getBooleanValue(PreferenceNewFeatureHighlight.SETTINGS_HIGHLIGHT));
        highlight.setValue(PreferenceNewFeatureHighlight.SETTINGS_HIGHLIGHT, false);
        assertFalse(highlight.getBooleanValue(PreferenceNewFeatureHighlight.SETTINGS_HIGHLIGHT));
        highlight.setStringValue("note", "seen");
        assertEquals("seen", highlight.getStringValue("note"));

        PreferenceAppMonitor monitor = new PreferenceAppMonitor(context);
        // The app monitor counts from 0 and has no first-open date until one is written.
        assertEquals(0, monitor.getIntValue(PreferenceAppMonitor.appOpenCounter));
        assertEquals("", monitor.getStringValue(PreferenceAppMonitor.firstTimeAppOpenDate));
        monitor.setValue(PreferenceAppMonitor.appOpenCounter, 3);
        monitor.setValue(PreferenceAppMonitor.firstTimeAppOpenDate, "2026-12-18");
        assertEquals(3, monitor.getIntValue(PreferenceAppMonitor.appOpenCounter));
        monitor.setValue(PreferenceAppMonitor.screenWidth, 1080);
        monitor.setValue(PreferenceAppMonitor.screenHeight, 1920);
        assertEquals(1080, monitor.getIntValue(PreferenceAppMonitor.screenWidth));
        // After clearing, the first-open date reads empty again.
        monitor.clearPreferences();
        assertEquals("", monitor.getStringValue(PreferenceAppMonitor.firstTimeAppOpenDate));
    }
}
