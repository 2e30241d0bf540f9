package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

/** List of lookup/Instagram (and 3D) entries; lookup entries preview on the base picture. */
public class LookupAdapter extends FilterListAdapter {
    private Bitmap image;

    public LookupAdapter(ArrayList<FilterInfo> list) {
        super(list);
    }

    /** The base picture of the previews (the editor's photo thumbnail). */
    public void setImage(Bitmap bmp) {
        image = bmp;
    }

    @Override
    protected void bindPreview(ImageView view, FilterInfo info) {
        if (image != null && info instanceof LookupFilterInfo) {
            view.setImageBitmap(image);
            return;
        }
        Bitmap thumb = Loader.getInstance().loadThumbnail(view.getContext(), info.thumbnailPath);
        if (thumb != null) {
            view.setImageBitmap(thumb);
        } else if (image != null) {
            view.setImageBitmap(image);
        } else if (info.iconRes != 0) {
            view.setImageResource(info.iconRes);
        } else {
            view.setImageDrawable(null);
        }
    }
}
