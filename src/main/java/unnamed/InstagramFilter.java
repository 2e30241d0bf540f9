/*
 * Defines eight preset looks, each pairing a label with a chain of CGE "@adjust" rules that runs
 * in the order written. The enum only holds data: callers read displayName for the list and
 * filterConfig for the renderer.
 */
package unnamed;

/** Preset looks built from CGE adjust rules; the first six are free in the catalogue. */
public enum InstagramFilter {
    VIVID("Vivid", "@adjust contrast 1.15 @adjust saturation 1.35"),
    SOFT("Soft", "@adjust brightness 0.06 @adjust contrast 0.9 @adjust saturation 0.85"),
    WARM("Warm", "@adjust whitebalance 0.25 1 @adjust saturation 1.1"),
    COOL("Cool", "@adjust whitebalance -0.25 1 @adjust contrast 1.05"),
    FADE("Fade", "@adjust saturation 0.7 @adjust brightness 0.1 @adjust contrast 0.85"),
    MONO("Mono", "@adjust saturation 0 @adjust contrast 1.2"),
    SUNNY("Sunny", "@adjust exposure 0.15 @adjust whitebalance 0.15 1 @adjust saturation 1.2"),
    NOIR("Noir", "@adjust saturation 0 @adjust contrast 1.4 @adjust brightness -0.08");

    public final String displayName;
    /**
     * Rules are separated by spaces, so changing a number changes that one adjustment of the look.
     */
    public final String filterConfig;

    InstagramFilter(String displayName, String filterConfig) {
        this.displayName = displayName;
        this.filterConfig = filterConfig;
    }
}
