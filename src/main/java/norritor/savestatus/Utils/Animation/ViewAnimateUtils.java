package norritor.savestatus.Utils.Animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewAnimateUtils {

    /**
     * Grows the view from its centre to its full size over the given time. The listener may be null.
     */
    public static void zoomInWithListener(View view, long duration, Animation.AnimationListener listener) {
        ScaleAnimation zoomIn = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomIn.setDuration(duration);
        zoomIn.setAnimationListener(listener);
        view.startAnimation(zoomIn);
    }
}
