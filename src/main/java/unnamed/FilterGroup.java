package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of filter entries with its cover; FilterGroupInfo is the concrete class. */
public abstract class FilterGroup {
    public FilterType filterType;
    public String name;
    public String imagePath;
    public SourceType sourceType;
    public String previewPath;
    public LockType lockType;
    public boolean showBadge;
    public final List<FilterInfo> filters = new ArrayList<>();

    /** The entries (the same list as filters). */
    public List<FilterInfo> getFilterList() {
        return filters;
    }
}
