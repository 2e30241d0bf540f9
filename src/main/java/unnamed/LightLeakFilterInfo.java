package unnamed;

/** A light-leak overlay entry; resourcePath is its asset ("" = none). */
public class LightLeakFilterInfo extends FilterInfo {
    public String resourcePath = "";

    /** The name FilterConfig is given: the asset path. */
    public String getFilterName() {
        return resourcePath;
    }
}
