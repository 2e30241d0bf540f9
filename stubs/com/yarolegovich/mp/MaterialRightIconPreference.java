// Stand-in for MaterialPreferences' MaterialRightIconPreference (com.yarolegovich.mp): a title row (no layout here sets an icon).
package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialRightIconPreference extends AbsMaterialPreference {

    public MaterialRightIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
