// Stand-in for MaterialPreferences' MaterialStandardPreference (com.yarolegovich.mp): a plain title row.
package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialStandardPreference extends AbsMaterialPreference {

    public MaterialStandardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
