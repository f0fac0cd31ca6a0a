package norritor.savestatus.ImageDetails;

import static norritor.savestatus.TestSupport.answerPermissionSheet;
import static norritor.savestatus.TestSupport.launch;
import static norritor.savestatus.TestSupport.statusFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import norritor.savestatus.HomeScreen.ImagesVideoModel;
import norritor.savestatus.R;
import norritor.savestatus.Utils.TouchImageView;
import norritor.savestatus.VideoDetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * FileProvider keeps the storage root that it first reads, but each test has storage of its own.
     */
    @Before
    public void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Taps the first cell of the grid and returns the intent that it starts.
     */
    private static Intent tapFirstCell(Activity home, int gridId) {
        RecyclerView grid = home.findViewById(gridId);
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_ImageListAdapter_image).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent sharedIntent(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void imageScreenShowsTheTappedStatusAndSharesIt() throws Exception {
        File status = statusFile("photo.jpg", 1000);
        Activity home = launch();
        answerPermissionSheet(home, true);

        Intent open = tapFirstCell(home, R.id.rv_ImageListFragment_main);
        assertEquals(ImageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(status.getPath(), ((ImagesVideoModel) open.getSerializableExtra("model")).getFilePath());
        Activity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        assertEquals("iv_ImageDetailsActivity_image", details.findViewById(R.id.tiv_ImageDetailsActivity_image).getTransitionName());

        details.findViewById(R.id.iv_ImageDetailsActivity_shareButton).performClick();
        Intent share = sharedIntent(details);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("norritor.savestatus.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/photo.jpg"));
        assertEquals(null, share.getPackage());

        details.findViewById(R.id.iv_ImageDetailsActivity_repostButton).performClick();
        assertEquals("com.whatsapp", sharedIntent(details).getPackage());
    }

    @Test
    public void pinchZoomsThePictureWithinBounds() throws Exception {
        statusFile("photo.jpg", 1000);
        Activity home = launch();
        answerPermissionSheet(home, true);
        Activity details = Robolectric.buildActivity(ImageDetailsActivity.class, tapFirstCell(home, R.id.rv_ImageListFragment_main)).setup().get();
        TouchImageView image = details.findViewById(R.id.tiv_ImageDetailsActivity_image);

        pinch(image, 100, 1000);
        assertEquals(4f, image.getScaleX(), 0.01f);
        pinch(image, 1000, 100);
        assertEquals(1f, image.getScaleX(), 0.01f);
    }

    /**
     * Two fingers that start `from` pixels apart and move to `to` pixels apart.
     */
    private static void pinch(TouchImageView view, float from, float to) {
        long time = SystemClock.uptimeMillis();
        float y = 200;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), properties, from, y));
        for (int step = 1; step <= 10; step++)
            view.dispatchTouchEvent(fingers(time + step * 20, MotionEvent.ACTION_MOVE, properties, from + (to - from) * step / 10, y));
        view.dispatchTouchEvent(fingers(time + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), properties, to, y));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private static MotionEvent fingers(long time, int action, MotionEvent.PointerProperties[] properties, float spread, float y) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i * spread;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void videoScreenPlaysTheTappedStatusAndSharesIt() throws Exception {
        File status = statusFile("clip.mp4", 1000);
        Activity home = launch();
        answerPermissionSheet(home, true);
        ((ViewPager) home.findViewById(R.id.vp_HomeActivity_viewPager)).setCurrentItem(1);

        Intent open = tapFirstCell(home, R.id.rv_VideoListFragment_main);
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup();
        VideoDetailsActivity details = controller.get();
        VideoView player = details.findViewById(R.id.vv_VideoDetailsActivity_videoPlayer);
        ShadowVideoView shadowPlayer = shadowOf(player);
        assertEquals(status.getPath(), shadowPlayer.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowPlayer.getCurrentVideoState());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowPlayer.getCurrentVideoState());

        details.findViewById(R.id.iv_VideoDetailsActivity_shareButton).performClick();
        Intent share = sharedIntent(details);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        Uri uri = (Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("norritor.savestatus.provider", uri.getAuthority());
        details.findViewById(R.id.iv_VideoDetailsActivity_repostButton).performClick();
        assertEquals("com.whatsapp", sharedIntent(details).getPackage());
    }
}
