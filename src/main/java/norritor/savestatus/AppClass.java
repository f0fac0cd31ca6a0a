/*
 * Sets up process-wide objects once when the app starts and exposes them through static fields, so
 * screens, adapters and the status-head service can reach them without passing a context. The same
 * instance also schedules and cancels the repeating alarm that restarts the status-head service.
 * Both alarm methods build their PendingIntent the same way, which is what lets cancel match the
 * alarm set earlier.
 */
package norritor.savestatus;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import norritor.savestatus.StatusHead.StatusHeadService;
import norritor.savestatus.Utils.PreferenceUtils.PreferenceStatusHead;

public class AppClass extends Application {
    public static AppClass instance;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static RequestOptions optionsEmpty;
    public static PreferenceStatusHead preferenceStatusHead;

    /**
     * The alarm starts the status-head service again at this interval, in case the system stopped it.
     */
    private static final long STATUS_HEAD_INTERVAL = 60 * 1000L;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Pictures show an empty grey cell until they load.
        optionsEmpty = new RequestOptions().placeholder(R.color.colorEmpty).error(R.color.colorEmpty);
        // Made here, before any screen or the service runs, because StatusHeadService reads
        // preferenceStatusHead on each start.
        preferenceStatusHead = new PreferenceStatusHead(this);
    }

    public void startAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC does not wake a sleeping device, so a restart due during sleep waits until the
        // device wakes. The first trigger is the current time, so the service starts at once.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), STATUS_HEAD_INTERVAL, getStatusHeadIntent());
    }

    public void stopAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(getStatusHeadIntent());
        // Cancelling the alarm alone would leave a shown head on screen; stopping the service lets
        // its onDestroy remove the head.
        stopService(new Intent(this, StatusHeadService.class));
    }

    private PendingIntent getStatusHeadIntent() {
        // Request code 0 and an equal Intent give the same PendingIntent on each call, and
        // FLAG_UPDATE_CURRENT keeps that one instead of making another.
        return PendingIntent.getService(this, 0, new Intent(this, StatusHeadService.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
