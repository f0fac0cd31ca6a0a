package norritor.savestatus.HomeScreen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * The cells of ImageListAdapter for videos: each shows the video's frame with a play mark, and a tap on
 * it is passed on as onPlayVideoClick.
 */
public class VideoListAdapter extends ImageListAdapter {

    public interface CustomListener {
        void onPlayVideoClick(int position, View view);
    }

    public VideoListAdapter(Context context, boolean showSave, ArrayList<ImagesVideoModel> list, int cellWidth, final CustomListener listener) {
        super(context, showSave, list, cellWidth, new ImageListAdapter.CustomListener() {
            @Override
            public void onItemClick(int position, View view) {
                listener.onPlayVideoClick(position, view);
            }
        });
        showPlayMark = true;
    }
}
