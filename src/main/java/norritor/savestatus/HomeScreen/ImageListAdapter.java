/*
 * Binds a list of ImagesVideoModel to fixed square grid cells and loads each picture with Glide
 * from its path. A tap on a picture goes to the owner through CustomListener with the current
 * position and the image view, which the owner uses as the start of a shared-element transition. A
 * save calls FileUtils.saveStatus; only when it succeeds is the model marked saved and the control
 * redrawn, so the list and the cell agree without a rebind. VideoListAdapter reuses all of this by
 * turning showPlayMark on.
 */
package norritor.savestatus.HomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import norritor.savestatus.AppClass;
import norritor.savestatus.R;
import norritor.savestatus.Utils.FileUtils;

import java.util.ArrayList;

/**
 * Square cells of pictures. For current statuses (showSave true) each cell has a save control that
 * copies the file into the saved folder; it shows "Saved" once the status is there.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private Context context;
    private boolean showSave;
    private ArrayList<ImagesVideoModel> list;
    /**
     * Both the width and the height of each cell, in pixels. The fragments pass half the screen
     * width to get two columns.
     */
    private int cellWidth;
    private CustomListener listener;
    /**
     * VideoListAdapter puts a play mark on each cell.
     */
    boolean showPlayMark = false;

    public interface CustomListener {
        void onItemClick(int position, View view);
    }

    public ImageListAdapter(Context context, boolean showSave, ArrayList<ImagesVideoModel> list, int cellWidth, CustomListener listener) {
        this.context = context;
        this.showSave = showSave;
        this.list = list;
        this.cellWidth = cellWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
        // Set after inflating so that each cell is exactly cellWidth square, whatever size the
        // layout file gives.
        view.getLayoutParams().width = cellWidth;
        view.getLayoutParams().height = cellWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ImagesVideoModel model = list.get(position);
        // The shared-element transition needs a name on the view it starts from.
        holder.iv_ImageListAdapter_image.setTransitionName(model.getFilePath());
        Glide.with(context).load(model.getFilePath()).apply(AppClass.optionsEmpty).into(holder.iv_ImageListAdapter_image);
        holder.iv_ImageListAdapter_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because the
                // holder may have moved since it was bound.
                listener.onItemClick(holder.getBindingAdapterPosition(), holder.iv_ImageListAdapter_image);
            }
        });
        // Set on every bind because holders are recycled and may still carry another item's state.
        // The same holds for the save control's visibility and text below.
        holder.iv_ImageListAdapter_play.setVisibility(showPlayMark ? View.VISIBLE : View.GONE);

        holder.tv_ImageListAdapter_save.setVisibility(showSave ? View.VISIBLE : View.GONE);
        showSaved(holder.tv_ImageListAdapter_save, model.isSaved());
        holder.tv_ImageListAdapter_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener captures this bind's model and holder. A failed copy leaves
                // the control unchanged, so the user can tap again.
                if (FileUtils.saveStatus(context, model)) {
                    model.setSaved(true);
                    showSaved(holder.tv_ImageListAdapter_save, true);
                }
            }
        });
    }

    /**
     * A saved status's control says so and takes no more taps.
     */
    private void showSaved(TextView saveView, boolean isSaved) {
        saveView.setText(isSaved ? R.string.saved : R.string.save);
        saveView.setBackgroundResource(isSaved ? R.color.colorSaved : R.color.colorAccent);
        saveView.setEnabled(!isSaved);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_ImageListAdapter_image, iv_ImageListAdapter_play;
        private TextView tv_ImageListAdapter_save;

        ViewHolder(View itemView) {
            super(itemView);
            iv_ImageListAdapter_image = itemView.findViewById(R.id.iv_ImageListAdapter_image);
            iv_ImageListAdapter_play = itemView.findViewById(R.id.iv_ImageListAdapter_play);
            tv_ImageListAdapter_save = itemView.findViewById(R.id.tv_ImageListAdapter_save);
        }
    }
}
