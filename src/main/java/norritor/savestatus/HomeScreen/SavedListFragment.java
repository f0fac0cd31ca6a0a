/*
 * Shows saved images and saved videos as two two-column grids under one swipe-to-refresh, with a
 * single message that appears only when both are empty. setAllValueInFragment wires the views and
 * builds both grids. A refresh rebuilds both by reloading from FileUtils, sorting and installing
 * new adapters. Tapping an image opens ImageDetailsActivity and tapping a video's play control
 * opens VideoDetailsActivity, each with the tapped model and a shared-element transition.
 */
package norritor.savestatus.HomeScreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import norritor.savestatus.ImageDetails.ImageDetailsActivity;
import norritor.savestatus.R;
import norritor.savestatus.Utils.Animation.ActivityTransitionUtils;
import norritor.savestatus.Utils.FileUtils;
import norritor.savestatus.VideoDetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SavedListFragment extends Fragment {
    //Global Declaration Space
    private View rootView;
    private RecyclerView rv_SavedListFragment_images;
    private RecyclerView rv_SavedListFragment_videos;
    private TextView tv_SavedListFragment_notStatusFound;
    private SwipeRefreshLayout srl_SavedListFragment_swipe;
    /**
     * Both lists are replaced on each load, and the click listeners read these fields at click
     * time.
     */
    private ArrayList<ImagesVideoModel> imagesList = new ArrayList<>();
    private ArrayList<ImagesVideoModel> videosList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saved_list, container, false);
        setAllValueInFragment();
        return rootView;
    }

    /**
     * Public so callers can rebuild the screen; it reads rootView, so it must run after
     * onCreateView has inflated the layout.
     */
    public void setAllValueInFragment() {
        initialize();
        //set up swipe to refresh colors and listener
        setSwipeToRefresh();
        // Images must load before videos, because the empty-state check at the end of
        // setVideosRecyclerView reads both lists.
        setImagesRecyclerView();
        setVideosRecyclerView();
    }

    private void initialize() {
        tv_SavedListFragment_notStatusFound = rootView.findViewById(R.id.tv_SavedListFragment_notStatusFound);
        tv_SavedListFragment_notStatusFound.setVisibility(View.GONE);
    }

    private void setSwipeToRefresh() {
        srl_SavedListFragment_swipe = rootView.findViewById(R.id.srl_SavedListFragment_swipe);
        //Setting different color of loader written below
        srl_SavedListFragment_swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent));
        //Listener event of swipe to refresh layout.When user release it, this method is invoked to reload both lists
        srl_SavedListFragment_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setImagesRecyclerView();
                setVideosRecyclerView();
                // Both reloads run synchronously, so the indicator can be cleared as soon as they
                // return.
                srl_SavedListFragment_swipe.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the image grid from a fresh load; it runs on creation and on each refresh, and each
     * time it replaces the adapter.
     */
    private void setImagesRecyclerView() {
        //load images from folder
        loadImagesFromSavedFolder();

        rv_SavedListFragment_images = rootView.findViewById(R.id.rv_SavedListFragment_images);
        rv_SavedListFragment_images.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // False is passed for the adapter's flag, the same value ImageListFragment passes in saved
        // mode.
        rv_SavedListFragment_images.setAdapter(new ImageListAdapter(getActivity(), false, imagesList, getCellWidth(), new ImageListAdapter.CustomListener() {
            @Override
            public void onItemClick(int position, View view) {
                ActivityTransitionUtils.makeSceneTransitionAnimation(getActivity(), new Intent(getActivity(), ImageDetailsActivity.class).putExtra("model", imagesList.get(position)), Pair.create(view, "iv_ImageDetailsActivity_image"));
            }
        }));
        // Nested scrolling is turned off for this grid, as it is for the video grid below.
        rv_SavedListFragment_images.setNestedScrollingEnabled(false);
    }

    private void setVideosRecyclerView() {

        //load videos from folder
        loadVideosFromSavedFolder();

        rv_SavedListFragment_videos = rootView.findViewById(R.id.rv_SavedListFragment_videos);
        rv_SavedListFragment_videos.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_SavedListFragment_videos.setAdapter(new VideoListAdapter(getActivity(), false, videosList, getCellWidth(), new VideoListAdapter.CustomListener() {
            @Override
            public void onPlayVideoClick(int position, View view) {
                // This transition name targets the video player view of VideoDetailsActivity
                // rather than an image view.
                ActivityTransitionUtils.makeSceneTransitionAnimation(getActivity(), new Intent(getActivity(), VideoDetailsActivity.class).putExtra("model", videosList.get(position)), Pair.create(view, "vv_VideoDetailsActivity_videoPlayer"));
            }
        }));
        rv_SavedListFragment_videos.setNestedScrollingEnabled(false);

        // The message stays hidden if either list has an item, and it shows when both are null or
        // empty.
        if ((videosList != null && !videosList.isEmpty()) || (imagesList != null && !imagesList.isEmpty()))
            tv_SavedListFragment_notStatusFound.setVisibility(View.GONE);
        else
            tv_SavedListFragment_notStatusFound.setVisibility(View.VISIBLE);
    }

    private int getCellWidth() {
        int screenWidth = 0;
        try {
            //find width of screen
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same fallback as ImageListFragment: a width below 1 becomes 500, giving 250 px
        // cells; a 720 px wide screen gives 360 px cells.
        if (screenWidth < 1)
            screenWidth = 500;
        return screenWidth / 2;
    }

    private void loadImagesFromSavedFolder() {
        //get all saved image model list from given folder
        imagesList = FileUtils.getSavedImagesListFromFolder(getActivity());
        //Sorting images list
        Collections.sort(imagesList, new FileUtils.CustomComparator());
    }

    private void loadVideosFromSavedFolder() {
        //get all saved video model list from given folder
        videosList = FileUtils.getSavedVideosListFromFolder(getActivity());
        //Sorting video list
        Collections.sort(videosList, new FileUtils.CustomComparator());
    }
}
