// Stand-in for MaterialPreferences' preference row base (com.yarolegovich.mp): a row with a title text.
package com.yarolegovich.mp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title comes from the layout attribute {@code app:mp_title}. Clicks use the View's own setOnClickListener. */
public class AbsMaterialPreference extends LinearLayout {

    protected final TextView titleView;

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
        titleView.setText(readTitle(attrs));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** The mp_title attribute; a string reference is read as its text. */
    private CharSequence readTitle(AttributeSet attrs) {
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if ("mp_title".equals(attrs.getAttributeName(n))) {
                int res = attrs.getAttributeResourceValue(n, 0);
                return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(n);
            }
        }
        return null;
    }
}
