/*
 * Shows a draggable image in an overlay window and opens ShowStatusTransActivity when it is
 * tapped. onStartCommand may run many times, once per alarm, and adds the head only when none is
 * shown yet, the overlay permission is held and the stored setting turns it on. Dragging moves the
 * window through the shared params, and each release stores the position, so the next showHead
 * puts the head back where it was left. onDestroy removes the view so that stopService leaves no
 * window behind.
 */
package norritor.savestatus.StatusHead;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import norritor.savestatus.AppClass;
import norritor.savestatus.HomeScreen.ShowStatusTransActivity;
import norritor.savestatus.R;
import norritor.savestatus.Utils.PreferenceUtils.PreferenceStatusHead;

/**
 * Floats the status head over other apps. AppClass.startAlarmManager() starts it again and again; the
 * head is added once, while the user has it turned on and the overlay permission is held.
 */
public class StatusHeadService extends Service {
    /**
     * A touch that moves the head less than this many pixels is a tap.
     */
    private static final int TAP_SLOP = 10;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private ImageView iv_StatusHeadService_head;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so it returns no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below Android M the overlay permission comes at install, so only newer versions need the
        // runtime check.
        boolean canDrawOverlays = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        if (iv_StatusHeadService_head == null && canDrawOverlays && AppClass.preferenceStatusHead.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD))
            showHead();
        // The system does not recreate the service by itself if it kills it; the repeating alarm
        // starts it again.
        return START_NOT_STICKY;
    }

    private void showHead() {
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, which is how the
        // stored positions are kept.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = AppClass.preferenceStatusHead.getIntValue(PreferenceStatusHead.HEAD_X_POS);
        params.y = AppClass.preferenceStatusHead.getIntValue(PreferenceStatusHead.HEAD_Y_POS);

        iv_StatusHeadService_head = new ImageView(this);
        iv_StatusHeadService_head.setImageResource(R.drawable.v_status_head);
        iv_StatusHeadService_head.setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;
            private float touchX, touchY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The window position and the finger position are kept at touch-down. Each
                        // move then sets the window to its start plus the finger's total travel,
                        // so small rounding steps do not add up.
                        startX = params.x;
                        startY = params.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view moves along with the
                        // window. Example: a start x of 100 and a finger moving from 300 to 340
                        // give x 140.
                        params.x = startX + (int) (event.getRawX() - touchX);
                        params.y = startY + (int) (event.getRawY() - touchY);
                        windowManager.updateViewLayout(view, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The position is stored on every release, whether tap or drag, so a
                        // restarted service shows the head in its last place.
                        AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.HEAD_X_POS, params.x);
                        AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.HEAD_Y_POS, params.y);
                        // A tap is judged by how far the window moved since touch-down: 6 and 3
                        // pixels still count as a tap, 12 on either axis does not. The service has
                        // no task of its own, so the activity is started in a new task.
                        if (Math.abs(params.x - startX) < TAP_SLOP && Math.abs(params.y - startY) < TAP_SLOP)
                            startActivity(new Intent(StatusHeadService.this, ShowStatusTransActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return true;
                }
                // Other actions, such as cancel, are not handled.
                return false;
            }
        });

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // windowManager is set only here, and a head is only made here as well, so onDestroy's
        // check on the head also covers windowManager.
        windowManager.addView(iv_StatusHeadService_head, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iv_StatusHeadService_head != null)
            windowManager.removeView(iv_StatusHeadService_head);
    }
}
