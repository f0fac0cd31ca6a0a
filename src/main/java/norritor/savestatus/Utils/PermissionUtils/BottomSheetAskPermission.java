/*
 * Wraps a runtime permission request in a bottom sheet. show checks first and either calls back at
 * once or shows the sheet; the Allow button then requests the permissions from this fragment, and
 * onRequestPermissionsResult dismisses the sheet and reports the result. The listener gets
 * onAllPermissionAllow only when every listed permission is granted; one refusal is enough for
 * onPermissionDeny.
 */
package norritor.savestatus.Utils.PermissionUtils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import norritor.savestatus.R;

/**
 * Asks for the given permissions. When all are already held it shows nothing and tells the listener at
 * once; else it explains why and asks when the user taps Allow.
 */
public class BottomSheetAskPermission extends BottomSheetDialogFragment {
    /**
     * The request code passed with requestPermissions; the result callback does not compare it,
     * since this fragment makes only this one request.
     */
    private static final int RC_PERMISSION = 112;

    private AppCompatActivity activity;
    private PermissionResultListener listener;
    private String[] permissions;

    public interface PermissionResultListener {
        void onAllPermissionAllow();

        void onPermissionDeny();
    }

    public BottomSheetAskPermission(AppCompatActivity activity, PermissionResultListener listener, String... permissions) {
        this.activity = activity;
        this.listener = listener;
        this.permissions = permissions;
        // The sheet closes only through the user's answer to the permission request.
        setCancelable(false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // When everything is already granted the sheet is never added, and the callback runs
        // synchronously inside show.
        if (isAllPermissionGranted())
            listener.onAllPermissionAllow();
        else
            super.show(manager, tag);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_ask_permission, container, false);
        rootView.findViewById(R.id.btn_BottomSheetAskPermission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting through the fragment sends the result to this fragment's
                // onRequestPermissionsResult rather than the activity's.
                requestPermissions(permissions, RC_PERMISSION);
            }
        });
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dismiss();
        // The real grant state is checked again instead of reading grantResults, so an empty
        // results array, as after a cancelled request, counts as a denial unless the permissions
        // were already held.
        if (isAllPermissionGranted())
            listener.onAllPermissionAllow();
        else
            listener.onPermissionDeny();
    }

    private boolean isAllPermissionGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        // An empty permissions array counts as all granted.
        return true;
    }
}
