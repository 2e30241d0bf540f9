package unnamed;

/** One entry of a filter list. */
public class FilterInfo extends LockInfo {
    public String name;
    public String category;
    public String description;
    public FilterType filterType;
    public int iconRes;

    /** CGE config prefix of the entry; only lookup-style entries have one. */
    public String getPrefix() {
        return "";
    }

    /** Key of the entry in LockUtils: its name (unique within its group). */
    public String getLockKey() {
        return name;
    }

    /** Group of the entry in LockUtils: its type's getCurString(). */
    public String getLockGroup() {
        return filterType == null ? null : filterType.getCurString();
    }
}
