// Stand-in for MaterialPreferences' MaterialRightIconPreference (com.yarolegovich.mp): a title row with an icon at the right end.
package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The icon is the drawable given as {@code app:mp_icon} or {@code android:icon}; none if absent. */
public class MaterialRightIconPreference extends AbsMaterialPreference {

    public MaterialRightIconPreference(Context context) {
        this(context, null);
    }

    public MaterialRightIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView icon = new ImageView(context);
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            String name = attrs.getAttributeName(n);
            if (name.equals("mp_icon") || name.equals("icon")) {
                icon.setImageResource(attrs.getAttributeResourceValue(n, 0));
            }
        }
        addView(icon);
    }
}
