/*
 * Drives the app's launcher activity under Robolectric, from a real launch through to the home
 * screen's visible state. Each test first writes status files into the emulated status folder with
 * statusFile, which sets each file's modified time. It then calls launch and answers the storage
 * permission sheet. That order matters because answerPermissionSheet acts on the latest dialog,
 * which the launch has just shown. The assertions cover the tabs and grids, the empty-state texts,
 * and the toolbar and floating button. They also cover copying a status into the saved folder and
 * how SavedImagesVideoActivity shows saved files or its empty text.
 */
package norritor.savestatus.HomeScreen;

import static norritor.savestatus.TestSupport.answerPermissionSheet;
import static norritor.savestatus.TestSupport.itemCount;
import static norritor.savestatus.TestSupport.launch;
import static norritor.savestatus.TestSupport.statusFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import norritor.savestatus.R;
import norritor.savestatus.SavedImageVideo.SavedImagesVideoActivity;
import norritor.savestatus.Settings.SettingsActivity;
import norritor.savestatus.Utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsStatusesNewestFirstAfterGrant() throws Exception {
        // new.png gets the later time, 2000 against 1000, so it must head the image grid. clip.mp4
        // belongs to the video grid. The expected counts of 2 and 1 mean .nomedia is listed in
        // neither grid.
        statusFile("old.jpg", 1000);
        File newest = statusFile("new.png", 2000);
        statusFile("clip.mp4", 1000);
        statusFile(".nomedia", 1000);

        Activity home = launch();
        answerPermissionSheet(home, true);

        TabLayout tabs = home.findViewById(R.id.tl_HomeActivity_tabLayout);
        // The home screen has three tabs, and the third is labelled Saved.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Saved", tabs.getTabAt(2).getText().toString());
        assertEquals(2, itemCount(home, R.id.rv_ImageListFragment_main));
        assertEquals(1, itemCount(home, R.id.rv_VideoListFragment_main));
        RecyclerView images = home.findViewById(R.id.rv_ImageListFragment_main);
        // Each image cell's transition name is its file's path. Position 0 must therefore be
        // new.png, which proves the grid is ordered newest first.
        assertEquals(newest.getPath(), images.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_ImageListAdapter_image).getTransitionName());
        assertEquals(View.GONE, home.findViewById(R.id.tv_ImageListFragment_notStatusFound).getVisibility());
    }

    @Test
    public void emptyStatusFolderShowsEmptyText() throws Exception {
        // No status file is written, so both grids must fall back to their not-found text.
        Activity home = launch();
        answerPermissionSheet(home, true);

        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_ImageListFragment_notStatusFound).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_VideoListFragment_notStatusFound).getVisibility());
    }

    @Test
    public void denialClosesTheScreen() throws Exception {
        Activity home = launch();
        // Refusing the system request finishes the home screen and toasts the permission message.
        answerPermissionSheet(home, false);

        assertTrue(home.isFinishing());
        assertEquals(home.getString(R.string.permissionMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarAndSavedButtonOpenTheirScreens() throws Exception {
        // Twelve images, modified at times 1000 to 1011, give the image grid content to scroll.
        for (int i = 0; i < 12; i++)
            statusFile(i + ".jpg", 1000 + i);
        Activity home = launch();
        answerPermissionSheet(home, true);

        // On this screen the second right-hand toolbar button is hidden, and the first one opens
        // Settings.
        assertEquals(View.GONE, home.findViewById(R.id.iv_ToolbarLeftIcon_rightButton2).getVisibility());
        home.findViewById(R.id.iv_ToolbarLeftIcon_rightButton1).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ExtendedFloatingActionButton saved = home.findViewById(R.id.efab_HomeActivity_saved);
        RecyclerView images = home.findViewById(R.id.rv_ImageListFragment_main);
        // idleFor advances the main looper by a second of fake time, so the button's posted shrink
        // or extend runs before the check. Scrolling down shrinks the button, and scrolling back
        // extends it again.
        images.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved.isExtended());
        images.scrollBy(0, -100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(saved.isExtended());

        saved.performClick();
        assertEquals(SavedImagesVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingCopiesTheStatusAndShowsItSaved() throws Exception {
        File status = statusFile("keep.jpg", 1000);
        Activity home = launch();
        answerPermissionSheet(home, true);

        RecyclerView images = home.findViewById(R.id.rv_ImageListFragment_main);
        TextView save = images.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_ImageListAdapter_save);
        assertEquals("Save", save.getText().toString());
        // One click copies the file into FileUtils.getSavedFolder under the same name. It also
        // turns the label into a disabled Saved.
        save.performClick();

        assertTrue(new File(FileUtils.getSavedFolder(home), status.getName()).exists());
        assertEquals("Saved", save.getText().toString());
        assertFalse(save.isEnabled());

        // The Saved tab lists it, and a new start shows the status saved from the beginning.
        ((ViewPager) home.findViewById(R.id.vp_HomeActivity_viewPager)).setCurrentItem(2);
        // idle runs the pager's page change and the Saved fragment's pending work before its grid
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, itemCount(home, R.id.rv_SavedListFragment_images));
        assertEquals(View.GONE, home.findViewById(R.id.tv_SavedListFragment_notStatusFound).getVisibility());
        // This second launch skips the permission sheet because the grant from earlier in the test
        // still holds. The cell must read Saved as soon as it appears.
        Activity again = launch();
        RecyclerView grid = again.findViewById(R.id.rv_ImageListFragment_main);
        TextView savedAlready = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_ImageListAdapter_save);
        assertEquals("Saved", savedAlready.getText().toString());

        // The saved-files screen reuses the image list fragment's ids. There the save label is
        // hidden, not shown as Saved.
        Activity savedScreen = Robolectric.buildActivity(SavedImagesVideoActivity.class).setup().get();
        assertEquals(1, itemCount(savedScreen, R.id.rv_ImageListFragment_main));
        RecyclerView savedGrid = savedScreen.findViewById(R.id.rv_ImageListFragment_main);
        assertEquals(View.GONE, savedGrid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_ImageListAdapter_save).getVisibility());
    }

    @Test
    public void savedScreensShowEmptyTextWithNothingSaved() throws Exception {
        // With nothing in the saved folder, the image list shows the no-saved-status message.
        Activity savedScreen = Robolectric.buildActivity(SavedImagesVideoActivity.class).setup().get();
        TextView empty = savedScreen.findViewById(R.id.tv_ImageListFragment_notStatusFound);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(savedScreen.getString(R.string.noAnySavedStatusFoundMessage), empty.getText().toString());

        // The toolbar's left button closes the saved screen.
        savedScreen.findViewById(R.id.iv_ToolbarLeftIcon_leftButton).performClick();
        assertTrue(savedScreen.isFinishing());
    }
}
