package com.camera.upink.newupink.view.watermark;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.WaterMarkDelegate;

/**
 * Date-watermark panel: text (seeded with today's date), colour swatches, size slider and font
 * toggle set the watermark through the delegate; Apply renders it.
 */
public class WaterMarkDateContainerView extends LinearLayout {
    private static final int[] COLORS = {0xFFFF8C00, Color.WHITE, Color.RED, Color.YELLOW, Color.CYAN, Color.BLACK};
    private static final String FONT_DIGITAL = "Digital.otf";

    private WaterMarkDelegate delegate;
    private final EditText text;
    private boolean digital;

    public WaterMarkDateContainerView(Context context) {
        this(context, null);
    }

    public WaterMarkDateContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (6 * dp);
        setOrientation(VERTICAL);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xCC000000);
        setClickable(true);

        text = new EditText(context);
        text.setSingleLine(true);
        text.setTextColor(Color.WHITE);
        text.setText(new SimpleDateFormat("MM dd yyyy", Locale.US).format(new Date()));
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delegate != null) {
                    delegate.setText(s.toString());
                }
            }
        });
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout swatches = new LinearLayout(context);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.setColor(color);
                }
            });
            LayoutParams lp = new LayoutParams((int) (28 * dp), (int) (28 * dp));
            lp.setMargins(pad, pad, pad, pad);
            swatches.addView(swatch, lp);
        }
        addView(swatches);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The watermark's text size (WaterMark.setTextSize(float)): 0..2 times the default, 1 in the middle.
        SeekBar size = new SeekBar(context);
        size.setMax(100);
        size.setProgress(50);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && delegate != null) {
                    delegate.setTextSize(progress / 50f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        row.addView(size, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView font = button(context, "Font: Default", pad);
        font.setOnClickListener(v -> {
            digital = !digital;
            font.setText(digital ? "Font: Digital" : "Font: Default");
            if (delegate != null) {
                delegate.setFont(digital ? FONT_DIGITAL : "");
            }
        });
        row.addView(font);
        TextView apply = button(context, "Apply", pad);
        apply.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.setText(text.getText().toString());
                delegate.apply();
            }
        });
        row.addView(apply);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String label, int pad) {
        TextView b = new TextView(context);
        b.setText(label);
        b.setTextColor(Color.WHITE);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    public void setCurrentDelegate(WaterMarkDelegate delegate) {
        this.delegate = delegate;
    }
}
