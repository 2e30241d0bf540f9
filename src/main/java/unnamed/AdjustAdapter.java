/*
 * Previews each adjustment by its icon resource, fitted whole into the row's square instead of
 * cropped.
 */
package unnamed;

import android.widget.ImageView;

import java.util.ArrayList;

/** List of the adjustments: icon and name. */
public class AdjustAdapter extends FilterListAdapter {

    public AdjustAdapter(ArrayList<FilterInfo> list) {
        super(list);
    }

    @Override
    protected void bindPreview(ImageView view, FilterInfo info) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (info.iconRes != 0) {
            view.setImageResource(info.iconRes);
        } else {
            // Rows are recycled, so clearing keeps an icon-less entry from showing the previous
            // entry's icon.
            view.setImageDrawable(null);
        }
    }
}
