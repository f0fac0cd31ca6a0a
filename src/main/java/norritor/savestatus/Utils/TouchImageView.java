package norritor.savestatus.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture zooms with a pinch, between its own size and four times that, and moves
 * with a drag while zoomed, without leaving the view's bounds.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private ScaleGestureDetector scaleDetector;
    private float lastTouchX, lastTouchY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, getScaleX() * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                moveBy(0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Raw coordinates, since the view itself moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress())
            moveBy(event.getRawX() - lastTouchX, event.getRawY() - lastTouchY);
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();
        return true;
    }

    /**
     * Moves the zoomed picture, but never so far that an edge of it comes inside the view's bounds.
     */
    private void moveBy(float dx, float dy) {
        float maxX = (getScaleX() - 1) * getWidth() / 2;
        float maxY = (getScaleY() - 1) * getHeight() / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }
}
