package unnamed;

/** A lookup-table entry: lookupPath (also resourcePath, filterName) is the LUT asset ("" = none). */
public class LookupFilterInfo extends FilterInfo {
    public String lookupPath = "";
    private String filterConfig = "";

    public String getResourcePath() {
        return lookupPath;
    }

    public void setResourcePath(String path) {
        lookupPath = path == null ? "" : path;
    }

    /** The entry's CGE config string, returned by getPrefix(). */
    public void setFilterConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    @Override
    public String getPrefix() {
        return filterConfig;
    }

    /** What FilterConfig.setLookup takes: the LUT asset path. */
    public String getFilterName() {
        return lookupPath;
    }
}
