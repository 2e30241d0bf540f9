// Stand-in for the house-ad ("local ad") config service: no download, two built-in house ads with icon and title.
package galdevio.camera.com.adslib.locads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LocalConfig {
    private static LocalConfig instance;
    private final int[] icons = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera};
    private final String[] titles = {"Photo Collage", "Photo Editor"};

    public static synchronized LocalConfig instance() {
        if (instance == null) {
            instance = new LocalConfig();
        }
        return instance;
    }

    /** No network: the built-in config is kept. */
    public void downloadConfig(Activity activity) {
    }

    /** Fills the card with the first house ad's icon and title. */
    public void handleConfigViewForCardView(Activity activity, ImageView icon, ImageView icon2, TextView title) {
        icon.setImageResource(icons[0]);
        icon2.setImageResource(icons[0]);
        title.setText(titles[0]);
    }

    public FrameLayout handleConfigViewForIcon(Activity activity) {
        return iconContainer(activity, 0);
    }

    public String getLocalAdTitle(Activity activity) {
        return titles[0];
    }

    public FrameLayout handleConfigViewForIcon2(Activity activity) {
        return iconContainer(activity, 1);
    }

    public String getLocalAdTitle2(Activity activity) {
        return titles[1];
    }

    private FrameLayout iconContainer(Activity activity, int i) {
        FrameLayout container = new FrameLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(icons[i]);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
}
