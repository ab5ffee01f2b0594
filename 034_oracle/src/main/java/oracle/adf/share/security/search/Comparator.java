package oracle.adf.share.security.search;

/** How an attribute is compared with the search value. */
public enum Comparator {
  /**
   * JpsSearchFilter turns NOT_EQUALS into a negated equality query; EQUALS is the plain one.
   */
  EQUALS, NOT_EQUALS
}
