package com.camera.upink.newupink.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FilterConfig;
import unnamed.FilterParams;
import unnamed.FilterType;

/**
 * The editor's bottom bar: one button per function. A tap goes to onFuncSelected, which selects
 * the function or, for the active one, deselects it; a long press on the active one toggles its
 * controls (toggleFilterControls), for the functions that have some. The active one is highlighted; Adjust is underlined while an adjustment is off its centre.
 */
public class BottomFuncScrollView extends HorizontalScrollView {

    public interface BottomBarCallBack {
        void onFuncSelected(FilterType type);

        void toggleFilterControls();
    }

    private static final FilterType[] TYPES = {FilterType.FILTER_LOOKUP, FilterType.LightLeak, FilterType.Grain,
            FilterType.Gradient, FilterType.ThreeD_Effect, FilterType.ADJUST, FilterType.WATERMARK, FilterType.CROP,
            FilterType.FILTER_NONE};
    private static final String[] LABELS = {"Filter", "Light Leak", "Dust", "Gradient", "3D", "Adjust", "Date",
            "Crop", "None"};
    private static final FilterType[] ADJUST_TYPES = {FilterType.CONTRAST, FilterType.BRIGHTNESS,
            FilterType.LEVEL_Dark, FilterType.LEVEL_Light, FilterType.SHARPEN, FilterType.HUE, FilterType.SATURATION,
            FilterType.Whitebalance_Temp, FilterType.EXPOSURE, FilterType.VIGNETTE};

    private final TextView[] buttons = new TextView[TYPES.length];
    private BottomBarCallBack callBack;
    /** The editor opens on the lookup list (MainHandleActivity.onCreate), so that one starts active. */
    private FilterType active = FilterType.FILTER_LOOKUP;
    private FilterConfig config;

    public BottomFuncScrollView(Context context) {
        this(context, null);
    }

    public BottomFuncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            TextView b = new TextView(context);
            b.setText(LABELS[i]);
            b.setPadding(pad, pad, pad, pad);
            FilterType type = TYPES[i];
            b.setOnClickListener(v -> onTap(type));
            b.setOnLongClickListener(v -> {
                if (callBack == null || type != active || !hasControls(type)) {
                    return false;
                }
                callBack.toggleFilterControls();
                return true;
            });
            buttons[i] = b;
            row.addView(b);
        }
        addView(row);
        refresh();
    }

    public void setBottomBarCallBack(BottomBarCallBack callBack) {
        this.callBack = callBack;
    }

    /** Refreshes the marks from the config; a new config object (reset, random, none) clears the active function. */
    public void update(FilterConfig cfg) {
        if (config != null && cfg != config) {
            active = null;
        }
        config = cfg;
        refresh();
    }

    private void onTap(FilterType type) {
        if (callBack == null) {
            return;
        }
        if (type != FilterType.CROP) {
            active = type == active ? null : type;
        }
        callBack.onFuncSelected(type);
        refresh();
    }

    private static boolean hasControls(FilterType type) {
        return type != FilterType.WATERMARK && type != FilterType.CROP && type != FilterType.FILTER_NONE;
    }

    private void refresh() {
        for (int i = 0; i < TYPES.length; i++) {
            TextView b = buttons[i];
            b.setTextColor(TYPES[i] == active ? Color.YELLOW : Color.WHITE);
            boolean used = TYPES[i] == FilterType.ADJUST && adjusted();
            b.setPaintFlags(used ? b.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : b.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private boolean adjusted() {
        if (config == null) {
            return false;
        }
        for (FilterType t : ADJUST_TYPES) {
            FilterParams p = config.getParams(t);
            if (p != null && p.value != p.center) {
                return true;
            }
        }
        return false;
    }
}
