/*
 * Covers the floating status head from end to end. The alarm that AppClass schedules starts
 * StatusHeadService, which adds one overlay view to the window manager at the stored position.
 * Dragging the view moves it and saves the new position, while a short tap opens
 * ShowStatusTransActivity. Stopping the alarm stops the service, and destroying the service
 * removes the view. Without overlay permission, the service adds no view at all.
 */
package norritor.savestatus.StatusHead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import norritor.savestatus.AppClass;
import norritor.savestatus.HomeScreen.ShowStatusTransActivity;
import norritor.savestatus.Utils.PreferenceUtils.PreferenceStatusHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusHeadServiceTest {

    private static void touch(View head, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Sends a single-finger event whose down and event times are equal, with meta state 0.
        head.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void alarmShowsTheHeadThatMovesAndOpensThePanel() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.IS_SHOW_HEAD, true);
        AppClass.instance.startAlarmManager();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent start = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
        // The service is started with the alarm's own intent, twice, with start ids 1 and 2.
        // Exactly one view must still exist afterwards, so a repeated start adds no second head.
        ServiceController<StatusHeadService> service = Robolectric.buildService(StatusHeadService.class, start).create().startCommand(0, 1);
        service.startCommand(0, 2);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        View head = views.get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head.getLayoutParams();
        // These are PreferenceStatusHead's default x and y positions.
        assertEquals(70, params.x);
        assertEquals(200, params.y);

        // The drag moves 50 px right and 30 px down, from (10,10) to (60,40). On release the
        // stored position becomes 70+50 = 120 and 200+30 = 230, and a drag starts no activity.
        touch(head, MotionEvent.ACTION_DOWN, 10, 10);
        touch(head, MotionEvent.ACTION_MOVE, 60, 40);
        touch(head, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(120, AppClass.preferenceStatusHead.getIntValue(PreferenceStatusHead.HEAD_X_POS));
        assertEquals(230, AppClass.preferenceStatusHead.getIntValue(PreferenceStatusHead.HEAD_Y_POS));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A move of only 2 px and 1 px counts as a tap and opens the panel activity.
        touch(head, MotionEvent.ACTION_DOWN, 60, 40);
        touch(head, MotionEvent.ACTION_UP, 62, 41);
        assertEquals(ShowStatusTransActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Stopping the alarm also stops the running service, and destroying the service takes the
        // head off the screen.
        AppClass.instance.stopAlarmManager();
        assertEquals(StatusHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void noHeadWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.IS_SHOW_HEAD, true);
        // This start passes no alarm intent, and the permission is off, so no window should be
        // added.
        Robolectric.buildService(StatusHeadService.class).create().startCommand(0, 1);

        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());
    }
}
