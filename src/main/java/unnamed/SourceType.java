package unnamed;

/** Where a group's image path is read from. */
public enum SourceType {
    ASSET
}
