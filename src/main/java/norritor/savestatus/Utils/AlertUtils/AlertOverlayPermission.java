/*
 * Builds and shows the overlay-permission dialog in its constructor, so creating the object is all
 * a caller does. Back and outside taps cannot dismiss the dialog, so it closes only through its
 * two buttons, which reach the listener as onAllow or onDeny. The class does not request the
 * permission itself.
 */
package norritor.savestatus.Utils.AlertUtils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import norritor.savestatus.R;

/**
 * Shows at once a dialog that says why the status head needs to display over other apps, with Allow and
 * Deny.
 */
public class AlertOverlayPermission {

    public interface PermissionAllowDenyListener {
        void onAllow();

        void onDeny();
    }

    public AlertOverlayPermission(Activity activity, final PermissionAllowDenyListener listener) {
        // Either button also dismisses the dialog, as is the default for AlertDialog buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.overlayPermission)
                .setMessage(R.string.overlayPermissionMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAllow();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDeny();
                    }
                }).show();
    }
}
