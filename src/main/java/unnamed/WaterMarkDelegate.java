package unnamed;

/** Edits of the watermark panel, mirroring WaterMark's setters; apply() re-sizes, rebuilds and re-renders. */
public interface WaterMarkDelegate {
    void setText(String text);

    void apply();

    void setTextSize(float value);

    void setColor(int color);

    void setFont(String fontPath);
}
