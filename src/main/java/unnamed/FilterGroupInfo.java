package unnamed;

/** The group class the catalogue creates. */
public class FilterGroupInfo extends FilterGroup {
}
