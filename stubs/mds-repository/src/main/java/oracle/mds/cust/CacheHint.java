// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.cust;

/** How widely the value of a customization class may be cached. */
public enum CacheHint {
    ALL_USERS, MULTI_USER, USER, REQUEST
}
