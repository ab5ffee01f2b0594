package oracle.adf.share.security.search;

/** Where in the attribute the search value may match. */
public enum MatcherType {
  /**
   * JpsSearchFilter maps CONTAINS to CONTAINED_IN; the other constants keep their names.
   */
  EXACT, BEGINS_WITH, ENDS_WITH, CONTAINS, ANY
}
