package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Process-wide register of the groups' filter lists. */
public final class FilterPool {
    private static final FilterPool INSTANCE = new FilterPool();
    private final List<List<FilterInfo>> lists = new ArrayList<>();

    public static FilterPool getInstance() {
        return INSTANCE;
    }

    /** Registers a list; registering again adds it again. */
    public void add(List<FilterInfo> list) {
        lists.add(list);
    }
}
