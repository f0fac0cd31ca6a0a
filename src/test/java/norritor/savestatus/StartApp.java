package norritor.savestatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import norritor.savestatus.Utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric, its host here, as a phone's launcher does: the files of the folder
 * named by -DstatusFolder are placed in WhatsApp's status folder, the storage sheet is answered with
 * Allow and a grant, and what the home screen shows is printed. Run by the README's start command; it is
 * not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final int[][] TAB_GRIDS = {
            {R.id.rv_ImageListFragment_main},
            {R.id.rv_VideoListFragment_main},
            {R.id.rv_SavedListFragment_images, R.id.rv_SavedListFragment_videos}};
    private static final String[][] GRID_ITEMS = {{"items"}, {"items"}, {"images,", "videos"}};

    @Test
    public void start() throws Exception {
        File statusFolder = new File(Environment.getExternalStorageDirectory(), FileUtils.STATUS_FOLDER);
        statusFolder.mkdirs();
        File[] files = new File(System.getProperty("statusFolder", ".")).listFiles(File::isFile);
        for (File file : files)
            Files.copy(file.toPath(), new File(statusFolder, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);

        Activity home = TestSupport.launch();
        TestSupport.answerPermissionSheet(home, true);

        System.out.println("Screen: " + ((TextView) home.findViewById(R.id.tv_ToolbarLeftIcon_title)).getText());
        TabLayout tabs = home.findViewById(R.id.tl_HomeActivity_tabLayout);
        ViewPager pager = home.findViewById(R.id.vp_HomeActivity_viewPager);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder line = new StringBuilder("Tab " + tabs.getTabAt(tab).getText() + ":");
            for (int grid = 0; grid < TAB_GRIDS[tab].length; grid++)
                line.append(' ').append(TestSupport.itemCount(home, TAB_GRIDS[tab][grid])).append(' ').append(GRID_ITEMS[tab][grid]);
            System.out.println(line);
        }
    }
}
