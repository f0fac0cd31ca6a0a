package norritor.savestatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import norritor.savestatus.Utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Status files on the emulated storage, the start from the launcher, and the user's answer to the
 * permission sheet, for the tests and StartApp.
 */
public class TestSupport {

    public static File statusFile(String name, long modified) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), FileUtils.STATUS_FOLDER);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Starts the activity that the package's launch intent names, as a phone's launcher does.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("norritor.savestatus");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps Allow on the permission sheet, then answers the system's request as the user does.
     */
    public static void answerPermissionSheet(Activity activity, boolean grant) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_BottomSheetAskPermission_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant)
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int itemCount(Activity activity, int gridId) {
        return ((RecyclerView) activity.findViewById(gridId)).getAdapter().getItemCount();
    }
}
