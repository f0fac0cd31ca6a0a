/*
 * Builds a two-column grid of videos from one of two folders and rebuilds it on each
 * swipe-to-refresh; the openAsSaved argument, read once in onCreateView, picks the folder.
 * setRecyclerView reads the folder, sorts the videos newest first and sets a new VideoListAdapter,
 * whose save controls appear only for current statuses. videosList is replaced on each rebuild and
 * the tap callback reads it at tap time, so positions refer to the latest build. Under
 * HomeActivity, scrolling also drives the home screen's saved button.
 */
package norritor.savestatus.HomeScreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import norritor.savestatus.R;
import norritor.savestatus.Utils.Animation.ActivityTransitionUtils;
import norritor.savestatus.Utils.FileUtils;
import norritor.savestatus.VideoDetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The video twin of ImageListFragment: a grid of either current status videos or saved videos, chosen by
 * the "openAsSaved" argument.
 */
public class VideoListFragment extends Fragment {
    //Global Declaration Space
    private View rootView;
    private boolean openAsSaved;
    private RecyclerView rv_VideoListFragment_main;
    private TextView tv_VideoListFragment_notStatusFound;
    private SwipeRefreshLayout srl_VideoListFragment_swipe;
    private ArrayList<ImagesVideoModel> videosList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Needs arguments that hold openAsSaved. With no arguments, getArguments() is null and
        // this line throws.
        openAsSaved = getArguments().getBoolean("openAsSaved");
        initialize();
        setSwipeToRefresh();
        setRecyclerView();
        return rootView;
    }

    private void initialize() {
        tv_VideoListFragment_notStatusFound = rootView.findViewById(R.id.tv_VideoListFragment_notStatusFound);
        if (openAsSaved)
            tv_VideoListFragment_notStatusFound.setText(getString(R.string.noAnySavedStatusFoundMessage));
        rv_VideoListFragment_main = rootView.findViewById(R.id.rv_VideoListFragment_main);
        rv_VideoListFragment_main.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Only the home screen has the floating button, so the scroll listener is added only
        // there; any other host gets a plain grid.
        if (getActivity() instanceof HomeActivity) {
            rv_VideoListFragment_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // A dy of zero or less (scrolling up, or no vertical movement) extends the
                    // button; scrolling down shrinks it.
                    super.onScrolled(recyclerView, dx, dy);
                    ((HomeActivity) getActivity()).extendShrinkFloatingButton(dy <= 0);
                }
            });
        }
    }

    private void setSwipeToRefresh() {
        srl_VideoListFragment_swipe = rootView.findViewById(R.id.srl_VideoListFragment_swipe);
        srl_VideoListFragment_swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent));
        srl_VideoListFragment_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRecyclerView();
                // The reload runs synchronously on the main thread, so the spinner can be turned
                // off right after it.
                srl_VideoListFragment_swipe.setRefreshing(false);
            }
        });
    }

    private void setRecyclerView() {
        if (openAsSaved)
            videosList = FileUtils.getSavedVideosListFromFolder(getActivity());
        else
            videosList = FileUtils.getVideoListFromFolder(getActivity());
        Collections.sort(videosList, new FileUtils.CustomComparator());

        // Two columns each take half the screen width in pixels; for example, a width of 1080
        // gives 540-pixel cells.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // Saved videos are already in the saved folder, so their cells get no save control.
        rv_VideoListFragment_main.setAdapter(new VideoListAdapter(getActivity(), !openAsSaved, videosList, cellWidth, new VideoListAdapter.CustomListener() {
            @Override
            public void onPlayVideoClick(int position, View view) {
                // The pair's name has to match the transition name of the player view in
                // VideoDetailsActivity so the cell can move into it. The tapped model goes along
                // as the "model" extra.
                ActivityTransitionUtils.makeSceneTransitionAnimation(getActivity(), new Intent(getActivity(), VideoDetailsActivity.class).putExtra("model", videosList.get(position)), Pair.create(view, "vv_VideoDetailsActivity_videoPlayer"));
            }
        }));

        // The message replaces the grid when the folder holds no video or does not exist.
        tv_VideoListFragment_notStatusFound.setVisibility(videosList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
