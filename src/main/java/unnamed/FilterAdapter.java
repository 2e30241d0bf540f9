/*
 * Fills the list's preview slot from the entry's thumbnail asset. It falls back to the icon
 * resource, and then to no image, so a recycled row shows nothing stale.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

/** List of gradient, dust and light-leak entries, previewed by their asset thumbnails. */
public class FilterAdapter extends FilterListAdapter {

    public FilterAdapter(ArrayList<FilterInfo> list) {
        super(list);
    }

    @Override
    protected void bindPreview(ImageView view, FilterInfo info) {
        Bitmap thumb = Loader.getInstance().loadThumbnail(view.getContext(), info.thumbnailPath);
        if (thumb != null) {
            view.setImageBitmap(thumb);
        } else if (info.iconRes != 0) {
            view.setImageResource(info.iconRes);
        } else {
            view.setImageDrawable(null);
        }
    }
}
