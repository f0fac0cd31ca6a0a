package norritor.savestatus.Utils.Animation;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

public class ActivityTransitionUtils {

    /**
     * Starts the intent with each view of the pairs moving into the view of the given transition name on
     * the new screen.
     */
    @SafeVarargs
    public static void makeSceneTransitionAnimation(Activity activity, Intent intent, Pair<View, String>... sharedViews) {
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, sharedViews).toBundle());
    }
}
