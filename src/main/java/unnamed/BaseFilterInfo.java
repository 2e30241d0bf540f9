package unnamed;

/** Abstract base for filter kinds without their own list; nothing creates one yet. */
public abstract class BaseFilterInfo extends FilterInfo {
}
