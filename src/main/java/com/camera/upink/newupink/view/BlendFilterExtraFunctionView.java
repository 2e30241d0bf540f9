package com.camera.upink.newupink.view;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.wysaid.view.ImageGLSurfaceView;

import unnamed.FilterConfig;
import unnamed.FilterParams;
import unnamed.FilterType;

/**
 * Intensity panel of the blend functions (light leak, dust, gradient): show() opens it for the
 * delegate's current function; the slider writes that function's value and re-renders.
 */
public class BlendFilterExtraFunctionView extends FrameLayout {

    public interface Delegate {
        GLSurfaceView getSurfaceView();

        FilterType getFuncType();

        FilterConfig getConfig();
    }

    private Delegate delegate;
    private final TextView title;
    private final SeekBar seekBar;

    public BlendFilterExtraFunctionView(Context context) {
        this(context, null);
    }

    public BlendFilterExtraFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        // Only the bottom row is opaque and takes touches; the lists behind stay usable.
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xCC000000);
        row.setClickable(true);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        row.addView(title);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> setVisibility(GONE));
        row.addView(close);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    apply(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setVisibility(GONE);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the panel for the current function, its slider at the current value. */
    public void show() {
        if (delegate == null) {
            return;
        }
        FilterParams p = delegate.getConfig().getParams(delegate.getFuncType());
        if (p == null) {
            return;
        }
        title.setText("Intensity");
        seekBar.setProgress(p.max == p.min ? 0 : Math.round((p.value - p.min) / (p.max - p.min) * 100));
        setVisibility(VISIBLE);
    }

    private void apply(int progress) {
        // The function is read at each change, so the panel follows the bar's current function.
        FilterType type = delegate.getFuncType();
        FilterConfig config = delegate.getConfig();
        FilterParams p = config.getParams(type);
        if (p == null) {
            return;
        }
        // applyValue stores the value in the params and re-renders the view.
        GLSurfaceView view = delegate.getSurfaceView();
        config.applyValue(p.min + (p.max - p.min) * progress / 100f, type,
                view instanceof ImageGLSurfaceView ? (ImageGLSurfaceView) view : null);
    }
}
