// Stand-in for MaterialPreferences' preference row base (com.yarolegovich.mp): a row with a title text.
package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title comes from the layout attribute {@code app:mp_title} or {@code android:title} (a text or
 * a string reference). Clicks use the View's own setOnClickListener.
 */
public class AbsMaterialPreference extends LinearLayout {

    protected final TextView titleView;

    public AbsMaterialPreference(Context context) {
        this(context, null);
    }

    public AbsMaterialPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (56 * dp));
        setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleView.setText(readText(attrs, "mp_title", "title"));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** The first attribute with one of the names, any namespace; a reference is read as a string. */
    protected CharSequence readText(AttributeSet attrs, String... names) {
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            for (String name : names) {
                if (name.equals(attrs.getAttributeName(n))) {
                    String value = attrs.getAttributeValue(n);
                    int res = value != null && value.startsWith("@") ? attrs.getAttributeResourceValue(n, 0) : 0;
                    return res != 0 ? getContext().getText(res) : value;
                }
            }
        }
        return null;
    }
}
