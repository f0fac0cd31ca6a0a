/*
 * Hosts status images and videos in two tabs inside a panel, and builds those tabs only after
 * storage write permission is granted. onCreate sets the layout, wires the toolbar and back
 * navigation on an outside tap, logs an open event, then shows BottomSheetAskPermission. When
 * permission is granted it fills the ViewPager and zooms the panel in. On denial a dialog either
 * recreates the activity, which runs onCreate and the permission request again, or finishes it.
 */
package norritor.savestatus.HomeScreen;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import norritor.savestatus.AppClass;
import norritor.savestatus.BaseActivity;
import norritor.savestatus.R;
import norritor.savestatus.Utils.Animation.ViewAnimateUtils;
import norritor.savestatus.Utils.PermissionUtils.BottomSheetAskPermission;
import norritor.savestatus.globalClasses.ToolbarMainHandler;

public class ShowStatusTransActivity extends BaseActivity {
    /**
     * Tapping this view acts like the back button.
     */
    private View v_ShowStatusTransActivity_outSideTouch;
    private ViewPager vp_ShowStatusTransActivity_viewPager;
    private RelativeLayout rl_ShowStatusTransActivity_displayLayout;
    private TabLayout tl_ShowStatusTransActivity_tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_status_trans);

        //calling method to initialize views
        initialize();

        //logging analytics event for activity open
        sendFirebaseAnalytics();

        //ask for storage permission
        new BottomSheetAskPermission(baseActivity, new BottomSheetAskPermission.PermissionResultListener() {
            @Override
            public void onAllPermissionAllow() {
                //calling method to load tab layout
                setTabLayout();
                //calling method to start animation on view
                startAnimation();
            }

            @Override
            public void onPermissionDeny() {
                new AlertDialog.Builder(baseActivity)
                        .setTitle(getResources().getString(R.string.permission))
                        .setMessage(getResources().getString(R.string.permissionMessage))
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Recreating reruns onCreate, so the analytics event is
                                        // logged again and permission is asked for again.
                                        recreate();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Cancel closes the screen without building any tabs.
                                        finish();
                                    }
                                }).show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE).show(getSupportFragmentManager(), "");

    }

    private void sendFirebaseAnalytics() {
        Bundle params = new Bundle();
        params.putString("b_event_trans_activity", "Status_Head_Screen_Open");
        // Uses the static AppClass.mFirebaseAnalytics, which must already be set when this
        // activity is created.
        AppClass.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    private void startAnimation() {
        // Zooms the display panel in over 200 ms with no completion listener.
        ViewAnimateUtils.zoomInWithListener(rl_ShowStatusTransActivity_displayLayout, 200L, null);
    }

    private void initialize() {
        // Back arrow on the left, 0 for both right-button resources and the app name as title;
        // only the left button does anything.
        new ToolbarMainHandler(baseActivity, R.drawable.v_arrow_back_white_24dp, 0, 0,
                getResources().getString(R.string.app_name),
                new ToolbarMainHandler.ButtonClickListener() {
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

        v_ShowStatusTransActivity_outSideTouch = findViewById(R.id.v_ShowStatusTransActivity_outSideTouch);
        rl_ShowStatusTransActivity_displayLayout = findViewById(R.id.rl_ShowStatusTransActivity_displayLayout);

        v_ShowStatusTransActivity_outSideTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs only from the permission-granted callback, which is why the ViewPager and TabLayout are
     * looked up here and not in initialize.
     */
    private void setTabLayout() {
        vp_ShowStatusTransActivity_viewPager = findViewById(R.id.vp_ShowStatusTransActivity_viewPager);
        tl_ShowStatusTransActivity_tabLayout = findViewById(R.id.tl_ShowStatusTransActivity_tabLayout);

        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments; false makes ImageListFragment load status files
        // rather than saved ones.
        bundle.putBoolean("openAsSaved", false);

        ImageListFragment imageFragment = new ImageListFragment();
        imageFragment.setArguments(bundle);

        VideoListFragment videoFragment = new VideoListFragment();
        videoFragment.setArguments(bundle);

        //initialize adapter for ViewPager to add pages
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFragment calls: images first, then videos.
        adapter.addFragment(imageFragment, getResources().getString(R.string.tabTitleImage));
        adapter.addFragment(videoFragment, getResources().getString(R.string.tabTitleVideo));
        vp_ShowStatusTransActivity_viewPager.setAdapter(adapter);

        //method used to connect TabLayout with ViewPager which is defined in xml
        tl_ShowStatusTransActivity_tabLayout.setupWithViewPager(vp_ShowStatusTransActivity_viewPager);
    }

}
