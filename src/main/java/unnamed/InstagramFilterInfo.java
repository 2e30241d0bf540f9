package unnamed;

/** A preset entry: its one value is the CGE config string (setFilterConfig = getPrefix = getFilterName). */
public class InstagramFilterInfo extends LookupFilterInfo {
    /** What FilterConfig.setInstagram takes: the config string. */
    @Override
    public String getFilterName() {
        return getPrefix();
    }
}
