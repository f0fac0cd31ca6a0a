/*
 * Shows status or saved images in a two-column grid with swipe-to-refresh, picking the source from
 * the boolean "openAsSaved" argument read in onCreateView. onCreateView inflates the layout, sets
 * up the empty-state text and the refresh listener, then builds the grid. Each refresh reloads the
 * list from FileUtils, sorts it and installs a new adapter. Tapping a cell opens
 * ImageDetailsActivity with the tapped model and a shared-element transition, and scrolling
 * reports its direction to a hosting HomeActivity.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import norritor.savestatus.ImageDetails.ImageDetailsActivity;
import norritor.savestatus.R;
import norritor.savestatus.Utils.Animation.ActivityTransitionUtils;
import norritor.savestatus.Utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ImageListFragment extends Fragment {
    //Global Declaration Space
    private View rootView;
    /**
     * Read from the arguments on each onCreateView; true lists saved images, false lists status
     * images, and the adapter receives the opposite value.
     */
    private boolean openAsSaved;
    private RecyclerView rv_ImageListFragment_main;
    private TextView tv_ImageListFragment_notStatusFound;
    private SwipeRefreshLayout srl_ImageListFragment_swipe;
    /**
     * Replaced, not filled, by each load; the click listener reads this field at click time, so
     * positions index the most recently loaded list.
     */
    private ArrayList<ImagesVideoModel> imagesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_list, container, false);
        // Needs arguments to have been set, as ShowStatusTransActivity does; a missing key reads
        // as false.
        openAsSaved = getArguments().getBoolean("openAsSaved");
        initialize();
        setSwipeToRefresh();
        setRecyclerView();
        return rootView;
    }

    private void initialize() {
        tv_ImageListFragment_notStatusFound = rootView.findViewById(R.id.tv_ImageListFragment_notStatusFound);
        // Hidden until setRecyclerView knows whether the list is empty; only saved mode swaps in
        // its own message, and status mode keeps the layout's text.
        tv_ImageListFragment_notStatusFound.setVisibility(View.GONE);
        if (openAsSaved)
            tv_ImageListFragment_notStatusFound.setText(getString(R.string.noAnySavedStatusFoundMessage));
    }

    private void setSwipeToRefresh() {
        srl_ImageListFragment_swipe = rootView.findViewById(R.id.srl_ImageListFragment_swipe);
        //Setting different color of loader written below
        srl_ImageListFragment_swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorAccent));
        //Listener event of swipe to refresh layout.When user release it, this method is invoked before re-loading data
        srl_ImageListFragment_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRecyclerView();
                // Loading runs synchronously inside setRecyclerView, so the spinner can be stopped
                // as soon as it returns.
                srl_ImageListFragment_swipe.setRefreshing(false);
            }
        });
    }

    private void setRecyclerView() {
        //load images from folder
        loadImagesFromFolder();

        rv_ImageListFragment_main = rootView.findViewById(R.id.rv_ImageListFragment_main);
        rv_ImageListFragment_main.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Cell width is half the screen, matching the grid's two spans.
        rv_ImageListFragment_main.setAdapter(new ImageListAdapter(getActivity(), !openAsSaved, imagesList, getCellWidth(), new ImageListAdapter.CustomListener() {
            @Override
            public void onItemClick(int position, View view) {
                ActivityTransitionUtils.makeSceneTransitionAnimation(getActivity(), new Intent(getActivity(), ImageDetailsActivity.class).putExtra("model", imagesList.get(position)), Pair.create(view, "iv_ImageDetailsActivity_image"));
            }
        }));

        if (getActivity() instanceof HomeActivity) {
            rv_ImageListFragment_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A positive dy is a downward scroll and passes false; upward scrolls and a dy
                    // of 0 pass true.
                    if (dy > 0) {
                        ((HomeActivity) getActivity()).extendShrinkFloatingButton(false);
                    } else {
                        ((HomeActivity) getActivity()).extendShrinkFloatingButton(true);
                    }
                }
            });
        }

        // A null or empty list shows the empty-state text.
        if (imagesList != null && !imagesList.isEmpty())
            tv_ImageListFragment_notStatusFound.setVisibility(View.GONE);
        else
            tv_ImageListFragment_notStatusFound.setVisibility(View.VISIBLE);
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
        // Falls back to 500 when the metrics lookup threw or gave no width, so cells are then 250
        // px; a 1080 px wide screen gives 540 px cells.
        if (screenWidth < 1)
            screenWidth = 500;
        return screenWidth / 2;
    }

    private void loadImagesFromFolder() {
        if (openAsSaved)
            //get all saved image model list from given folder
            imagesList = FileUtils.getSavedImagesListFromFolder(getActivity());
        else
            //get all status image model list from given folder
            imagesList = FileUtils.getImageListFromFolder(getActivity());

        //Sorting images list
        Collections.sort(imagesList, new FileUtils.CustomComparator());
    }
}
