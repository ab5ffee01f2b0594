// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo;

/** A row iterator that can run its query again. */
public interface RowSet extends RowIterator {
    void executeQuery();
}
