package unnamed;

/** Edits of the watermark panel, mirroring WaterMark's setters; a() re-sizes, rebuilds and re-renders. */
public interface WaterMarkDelegate {
    void b(String text);

    void a();

    void a(float value);

    void a(int color);

    void a(String fontPath);
}
