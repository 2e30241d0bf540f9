package unnamed;

/** Told when an entry of a filter list is tapped. */
public interface FilterPanelListener {
    void onFilterSelected(FilterInfo info, int position);
}
