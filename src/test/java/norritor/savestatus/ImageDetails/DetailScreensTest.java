/*
 * Opens the image and video detail screens with the exact intent that tapping the first cell of a
 * home grid starts, so the screens get what a real tap gives them. tapFirstCell captures that
 * intent without starting it, and share returns the send intent that a share or repost button
 * wraps. forgetProviderRoots runs before every test so that FileProvider builds each content URI
 * from that test's own storage root.
 */
package norritor.savestatus.ImageDetails;

import static norritor.savestatus.TestSupport.answerPermissionSheet;
import static norritor.savestatus.TestSupport.launch;
import static norritor.savestatus.TestSupport.statusFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import norritor.savestatus.HomeScreen.ImagesVideoModel;
import norritor.savestatus.R;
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
        // The cache is a private static map inside FileProvider. Clearing it makes the next URI
        // lookup read the storage roots afresh.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Starts the app, opens the tab and taps the first cell of its grid, as the user does; returns the
     * intent that the tap starts.
     */
    private static Intent tapFirstCell(int tab, int gridId) throws Exception {
        Activity home = launch();
        answerPermissionSheet(home, true);
        ((ViewPager) home.findViewById(R.id.vp_HomeActivity_viewPager)).setCurrentItem(tab);
        RecyclerView grid = home.findViewById(gridId);
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_ImageListAdapter_image).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent share(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        // The button starts an intent that carries the real send intent in EXTRA_INTENT, as a
        // chooser intent does, and that inner intent is returned.
        return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void imageScreenShowsTheTappedStatusAndSharesIt() throws Exception {
        File status = statusFile("photo.jpg", 1000);
        Intent open = tapFirstCell(0, R.id.rv_ImageListFragment_main);
        // The detail intent carries the tapped status as a serialized ImagesVideoModel whose path
        // is the file on storage.
        assertEquals(status.getPath(), ((ImagesVideoModel) open.getSerializableExtra("model")).getFilePath());
        Activity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        assertEquals("iv_ImageDetailsActivity_image", details.findViewById(R.id.tiv_ImageDetailsActivity_image).getTransitionName());

        Intent shared = share(details, R.id.iv_ImageDetailsActivity_shareButton);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The plain share names no package, so any app may take it, while repost is aimed at
        // com.whatsapp. The stream is a provider URI whose path mirrors the file's place under
        // external storage.
        assertNull(shared.getPackage());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://norritor.savestatus.provider/external/WhatsApp/Media/.Statuses/photo.jpg", uri.toString());
        assertEquals("com.whatsapp", share(details, R.id.iv_ImageDetailsActivity_repostButton).getPackage());
    }

    @Test
    public void pinchZoomsThePictureUpToFourTimesAndBack() throws Exception {
        statusFile("photo.jpg", 1000);
        Activity details = Robolectric.buildActivity(ImageDetailsActivity.class, tapFirstCell(0, R.id.rv_ImageListFragment_main)).setup().get();
        View image = details.findViewById(R.id.tiv_ImageDetailsActivity_image);

        // A tenfold spread, from 100 to 1000 px, must leave the scale at 4 rather than 10.
        // Pinching back from 1000 to 100 must return it to 1.
        pinch(image, 100, 1000);
        assertEquals(4f, image.getScaleX(), 0.01f);
        pinch(image, 1000, 100);
        assertEquals(1f, image.getScaleX(), 0.01f);
    }

    private static void pinch(View view, float from, float to) {
        // The first finger goes down alone, and the second joins as pointer index 1, which is
        // encoded by shifting 1 left by ACTION_POINTER_INDEX_SHIFT. Ten moves then step the spread
        // evenly. For example, step 3 of 100→1000 gives 100 + 900·3/10 = 370. Finally the second
        // finger lifts at the final spread.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, from));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from));
        for (int step = 1; step <= 10; step++)
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to));
    }

    /**
     * Fingers on one line, `spread` pixels apart.
     */
    private static MotionEvent fingers(int action, int count, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger i sits at x = i·spread on the row y = 200. The first finger stays at 0, so
            // the distance between two fingers is exactly spread.
            coords[i].x = i * spread;
            coords[i].y = 200;
        }
        long time = SystemClock.uptimeMillis();
        // Down time and event time are equal. Meta and button states are zero, precision is 1, and
        // device, edge flags, source and flags are all zero.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void videoScreenPlaysTheTappedStatusAndSharesIt() throws Exception {
        File status = statusFile("clip.mp4", 1000);
        Intent open = tapFirstCell(1, R.id.rv_VideoListFragment_main);
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup();
        ShadowVideoView player = shadowOf(controller.get().<android.widget.VideoView>findViewById(R.id.vv_VideoDetailsActivity_videoPlayer));
        // The player gets the plain file path, not a content URI. It is playing once setup ends,
        // and pausing the activity pauses it.
        assertEquals(status.getPath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

        Intent shared = share(controller.get(), R.id.iv_VideoDetailsActivity_shareButton);
        // Video sharing uses ACTION_SEND_MULTIPLE, with the streams in a list whose first entry
        // comes from the app's provider authority.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        Uri uri = (Uri) shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("norritor.savestatus.provider", uri.getAuthority());
        assertEquals("com.whatsapp", share(controller.get(), R.id.iv_VideoDetailsActivity_repostButton).getPackage());
    }
}
