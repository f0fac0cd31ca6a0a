/*
 * Lets the user switch the status head on or off and open the FAQ screen. The switch state is
 * stored in preferenceStatusHead under IS_SHOW_HEAD. Turning it on checks the draw-overlay
 * permission on API 23 and above, asking through AlertOverlayPermission and the system overlay
 * settings screen, and starts the alarm manager only once overlays are allowed. Turning it off,
 * denying the dialog, or returning from settings without the permission clears the preference and
 * unchecks the switch. showData restores the stored state each time the screen opens.
 */
package norritor.savestatus.Settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import norritor.savestatus.AppClass;
import norritor.savestatus.BaseActivity;
import norritor.savestatus.HomeScreen.FAQActivity;
import norritor.savestatus.R;
import norritor.savestatus.Utils.AlertUtils.AlertOverlayPermission;
import norritor.savestatus.Utils.PreferenceUtils.PreferenceStatusHead;
import norritor.savestatus.globalClasses.ToolbarMainHandler;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_SettingsActivity_showStatusHead, rl_SettingsActivity_feedback;
    private SwitchCompat sw_SettingsActivity_showStatusHead;
    private TextView tv_SettingsActivity_version;


    /**
     * This request code ties the settings launch in onAllow to the check in onActivityResult; any
     * value works as long as both use this constant.
     */
    private final int RC_OVERLAY_PERMISSION = 111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initialize attaches the checked-change listener before showData calls setChecked. If the
        // stored value differs from the switch's initial state, restoring it fires the listener,
        // which writes the same value back and, when true, runs the permission check again.
        initialize();
        showData();
    }

    private void initialize() {
        new ToolbarMainHandler(baseActivity, R.drawable.v_arrow_back_white_24dp, 0, 0, getResources().getString(R.string.settings), new ToolbarMainHandler.ButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                onBackPressed();
            }

            @Override
            public void onRightButton1Click() {

            }

            @Override
            public void onRightButton2Click() {

            }
        });

        rl_SettingsActivity_showStatusHead = findViewById(R.id.rl_SettingsActivity_showStatusHead);
        rl_SettingsActivity_feedback = findViewById(R.id.rl_SettingsActivity_feedback);
        sw_SettingsActivity_showStatusHead = findViewById(R.id.sw_SettingsActivity_showStatusHead);
        tv_SettingsActivity_version = findViewById(R.id.tv_SettingsActivity_version);

        rl_SettingsActivity_showStatusHead.setOnClickListener(this);
        rl_SettingsActivity_feedback.setOnClickListener(this);
        sw_SettingsActivity_showStatusHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is written before the permission is known; the deny paths further
                // down reset it to false.
                AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.IS_SHOW_HEAD, isChecked);

                // Only switching on goes through the permission check; switching off stops the
                // alarm manager right away.
                if (isChecked) {
                    checkDrawOverlayPermission();
                } else {
                    //stop service
                    AppClass.instance.stopAlarmManager();
                }
            }
        });

        // The label is the localized prefix plus a fixed suffix written in code, not read from the
        // package info.
        tv_SettingsActivity_version.setText(getString(R.string.version) + " 1.1.0");
    }

    private void showData() {
        boolean isAllow = AppClass.preferenceStatusHead.getBooleanValue(PreferenceStatusHead.IS_SHOW_HEAD);
        sw_SettingsActivity_showStatusHead.setChecked(isAllow);
    }

    private void checkDrawOverlayPermission() {
        // Below API 23 no runtime overlay grant is checked here, so the service starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertOverlayPermission(baseActivity, new AlertOverlayPermission.PermissionAllowDenyListener() {
                    @Override
                    public void onAllow() {
                        //request permission
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // The outcome comes back to onActivityResult under RC_OVERLAY_PERMISSION.
                        startActivityForResult(intent, RC_OVERLAY_PERMISSION);
                    }

                    @Override
                    public void onDeny() {
                        // Unchecking the switch fires its listener again with false, which
                        // rewrites false and calls stopAlarmManager.
                        AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.IS_SHOW_HEAD, false);
                        sw_SettingsActivity_showStatusHead.setChecked(false);
                    }
                });
            } else {
                startBackgroundService();
            }
        } else {
            startBackgroundService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        //code for overlay permission
        if (requestCode == RC_OVERLAY_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result code is ignored; canDrawOverlays is queried again because it reflects
            // what the user actually chose in settings.
            if (Settings.canDrawOverlays(this)) {
                startBackgroundService();
            } else {
                AppClass.preferenceStatusHead.setValue(PreferenceStatusHead.IS_SHOW_HEAD, false);
                sw_SettingsActivity_showStatusHead.setChecked(false);
            }
        }
    }

    private void startBackgroundService() {
        //start service
        AppClass.instance.startAlarmManager();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_SettingsActivity_showStatusHead:
                // performClick toggles the switch, so tapping the whole row goes through the same
                // listener as tapping the switch itself.
                sw_SettingsActivity_showStatusHead.performClick();
                break;

            case R.id.rl_SettingsActivity_feedback:
                startActivity(new Intent(baseActivity, FAQActivity.class));
                break;

        }
    }
}
