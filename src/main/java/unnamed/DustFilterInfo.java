package unnamed;

/** A dust overlay entry; resourcePath is its asset ("" = none). */
public class DustFilterInfo extends FilterInfo {
    public String resourcePath = "";

    /** The name FilterConfig is given: the asset path. */
    public String getFilterName() {
        return resourcePath;
    }
}
