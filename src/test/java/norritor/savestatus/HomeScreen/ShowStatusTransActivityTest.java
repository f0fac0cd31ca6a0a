/*
 * Builds ShowStatusTransActivity directly, the panel the status head opens, rather than through
 * the launcher. After a grant it must log its opening, show two tabs and close when the user taps
 * outside it. After a denial it shows an alert whose OK button recreates the activity, which asks
 * for permission again, and whose Cancel button finishes it.
 */
package norritor.savestatus.HomeScreen;

import static norritor.savestatus.TestSupport.answerPermissionSheet;
import static norritor.savestatus.TestSupport.clickDialogButton;
import static norritor.savestatus.TestSupport.itemCount;
import static norritor.savestatus.TestSupport.statusFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import norritor.savestatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShowStatusTransActivityTest {

    @Test
    public void panelLogsItsOpeningAndShowsTwoTabsAfterGrant() throws Exception {
        statusFile("a.jpg", 1000);
        Activity panel = Robolectric.buildActivity(ShowStatusTransActivity.class).setup().get();
        // The check reads the first log under the FirebaseAnalytics tag. It runs before the sheet
        // is answered, so the opening event must already be logged during setup.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("Status_Head_Screen_Open"));

        answerPermissionSheet(panel, true);
        TabLayout tabs = panel.findViewById(R.id.tl_ShowStatusTransActivity_tabLayout);
        assertEquals(2, tabs.getTabCount());
        // The single a.jpg fills the panel's image grid with one item.
        assertEquals(1, itemCount(panel, R.id.rv_ImageListFragment_main));

        // A click on the transparent area outside the panel finishes the activity.
        panel.findViewById(R.id.v_ShowStatusTransActivity_outSideTouch).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void denialAsksAgainOnOkAndClosesOnCancel() {
        ActivityController<ShowStatusTransActivity> controller = Robolectric.buildActivity(ShowStatusTransActivity.class).setup();
        Activity first = controller.get();
        answerPermissionSheet(first, false);
        // The denial leaves an AlertDialog as the latest dialog, and this clicks its OK button.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // OK recreates the screen, which shows the permission sheet again.
        Activity panel = controller.get();
        // After recreation, controller.get() returns a new instance. Being a different object from
        // first proves the screen was rebuilt, and the new instance shows a fresh bottom sheet.
        assertNotSame(first, panel);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        answerPermissionSheet(panel, false);
        // The second denial ends with Cancel, which must finish the panel.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(panel.isFinishing());
    }
}
