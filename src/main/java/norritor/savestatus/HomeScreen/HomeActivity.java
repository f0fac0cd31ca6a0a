/*
 * Builds the home screen in two steps. initialize wires the toolbar and the saved button at once,
 * and setTabLayout fills the pager only from the permission sheet's allow callback.
 * BottomSheetAskPermission calls that callback straight away when storage permission is already
 * held, so on later starts the tabs appear without any sheet; on a denial the screen closes. The
 * grid fragments call back into extendShrinkFloatingButton while they scroll, so
 * efab_HomeActivity_saved has to be found before any grid exists.
 */
package norritor.savestatus.HomeScreen;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import norritor.savestatus.BaseActivity;
import norritor.savestatus.R;
import norritor.savestatus.SavedImageVideo.SavedImagesVideoActivity;
import norritor.savestatus.Settings.SettingsActivity;
import norritor.savestatus.Utils.PermissionUtils.BottomSheetAskPermission;
import norritor.savestatus.globalClasses.ToolbarMainHandler;

/**
 * The launcher screen: tabs of current status images, status videos and saved statuses. The tabs are
 * built only after storage permission is granted, because the grids read storage as soon as their views
 * are created.
 */
public class HomeActivity extends BaseActivity {
    private ViewPager vp_HomeActivity_viewPager;
    private TabLayout tl_HomeActivity_tabLayout;
    private ExtendedFloatingActionButton efab_HomeActivity_saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Runs before the permission sheet because the allow callback can fire inside show itself,
        // and the grids it builds call extendShrinkFloatingButton, which needs the button already
        // found.
        initialize();

        new BottomSheetAskPermission(baseActivity, new BottomSheetAskPermission.PermissionResultListener() {
            @Override
            public void onAllPermissionAllow() {
                setTabLayout();
            }

            @Override
            public void onPermissionDeny() {
                // Nothing can be listed without storage; the next start asks again.
                Toast.makeText(baseActivity, getResources().getString(R.string.permissionMessage), Toast.LENGTH_LONG).show();
                finish();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE).show(getSupportFragmentManager(), "");
    }

    private void initialize() {
        // The first right button opens Settings; the left and second right callbacks do nothing on
        // this screen.
        new ToolbarMainHandler(baseActivity, 0, R.drawable.v_settings_white_24dp, getResources().getString(R.string.app_name), new ToolbarMainHandler.ButtonClickListener() {
            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButton1Click() {
                startActivity(new Intent(baseActivity, SettingsActivity.class));
            }

            @Override
            public void onRightButton2Click() {

            }
        });

        efab_HomeActivity_saved = findViewById(R.id.efab_HomeActivity_saved);
        efab_HomeActivity_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(baseActivity, SavedImagesVideoActivity.class));
            }
        });
    }

    private void setTabLayout() {
        vp_HomeActivity_viewPager = findViewById(R.id.vp_HomeActivity_viewPager);
        tl_HomeActivity_tabLayout = findViewById(R.id.tl_HomeActivity_tabLayout);

        Bundle bundle = new Bundle();
        // One Bundle is shared by the image and video fragments, so both list current statuses
        // with save controls. The saved tab gets no arguments.
        bundle.putBoolean("openAsSaved", false);

        ImageListFragment imageFragment = new ImageListFragment();
        imageFragment.setArguments(bundle);

        VideoListFragment videoFragment = new VideoListFragment();
        videoFragment.setArguments(bundle);

        // Page order, and so tab order, follows the order of the addFragment calls: images,
        // videos, saved.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(imageFragment, getResources().getString(R.string.tabTitleImage));
        adapter.addFragment(videoFragment, getResources().getString(R.string.tabTitleVideo));
        adapter.addFragment(new SavedListFragment(), getResources().getString(R.string.tabTitleSaved));
        vp_HomeActivity_viewPager.setAdapter(adapter);

        // The tabs take their titles from the adapter's getPageTitle, and tab selection and page
        // selection stay in step.
        tl_HomeActivity_tabLayout.setupWithViewPager(vp_HomeActivity_viewPager);
    }

    /**
     * The grids call this while they scroll: true extends the saved button, false shrinks it.
     */
    public void extendShrinkFloatingButton(boolean isExtend) {
        if (isExtend)
            efab_HomeActivity_saved.extend();
        else
            efab_HomeActivity_saved.shrink();
    }
}
