/*
 * Base adapter that builds each row in code and binds the name, the selection highlight and the
 * click handling, leaving only the preview image to subclasses through bindPreview. One selected
 * index is kept for the whole list. A tap stores it, redraws every row so the old highlight
 * clears, then passes the entry and its position to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shared part of the filter lists: rows of a 60dp preview over the entry's name; a tap selects and reports. */
public abstract class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.Holder> {
    protected final ArrayList<FilterInfo> list;
    protected FilterPanelListener listener;
    /**
     * -1 matches no position, so every row starts unhighlighted.
     */
    protected int selected = -1;

    protected FilterListAdapter(ArrayList<FilterInfo> list) {
        this.list = list;
    }

    public void setListener(FilterPanelListener listener) {
        this.listener = listener;
    }

    /** Puts the entry's preview into the row's image. */
    protected abstract void bindPreview(ImageView image, FilterInfo info);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // Sizes are in dp multiplied by density: 60 dp at density 2 gives a 120 px preview, and
        // the casts truncate.
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setPadding((int) (3 * dp), (int) (3 * dp), (int) (3 * dp), (int) (3 * dp));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(image, new LinearLayout.LayoutParams((int) (60 * dp), (int) (60 * dp)));
        TextView text = new TextView(ctx);
        text.setTextSize(11);
        text.setGravity(Gravity.CENTER);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, image, text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterInfo info = list.get(position);
        bindPreview(holder.image, info);
        holder.text.setText(info.name);
        // The highlight is reset on every bind, not only set, because rows are reused for other
        // positions.
        boolean isSelected = position == selected;
        holder.itemView.setSelected(isSelected);
        holder.itemView.setBackgroundColor(isSelected ? 0x55FFFFFF : Color.TRANSPARENT);
        holder.text.setTextColor(isSelected ? Color.YELLOW : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the one passed to onBindViewHolder can
            // be stale after insertions or moves; NO_POSITION means the row currently has no
            // adapter position.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selected = pos;
            // A full refresh is used because the previously selected row's position is not kept
            // apart from selected, which was just overwritten.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFilterSelected(list.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        Holder(LinearLayout row, ImageView image, TextView text) {
            super(row);
            this.image = image;
            this.text = text;
        }
    }
}
