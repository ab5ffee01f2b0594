package oracle.adf.share.security.search;

/** A filter of a policy-store search; each provider makes its own kind. */
public abstract class SearchFilter {
}
