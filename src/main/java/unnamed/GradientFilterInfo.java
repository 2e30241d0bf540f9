package unnamed;

/** A gradient overlay entry; resourcePath is its asset ("" = none). */
public class GradientFilterInfo extends FilterInfo {
    public String resourcePath = "";

    /** The name FilterConfig is given: the asset path. */
    public String getFilterName() {
        return resourcePath;
    }
}
