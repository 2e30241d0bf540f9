package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text stamp of a FilterConfig. The setters only store; render(Context) draws the text into a bitmap and
 * registers it under a name, which the config then blends in ("@blend mix <name> <percent>").
 * The image loader serves those names through find(name).
 */
public class WaterMark {
    private static final int MAX_SIDE = 1080;
    private static int count;
    private static final Map<String, Bitmap> RENDERED = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(8, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    return size() > 4;
                }
            });

    private String text = "";
    private String font = "";
    private int color = Color.WHITE;
    private float size = 1f;
    private float width;
    private float height;
    private String name;

    /** A watermark bitmap drawn by render(Context), or null. */
    public static Bitmap find(String name) {
        return name == null ? null : RENDERED.get(name);
    }

    /** Text. */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** Font file in the assets. */
    public void setFont(String font) {
        this.font = font == null ? "" : font;
    }

    /** Text colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Text size, as a factor of the default size. */
    public void setTextSize(float size) {
        this.size = size;
    }

    /** Size of the image it is drawn for. */
    public void setImageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Draws the text at the bottom right of a transparent image-sized bitmap; no text or size clears it. */
    public void render(Context context) {
        if (text.isEmpty() || width < 1 || height < 1) {
            name = null;
            return;
        }
        float scale = Math.min(1f, MAX_SIDE / Math.max(width, height));
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(loadFont(context));
        paint.setTextSize(Math.min(w, h) * 0.06f * size);
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = Math.min(w, h) * 0.05f;
        new Canvas(bmp).drawText(text, w - margin, h - margin, paint);
        synchronized (WaterMark.class) {
            if (name == null) {
                name = "watermark_" + (++count) + ".png";
            }
        }
        RENDERED.put(name, bmp);
    }

    private Typeface loadFont(Context context) {
        if (font.isEmpty() || context == null) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), font);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** The blend rule for the config, or "" while nothing is drawn. */
    String configPart() {
        if (name == null || find(name) == null) {
            return "";
        }
        return "@blend mix " + name + " 100";
    }

    void copyFrom(WaterMark other) {
        text = other.text;
        font = other.font;
        color = other.color;
        size = other.size;
        width = other.width;
        height = other.height;
        name = other.name;
    }
}
