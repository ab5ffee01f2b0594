package oracle.cloud.connectivity;

/** Decides whether a listed object is shown. */
public interface Filter<T> {
    /**
     * Returns true to keep the object in the listing.
     */
    boolean accept(T object);
}
