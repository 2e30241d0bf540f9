package unnamed;

/** The camera's lookup-list listener: a FilterPanelListener that is also told when the pick is cleared. */
public interface LookupListener extends FilterPanelListener {
    void onClear();
}
