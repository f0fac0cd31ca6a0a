/*
 * Exercises SettingsActivity's status-head switch against a faked overlay permission and the
 * system AlarmManager, and checks that the feedback row opens the FAQ screen. Every test sets
 * canDrawOverlays before building the activity, because the switch decides its path from that
 * permission when clicked. Outcomes are read from AppClass.preferenceStatusHead's IS_SHOW_HEAD
 * flag and from the next scheduled alarm.
 */
package norritor.savestatus.Settings;

import static norritor.savestatus.TestSupport.clickDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import norritor.savestatus.AppClass;
import norritor.savestatus.HomeScreen.FAQActivity;
import norritor.savestatus.R;
import norritor.savestatus.StatusHead.StatusHeadService;
import norritor.savestatus.Utils.PreferenceUtils.PreferenceStatusHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static ShadowAlarmManager alarms() {
        // Returns Robolectric's view of the application's AlarmManager, which records alarms as
        // they are set and cancelled.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static SwitchCompat headSwitch(Activity settings) {
        return settings.findViewById(R.id.sw_SettingsActivity_showStatusHead);
    }

    @Test
    public void switchWithPermissionSetsAndCancelsTheAlarm() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The version row must read exactly Version 1.1.0.
        assertEquals("Version 1.1.0", ((TextView) settings.findViewById(R.id.tv_SettingsActivity_version)).getText().toString());

        // A click on the whole row turns the head on, just as the switch does. It stores
        // IS_SHOW_HEAD as true and schedules an alarm whose PendingIntent starts
        // StatusHeadService.
        settings.findViewById(R.id.rl_SettingsActivity_showStatusHead).performClick();
        assertTrue(AppClass.preferenceStatusHead.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(StatusHeadService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A second click, this time on the switch itself, clears the flag and cancels the alarm.
        headSwitch(settings).performClick();
        assertFalse(AppClass.preferenceStatusHead.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void denyingTheOverlayPermissionTurnsTheSwitchOff() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Without overlay permission the click brings up an alert. Cancel leaves the switch
        // unchecked, the flag false and no alarm set.
        headSwitch(settings).performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(headSwitch(settings).isChecked());
        assertFalse(AppClass.preferenceStatusHead.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void allowingTheOverlayPermissionStartsTheAlarmOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        headSwitch(settings).performClick();
        // OK opens the system's overlay permission screen. The test then grants the permission and
        // returns RESULT_OK to the activity, which must check the switch and schedule the alarm.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(headSwitch(settings).isChecked());
        assertTrue(alarms().peekNextScheduledAlarm() != null);
    }

    @Test
    public void feedbackRowOpensTheFaq() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The feedback row starts FAQActivity. That screen's toolbar title is the faq string, and
        // its left button closes it.
        settings.findViewById(R.id.rl_SettingsActivity_feedback).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), open.getComponent().getClassName());

        Activity faq = Robolectric.buildActivity(FAQActivity.class, open).setup().get();
        assertEquals(faq.getString(R.string.faq), ((TextView) faq.findViewById(R.id.tv_ToolbarLeftIcon_title)).getText().toString());
        faq.findViewById(R.id.iv_ToolbarLeftIcon_leftButton).performClick();
        assertTrue(faq.isFinishing());
    }
}
