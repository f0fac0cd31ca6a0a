/*
 * Hosts the user's saved images and videos in two swipeable tabs. onCreate builds a toolbar whose
 * only working action is back. It then creates one ImageListFragment and one VideoListFragment
 * that share a Bundle with "openAsSaved" set to true. Both fragments go into a ViewPagerAdapter
 * with localized titles, and the TabLayout is bound to the ViewPager so the tabs follow the page
 * order.
 */
package norritor.savestatus.SavedImageVideo;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import norritor.savestatus.BaseActivity;
import norritor.savestatus.HomeScreen.ImageListFragment;
import norritor.savestatus.HomeScreen.VideoListFragment;
import norritor.savestatus.HomeScreen.ViewPagerAdapter;
import norritor.savestatus.R;
import norritor.savestatus.globalClasses.ToolbarMainHandler;

public class SavedImagesVideoActivity extends BaseActivity {

    private ViewPager vp_SavedImagesVideoActivity_viewPager;
    private TabLayout tl_SavedImagesVideoActivity_tabLayout;
    private ToolbarMainHandler toolbarHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_images_video);

        initialize();
        setTabLayout();
    }

    private void initialize() {
        // Only the left-button callback does anything; both right-button callbacks are left empty.
        toolbarHandler = new ToolbarMainHandler(baseActivity, R.drawable.v_arrow_back_white_24dp, 0, 0, getResources().getString(R.string.savedScreenTitle), new ToolbarMainHandler.ButtonClickListener() {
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
    }

    private void setTabLayout() {
        vp_SavedImagesVideoActivity_viewPager = findViewById(R.id.vp_SavedImagesVideoActivity_viewPager);
        tl_SavedImagesVideoActivity_tabLayout = findViewById(R.id.tl_SavedImagesVideoActivity_tabLayout);

        Bundle bundle = new Bundle();
        // Both fragments receive this same Bundle instance, so each sees openAsSaved as true.
        bundle.putBoolean("openAsSaved", true);

        ImageListFragment fragmentSavedImage = new ImageListFragment();
        fragmentSavedImage.setArguments(bundle);

        VideoListFragment fragmentSavedVideo = new VideoListFragment();
        fragmentSavedVideo.setArguments(bundle);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets the page order: images at index 0 and videos at
        // index 1, which the tab layout then mirrors.
        adapter.addFragment(fragmentSavedImage, getResources().getString(R.string.tabTitleImage));
        adapter.addFragment(fragmentSavedVideo, getResources().getString(R.string.tabTitleVideo));
        vp_SavedImagesVideoActivity_viewPager.setAdapter(adapter);

        // This runs after setAdapter, so the tabs are built from the adapter's two pages and their
        // titles.
        tl_SavedImagesVideoActivity_tabLayout.setupWithViewPager(vp_SavedImagesVideoActivity_viewPager);
    }
}
